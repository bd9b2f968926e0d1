/*
 * Loads one splash ad for an alias id and stores it with the alias, listener and provider type,
 * then renders it into a container when show is called. loadOnlySplashAd must run, and its loader
 * callback must deliver a non-empty list, before show, because show reads those stored fields. The
 * companion functions let other code, such as the SplashAdCallback built from this provider,
 * report clicks, dismissal, exposure and loading through the inherited callback methods.
 */
package cn.briletia.core.nebulae.provider

import android.app.Activity
import android.view.ViewGroup

import app.ad.common.AdLogger
import app.ads.nebulae.NebulaeAdLoader
import app.nebulae.monitor.H5AdRenderer
import app.ad.core.nebulae.support.SplashAdCallback
import cn.briletia.core.listener.SplashListener
import cn.briletia.core.nebulae.model.bean.NebulaeAd
import cn.briletia.core.nebulae.model.bean.NebulaeAdType
import cn.briletia.core.nebulae.view.SplashAdViewFactory

abstract class NebulaeProviderSplash : NebulaeProviderReward() {
    var ad: NebulaeAd? = null
    var alias: String = ""
    var listener: SplashListener? = null
    var adProviderType: String? = null
    override fun loadOnlySplashAd(
        activity: Activity,
        adProviderType: String,
        alias: String,
        aliasId: String,
        listener: SplashListener
    ) {
        this.alias = alias
        this.listener = listener
        this.adProviderType = adProviderType
        // The start-request callback fires before the loader is called, so the listener sees the
        // request even when the load then fails.
        callbackSplashStartRequest(adProviderType, alias, listener)
        NebulaeAdLoader.loadAds(aliasId, adProviderType, listener) { ads: ArrayList<NebulaeAd> ->
            if (ads.isEmpty()) {
                AdLogger.log(EMPTY)
                callbackSplashFailed(adProviderType, alias, listener, null, EMPTY)
                return@loadAds
            }
            // Only the first ad of the list is kept and the rest are dropped; a later load
            // overwrites this field and the stored listener.
            ad = ads[0]
            callbackSplashLoaded(adProviderType, alias, listener)
        }
    }

    override fun show(container: ViewGroup): Boolean {
        // H5 ads report straight to the stored listener, while every other type reports back
        // through a SplashAdCallback that wraps this provider; show returns true in both branches.
        if (ad?.ad_type == NebulaeAdType.H5_SOURCE.value) {
            H5AdRenderer.showSplash(container, ad!!, listener!!)
        } else {
            SplashAdViewFactory.showAd(container, ad!!, adProviderType!!, SplashAdCallback(this))
        }
        return true
    }

    companion object {
        @JvmStatic
        fun notifyClicked(
            provider: NebulaeProviderSplash, providerType: String,
            listener: SplashListener?
        ) {
            provider.callbackSplashClicked(providerType, listener)
        }

        @JvmStatic
        fun notifyDismiss(
            provider: NebulaeProviderSplash, providerType: String,
            listener: SplashListener?
        ) {
            provider.callbackSplashDismiss(providerType, listener)
        }

        @JvmStatic
        fun notifyExposure(
            provider: NebulaeProviderSplash, providerType: String,
            listener: SplashListener?
        ) {
            provider.callbackSplashExposure(providerType, listener)
        }

        @JvmStatic
        fun notifyLoaded(
            provider: NebulaeProviderSplash,
            providerType: String,
            alias: String,
            listener: SplashListener?
        ) {
            provider.callbackSplashLoaded(providerType, alias, listener)
        }
    }
}
