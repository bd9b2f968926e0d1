/*
 * Handles the load result of Kuaishou native ads for a banner slot. An error or an empty list
 * reports failure. A non-empty list becomes a rotating banner view, which is stored on the
 * provider, shown in the container and then reported as loaded.
 */
package app.ads.core.ks.provider

import android.app.Activity
import android.view.ViewGroup
import cn.briletia.core.ks.provider.KsProviderBanner
import cn.briletia.core.ks.view.KsBannerAdFactory
import cn.briletia.core.listener.BannerListener
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsNativeAd

/**
 * 快手横幅：原生广告加载回调，成功后生成轮播横幅并放入容器
 */
class KsBannerLoadListener(
    private val provider: KsProviderBanner,
    private val adProviderType: String,
    private val alias: String,
    private val listener: BannerListener,
    private val activity: Activity,
    private val container: ViewGroup
) : KsLoadManager.NativeAdListener {

    override fun onError(code: Int, msg: String?) {
        KsProviderBanner.notifyBannerFailed(provider, adProviderType, alias, listener, code, msg)
    }

    override fun onNativeAdLoad(ads: MutableList<KsNativeAd>?) {
        if (ads.isNullOrEmpty()) {
            // -1 marks a successful request that returned no ads, apart from the SDK's own error
            // codes.
            KsProviderBanner.notifyBannerFailed(provider, adProviderType, alias, listener, -1, "请求成功，但是返回的list为空")
            return
        }
        // The steps run in this order: store the view, show it, report loaded. The listener
        // therefore hears loaded only after the banner is in the container.
        KsProviderBanner.setBannerView(provider, KsBannerAdFactory.createBannerView(activity, ads, adProviderType, listener))
        provider.showBannerAd(container)
        KsProviderBanner.notifyBannerLoaded(provider, adProviderType, alias, listener)
    }
}
