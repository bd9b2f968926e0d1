package app.sdk.core.ad

import android.app.Activity
import android.view.ViewGroup
import ad.provider.AdManager
import ad.provider.AdTypes
import cn.briletia.core.listener.NativeExpressListener
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd

/**
 * Native express (feed) ads for one page: loadAd/load report the ads through onAdLoaded (or
 * onAdFailedAll); bind/bindAd render one of them into a list item's container.
 */
class NativeAdHelper(private val activity: Activity) {

    fun loadAd(positionKey: String, listener: NativeExpressListener) {
        listener.onAdFailedAll(NO_AD)
    }

    fun load(listener: NativeExpressListener) = loadAd(AdManager.getPosition(AdTypes.NATIVE_EXPRESS), listener)

    companion object {
        @JvmStatic
        fun bind(ad: NebulaeNativeAd, container: ViewGroup) {}

        @JvmStatic
        fun bindAd(ad: NebulaeNativeAd, container: ViewGroup) = bind(ad, container)
    }
}
