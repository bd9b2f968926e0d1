/*
 * Loads and plays rewarded videos through the SDK's VfNative loader. requestRewardAd clears any
 * held ad and starts a load whose Java listener receives this provider. The companion's static
 * bridges give Java listeners access to the private ad field and to the BaseAdProvider callbacks.
 * showRewardAd plays the held ad once and drops it, so each play needs a fresh request.
 */
package cn.briletia.core.cjs.provider

import android.app.Activity
import ad.csj.listener.RewardLoadListener
import ad.sdk.core.initializer.CsjSdkInitializer
import cn.briletia.core.listener.RewardListener
import com.bykv.vk.openvk.TTAdLoadType
import com.bykv.vk.openvk.TTRdVideoObject
import com.bykv.vk.openvk.VfSlot

/**
 * Adds rewarded video on top of the native express provider chain.
 */
abstract class CsjProviderReward : CsjProviderNativeExpress() {

    /**
     * requestRewardAd and showRewardAd clear it; only setRewardVideoAd sets it.
     */
    private var rewardVideoAd: TTRdVideoObject? = null

    override fun requestRewardAd(activity: Activity, adProviderType: String, alias: String, id: String, listener: RewardListener) {
        // Cleared first, so a show during the new load cannot replay an earlier ad.
        rewardVideoAd = null
        callbackRewardStartRequest(adProviderType, alias, listener)
        val adSlot = VfSlot.Builder()
            .setCodeId(id)
            .setSupportDeepLink(true)
            .setAdLoadType(TTAdLoadType.LOAD)
            .build()
        // A loader is created for each request, from the activity passed in.
        CsjSdkInitializer.vfManager().createVfNative(activity)
            .loadRdVideoVr(adSlot, RewardLoadListener(this, adProviderType, alias, listener))
    }

    /** Plays the loaded video once; false when none is loaded. */
    override fun showRewardAd(activity: Activity): Boolean {
        val ad = rewardVideoAd ?: return false
        // Cleared before playing, so a second call returns false until another ad is set.
        rewardVideoAd = null
        ad.showRdVideoVr(activity)
        return true
    }

    // Bridges for the Java listeners in ad/csj/listener.
    companion object {
        /**
         * Lets Java code set the private field; passing null drops the held ad.
         */
        @JvmStatic
        fun setRewardVideoAd(provider: CsjProviderReward, ad: TTRdVideoObject?) {
            provider.rewardVideoAd = ad
        }

        @JvmStatic
        fun getRewardVideoAd(provider: CsjProviderReward) = provider.rewardVideoAd

        /**
         * Each notify bridge forwards to the matching callbackReward method, so the main-thread
         * hop and event reporting happen there.
         */
        @JvmStatic
        fun notifyLoaded(provider: CsjProviderReward, type: String, alias: String, listener: RewardListener?) = provider.callbackRewardLoaded(type, alias, listener)

        @JvmStatic
        fun notifyFailed(provider: CsjProviderReward, type: String, alias: String, listener: RewardListener?, code: Int, msg: String?) =
            provider.callbackRewardFailed(type, alias, listener, code, msg)

        @JvmStatic
        fun notifyCached(provider: CsjProviderReward, type: String, listener: RewardListener?) = provider.callbackRewardVideoCached(type, listener)

        @JvmStatic
        fun notifyShow(provider: CsjProviderReward, type: String, listener: RewardListener?) = provider.callbackRewardShow(type, listener)

        /**
         * notifyExpose reaches only the listener, while notifyShow also reports the exposure and
         * SHOW tracking.
         */
        @JvmStatic
        fun notifyExpose(provider: CsjProviderReward, type: String, listener: RewardListener?) = provider.callbackRewardExpose(type, listener)

        @JvmStatic
        fun notifyClicked(provider: CsjProviderReward, type: String, listener: RewardListener?) = provider.callbackRewardClicked(type, listener)

        @JvmStatic
        fun notifyVideoComplete(provider: CsjProviderReward, type: String, listener: RewardListener?) = provider.callbackRewardVideoComplete(type, listener)

        @JvmStatic
        fun notifyRewardVerify(provider: CsjProviderReward, type: String, listener: RewardListener?) = provider.callbackRewardVerify(type, listener)

        @JvmStatic
        fun notifyClosed(provider: CsjProviderReward, type: String, listener: RewardListener?) = provider.callbackRewardClosed(type, listener)

        // The same callbacks under the names RewardVideoCallback uses (type, alias, listener).
        @JvmStatic
        fun callbackRewardLoaded(provider: CsjProviderReward, type: String, listener: RewardListener?) = provider.callbackRewardLoaded(type, "", listener)

        /**
         * The alias is accepted to match the Java signature but is not forwarded; cached events
         * carry no alias.
         */
        @JvmStatic
        fun callbackRewardCached(provider: CsjProviderReward, type: String, alias: String, listener: RewardListener?) = provider.callbackRewardVideoCached(type, listener)

        /**
         * Forwards the code and message unchanged to the failure path.
         */
        @JvmStatic
        fun callbackRewardFailed(provider: CsjProviderReward, type: String, alias: String, listener: RewardListener?, code: Int, msg: String?) =
            provider.callbackRewardFailed(type, alias, listener, code, msg)
    }
}
