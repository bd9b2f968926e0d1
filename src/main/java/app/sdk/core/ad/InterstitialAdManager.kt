package app.sdk.core.ad

import android.app.Activity
import ad.provider.AdManager
import ad.provider.AdTypes
import cn.briletia.core.helper.AdHelperInter
import cn.briletia.core.listener.InterListener

/**
 * Interstitials: show(activity, [positionKey,] listener) loads one for a position (default
 * "ad_inter") and reports onAdLoaded; show(activity)/showAd(activity) then shows the loaded ad;
 * preload(activity) loads again with the last position and listener.
 */
object InterstitialAdManager {
    val instance: InterstitialAdManager get() = this
    private var helper: AdHelperInter? = null
    private var position = ""

    fun show(activity: Activity, positionKey: String, listener: InterListener) {
        position = positionKey
        helper = AdHelperInter(activity, positionKey, listener).apply { start() }
    }

    fun show(activity: Activity, listener: InterListener) = show(activity, AdManager.getPosition(AdTypes.INTERSTITIAL), listener)

    fun show(activity: Activity) {
        helper?.show(activity)
    }

    fun showAd(activity: Activity) = show(activity)

    fun preload(activity: Activity) {
        helper?.let { show(activity, position, it.page) }
    }
}
