package cn.briletia.core.listener

interface BaseListener {
    /**
     * Every method has an empty default body, so implementers handle only the events they need.
     */
    fun onAdEvent(providerType: String, alias: String?) {}
    fun onAdStart(providerType: String) {}
    fun onAdShow(providerType: String) {}
    fun onAdClick(providerType: String) {}
    fun onAdComplete(providerType: String?) {}
    fun onAdSkip(providerType: String) {}
    fun onAdFail(providerType: String) {}
    fun onAdClose(providerType: String) {}
}
