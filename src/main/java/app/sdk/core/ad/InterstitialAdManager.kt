package app.sdk.core.ad

import android.app.Activity
import ad.provider.AdManager
import ad.provider.AdTypes
import cn.briletia.core.helper.AdHelperInter
import cn.briletia.core.listener.InterListener

/**
 * Interstitials: show(activity, positionKey, listener) loads one for a position and reports
 * onAdLoaded, and show(activity)/showAd(activity) then shows the loaded ad once;
 * show(activity, listener) asks for one on the default position ("ad_inter") now: one already
 * loaded there for this activity shows at once, else one loads and shows when loaded;
 * preload(activity) loads again with the last position and listener.
 */
object InterstitialAdManager {
    /**
     * Accessor for Java callers; it returns the object itself.
     */
    val instance: InterstitialAdManager get() = this
    /**
     * Only the latest load is kept; each load replaces it and drops the previous helper.
     */
    private var helper: AdHelperInter? = null
    /**
     * Empty until the first load, so preload does nothing before that.
     */
    private var position = ""

    /**
     * Loads only, with showOnLoad false; showing is left to show(activity) or showAd.
     */
    fun show(activity: Activity, positionKey: String, listener: InterListener) = load(activity, positionKey, listener, false)

    fun show(activity: Activity, listener: InterListener) {
        val positionKey = AdManager.getPosition(AdTypes.INTERSTITIAL)
        // Reuse only when the kept helper is for the default position and this same activity and
        // its winner is set; otherwise a fresh load that shows itself.
        val ready = helper?.takeIf { position == positionKey && it.activity == activity && it.winner != null }
        if (ready != null) ready.show(activity) else load(activity, positionKey, listener, true)
    }

    private fun load(activity: Activity, positionKey: String, listener: InterListener, showOnLoad: Boolean) {
        position = positionKey
        helper = AdHelperInter(activity, positionKey, listener, showOnLoad).apply { start() }
    }

    fun show(activity: Activity) {
        helper?.show(activity)
    }

    fun showAd(activity: Activity) = show(activity)

    fun preload(activity: Activity) {
        // Loads again with the last position and the kept helper's page as listener, without
        // showing on load.
        helper?.let { show(activity, position, it.page) }
    }
}
