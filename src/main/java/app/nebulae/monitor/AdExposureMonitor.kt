package app.nebulae.monitor

import android.app.Application
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import cn.briletia.core.config.AdProviderType
import cn.briletia.core.listener.BannerListener
import cn.briletia.core.listener.BaseListener
import cn.briletia.core.listener.InterListener
import cn.briletia.core.listener.NativeExpressListener
import cn.briletia.core.listener.RewardListener
import cn.briletia.core.listener.SplashListener
import cn.briletia.core.nebulae.model.bean.NebulaeAd
import cn.briletia.core.nebulae.track.NebulaeAdClickHelper
import java.util.WeakHashMap

/**
 * Nebula ads' own tracking: a bound view reports its ad's show URLs once, the first time it is
 * drawn on screen, and tells the listener; a click on it reports the click URLs and opens the ad.
 */
object AdExposureMonitor {
    /**
     * Weak keys let a view that is gone be collected together with its entry. A view bound again
     * keeps only its last ad.
     */
    private val ads = WeakHashMap<View, NebulaeAd>()

    /** Called at start; the monitor needs nothing from it, as it works with the bound views' context. */
    fun initWithContext(application: Application) {}

    @JvmStatic
    fun bindAdView(view: View, ad: NebulaeAd?, listener: BaseListener?) {
        if (ad == null) return
        ads[view] = ad
        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Fires only when the view is shown and part of it is on screen. The listener then
                // removes itself, so exposure is reported once per bind.
                if (view.isShown && view.getGlobalVisibleRect(Rect())) {
                    view.viewTreeObserver.removeOnPreDrawListener(this)
                    exposed(ad, listener)
                }
                // Returns true so the frame is drawn either way.
                return true
            }
        })
    }

    @JvmStatic
    fun clickAdView(view: View) {
        // A view that was never bound is ignored.
        val ad = ads[view] ?: return
        H5AdRenderer.reportUrls(ad.click_urls.orEmpty().map { H5AdRenderer.buildUrl(it, ad) })
        NebulaeAdClickHelper.onAdClick(view.context, ad)
    }

    private fun exposed(ad: NebulaeAd, listener: BaseListener?) {
        H5AdRenderer.reportUrls(ad.show_urls.orEmpty().map { H5AdRenderer.buildUrl(it, ad) })
        // Listeners hear Nebula as the type. Other listener kinds get no callback.
        val type = AdProviderType.Nebula.value
        when (listener) {
            is BannerListener -> listener.onAdExpose(type)
            is InterListener -> listener.onAdExpose(type)
            is NativeExpressListener -> listener.onAdExpose(type)
            is SplashListener -> listener.onAdExpose(type)
            is RewardListener -> listener.onAdExpose(type)
        }
    }
}
