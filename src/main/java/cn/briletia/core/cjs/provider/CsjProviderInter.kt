/*
 * Adds CSJ full-screen video, called "Inter" here, to the banner provider it extends. loadInter
 * drops any earlier ad, reports that a request has started, builds a slot from CsjAdSettings.Inter
 * and passes the results to an InterLoadListener. The companion gives that Java listener access to
 * fullVideoAd and to the protected callbacks. Callers must run loadInter, wait until the ad is
 * stored, then call show. show consumes the ad, so each load allows one display.
 */
package cn.briletia.core.cjs.provider

import android.app.Activity
import app.ad.sdk.csj.listener.CsjAdSettings
import ad.csj.listener.InterLoadListener
import ad.sdk.core.initializer.CsjSdkInitializer
import cn.briletia.core.listener.InterListener
import com.bykv.vk.openvk.TTAdLoadType
import com.bykv.vk.openvk.TTFullVideoObject
import com.bykv.vk.openvk.VfSlot

abstract class CsjProviderInter : CsjProviderBanner() {

    /**
     * This is null until a load stores an ad, and it is null again after clearAd or show.
     */
    private var fullVideoAd: TTFullVideoObject? = null

    /**
     * Only the reference is dropped; nothing is destroyed here.
     */
    override fun clearAd() {
        fullVideoAd = null
    }

    override fun loadInter(
        activity: Activity,
        adProviderType: String,
        alias: String,
        id: String,
        listener: InterListener
    ) {
        // The previous ad is dropped first, so a show called before the new load stores its ad
        // does nothing.
        clearAd()
        // The start of the request is reported before the slot is built and the request is sent.
        callbackFullVideoStartRequest(adProviderType, alias, listener)
        //创建全屏广告请求参数AdSlot
        val adSlot = VfSlot.Builder()
            .setCodeId(id)
            .setAdLoadType(TTAdLoadType.LOAD)
            .setSupportDeepLink(CsjAdSettings.Inter.instance.isSupportDeepLink())
            .setExpressViewAcceptedSize(
                CsjAdSettings.Inter.instance.expressViewWidth(),
                CsjAdSettings.Inter.instance.expressViewHeight()
            )
            .setOrientation(CsjAdSettings.Inter.instance.orientation())
            .build()
        //请求广告
        CsjSdkInitializer.vfManager().createVfNative(activity)
            .loadFullVideoVs(adSlot, InterLoadListener(this, adProviderType, alias, listener))
    }

    override fun show(activity: Activity) {
        // When the settings give a scene, the ad is shown with that scene and a null extra
        // argument; otherwise the plain overload is used. In both cases nothing happens if no ad
        // is stored.
        val ritScenes = CsjAdSettings.Inter.instance.ritScenes()
        if (ritScenes != null) {
            fullVideoAd?.showFullVideoVs(activity, ritScenes, null)
        } else {
            fullVideoAd?.showFullVideoVs(activity)
        }
        // The ad is cleared after showing, so the same object is never shown twice; showing again
        // needs a new loadInter.
        fullVideoAd = null
    }

    // Bridges for the Java listeners in ad/csj/listener.
    companion object {
        /**
         * These bridges forward their arguments unchanged to the protected full-video and download
         * callbacks.
         */
        @JvmStatic
        fun notifyLoaded(provider: CsjProviderInter, type: String, alias: String, listener: InterListener?) = provider.callbackFullVideoLoaded(type, alias, listener)

        @JvmStatic
        fun notifyFailed(provider: CsjProviderInter, type: String, alias: String, listener: InterListener?, code: Int, msg: String?) =
            provider.callbackFullVideoFailed(type, alias, listener, code, msg)

        @JvmStatic
        fun notifyCached(provider: CsjProviderInter, type: String, listener: InterListener?) = provider.callbackFullVideoCached(type, listener)

        @JvmStatic
        fun notifyShow(provider: CsjProviderInter, type: String, listener: InterListener?) = provider.callbackFullVideoShow(type, listener)

        @JvmStatic
        fun notifyClicked(provider: CsjProviderInter, type: String, listener: InterListener?) = provider.callbackFullVideoClicked(type, listener)

        @JvmStatic
        fun notifyVideoComplete(provider: CsjProviderInter, type: String, listener: InterListener?) = provider.callbackFullVideoComplete(type, listener)

        @JvmStatic
        fun notifyClosed(provider: CsjProviderInter, type: String, listener: InterListener?) = provider.callbackFullVideoClosed(type, listener)

        @JvmStatic
        fun notifyDownloading(provider: CsjProviderInter, type: String, listener: InterListener?) = provider.callbackStartDownload(type, listener)

        @JvmStatic
        fun notifyDownloadFinished(provider: CsjProviderInter, type: String, listener: InterListener?) = provider.callbackDownloadFinished(type, listener)

        @JvmStatic
        fun notifyInstalled(provider: CsjProviderInter, type: String, listener: InterListener?) = provider.callbackInstalled(type, listener)

        /**
         * The Java listener uses this to hand over the loaded ad; passing null has the same effect
         * as clearAd.
         */
        @JvmStatic
        fun setFullVideoAd(provider: CsjProviderInter, ad: TTFullVideoObject?) {
            provider.fullVideoAd = ad
        }

        @JvmStatic
        fun getFullVideoAd(provider: CsjProviderInter) = provider.fullVideoAd
    }
}
