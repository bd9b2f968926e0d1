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
     * Other ad types are ignored, so passing a foreign object does nothing.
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
        Companion.listener = listener
        // Width falls back to 0 when no express width is set; height is always passed as 0.
        val adSlot = VfSlot.Builder()
            .setCodeId(id)
            .setAdLoadType((TTAdLoadType.LOAD))
            .setSupportDeepLink(CsjAdSettings.NativeExpress.instance.isSupportDeepLink())
            .setAdCount((count))
            .setExpressViewAcceptedSize(AdManager.ExpressSize.getWidth()?.toFloat() ?: 0F, 0F)
            .build()
        CsjSdkInitializer.vfManager().createVfNative(activity)
            .loadNtExpressVn(adSlot, NativeExpressLoadListener(this, adProviderType, alias, listener, activity))
    }

    /**
     * A mismatch is only logged; the caller decides what to do with false.
     */
    override fun isValidAd(adObject: Any): Boolean {
        val isValidAd = adObject is TTNtExpressObject
        if (!isValidAd) {
            AdLogger.instance.logError("当前广告不是TTNativeExpressAd类型广告")
        }
        return isValidAd
    }

    companion object {

        // 最近一次请求原生模板广告时传入的回调
        lateinit var listener: NativeExpressListener

        // Bridges for the Java listeners in ad/csj/listener.
        @JvmStatic
        fun notifyLoaded(p: CsjProviderNativeExpress, type: String, alias: String, l: NativeExpressListener?, ads: List<NebulaeNativeAd>) =
            p.callbackNativeExpressLoaded(type, alias, l, ads)

        @JvmStatic
        fun notifyFailed(p: CsjProviderNativeExpress, type: String, alias: String, l: NativeExpressListener?, code: Int, msg: String?) =
            p.callbackNativeExpressFailed(type, alias, l, code, msg)

        @JvmStatic
        fun notifyShow(p: CsjProviderNativeExpress, type: String, ad: NebulaeNativeAd, l: NativeExpressListener?) =
            p.callbackNativeExpressShow(type, ad, l)

        @JvmStatic
        fun notifyClicked(p: CsjProviderNativeExpress, type: String, ad: NebulaeNativeAd, l: NativeExpressListener?) =
            p.callbackNativeExpressClicked(type, ad, l)

        @JvmStatic
        fun notifyClosed(p: CsjProviderNativeExpress, type: String, ad: NebulaeNativeAd, l: NativeExpressListener?) =
            p.callbackNativeExpressClosed(type, ad, l)

        @JvmStatic
        fun notifyRenderSuccess(p: CsjProviderNativeExpress, type: String, ad: NebulaeNativeAd, l: NativeExpressListener?) =
            p.callbackNativeExpressRenderSuccess(type, ad, l)

        @JvmStatic
        fun notifyRenderFailed(p: CsjProviderNativeExpress, type: String, ad: NebulaeNativeAd, l: NativeExpressListener?) =
            p.callbackNativeExpressRenderFail(type, ad, l)

        @JvmStatic
        fun notifyDownloading(p: CsjProviderNativeExpress, type: String, l: NativeExpressListener?) = p.callbackStartDownload(type, l)

        @JvmStatic
        fun notifyDownloadFinished(p: CsjProviderNativeExpress, type: String, l: NativeExpressListener?) = p.callbackDownloadFinished(type, l)

        @JvmStatic
        fun notifyInstalled(p: CsjProviderNativeExpress, type: String, l: NativeExpressListener?) = p.callbackInstalled(type, l)
    }
}
