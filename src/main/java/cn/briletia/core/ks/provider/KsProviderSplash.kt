/*
 * Adds splash ads on top of the reward provider. requestSplashAd first saves the activity,
 * provider type, alias and listener in fields. It then checks and parses the id and asks the SDK
 * load manager to load a splash ad through KsSplashLoadListener. A loaded ad reaches the provider
 * through setSplashScreenAd. showSplashAd asks that ad for a view built with the saved activity
 * and a KsSplashViewListener, then adds the view to the container. The companion getters return
 * the saved values, so requestSplashAd must run before any show or getter call.
 */
package cn.briletia.core.ks.provider

import android.app.Activity
import android.view.ViewGroup
import app.ads.init.KsSdkInitializer
import app.ks.provider.KsSplashLoadListener
import app.ads.core.ks.provider.KsSplashViewListener
import cn.briletia.core.listener.BaseListener
import cn.briletia.core.listener.SplashListener
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd

abstract class KsProviderSplash: KsProviderReward() {

    /**
     * Set only through setSplashScreenAd; nothing in this class clears it.
     */
    private var splashScreenAd: KsSplashScreenAd? = null
    /**
     * These are lateinit, so reading any of them before requestSplashAd runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: Activity
    private lateinit var providerType: String
    private lateinit var alias: String
    private lateinit var splashListener: SplashListener

    override fun requestSplashAd(
        activity: Activity,
        adProviderType: String,
        alias: String,
        id: String,
        listener: SplashListener
    ) {
        // The values are saved before the id checks, so even a failed request replaces what the
        // getters return.
        this.splashListener = listener
        this.activity = activity
        this.alias = alias
        this.providerType = adProviderType

        // Empty ids fail at once, before the start callback.
        if (id.isEmpty()) {
            callbackSplashFailed(adProviderType, alias, listener, null, "请求id为空")
            return
        }

        callbackSplashStartRequest(adProviderType, alias, listener)
        // A non-numeric id fails here with the bad-format message, after the start callback.
        val scene = KsScene.Builder(id.toLongOrNull() ?: return callbackSplashFailed(adProviderType, alias, listener, null, "请求id格式错误"))
            .setBackUrl("ksad://returnback")
            .build()

        // A null load manager reports the SDK as not initialized instead.
        KsSdkInitializer.loadManager?.loadSplashScreenAd(scene, KsSplashLoadListener(this, adProviderType, alias, listener))
            ?: callbackSplashFailed(adProviderType, alias, listener, null, "快手SDK未初始化")
    }

    /**
     * Returns false when no splash ad has been stored.
     */
    override fun showSplashAd(container: ViewGroup): Boolean {
        // When no ad is stored, the inner elvis returns false before addView runs. Otherwise
        // addView runs and let turns its Unit result into true.
        return container.addView(
            splashScreenAd?.getView(
                activity,
                KsSplashViewListener(this)
            ) ?: return false
        ).let { true }
    }

    // Used by the KS load listeners to reach the protected callbacks and the request state.
    companion object {
        @JvmStatic
        fun notifySplashLoaded(
            provider: KsProviderSplash,
            providerType: String,
            alias: String,
            listener: SplashListener?
        ) {
            provider.callbackSplashLoaded(providerType, alias, listener)
        }

        @JvmStatic
        fun notifySplashFailed(
            provider: KsProviderSplash,
            providerType: String,
            alias: String,
            listener: SplashListener?,
            code: Int?,
            message: String?
        ) {
            provider.callbackSplashFailed(providerType, alias, listener, code, message)
        }

        fun notifySplashClicked(
            provider: KsProviderSplash,
            providerType: String,
            listener: SplashListener?
        ) {
            provider.callbackSplashClicked(providerType, listener)
        }

        fun notifySplashDismissed(
            provider: KsProviderSplash,
            providerType: String,
            listener: SplashListener?
        ) {
            provider.callbackSplashDismiss(providerType, listener)
        }

        fun notifySplashExposed(
            provider: KsProviderSplash,
            providerType: String,
            listener: SplashListener?
        ) {
            provider.callbackSplashExposure(providerType, listener)
        }

        /**
         * Uses the base callbackStartDownload and accepts any BaseListener, not only a
         * SplashListener.
         */
        fun notifyDownloadStarted(
            provider: KsProviderSplash,
            providerType: String,
            listener: BaseListener?
        ) {
            provider.callbackStartDownload(providerType, listener)
        }

        /**
         * Returns the type from the most recent requestSplashAd.
         */
        fun getProviderType(provider: KsProviderSplash): String {
            return provider.providerType
        }

        fun getSplashListener(provider: KsProviderSplash): SplashListener {
            return provider.splashListener
        }

        fun getAlias(provider: KsProviderSplash): String {
            return provider.alias
        }

        /**
         * Overwrites any stored ad. Storing null makes showSplashAd return false.
         */
        @JvmStatic
        fun setSplashScreenAd(provider: KsProviderSplash, ad: KsSplashScreenAd?) {
            provider.splashScreenAd = ad
        }
    }
}
