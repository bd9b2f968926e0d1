/*
 * Adds native express (feed) ads on top of the interstitial provider. requestNativeExpressAd
 * checks and parses the id, and sets the scene width from AdManager.ExpressSize converted to
 * pixels. It asks for adCount ads and passes a KsNativeExpressLoadListener to the SDK load
 * manager. That listener reports the loaded ads as a list of NebulaeNativeAd, and later show,
 * click and close events, through the companion helpers. The latest listener passed in is also
 * kept in a companion field, which all instances share.
 */
package cn.briletia.core.ks.provider

import android.app.Activity
import app.ad.common.AdLogger
import lib.base.kit.util.density.DensityUtils
import app.ads.init.KsSdkInitializer
import app.ads.core.ks.provider.KsNativeExpressLoadListener
import ad.provider.AdManager
import cn.briletia.core.listener.NativeExpressListener
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsScene

abstract class KsProviderNativeExpress : KsProviderInter() {

    override fun requestNativeExpressAd(
        activity: Activity,
        adProviderType: String,
        alias: String,
        id: String,
        adCount: Int,
        listener: NativeExpressListener
    ) {
        // An empty id reports failure without the start callback and without touching the shared
        // listener field.
        if (id.isEmpty()) {
            callbackNativeExpressFailed(adProviderType, alias, listener, null, "请求id为空")
            return
        }

        callbackNativeExpressStartRequest(adProviderType, alias, listener)
        // This is set after the start callback and before parsing, so even a bad id replaces the
        // value that every instance sees.
        Companion.listener = listener
        // The width comes from ExpressSize.getWidth() converted with DensityUtils.toPx. A null
        // width falls back to 0 before conversion.
        val scene = KsScene.Builder(id.toLongOrNull() ?: return callbackNativeExpressFailed(adProviderType, alias, listener, null, "请求id格式错误"))
            .setBackUrl("ksad://returnback")
            .width(DensityUtils.toPx(activity, AdManager.ExpressSize.getWidth() ?: 0))
            .adNum(adCount)
            .build()

        // A null load manager skips the load, and the elvis branch reports the SDK as not
        // initialized.
        KsSdkInitializer.loadManager?.loadConfigFeedAd(
            scene,
            KsNativeExpressLoadListener(this, adProviderType, alias, listener)
        ) ?: callbackNativeExpressFailed(adProviderType, alias, listener, null, "快手SDK未初始化")
    }

    override fun destroyNativeExpressAd(adObject: Any) {

    }

    /**
     * Returns true only for KsFeedAd instances. Any other object is logged and rejected.
     */
    override fun checkNativeExpressAd(adObject: Any): Boolean {
        return if (adObject !is KsFeedAd) {
            AdLogger.log("当前广告不是KsFeedAd类型广告")
            false
        } else {
            true
        }
    }

    companion object {
        /**
         * Because this is lateinit, reading it before any request reaches this assignment throws
         * UninitializedPropertyAccessException.
         */
        lateinit var listener: NativeExpressListener

        // Used by the KS load listeners to reach the protected callbacks.
        fun notifyNativeExpressLoaded(
            provider: KsProviderNativeExpress,
            providerType: String,
            alias: String,
            listener: NativeExpressListener?,
            views: List<NebulaeNativeAd?>
        ) {
            // The list may contain null entries, which are passed on unchanged.
            provider.callbackNativeExpressLoaded(providerType, alias, listener, views)
        }

        fun notifyNativeExpressFailed(
            provider: KsProviderNativeExpress,
            providerType: String,
            alias: String,
            listener: NativeExpressListener?,
            code: Int?,
            message: String?
        ) {
            provider.callbackNativeExpressFailed(providerType, alias, listener, code, message)
        }

        /**
         * The show, click and close events carry the specific ad but no alias.
         */
        fun notifyNativeExpressShown(
            provider: KsProviderNativeExpress,
            providerType: String,
            ad: NebulaeNativeAd,
            listener: NativeExpressListener?
        ) {
            provider.callbackNativeExpressShow(providerType, ad, listener)
        }

        fun notifyNativeExpressClicked(
            provider: KsProviderNativeExpress,
            providerType: String,
            ad: NebulaeNativeAd,
            listener: NativeExpressListener?
        ) {
            provider.callbackNativeExpressClicked(providerType, ad, listener)
        }

        fun notifyNativeExpressClosed(
            provider: KsProviderNativeExpress,
            providerType: String,
            ad: NebulaeNativeAd,
            listener: NativeExpressListener?
        ) {
            provider.callbackNativeExpressClosed(providerType, ad, listener)
        }
    }
}
