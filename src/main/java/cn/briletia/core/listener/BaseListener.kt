package cn.briletia.core.listener

interface BaseListener {
    /**
     * Every method has an empty default body, so implementers handle only the events they need.
     * onAdFailed reports one provider's failure; onAdFailedAll fires once when no provider is left.
     */
    fun onAdStartRequest(providerType: String) {}
    fun onAdFailed(providerType: String, failedMsg: String?) {}
    fun onAdFailedAll(failedMsg: String?) {}
}
