package cn.briletia.core.nebulae.provider

import android.app.Activity
import android.view.ViewGroup
import app.ads.nebulae.NebulaeAdLoader
import cn.briletia.core.base.provider.BaseAdProvider
import cn.briletia.core.listener.BannerListener
import cn.briletia.core.nebulae.view.BannerAdViewFactory

/**
 * Nebula banners: the position's ads as a carousel, put into the container in place of what it
 * held (BannerAdViewFactory reports loaded, clicks and closes).
 */
abstract class NebulaeProviderBanner : BaseAdProvider() {
    override fun requestBannerAd(
        activity: Activity, adProviderType: String, alias: String, id: String, container: ViewGroup, listener: BannerListener
    ) {
        callbackBannerStartRequest(adProviderType, alias, listener)
        NebulaeAdLoader.loadAds(id, adProviderType, listener) { ads ->
            if (ads.isEmpty()) return@loadAds callbackBannerFailed(adProviderType, alias, listener, null, EMPTY)
            // Cleared only once ads arrived, so a failed load leaves the container's old content.
            container.removeAllViews()
            BannerAdViewFactory.createView(container, ads, adProviderType, listener)
        }
    }

    companion object {
        const val EMPTY = "返的广告数据为空"
    }
}
