package cn.briletia.core.helper

import android.app.Activity
import cn.briletia.core.base.provider.BaseAdProvider
import cn.briletia.core.listener.InterListener

/**
 * Interstitial: loads one; the page shows it on onAdLoaded through [show], or, with [showOnLoad],
 * it shows as soon as it loads.
 */
class AdHelperInter(
    val activity: Activity, position: String, val page: InterListener, private val showOnLoad: Boolean = false
) : AdHelper(position, page) {
    private val wrapper = object : InterListener by page {
        override fun onAdFailed(providerType: String, failedMsg: String?) {
            page.onAdFailed(providerType, failedMsg)
            failed(providerType, failedMsg)
        }

        override fun onAdLoaded(providerType: String) {
            // A rejected load is not told to the page and never shown.
            if (!loaded(providerType)) return
            page.onAdLoaded(providerType)
            // Shown only after the page has heard onAdLoaded.
            if (showOnLoad) show(activity)
        }

        override fun onAdFailedAll(failedMsg: String?) = failAll(failedMsg)
    }

    override fun request(provider: BaseAdProvider, adProviderType: String, id: String) =
        provider.loadInter(activity, adProviderType, position, id, wrapper)

    /** Shows the loaded ad once. */
    fun show(activity: Activity) {
        winner?.show(activity)
        // Cleared so a second call shows nothing.
        winner = null
    }
}
