/*
 * Interstitial ad events keyed by provider type, adding video caching, completion and skip
 * callbacks; every method has an empty default body.
 */
package cn.briletia.core.listener

interface InterListener : BaseListener {
    fun onAdLoaded(providerType: String) {}
    fun onAdClicked(providerType: String) {}
    fun onAdShow(providerType: String) {}
    fun onAdExpose(providerType: String) {}
    fun onAdClose(providerType: String) {}
    fun onAdTimeout(providerType: String) {}
    fun onAdVideoCached(providerType: String) {}
    fun onAdVideoComplete(providerType: String) {}
    fun onAdRenderSuccess(providerType: String) {}
    fun onAdRenderFail(providerType: String) {}
    fun onAdSkipped(providerType: String) {}
}
