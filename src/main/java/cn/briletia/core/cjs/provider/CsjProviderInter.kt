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

    private var fullVideoAd: TTFullVideoObject? = null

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
        // Drops any unshown ad so a stale one cannot be shown for this new request.
        clearAd()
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
        // ritScenes is optional; when it is null the plain show overload is used.
        val ritScenes = CsjAdSettings.Inter.instance.ritScenes()
        if (ritScenes != null) {
            fullVideoAd?.showFullVideoVs(activity, ritScenes, null)
        } else {
            fullVideoAd?.showFullVideoVs(activity)
        }
        // An ad plays only once; after clearing, show does nothing until a new ad is stored.
        fullVideoAd = null
    }

    // Bridges for the Java listeners in ad/csj/listener.
    companion object {
        @JvmStatic
        fun notifyLoaded(p: CsjProviderInter, type: String, alias: String, l: InterListener?) = p.callbackFullVideoLoaded(type, alias, l)

        @JvmStatic
        fun notifyFailed(p: CsjProviderInter, type: String, alias: String, l: InterListener?, code: Int, msg: String?) =
            p.callbackFullVideoFailed(type, alias, l, code, msg)

        @JvmStatic
        fun notifyCached(p: CsjProviderInter, type: String, l: InterListener?) = p.callbackFullVideoCached(type, l)

        @JvmStatic
        fun notifyShow(p: CsjProviderInter, type: String, l: InterListener?) = p.callbackFullVideoShow(type, l)

        @JvmStatic
        fun notifyClicked(p: CsjProviderInter, type: String, l: InterListener?) = p.callbackFullVideoClicked(type, l)

        @JvmStatic
        fun notifyVideoComplete(p: CsjProviderInter, type: String, l: InterListener?) = p.callbackFullVideoComplete(type, l)

        @JvmStatic
        fun notifyClosed(p: CsjProviderInter, type: String, l: InterListener?) = p.callbackFullVideoClosed(type, l)

        @JvmStatic
        fun notifyDownloading(p: CsjProviderInter, type: String, l: InterListener?) = p.callbackStartDownload(type, l)

        @JvmStatic
        fun notifyDownloadFinished(p: CsjProviderInter, type: String, l: InterListener?) = p.callbackDownloadFinished(type, l)

        @JvmStatic
        fun notifyInstalled(p: CsjProviderInter, type: String, l: InterListener?) = p.callbackInstalled(type, l)

        @JvmStatic
        fun setFullVideoAd(p: CsjProviderInter, ad: TTFullVideoObject?) {
            p.fullVideoAd = ad
        }

        @JvmStatic
        fun getFullVideoAd(p: CsjProviderInter) = p.fullVideoAd
    }
}
