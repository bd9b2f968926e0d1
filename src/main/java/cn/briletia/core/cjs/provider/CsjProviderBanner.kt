/*
 * Loads one CSJ express banner per request and places the rendered view into the caller's
 * container. loadBanner destroys the previous express ad, remembers the container, builds a slot
 * from CsjAdSettings.Banner and hands the results to a BannerLoadListener. The companion bridges
 * let that Java listener store the ad, fire the protected BaseAdProvider callbacks and show the
 * view. bannerView and container outlive a request, so attachBanner can later move the same view
 * into another container.
 */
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
    /**
     * This is the only object that release() destroys; the Java listener sets it through
     * setExpressAd.
     */
    private var expressAd: TTNtExpressObject? = null
    /**
     * This is kept after release(), so attachBanner can still put the last rendered view into a
     * container.
     */
    private var bannerView: View? = null
    /**
     * This is the container from the latest loadBanner, and showBannerView attaches into it.
     */
    private var container: ViewGroup? = null

    override fun attachBanner(container: ViewGroup) {
        // The container is cleared first, so it ends up holding only the banner, or nothing if no
        // view has been rendered.
        container.removeAllViews()
        (bannerView?.parent as? ViewGroup)?.removeAllViews()
        // A View can have only one parent, so the line above detaches it from its previous parent
        // before it is added here.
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
        // The express ad from the previous request is destroyed before a new one replaces it.
        release()
        this.container = container
        // One ad is requested; the express view size comes from CsjAdSettings.Banner, while the
        // image size is fixed.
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
        // The listener receives this provider, type, alias, activity and container, so the results
        // can flow back through the companion.
        CsjSdkInitializer.vfManager().createVfNative(activity)
            .loadBnExpressVb(adSlot, BannerLoadListener(this, adProviderType, alias, listener, activity, container))
    }

    /**
     * This destroys and drops only the express ad; bannerView and container stay set.
     */
    override fun release() {
        expressAd?.destroy()
        expressAd = null
    }

    // Bridges for the Java listeners in ad/csj/listener: the protected callbacks and the stored ad.
    companion object {
        /**
         * Each notify bridge forwards its arguments unchanged to the matching protected callback
         * of this provider.
         */
        @JvmStatic
        fun notifyLoaded(provider: CsjProviderBanner, type: String, alias: String, listener: BannerListener?) = provider.callbackBannerLoaded(type, alias, listener)

        @JvmStatic
        fun notifyFailed(provider: CsjProviderBanner, type: String, alias: String, listener: BannerListener?, code: Int, msg: String?) =
            provider.callbackBannerFailed(type, alias, listener, code, msg)

        @JvmStatic
        fun notifyClicked(provider: CsjProviderBanner, type: String, listener: BannerListener?) = provider.callbackBannerClicked(type, listener)

        @JvmStatic
        fun notifyShow(provider: CsjProviderBanner, type: String, listener: BannerListener?) = provider.callbackBannerExpose(type, listener)

        @JvmStatic
        fun notifyClosed(provider: CsjProviderBanner, type: String, listener: BannerListener?) = provider.callbackBannerClosed(type, listener)

        @JvmStatic
        fun notifyDownloading(provider: CsjProviderBanner, type: String, listener: BaseListener?) = provider.callbackStartDownload(type, listener)

        @JvmStatic
        fun notifyDownloadFinished(provider: CsjProviderBanner, type: String, listener: BaseListener?) = provider.callbackDownloadFinished(type, listener)

        @JvmStatic
        fun notifyInstalled(provider: CsjProviderBanner, type: String, listener: BaseListener?) = provider.callbackInstalled(type, listener)

        /**
         * This lets the Java listener store the loaded ad, so that the next release() destroys it.
         */
        @JvmStatic
        fun setExpressAd(provider: CsjProviderBanner, ad: TTNtExpressObject?) {
            provider.expressAd = ad
        }

        @JvmStatic
        fun getExpressAd(provider: CsjProviderBanner) = provider.expressAd

        /** Keeps the rendered view and puts it into the container of the request. */
        @JvmStatic
        fun showBannerView(provider: CsjProviderBanner, view: View?) {
            // The view is stored first so that attachBanner sees it; if no loadBanner has set a
            // container, the view is only kept.
            provider.bannerView = view
            provider.container?.let { provider.attachBanner(it) }
        }
    }
}
