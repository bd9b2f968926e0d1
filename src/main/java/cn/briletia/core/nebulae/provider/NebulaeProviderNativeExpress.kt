/*
 * Loads native express ads for a position through NebulaeAdLoader. The start callback fires first.
 * When the list comes back empty, a failure with EMPTY is reported; otherwise success is reported
 * with up to adCount ads wrapped as NebulaeNativeAd. The listener of the latest successful load is
 * kept in a companion field that all instances share, and is read later through listenerProvider.
 */
package cn.briletia.core.nebulae.provider

import android.app.Activity
import app.ads.nebulae.NebulaeAdLoader
import cn.briletia.core.listener.NativeExpressListener
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd

/**
 * Nebula native express (feed) ads: up to adCount of the position's ads, rendered later by
 * FeedAdExpressView with the listener of the latest request.
 */
abstract class NebulaeProviderNativeExpress : NebulaeProviderInter() {
    override fun requestNativeExpressAd(
        activity: Activity, adProviderType: String, alias: String, id: String, adCount: Int, listener: NativeExpressListener
    ) {
        callbackNativeExpressStartRequest(adProviderType, alias, listener)
        NebulaeAdLoader.loadAds(id, adProviderType, listener) { ads ->
            if (ads.isEmpty()) return@loadAds callbackNativeExpressFailed(adProviderType, alias, listener, null, EMPTY)
            lastListener = listener
            // The loader's order is kept. With 5 ads and adCount 3, the first three are passed on,
            // and adCount 0 reports success with an empty list.
            callbackNativeExpressLoaded(adProviderType, alias, listener, ads.take(adCount).map { NebulaeNativeAd(it, adProviderType) })
        }
    }

    companion object {
        private var lastListener: NativeExpressListener? = null

        @JvmField
        val listenerProvider: () -> NativeExpressListener? = { lastListener }
    }
}
