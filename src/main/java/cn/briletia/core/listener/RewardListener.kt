/*
 * Rewarded ad events keyed by provider type; onAdRewardVerify is the reward callback, next to
 * video cache, completion, error and skip events, all with empty defaults.
 */
package cn.briletia.core.listener

interface RewardListener : BaseListener {
    fun onAdLoaded(providerType: String) {}
    fun onAdClicked(providerType: String) {}
    fun onAdShow(providerType: String) {}
    fun onAdExpose(providerType: String) {}
    fun onAdClose(providerType: String) {}
    fun onAdVideoCached(providerType: String) {}
    fun onAdVideoComplete(providerType: String) {}
    fun onAdVideoError(providerType: String) {}
    fun onAdRewardVerify(providerType: String) {}
    fun onAdSkipped(providerType: String) {}
    fun onAdTimeout(providerType: String) {}
    fun onAdRenderSuccess(providerType: String) {}
    fun onAdRenderFail(providerType: String) {}
}
