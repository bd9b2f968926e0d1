package cn.briletia.core.cjs.provider

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import ad.csj.listener.BannerLoadListener
import app.ad.sdk.csj.listener.CsjAdSettings
import ad.sdk.core.initializer.CsjSdkInitializer
import cn.briletia.core.base.provider.BaseAdProvider
import cn.briletia.core.listener.BannerListener
import cn.briletia.core.listener.BaseListener
import com.bykv.vk.openvk.TTAdLoadType
import com.bykv.vk.openvk.TTNtExpressObject
import com.bykv.vk.openvk.VfSlot

abstract class CsjProviderBanner : BaseAdProvider() {
    private var expressAd: TTNtExpressObject? = null
    private var bannerView: View? = null
    private var container: ViewGroup? = null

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
        this.container = container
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
        CsjSdkInitializer.vfManager().createVfNative(activity)
            .loadBnExpressVb(adSlot, BannerLoadListener(this, adProviderType, alias, listener, activity, container))
    }

    override fun release() {
        expressAd?.destroy()
        expressAd = null
    }

    // Bridges for the Java listeners in ad/csj/listener: the protected callbacks and the stored ad.
    companion object {
        @JvmStatic
        fun notifyLoaded(p: CsjProviderBanner, type: String, alias: String, l: BannerListener?) = p.callbackBannerLoaded(type, alias, l)

        @JvmStatic
        fun notifyFailed(p: CsjProviderBanner, type: String, alias: String, l: BannerListener?, code: Int, msg: String?) =
            p.callbackBannerFailed(type, alias, l, code, msg)

        @JvmStatic
        fun notifyClicked(p: CsjProviderBanner, type: String, l: BannerListener?) = p.callbackBannerClicked(type, l)

        @JvmStatic
        fun notifyShow(p: CsjProviderBanner, type: String, l: BannerListener?) = p.callbackBannerExpose(type, l)

        @JvmStatic
        fun notifyClosed(p: CsjProviderBanner, type: String, l: BannerListener?) = p.callbackBannerClosed(type, l)

        @JvmStatic
        fun notifyDownloading(p: CsjProviderBanner, type: String, l: BaseListener?) = p.callbackStartDownload(type, l)

        @JvmStatic
        fun notifyDownloadFinished(p: CsjProviderBanner, type: String, l: BaseListener?) = p.callbackDownloadFinished(type, l)

        @JvmStatic
        fun notifyInstalled(p: CsjProviderBanner, type: String, l: BaseListener?) = p.callbackInstalled(type, l)

        @JvmStatic
        fun setExpressAd(p: CsjProviderBanner, ad: TTNtExpressObject?) {
            p.expressAd = ad
        }

        @JvmStatic
        fun getExpressAd(p: CsjProviderBanner) = p.expressAd

        /** Keeps the rendered view and puts it into the container of the request. */
        @JvmStatic
        fun showBannerView(p: CsjProviderBanner, view: View?) {
            p.bannerView = view
            p.container?.let { p.attachBanner(it) }
        }
    }
}
