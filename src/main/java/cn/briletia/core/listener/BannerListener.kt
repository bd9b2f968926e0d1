package cn.briletia.core.listener

interface BannerListener : BaseListener {
    /**
     * Banner events add to BaseListener; all default to no-ops and receive only the provider type.
     */
    fun onBannerLoaded(providerType: String) {}
    fun onBannerExpose(providerType: String) {}
    fun onBannerClose(providerType: String) {}
    fun onBannerClick(providerType: String) {}
}
