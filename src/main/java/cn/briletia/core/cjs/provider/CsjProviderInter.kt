package cn.briletia.core.cjs.provider

import android.app.Activity
import app.ad.sdk.csj.listener.CsjAdSettings
import ad.csj.listener.InterLoadListener
import app.ad.sdk.init.AdsInit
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
        AdsInit.instance.vfManager().createVfNative(activity)
            .loadFullVideoVs(adSlot, InterLoadListener(this, adProviderType, alias, listener))
    }

    override fun show(activity: Activity) {
        // ritScenes is optional; when it is null the plain show overload is used.
        val adType = CsjAdSettings.Inter.instance.ritScenes()
        if (adType != null) {
            fullVideoAd?.showFullVideoVs(activity, adType, null)
        } else {
            fullVideoAd?.showFullVideoVs(activity)
        }
        // An ad plays only once; after clearing, show does nothing until a new ad is stored.
        fullVideoAd = null
    }
}
