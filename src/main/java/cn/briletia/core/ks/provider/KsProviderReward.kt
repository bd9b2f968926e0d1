/*
 * Adds rewarded video ads on top of the native express provider. Both requestRewardAd and
 * loadRewardAd parse the id into a KsScene and ask the SDK load manager to load a reward video
 * through a KsRewardLoadListener. The companion's setRewardVideoAd is the only way a loaded ad
 * reaches the private field. showRewardAd plays that ad only while the SDK reports it as enabled,
 * with orientation from KsProvider.RewardConfig. Cached, exposed, shown, clicked, completed,
 * verified and closed events each have their own forwarding helper.
 */
package cn.briletia.core.ks.provider

import android.app.Activity
import app.ads.init.KsSdkInitializer
import app.ks.provider.KsProvider
import app.ads.core.ks.provider.KsRewardLoadListener
import cn.briletia.core.listener.RewardListener
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig

abstract class KsProviderReward: KsProviderNativeExpress() {

    /**
     * Unlike the interstitial field, this is not cleared after a show. showRewardAd can therefore
     * play the same ad again for as long as isAdEnable stays true.
     */
    private var rewardVideoAd: KsRewardVideoAd? = null

    /**
     * Unlike the banner and interstitial scenes, this scene sets no back URL or ad count.
     */
    override fun requestRewardAd(
        activity: Activity,
        adProviderType: String,
        alias: String,
        id: String,
        listener: RewardListener
    ) {
        // Empty ids fail at once, before the start callback.
        if (id.isEmpty()) {
            callbackRewardFailed(adProviderType, alias, listener, null, "请求id为空")
            return
        }

        callbackRewardStartRequest(adProviderType, alias, listener)
        // A non-numeric id such as "1e5" fails here, after the start callback.
        val scene = KsScene.Builder(id.toLongOrNull() ?: return callbackRewardFailed(adProviderType, alias, listener, null, "请求id格式错误"))
            .build()

        // A null load manager skips the load and reports the SDK as not initialized.
        KsSdkInitializer.loadManager?.loadRewardVideoAd(
                scene,
                KsRewardLoadListener(this, adProviderType, alias, listener)
            ) ?: callbackRewardFailed(adProviderType, alias, listener, null, "快手SDK未初始化")
    }

    /**
     * Unlike requestRewardAd, this has no empty-id check, so an empty id fails after the start
     * callback, and it reports through the same KsRewardLoadListener.
     */
    override fun loadRewardAd(
        activity: Activity,
        adProviderType: String,
        alias: String,
        id: String,
        listener: RewardListener
    ) {
        callbackRewardStartRequest(adProviderType, alias, listener)
        // "".toLongOrNull() is null, so an empty id gets the bad-format message rather than the
        // empty-id one.
        val scene = KsScene.Builder(id.toLongOrNull() ?: return callbackRewardFailed(adProviderType, alias, listener, null, "请求id格式错误")).build()

        KsSdkInitializer.loadManager?.loadRewardVideoAd(
            scene,
            KsRewardLoadListener(this, adProviderType, alias, listener)
        ) ?: callbackRewardFailed(adProviderType, alias, listener, null, "快手SDK未初始化")
    }

    /**
     * Returns false when no ad is stored or when isAdEnable is false. A true result means the show
     * call was made, not that playback succeeded.
     */
    override fun showRewardAd(activity: Activity): Boolean {
        rewardVideoAd?.let {
            if (it.isAdEnable) {
                val pageConfig = KsVideoPlayConfig.Builder()
                    .showLandscape(KsProvider.RewardConfig.isLandscape())
                    .build()
                it.showRewardVideoAd(activity, pageConfig)
                return true
            }
        }
        return false
    }

    // Used by the KS load listeners to reach the protected callbacks and the loaded ad.
    companion object {
        /**
         * Each helper forwards to the matching reward callback. Only the loaded and failed helpers
         * carry the alias.
         */
        fun notifyRewardLoaded(
            provider: KsProviderReward,
            providerType: String,
            alias: String,
            listener: RewardListener?
        ) {
            provider.callbackRewardLoaded(providerType, alias, listener)
        }

        fun notifyRewardFailed(
            provider: KsProviderReward,
            providerType: String,
            alias: String,
            listener: RewardListener?,
            code: Int?,
            message: String?
        ) {
            provider.callbackRewardFailed(providerType, alias, listener, code, message)
        }

        /**
         * The cached event is reported separately from the loaded one.
         */
        fun notifyRewardVideoCached(
            provider: KsProviderReward,
            providerType: String,
            listener: RewardListener?
        ) {
            provider.callbackRewardVideoCached(providerType, listener)
        }

        fun notifyRewardExposed(
            provider: KsProviderReward,
            providerType: String,
            listener: RewardListener?
        ) {
            provider.callbackRewardExpose(providerType, listener)
        }

        fun notifyRewardShown(
            provider: KsProviderReward,
            providerType: String,
            listener: RewardListener?
        ) {
            provider.callbackRewardShow(providerType, listener)
        }

        fun notifyRewardClicked(
            provider: KsProviderReward,
            providerType: String,
            listener: RewardListener?
        ) {
            provider.callbackRewardClicked(providerType, listener)
        }

        fun notifyRewardVideoCompleted(
            provider: KsProviderReward,
            providerType: String,
            listener: RewardListener?
        ) {
            provider.callbackRewardVideoComplete(providerType, listener)
        }

        /**
         * Forwards to callbackRewardVerify and adds no reward logic of its own.
         */
        fun notifyRewardVerified(
            provider: KsProviderReward,
            providerType: String,
            listener: RewardListener?
        ) {
            provider.callbackRewardVerify(providerType, listener)
        }

        fun notifyRewardClosed(
            provider: KsProviderReward,
            providerType: String,
            listener: RewardListener?
        ) {
            provider.callbackRewardClosed(providerType, listener)
        }

        /**
         * Overwrites any stored ad. Storing null makes showRewardAd return false.
         */
        fun setRewardVideoAd(provider: KsProviderReward, ad: KsRewardVideoAd?) {
            provider.rewardVideoAd = ad
        }

        /**
         * Returns the stored ad, which stays set after a show.
         */
        fun getRewardVideoAd(provider: KsProviderReward): KsRewardVideoAd? {
            return provider.rewardVideoAd
        }
    }
}
