/*
 * Adds interstitial ads on top of the banner provider. requestInterAd checks and parses the id,
 * builds a KsScene, and asks the SDK load manager to load an interstitial that reports through
 * KsInterLoadListener. The companion's setInterstitialAd is the only way a loaded ad reaches the
 * private field. showInterAd plays that ad, with its orientation taken from
 * KsProvider.InterConfig, and then clears the field. Interstitial events are reported through the
 * base provider's full-video callbacks.
 */
package cn.briletia.core.ks.provider

import android.app.Activity
import app.ads.init.KsSdkInitializer
import app.ads.core.ks.provider.KsInterLoadListener
import app.ks.provider.KsProvider
import cn.briletia.core.listener.InterListener
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig

abstract class KsProviderInter: KsProviderBanner() {

    /**
     * Holds at most one loaded ad. Both showInterAd and destroyInterAd clear it.
     */
    private var interstitialAd: KsInterstitialAd? = null

    /**
     * Failures report a null code. The start callback fires only for non-empty ids, and an id like
     * "abc" fails as a bad format after that callback.
     */
    override fun requestInterAd(
        activity: Activity,
        adProviderType: String,
        alias: String,
        id: String,
        listener: InterListener
    ) {
        // Empty ids fail at once, before the start callback.
        if (id.isEmpty()) {
            callbackFullVideoFailed(adProviderType, alias, listener, null, "请求id为空")
            return
        }
        callbackFullVideoStartRequest(adProviderType, alias, listener)
        // toLongOrNull also returns null for an out-of-range id such as "99999999999999999999",
        // and the elvis return then stops the request.
        val scene = KsScene.Builder(id.toLongOrNull() ?: return callbackFullVideoFailed(adProviderType, alias, listener, null, "请求id格式错误"))
            .setBackUrl("ksad://returnback")
            .build()

        // If the load manager is null, nothing is requested and the request fails.
        KsSdkInitializer.loadManager?.loadInterstitialAd(scene, KsInterLoadListener(this, adProviderType, alias, listener))
            ?: callbackFullVideoFailed(adProviderType, alias, listener, null, "快手SDK未初始化")
    }

    override fun destroyInterAd() {
        // Only drops the reference.
        interstitialAd = null
    }

    /**
     * Does nothing until a listener has stored an ad through setInterstitialAd; an ad shows once.
     */
    override fun showInterAd(activity: Activity) {
        // The config is built on every call, even when no ad is stored.
        val pageConfig = KsVideoPlayConfig.Builder()
            .showLandscape(KsProvider.InterConfig.isLandscape())
            .build()

        interstitialAd?.showInterstitialAd(activity, pageConfig)
        // The field is cleared right after the show call, whether or not an ad was stored.
        interstitialAd = null
    }

    // Used by the KS load listeners to reach the protected callbacks and the loaded ad.
    companion object {
        /**
         * Interstitial events go to the full-video callbacks. The show, complete, click and close
         * events carry no alias.
         */
        fun notifyInterLoaded(
            provider: KsProviderInter,
            providerType: String,
            alias: String,
            listener: InterListener?
        ) {
            provider.callbackFullVideoLoaded(providerType, alias, listener)
        }

        fun notifyInterFailed(
            provider: KsProviderInter,
            providerType: String,
            alias: String,
            listener: InterListener?,
            code: Int?,
            message: String?
        ) {
            provider.callbackFullVideoFailed(providerType, alias, listener, code, message)
        }

        fun notifyInterShow(
            provider: KsProviderInter,
            providerType: String,
            listener: InterListener?
        ) {
            provider.callbackFullVideoShow(providerType, listener)
        }

        fun notifyInterComplete(
            provider: KsProviderInter,
            providerType: String,
            listener: InterListener?
        ) {
            provider.callbackFullVideoComplete(providerType, listener)
        }

        fun notifyInterClicked(
            provider: KsProviderInter,
            providerType: String,
            listener: InterListener?
        ) {
            provider.callbackFullVideoClicked(providerType, listener)
        }

        fun notifyInterClosed(
            provider: KsProviderInter,
            providerType: String,
            listener: InterListener?
        ) {
            provider.callbackFullVideoClosed(providerType, listener)
        }

        /**
         * Overwrites any ad that has not yet been shown.
         */
        fun setInterstitialAd(provider: KsProviderInter, ad: KsInterstitialAd?) {
            provider.interstitialAd = ad
        }

        /**
         * Lets a listener read the stored ad. It is null after the ad has been shown or destroyed.
         */
        fun getInterstitialAd(provider: KsProviderInter): KsInterstitialAd? {
            return provider.interstitialAd
        }
    }
}
