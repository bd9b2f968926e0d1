/*
 * Banner ad events, each tagged with the provider type, with empty defaults so implementers
 * override only what they need.
 */
package cn.briletia.core.listener

interface BannerListener : BaseListener {
    fun onAdLoaded(providerType: String) {}
    fun onAdClicked(providerType: String) {}
    fun onAdShow(providerType: String) {}
    fun onAdExpose(providerType: String) {}
    fun onAdRenderSuccess(providerType: String) {}
    fun onAdRenderFail(providerType: String) {}
    fun onAdClose(providerType: String) {}
    fun onAdDislike(providerType: String) {}
    fun onAdTimeout(providerType: String) {}
}
