package app.sdk.core.ad

import android.app.Activity
import android.view.ViewGroup
import ad.provider.AdManager
import ad.provider.AdTypes
import ad.view.NativeExpressViewFactory
import cn.briletia.core.helper.AdHelperNativeExpress
import cn.briletia.core.listener.NativeExpressListener
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd

/**
 * Native express (feed) ads for one page: loadAd/load report the ads through onAdLoaded (or
 * onAdFailedAll); bind/bindAd render one of them into a list item's container.
 */
class NativeAdHelper(private val activity: Activity) {

    /**
     * Each call starts a new request for AD_COUNT ads; nothing is cached between calls.
     */
    fun loadAd(positionKey: String, listener: NativeExpressListener) {
        AdHelperNativeExpress(activity, positionKey, AD_COUNT, listener).start()
    }

    fun load(listener: NativeExpressListener) = loadAd(AdManager.getPosition(AdTypes.NATIVE_EXPRESS), listener)

    companion object {
        // Number of ads asked for per request.
        private const val AD_COUNT = 3

        @JvmStatic
        fun bind(ad: NebulaeNativeAd, container: ViewGroup) {
            // Clears the container first so a recycled list item never keeps the previous ad next
            // to the new one.
            container.removeAllViews()
            // The view is picked by the ad's provider type, so any provider type the factory
            // doesn't handle can't be rendered here.
            NativeExpressViewFactory().createView(ad.adProviderType).renderView(ad.adProviderType, ad, container)
        }

        @JvmStatic
        fun bindAd(ad: NebulaeNativeAd, container: ViewGroup) = bind(ad, container)
    }
}
