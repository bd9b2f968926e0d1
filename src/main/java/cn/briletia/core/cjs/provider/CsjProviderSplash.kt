/*
 * Requests a CSJ splash ad sized to the full screen and keeps the loaded ad so that showSplashAd
 * can put it into a container. The SDK's answer goes to a SplashLoadCallback built with this
 * provider and the request's type, alias and listener. The companion's @JvmStatic methods expose
 * the private splash state and the base callbacks as static calls for Java code. The three fields
 * belong to the instance and each request overwrites them, so only the latest request's ad, type
 * and listener are held.
 */
package cn.briletia.core.cjs.provider

import android.app.Activity
import android.view.ViewGroup
import ad.csj.listener.SplashLoadCallback
import ad.sdk.core.initializer.CsjSdkInitializer
import cn.briletia.core.listener.BaseListener
import cn.briletia.core.listener.SplashListener
import com.bykv.vk.openvk.CSJSplashAd
import com.bykv.vk.openvk.TTAdLoadType
import com.bykv.vk.openvk.VfSlot

abstract class CsjProviderSplash : CsjProviderReward() {

    private var splashAd: CSJSplashAd? = null
    private var providerType: String? = null
    private var splashListener: SplashListener? = null

    override fun requestSplashAd(activity: Activity, adProviderType: String, alias: String, id: String, listener: SplashListener) {
        // Cleared first so an ad from an earlier request is never shown for this one; showSplashAd
        // returns false until setSplashAd stores a new ad.
        splashAd = null
        providerType = adProviderType
        splashListener = listener
        callbackSplashStartRequest(adProviderType, alias, listener)
        // The accepted image size is the whole screen in pixels, for example 1080 by 2340 on a
        // display of that size.
        val metrics = activity.resources.displayMetrics
        val adSlot = VfSlot.Builder()
            .setCodeId(id)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(metrics.widthPixels, metrics.heightPixels)
            .setAdLoadType(TTAdLoadType.LOAD)
            .build()
        CsjSdkInitializer.vfManager().createVfNative(activity)
            .loadSphVs(adSlot, SplashLoadCallback(this, adProviderType, alias, listener), 3500)
    }

    /** Shows the loaded splash in the container; false when none is loaded. */
    override fun showSplashAd(container: ViewGroup): Boolean {
        val ad = splashAd ?: return false
        // Earlier children are removed so the splash view is the only content of the container.
        container.removeAllViews()
        ad.showSplashView(container)
        return true
    }

    // Bridges for the Java callbacks in ad/csj/listener.
    companion object {
        @JvmStatic
        fun getProviderType(provider: CsjProviderSplash) = provider.providerType

        @JvmStatic
        fun getSplashListener(provider: CsjProviderSplash) = provider.splashListener

        /**
         * Passing null clears the ad, after which showSplashAd returns false.
         */
        @JvmStatic
        fun setSplashAd(provider: CsjProviderSplash, ad: CSJSplashAd?) {
            provider.splashAd = ad
        }

        @JvmStatic
        fun getSplashAd(provider: CsjProviderSplash) = provider.splashAd

        @JvmStatic
        fun callbackSplashLoaded(provider: CsjProviderSplash, type: String, alias: String, listener: SplashListener?) = provider.callbackSplashLoaded(type, alias, listener)

        @JvmStatic
        fun callbackSplashFailed(provider: CsjProviderSplash, type: String, alias: String, listener: SplashListener?, code: Int?, msg: String?) =
            provider.callbackSplashFailed(type, alias, listener, code, msg)

        @JvmStatic
        fun callbackSplashClicked(provider: CsjProviderSplash, type: String, listener: SplashListener?) = provider.callbackSplashClicked(type, listener)

        @JvmStatic
        fun callbackSplashDismiss(provider: CsjProviderSplash, type: String, listener: SplashListener?) = provider.callbackSplashDismiss(type, listener)

        @JvmStatic
        fun callbackSplashExposure(provider: CsjProviderSplash, type: String, listener: SplashListener?) = provider.callbackSplashExposure(type, listener)

        /**
         * Forwards to callbackStartDownload, even though the names differ.
         */
        @JvmStatic
        fun callbackDownloadActive(provider: CsjProviderSplash, type: String, listener: BaseListener?) = provider.callbackStartDownload(type, listener)

        @JvmStatic
        fun callbackDownloadFinished(provider: CsjProviderSplash, type: String, listener: BaseListener?) = provider.callbackDownloadFinished(type, listener)

        @JvmStatic
        fun callbackInstalled(provider: CsjProviderSplash, type: String, listener: BaseListener?) = provider.callbackInstalled(type, listener)
    }
}
