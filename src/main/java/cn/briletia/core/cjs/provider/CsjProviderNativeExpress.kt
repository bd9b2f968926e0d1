/*
 * Adds CSJ native express (template) ads on top of the inter and banner providers, so a subclass
 * inherits all three kinds of loading. loadNativeExpress reports that a request has started and
 * records the listener in the companion. It then requests count ads with a width from
 * AdManager.ExpressSize and a height of 0, and lets a NativeExpressLoadListener deliver the
 * results. Those results come back as NebulaeNativeAd objects through the companion bridges. The
 * provider keeps no list of loaded ads. isValidAd and destroyAd take an ad as Any and act only
 * when it is a TTNtExpressObject.
 */
package cn.briletia.core.cjs.provider

import android.app.Activity
import app.ad.common.AdLogger
import app.ad.sdk.csj.listener.CsjAdSettings
import ad.csj.listener.NativeExpressLoadListener
import ad.sdk.core.initializer.CsjSdkInitializer
import ad.provider.AdManager
import cn.briletia.core.listener.NativeExpressListener
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd
import com.bykv.vk.openvk.TTAdLoadType
import com.bykv.vk.openvk.TTNtExpressObject
import com.bykv.vk.openvk.VfSlot

abstract class CsjProviderNativeExpress : CsjProviderInter() {

    /**
     * Objects of any other type are ignored without an error.
     */
    override fun destroyAd(adObject: Any) {
        if (adObject is TTNtExpressObject) {
            adObject.destroy()
        }
    }

    override fun loadNativeExpress(
        activity: Activity,
        adProviderType: String,
        alias: String,
        id: String,
        count: Int,
        listener: NativeExpressListener
    ) {
        callbackNativeExpressStartRequest(adProviderType, alias, listener)
        // This companion field is shared by all instances, so a later request from any provider
        // replaces it. Because it is lateinit, reading it before the first request throws.
        Companion.listener = listener
        // The width falls back to 0 when AdManager.ExpressSize gives none; the height of 0 is
        // passed on as it is.
        val adSlot = VfSlot.Builder()
            .setCodeId(id)
            .setAdLoadType(TTAdLoadType.LOAD)
            .setSupportDeepLink(CsjAdSettings.NativeExpress.instance.isSupportDeepLink())
            .setAdCount(count)
            .setExpressViewAcceptedSize(AdManager.ExpressSize.getWidth()?.toFloat() ?: 0F, 0F)
            .build()
        // The listener gets this provider, type, alias, callback and activity, so each rendered ad
        // can report back through the companion.
        CsjSdkInitializer.vfManager().createVfNative(activity)
            .loadNtExpressVn(adSlot, NativeExpressLoadListener(this, adProviderType, alias, listener, activity))
    }

    /**
     * Only the type is checked. For example, a NebulaeNativeAd passed here is logged as an error
     * and returns false.
     */
    override fun isValidAd(adObject: Any): Boolean {
        val isValidAd = adObject is TTNtExpressObject
        if (!isValidAd) {
            AdLogger.instance.logError("当前广告不是TTNativeExpressAd类型广告")
        }
        return isValidAd
    }

    /**
     * Apart from the shared listener, the companion only holds bridges that forward unchanged to
     * the protected native express and download callbacks.
     */
    companion object {

        // 最近一次请求原生模板广告时传入的回调
        lateinit var listener: NativeExpressListener

        // Bridges for the Java listeners in ad/csj/listener.
        @JvmStatic
        fun notifyLoaded(provider: CsjProviderNativeExpress, type: String, alias: String, listener: NativeExpressListener?, ads: List<NebulaeNativeAd>) =
            provider.callbackNativeExpressLoaded(type, alias, listener, ads)

        @JvmStatic
        fun notifyFailed(provider: CsjProviderNativeExpress, type: String, alias: String, listener: NativeExpressListener?, code: Int, msg: String?) =
            provider.callbackNativeExpressFailed(type, alias, listener, code, msg)

        @JvmStatic
        fun notifyShow(provider: CsjProviderNativeExpress, type: String, ad: NebulaeNativeAd, listener: NativeExpressListener?) =
            provider.callbackNativeExpressShow(type, ad, listener)

        @JvmStatic
        fun notifyClicked(provider: CsjProviderNativeExpress, type: String, ad: NebulaeNativeAd, listener: NativeExpressListener?) =
            provider.callbackNativeExpressClicked(type, ad, listener)

        @JvmStatic
        fun notifyClosed(provider: CsjProviderNativeExpress, type: String, ad: NebulaeNativeAd, listener: NativeExpressListener?) =
            provider.callbackNativeExpressClosed(type, ad, listener)

        @JvmStatic
        fun notifyRenderSuccess(provider: CsjProviderNativeExpress, type: String, ad: NebulaeNativeAd, listener: NativeExpressListener?) =
            provider.callbackNativeExpressRenderSuccess(type, ad, listener)

        @JvmStatic
        fun notifyRenderFailed(provider: CsjProviderNativeExpress, type: String, ad: NebulaeNativeAd, listener: NativeExpressListener?) =
            provider.callbackNativeExpressRenderFail(type, ad, listener)

        @JvmStatic
        fun notifyDownloading(provider: CsjProviderNativeExpress, type: String, listener: NativeExpressListener?) = provider.callbackStartDownload(type, listener)

        @JvmStatic
        fun notifyDownloadFinished(provider: CsjProviderNativeExpress, type: String, listener: NativeExpressListener?) = provider.callbackDownloadFinished(type, listener)

        @JvmStatic
        fun notifyInstalled(provider: CsjProviderNativeExpress, type: String, listener: NativeExpressListener?) = provider.callbackInstalled(type, listener)
    }
}
