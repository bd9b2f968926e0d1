package ad.splash

import android.app.Activity
import android.view.ViewGroup
import app.sdk.core.ad.NO_AD
import cn.briletia.core.listener.SplashListener

/**
 * The splash ad: loads the splash position's ad and shows it in [container]; the listener hears
 * onAdDismissed when it ends and onAdFailedAll when no ad came in time.
 */
object SplashAdLoader {
    fun renderSplashAd(activity: Activity, container: ViewGroup, listener: SplashListener) {
        listener.onAdFailedAll(NO_AD)
    }
}
