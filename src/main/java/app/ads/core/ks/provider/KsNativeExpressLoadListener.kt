/*
 * Turns a Kuaishou feed load into NebulaeNativeAd wrappers for the native express listener. An
 * error or an empty list reports failure with the SDK code or -1. Otherwise each feed ad is
 * wrapped with the provider type and given its own interaction listener, and then the whole list
 * is reported loaded.
 */
package app.ads.core.ks.provider

import cn.briletia.core.ks.provider.KsProviderNativeExpress
import cn.briletia.core.listener.NativeExpressListener
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsLoadManager

/**
 * 快手信息流加载回调：每条广告包成 NebulaeNativeAd，并接上它的展示、点击、关闭回调
 */
class KsNativeExpressLoadListener(
    private val provider: KsProviderNativeExpress,
    private val adProviderType: String,
    private val alias: String,
    private val listener: NativeExpressListener
) : KsLoadManager.FeedAdListener {

    override fun onError(code: Int, msg: String?) {
        KsProviderNativeExpress.notifyNativeExpressFailed(provider, adProviderType, alias, listener, code, msg)
    }

    override fun onFeedAdLoad(ads: MutableList<KsFeedAd>?) {
        if (ads.isNullOrEmpty()) {
            KsProviderNativeExpress.notifyNativeExpressFailed(provider, adProviderType, alias, listener, -1, "请求成功，但是返回的list为空")
            return
        }
        val nativeAds = ads.map { feedAd ->
            val ad = NebulaeNativeAd(feedAd, adProviderType)
            // Each listener closes over its own wrapper, so click, show and dislike are reported
            // against the ad that fired them. A dislike is reported as a close.
            feedAd.setAdInteractionListener(object : KsFeedAd.AdInteractionListener {
                override fun onAdClicked() = KsProviderNativeExpress.notifyNativeExpressClicked(provider, adProviderType, ad, listener)
                override fun onAdShow() = KsProviderNativeExpress.notifyNativeExpressShown(provider, adProviderType, ad, listener)
                override fun onDislikeClicked() = KsProviderNativeExpress.notifyNativeExpressClosed(provider, adProviderType, ad, listener)
            })
            ad
        }
        // Reported only after every listener is attached; the list keeps the SDK's order.
        KsProviderNativeExpress.notifyNativeExpressLoaded(provider, adProviderType, alias, listener, nativeAds)
    }
}
