/*
 * Loads the position's Nebula ads and keeps the first one as the pending interstitial, along with
 * its type and listener, reporting through the full-video callbacks. showInterAd then takes the
 * pending ad, shows it once in a HalfAdDialog and reports the show. The dialog's dismissal is
 * reported as the close.
 */
package cn.briletia.core.nebulae.provider

import android.app.Activity
import app.ad.dialog.HalfAdDialog
import app.ads.nebulae.NebulaeAdLoader
import cn.briletia.core.listener.InterListener
import cn.briletia.core.nebulae.model.bean.NebulaeAd

/**
 * Nebula interstitials: the position's first ad in a HalfAdDialog; closing the dialog is the
 * interstitial's close.
 */
abstract class NebulaeProviderInter : NebulaeProviderBanner() {
    private var interAd: NebulaeAd? = null
    private var interType = ""
    private var interListener: InterListener? = null

    override fun requestInterAd(activity: Activity, adProviderType: String, alias: String, id: String, listener: InterListener) {
        callbackFullVideoStartRequest(adProviderType, alias, listener)
        NebulaeAdLoader.loadAds(id, adProviderType, listener) { ads ->
            if (ads.isEmpty()) return@loadAds callbackFullVideoFailed(adProviderType, alias, listener, null, EMPTY)
            // Only the first ad is kept; any others are dropped.
            interAd = ads[0]
            interType = adProviderType
            interListener = listener
            callbackFullVideoLoaded(adProviderType, alias, listener)
        }
    }

    override fun showInterAd(activity: Activity) {
        val ad = interAd ?: return
        val listener = interListener ?: return
        // Cleared before the dialog opens, so a second call shows nothing until another load.
        interAd = null
        HalfAdDialog(activity, interType, listener).apply {
            setOnDismissListener { callbackFullVideoClosed(interType, listener) }
            show()
            bindAd(ad)
        }
        callbackFullVideoShow(interType, listener)
    }

    /**
     * Drops only the pending ad; the type and listener stay until the next load.
     */
    override fun destroyInterAd() {
        interAd = null
    }
}
