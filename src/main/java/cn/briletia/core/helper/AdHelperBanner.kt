/*
 * Adapts the page's BannerListener to AdHelper's provider chain. A provider failure reaches the
 * page and then failed(), which asks the next provider. A load counts only once loaded() accepts
 * it; the winner's banner is then attached and the page is told.
 */
package cn.briletia.core.helper

import android.app.Activity
import android.view.ViewGroup
import cn.briletia.core.base.provider.BaseAdProvider
import cn.briletia.core.listener.BannerListener

/**
 * Banner: the first provider that loads puts its banner into the container.
 */
class AdHelperBanner(
    private val activity: Activity, private val container: ViewGroup, position: String, private val page: BannerListener
) : AdHelper(position, page) {
    private val wrapper = object : BannerListener by page {
        override fun onAdFailed(providerType: String, failedMsg: String?) {
            page.onAdFailed(providerType, failedMsg)
            failed(providerType, failedMsg)
        }

        override fun onAdLoaded(providerType: String) {
            // A load from a provider no longer being asked, or one arriving after the request
            // ended, is dropped.
            if (!loaded(providerType)) return
            winner?.attachBanner(container)
            page.onAdLoaded(providerType)
        }

        override fun onAdFailedAll(failedMsg: String?) = failAll(failedMsg)
    }

    override fun request(provider: BaseAdProvider, adProviderType: String, id: String) =
        provider.loadBanner(activity, adProviderType, position, id, container, wrapper)
}
