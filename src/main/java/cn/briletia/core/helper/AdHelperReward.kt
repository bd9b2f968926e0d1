/*
 * Adapts the page's RewardListener to AdHelper's provider chain. Failures reach the page and then
 * failed(), which asks the next provider. Only the load that loaded() accepts reaches the page,
 * and the video can be shown straight after it.
 */
package cn.briletia.core.helper

import android.app.Activity
import cn.briletia.core.base.provider.BaseAdProvider
import cn.briletia.core.listener.RewardListener

/**
 * Reward video: loads one; it is shown at once when [showWhenLoaded], else by the page through
 * [show].
 */
class AdHelperReward(
    private val activity: Activity, position: String, private val page: RewardListener, private val showWhenLoaded: Boolean
) : AdHelper(position, page) {
    private val wrapper = object : RewardListener by page {
        override fun onAdFailed(providerType: String, failedMsg: String?) {
            page.onAdFailed(providerType, failedMsg)
            failed(providerType, failedMsg)
        }

        override fun onAdLoaded(providerType: String) {
            if (!loaded(providerType)) return
            page.onAdLoaded(providerType)
            // The page hears onAdLoaded before the video is shown.
            if (showWhenLoaded) show(activity)
        }

        override fun onAdFailedAll(failedMsg: String?) = failAll(failedMsg)
    }

    override fun request(provider: BaseAdProvider, adProviderType: String, id: String) =
        provider.loadReward(activity, adProviderType, position, id, wrapper)

    /** Shows the loaded video once. */
    fun show(activity: Activity) {
        winner?.showRewardAd(activity)
        // Cleared after showing, so a second call does nothing until another load sets winner.
        winner = null
    }
}
