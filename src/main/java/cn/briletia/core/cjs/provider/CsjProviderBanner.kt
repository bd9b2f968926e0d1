package cn.briletia.core.cjs.provider

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import ad.csj.listener.BannerLoadListener
import app.ad.sdk.csj.listener.CsjAdSettings
import app.ad.sdk.init.AdsInit
import cn.briletia.core.base.provider.BaseAdProvider
import cn.briletia.core.listener.BannerListener
import com.bykv.vk.openvk.TTAdLoadType
import com.bykv.vk.openvk.TTNtExpressObject
import com.bykv.vk.openvk.VfSlot

abstract class CsjProviderBanner : BaseAdProvider() {
    private var expressAd: TTNtExpressObject? = null
    private var bannerView: View? = null

    /**
     * The container is cleared and the banner is detached from its old parent first, because a
     * View can have only one parent.
     */
    override fun attachBanner(container: ViewGroup) {
        container.removeAllViews()
        (bannerView?.parent as? ViewGroup)?.removeAllViews()
        bannerView?.let {
            container.addView(it)
        }
    }

    override fun loadBanner(
        activity: Activity,
        adProviderType: String,
        alias: String,
        id: String,
        container: ViewGroup,
        listener: BannerListener
    ) {
        // Destroys the previous express ad before a new request, so at most one stays alive.
        release()
        val adSlot = VfSlot.Builder()
            .setCodeId(id)
            .setSupportDeepLink(CsjAdSettings.Banner.instance.isSupportDeepLink())
            .setAdCount(1)
            .setAdLoadType(TTAdLoadType.LOAD)
            .setExpressViewAcceptedSize(
                CsjAdSettings.Banner.instance.expressViewWidth(),
                CsjAdSettings.Banner.instance.expressViewHeight()
            )
            .setImageAcceptedSize(640, 320)
            .build()
        // BannerLoadListener gets this provider and the container, so the result is handled there.
        AdsInit.instance.vfManager().createVfNative(activity)
            .loadBnExpressVb(adSlot, BannerLoadListener(this, adProviderType, alias, listener, activity, container))
    }

    override fun release() {
        expressAd?.destroy()
        expressAd = null
    }
}
