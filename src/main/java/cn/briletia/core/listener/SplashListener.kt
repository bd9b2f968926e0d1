package cn.briletia.core.listener

/**
 * Every callback has an empty default body, so implementers override only the events they need.
 */
interface SplashListener : BaseListener {
    fun onAdLoaded(providerType: String) {}
    fun onAdFailed(providerType: String) {}
    fun onAdShown(providerType: String) {}
    fun onAdClosed(providerType: String) {}
}
