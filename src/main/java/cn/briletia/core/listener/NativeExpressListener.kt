package cn.briletia.core.listener

import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd
import com.qq.e.comm.util.AdError

interface NativeExpressListener : BaseListener {
    /**
     * Every callback has an empty default. The ad argument is nullable everywhere, so handlers
     * must allow null. onExpressAdEvent also carries a numeric id. onExpressAdError receives the
     * AdError type from com.qq.e.comm.util.
     */
    fun onExpressAdEvent(providerType: String, id: Long, ad: NebulaeNativeAd?) {}
    fun onExpressAdLoaded(providerType: String, ad: NebulaeNativeAd?) {}
    fun onExpressAdError(providerType: String, error: AdError, ad: NebulaeNativeAd?) {}
    fun onExpressAdListLoaded(providerType: String, list: List<NebulaeNativeAd>?) {}
    fun onExpressAdShow(providerType: String, ad: NebulaeNativeAd?) {}
    fun onExpressAdClick(providerType: String, ad: NebulaeNativeAd?) {}
    fun onExpressAdClose(providerType: String, ad: NebulaeNativeAd?) {}
    fun onExpressAdSkip(providerType: String, ad: NebulaeNativeAd?) {}
    fun onExpressAdComplete(providerType: String, ad: NebulaeNativeAd?) {}
    fun onExpressAdFail(providerType: String, ad: NebulaeNativeAd?) {}
    fun onExpressAdVideoStart(providerType: String, ad: NebulaeNativeAd?) {}
    fun onExpressAdVideoPause(providerType: String, ad: NebulaeNativeAd?) {}
    fun onExpressAdVideoEnd(providerType: String, ad: NebulaeNativeAd?) {}
    fun onExpressAdVideoError(providerType: String, ad: NebulaeNativeAd?) {}
}
