package cn.briletia.core.listener

interface RewardListener : BaseListener {
    /**
     * Reward events extend BaseListener; each defaults to a no-op and takes only the provider
     * type.
     */
    fun onRewardLoaded(providerType: String) {}
    fun onRewardShow(providerType: String) {}
    fun onRewardVerify(providerType: String) {}
    fun onRewardClose(providerType: String) {}
    fun onRewardClick(providerType: String) {}
    fun onRewardComplete(providerType: String) {}
    fun onRewardSkip(providerType: String) {}
    fun onRewardFail(providerType: String) {}
}
