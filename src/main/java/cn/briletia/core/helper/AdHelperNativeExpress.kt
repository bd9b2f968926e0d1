/*
 * Adapts the page's NativeExpressListener to AdHelper's provider chain and passes the wanted count
 * to each provider. Failures reach the page before failed() moves on to the next provider. Ads
 * reach the page only from the provider that loaded() accepts as the winner.
 */
package cn.briletia.core.helper

import android.app.Activity
import cn.briletia.core.base.provider.BaseAdProvider
import cn.briletia.core.listener.NativeExpressListener
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd

/**
 * Native express (feed): the first provider that returns ads hands them to the page; an empty
 * answer counts as a failure.
 */
class AdHelperNativeExpress(
    private val activity: Activity, position: String, private val count: Int, private val page: NativeExpressListener
) : AdHelper(position, page) {
    private val wrapper = object : NativeExpressListener by page {
        override fun onAdFailed(providerType: String, failedMsg: String?) {
            page.onAdFailed(providerType, failedMsg)
            failed(providerType, failedMsg)
        }

        override fun onAdLoaded(providerType: String, adList: List<NebulaeNativeAd>?) {
            // A null or empty list goes through onAdFailed, so the page hears a failure and the
            // next provider is asked.
            if (adList.isNullOrEmpty()) return onAdFailed(providerType, AdMessage.NO_AD_ASSIGNED_MESSAGE)
            if (loaded(providerType)) page.onAdLoaded(providerType, adList)
        }

        override fun onAdFailedAll(failedMsg: String?) = failAll(failedMsg)
    }

    override fun request(provider: BaseAdProvider, adProviderType: String, id: String) =
        provider.loadNativeExpress(activity, adProviderType, position, id, count, wrapper)
}
