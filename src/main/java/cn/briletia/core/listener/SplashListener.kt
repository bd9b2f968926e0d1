package cn.briletia.core.listener

/**
 * Every callback has an empty default body, so implementers override only the events they need.
 * onAdDismissed ends a shown splash ad.
 */
interface SplashListener : BaseListener {
    fun onAdLoaded(providerType: String) {}
    fun onAdClicked(providerType: String) {}
    fun onAdExpose(providerType: String) {}
    fun onAdShow(providerType: String) {}
    fun onAdDismissed(providerType: String) {}
    fun onAdSkipped(providerType: String) {}
    fun onAdTimeout(providerType: String) {}
    fun onAdRenderSuccess(providerType: String) {}
    fun onAdRenderFail(providerType: String) {}
}
