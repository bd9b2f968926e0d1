/*
 * Native express ad events keyed by provider type.
 */
package cn.briletia.core.listener

import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd
import com.qq.e.comm.util.AdError

interface NativeExpressListener : BaseListener {
    /**
     * Every callback has an empty default. The ad argument is nullable everywhere, so handlers
     * must allow null. onAdError receives the AdError type from com.qq.e.comm.util.
     */
    fun onAdLoaded(providerType: String, adList: List<NebulaeNativeAd>?) {}
    /**
     * These six aggregate callbacks take only the provider type.
     */
    fun onAdClicked(providerType: String) {}
    fun onAdShow(providerType: String) {}
    fun onAdExpose(providerType: String) {}
    fun onAdRenderSuccess(providerType: String) {}
    fun onAdTimeout(providerType: String) {}
    /**
     * Per-item callbacks pass the NebulaeNativeAd the event belongs to, so one handler can tell
     * ads of a multi-ad load apart.
     */
    fun onAdItemClicked(providerType: String, ad: NebulaeNativeAd?) {}
    fun onAdItemExpose(providerType: String, ad: NebulaeNativeAd?) {}
    fun onAdItemShow(providerType: String, ad: NebulaeNativeAd?) {}
    fun onAdItemRenderSuccess(providerType: String, ad: NebulaeNativeAd?) {}
    fun onAdItemRenderFail(providerType: String, ad: NebulaeNativeAd?) {}
    fun onAdDislike(providerType: String, ad: NebulaeNativeAd?) {}
    fun onAdClose(providerType: String, ad: NebulaeNativeAd?) {}
    /**
     * Video playback callbacks report start, complete, pause and resume for a single ad.
     */
    fun onAdVideoStart(providerType: String, ad: NebulaeNativeAd?) {}
    fun onAdVideoComplete(providerType: String, ad: NebulaeNativeAd?) {}
    fun onAdVideoPause(providerType: String, ad: NebulaeNativeAd?) {}
    fun onAdVideoResume(providerType: String, ad: NebulaeNativeAd?) {}
    fun onAdError(providerType: String, error: AdError, ad: NebulaeNativeAd?) {}
    /**
     * onAdExpire passes the expiry time as a Long alongside the provider type and the affected ad.
     */
    fun onAdExpire(providerType: String, expireTimestamp: Long, ad: NebulaeNativeAd?) {}
}
