package cn.briletia.core.listener

interface InterListener : BaseListener {
    /**
     * Interstitial events add to BaseListener; every method defaults to an empty body.
     */
    fun onInterLoaded(providerType: String) {}
    fun onInterExpose(providerType: String) {}
    fun onInterShow(providerType: String) {}
    fun onInterClose(providerType: String) {}
    fun onInterClick(providerType: String) {}
    fun onInterSkip(providerType: String) {}
}
