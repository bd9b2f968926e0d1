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
        splashAd = null
        providerType = adProviderType
        splashListener = listener
        callbackSplashStartRequest(adProviderType, alias, listener)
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
        container.removeAllViews()
        ad.showSplashView(container)
        return true
    }

    // Bridges for the Java callbacks in ad/csj/listener.
    companion object {
        @JvmStatic
        fun getProviderType(p: CsjProviderSplash) = p.providerType

        @JvmStatic
        fun getSplashListener(p: CsjProviderSplash) = p.splashListener

        @JvmStatic
        fun setSplashAd(p: CsjProviderSplash, ad: CSJSplashAd?) {
            p.splashAd = ad
        }

        @JvmStatic
        fun getSplashAd(p: CsjProviderSplash) = p.splashAd

        @JvmStatic
        fun callbackSplashLoaded(p: CsjProviderSplash, type: String, alias: String, l: SplashListener?) = p.callbackSplashLoaded(type, alias, l)

        @JvmStatic
        fun callbackSplashFailed(p: CsjProviderSplash, type: String, alias: String, l: SplashListener?, code: Int?, msg: String?) =
            p.callbackSplashFailed(type, alias, l, code, msg)

        @JvmStatic
        fun callbackSplashClicked(p: CsjProviderSplash, type: String, l: SplashListener?) = p.callbackSplashClicked(type, l)

        @JvmStatic
        fun callbackSplashDismiss(p: CsjProviderSplash, type: String, l: SplashListener?) = p.callbackSplashDismiss(type, l)

        @JvmStatic
        fun callbackSplashExposure(p: CsjProviderSplash, type: String, l: SplashListener?) = p.callbackSplashExposure(type, l)

        @JvmStatic
        fun callbackDownloadActive(p: CsjProviderSplash, type: String, l: BaseListener?) = p.callbackStartDownload(type, l)

        @JvmStatic
        fun callbackDownloadFinished(p: CsjProviderSplash, type: String, l: BaseListener?) = p.callbackDownloadFinished(type, l)

        @JvmStatic
        fun callbackInstalled(p: CsjProviderSplash, type: String, l: BaseListener?) = p.callbackInstalled(type, l)
    }
}
