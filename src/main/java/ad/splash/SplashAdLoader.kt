package ad.splash

import android.app.Activity
import android.view.ViewGroup
import ad.provider.AdManager
import ad.provider.AdTypes
import cn.briletia.core.helper.AdHelperSplash
import cn.briletia.core.listener.SplashListener

/**
 * The splash ad: loads the splash position's ad and shows it in [container]; the listener hears
 * onAdDismissed when it ends and onAdFailedAll when no ad came in time.
 */
object SplashAdLoader {
    fun renderSplashAd(activity: Activity, container: ViewGroup, listener: SplashListener) {
        // With no splash position set, the key is "". A new AdHelperSplash is built and started on
        // every call.
        AdHelperSplash(activity, container, AdManager.getPosition(AdTypes.SPLASH), listener).start()
    }
}
