/*
 * Each callback carries the provider type; every one except onAdClosed also carries an alias.
 */
package cn.briletia.core.listener

/**
 * 广告回调，所有广告共用
 */
interface AllAdListener {
    fun onAdExposure(providerType: String, alias: String) {}
    fun onAdError(providerType: String, alias: String, reason: String?) {}
    fun onAdClick(providerType: String, alias: String) {}
    fun onAdClosed(providerType: String) {}
}
