package cn.briletia.core.cjs.provider

import android.app.Activity
import ad.csj.listener.RewardLoadListener
import ad.sdk.core.initializer.CsjSdkInitializer
import cn.briletia.core.listener.RewardListener
import com.bykv.vk.openvk.TTAdLoadType
import com.bykv.vk.openvk.TTRdVideoObject
import com.bykv.vk.openvk.VfSlot

abstract class CsjProviderReward : CsjProviderNativeExpress() {

    private var rewardVideoAd: TTRdVideoObject? = null

    override fun requestRewardAd(activity: Activity, adProviderType: String, alias: String, id: String, listener: RewardListener) {
        rewardVideoAd = null
        callbackRewardStartRequest(adProviderType, alias, listener)
        val adSlot = VfSlot.Builder()
            .setCodeId(id)
            .setSupportDeepLink(true)
            .setAdLoadType(TTAdLoadType.LOAD)
            .build()
        CsjSdkInitializer.vfManager().createVfNative(activity)
            .loadRdVideoVr(adSlot, RewardLoadListener(this, adProviderType, alias, listener))
    }

    /** Plays the loaded video once; false when none is loaded. */
    override fun showRewardAd(activity: Activity): Boolean {
        val ad = rewardVideoAd ?: return false
        rewardVideoAd = null
        ad.showRdVideoVr(activity)
        return true
    }

    // Bridges for the Java listeners in ad/csj/listener.
    companion object {
        @JvmStatic
        fun setRewardVideoAd(p: CsjProviderReward, ad: TTRdVideoObject?) {
            p.rewardVideoAd = ad
        }

        @JvmStatic
        fun getRewardVideoAd(p: CsjProviderReward) = p.rewardVideoAd

        @JvmStatic
        fun notifyLoaded(p: CsjProviderReward, type: String, alias: String, l: RewardListener?) = p.callbackRewardLoaded(type, alias, l)

        @JvmStatic
        fun notifyFailed(p: CsjProviderReward, type: String, alias: String, l: RewardListener?, code: Int, msg: String?) =
            p.callbackRewardFailed(type, alias, l, code, msg)

        @JvmStatic
        fun notifyCached(p: CsjProviderReward, type: String, l: RewardListener?) = p.callbackRewardVideoCached(type, l)

        @JvmStatic
        fun notifyShow(p: CsjProviderReward, type: String, l: RewardListener?) = p.callbackRewardShow(type, l)

        @JvmStatic
        fun notifyExpose(p: CsjProviderReward, type: String, l: RewardListener?) = p.callbackRewardExpose(type, l)

        @JvmStatic
        fun notifyClicked(p: CsjProviderReward, type: String, l: RewardListener?) = p.callbackRewardClicked(type, l)

        @JvmStatic
        fun notifyVideoComplete(p: CsjProviderReward, type: String, l: RewardListener?) = p.callbackRewardVideoComplete(type, l)

        @JvmStatic
        fun notifyRewardVerify(p: CsjProviderReward, type: String, l: RewardListener?) = p.callbackRewardVerify(type, l)

        @JvmStatic
        fun notifyClosed(p: CsjProviderReward, type: String, l: RewardListener?) = p.callbackRewardClosed(type, l)

        // The same callbacks under the names RewardVideoCallback uses (type, alias, listener).
        @JvmStatic
        fun callbackRewardLoaded(p: CsjProviderReward, type: String, l: RewardListener?) = p.callbackRewardLoaded(type, "", l)

        @JvmStatic
        fun callbackRewardCached(p: CsjProviderReward, type: String, alias: String, l: RewardListener?) = p.callbackRewardVideoCached(type, l)

        @JvmStatic
        fun callbackRewardFailed(p: CsjProviderReward, type: String, alias: String, l: RewardListener?, code: Int, msg: String?) =
            p.callbackRewardFailed(type, alias, l, code, msg)
    }
}
