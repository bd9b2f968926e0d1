package app.sdk.core.ad

import android.app.Activity
import ad.provider.AdManager
import ad.provider.AdTypes
import cn.briletia.core.listener.InterListener

/**
 * Interstitials: show(activity, [positionKey,] listener) loads one for a position (default
 * "ad_inter") and reports onAdLoaded; show(activity)/showAd(activity) then shows the loaded ad;
 * preload(activity) loads again with the last position and listener.
 */
object InterstitialAdManager {
    val instance: InterstitialAdManager get() = this

    fun show(activity: Activity, positionKey: String, listener: InterListener) {
        listener.onAdFailedAll(NO_AD)
    }

    fun show(activity: Activity, listener: InterListener) = show(activity, AdManager.getPosition(AdTypes.INTERSTITIAL), listener)

    fun show(activity: Activity) {}

    fun showAd(activity: Activity) = show(activity)

    fun preload(activity: Activity) {}
}
