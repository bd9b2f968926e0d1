/*
 * Requests a single Kuaishou native ad for use as a banner, and shows the view stored for it.
 * requestBannerAd checks and parses the id, builds a KsScene and passes a KsBannerLoadListener to
 * the SDK load manager. That listener reports back through the companion's notify helpers and can
 * store the ad view with setBannerView. showBannerAd then moves the stored view into a container,
 * and destroyBannerAd only drops the reference. The interstitial, native express, reward and
 * splash providers each extend this abstract class in turn.
 */
package cn.briletia.core.ks.provider

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.ads.init.KsSdkInitializer
import app.ads.core.ks.provider.KsBannerLoadListener
import cn.briletia.core.base.provider.BaseAdProvider
import cn.briletia.core.listener.BannerListener
import com.kwad.sdk.api.KsScene

abstract class KsProviderBanner : BaseAdProvider() {

    /**
     * Set only through setBannerView. It is null until a view is stored, and null again after
     * destroyBannerAd.
     */
    private var bannerView: View? = null

    override fun showBannerAd(container: ViewGroup) {
        // The container is cleared even when no view is stored, so calling this before a load
        // leaves it empty.
        container.removeAllViews()
        // An Android view can have only one parent, so every child of the old parent is removed
        // before the view is added here.
        bannerView?.let {
            (it.parent as? ViewGroup)?.removeAllViews()
            container.addView(bannerView)
        }
    }

    override fun destroyBannerAd() {
        // Only the reference is dropped. The view stays in any container it was already added to.
        bannerView = null
    }

    /**
     * Each failure path calls callbackBannerFailed with a null code and a message. The SDK is
     * reached only when the id is non-empty and parses as a Long, so "123" goes through while
     * "12a" fails.
     */
    override fun requestBannerAd(
        activity: Activity,
        adProviderType: String,
        alias: String,
        id: String,
        container: ViewGroup,
        listener: BannerListener
    ) {
        // Empty ids fail at once, before the start callback.
        if (id.isEmpty()) {
            callbackBannerFailed(adProviderType, alias, listener, null, "请求id为空")
            return
        }

        callbackBannerStartRequest(adProviderType, alias, listener)
        // A non-numeric id fails here, after the start callback.
        val scene = KsScene.Builder(id.toLongOrNull() ?: return callbackBannerFailed(adProviderType, alias, listener, null, "请求id格式错误"))
            .setBackUrl("ksad://returnback")
            .adNum(1)
            .build()

        // If the SDK load manager is null, nothing is requested and the request fails.
        KsSdkInitializer.loadManager?.loadNativeAd(scene, KsBannerLoadListener(this, adProviderType, alias, listener, activity, container))
            ?: callbackBannerFailed(adProviderType, alias, listener, null, "快手SDK未初始化")
    }

    // Used by the KS load listeners to reach the protected callbacks and the banner view.
    companion object {
        /**
         * The type and alias pass through unchanged, and the listener may be null.
         */
        fun notifyBannerLoaded(
            provider: KsProviderBanner,
            providerType: String,
            alias: String,
            listener: BannerListener?
        ) {
            provider.callbackBannerLoaded(providerType, alias, listener)
        }

        fun notifyBannerFailed(
            provider: KsProviderBanner,
            providerType: String,
            alias: String,
            listener: BannerListener?,
            code: Int?,
            message: String?
        ) {
            provider.callbackBannerFailed(providerType, alias, listener, code, message)
        }

        fun notifyBannerClicked(
            provider: KsProviderBanner,
            providerType: String,
            listener: BannerListener?
        ) {
            provider.callbackBannerClicked(providerType, listener)
        }

        fun notifyBannerExposed(
            provider: KsProviderBanner,
            providerType: String,
            listener: BannerListener?
        ) {
            provider.callbackBannerExpose(providerType, listener)
        }

        fun notifyBannerClosed(
            provider: KsProviderBanner,
            providerType: String,
            listener: BannerListener?
        ) {
            provider.callbackBannerClosed(providerType, listener)
        }

        /**
         * This replaces any stored view. Passing null has the same effect as destroyBannerAd.
         */
        fun setBannerView(provider: KsProviderBanner, view: View?) {
            provider.bannerView = view
        }
    }
}
