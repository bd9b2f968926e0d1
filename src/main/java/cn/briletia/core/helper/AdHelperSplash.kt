/*
 * Adapts the page's SplashListener to AdHelper's provider chain. Failures reach the page and then
 * failed(), which asks the next provider, and the load that loaded() accepts is shown in the
 * container.
 */
package cn.briletia.core.helper

import android.app.Activity
import android.view.ViewGroup
import cn.briletia.core.base.provider.BaseAdProvider
import cn.briletia.core.listener.SplashListener

/**
 * Splash: the first provider that loads shows its ad in the container.
 */
class AdHelperSplash(
    private val activity: Activity, private val container: ViewGroup, position: String, private val page: SplashListener
) : AdHelper(position, page) {
    private val wrapper = object : SplashListener by page {
        override fun onAdFailed(providerType: String, failedMsg: String?) {
            page.onAdFailed(providerType, failedMsg)
            failed(providerType, failedMsg)
        }

        override fun onAdLoaded(providerType: String) {
            if (!loaded(providerType)) return
            page.onAdLoaded(providerType)
            // When there is no winner, or the winner has no splash to show, the page is sent
            // onAdDismissed right after onAdLoaded.
            if (winner?.showSplashAd(container) != true) page.onAdDismissed(providerType)
        }

        override fun onAdFailedAll(failedMsg: String?) = failAll(failedMsg)
    }

    override fun request(provider: BaseAdProvider, adProviderType: String, id: String) =
        provider.loadSplash(activity, adProviderType, position, id, wrapper)
}
