package cn.briletia.core.cjs.provider

import android.app.Activity
import app.ad.common.BannerStatsReporter
import app.ad.sdk.csj.listener.CsjAdSettings
import ad.csj.listener.NativeExpressLoadListener
import app.ad.sdk.init.AdsInit
import ad.provider.AdManager
import cn.briletia.core.listener.NativeExpressListener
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
        mListener = listener
        // Width falls back to 0 when no express width is set; height is always passed as 0.
        val adSlot = VfSlot.Builder()
            .setCodeId(id)
            .setAdLoadType((TTAdLoadType.LOAD))
            .setSupportDeepLink(CsjAdSettings.NativeExpress.instance.isSupportDeepLink())
            .setAdCount((count))
            .setExpressViewAcceptedSize(AdManager.ExpressSize.instance.expressViewWidth()?.toFloat() ?: 0F, 0F)
            .build()
        AdsInit.instance.vfManager().createVfNative(activity)
            .loadNtExpressVn(adSlot, NativeExpressLoadListener(this, adProviderType, alias, listener, activity))
    }

    /**
     * A mismatch is only logged; the caller decides what to do with false.
     */
    override fun isValidAd(adObject: Any): Boolean {
        val isValidAd = adObject is TTNtExpressObject
        if (!isValidAd) {
            BannerStatsReporter.instance.logError("当前广告不是TTNativeExpressAd类型广告")
        }
        return isValidAd
    }

    companion object {

        // 最近一次请求原生模板广告时传入的回调
        lateinit var mListener: NativeExpressListener
    }
}
