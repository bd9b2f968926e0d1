/*
 * Serves as both the load callback and the playback callback of a Kuaishou reward video. On load
 * it keeps the first ad, attaches itself, stores the ad and reports it loaded and cached. During
 * playback, start reports shown and exposed, end reports completion and the reward check reports
 * verified. Closing the page reports closed and clears the stored ad.
 */
package app.ads.core.ks.provider

import cn.briletia.core.ks.provider.KsProviderReward
import cn.briletia.core.listener.RewardListener
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd

/**
 * 快手激励视频加载回调：保存第一条广告并接上它的播放回调
 */
class KsRewardLoadListener(
    private val provider: KsProviderReward,
    private val adProviderType: String,
    private val alias: String,
    private val listener: RewardListener
) : KsLoadManager.RewardVideoAdListener, KsRewardVideoAd.RewardAdInteractionListener {

    override fun onError(code: Int, msg: String?) {
        KsProviderReward.notifyRewardFailed(provider, adProviderType, alias, listener, code, msg)
    }

    override fun onRequestResult(adNumber: Int) {}

    override fun onRewardVideoAdLoad(ads: MutableList<KsRewardVideoAd>?) {
        // Only the first ad is used; a null or empty list fails with -1.
        val ad = ads?.firstOrNull()
        if (ad == null) {
            KsProviderReward.notifyRewardFailed(provider, adProviderType, alias, listener, -1, "请求成功，但是返回的list为空")
            return
        }
        ad.setRewardAdInteractionListener(this)
        KsProviderReward.setRewardVideoAd(provider, ad)
        KsProviderReward.notifyRewardLoaded(provider, adProviderType, alias, listener)
        // The SDK hands over a playable ad, so it is cached as soon as it loads.
        KsProviderReward.notifyRewardVideoCached(provider, adProviderType, listener)
    }

    override fun onAdClicked() = KsProviderReward.notifyRewardClicked(provider, adProviderType, listener)

    override fun onPageDismiss() {
        // Closed is reported first, then the stored ad is cleared, so the provider no longer holds
        // an ad that has been played.
        KsProviderReward.notifyRewardClosed(provider, adProviderType, listener)
        KsProviderReward.setRewardVideoAd(provider, null)
    }

    override fun onVideoPlayError(code: Int, extra: Int) {
        // A playback error goes through the same failure report as a load error; only the code is
        // kept and the extra value is dropped.
        KsProviderReward.notifyRewardFailed(provider, adProviderType, alias, listener, code, "视频播放错误")
    }

    override fun onVideoPlayEnd() = KsProviderReward.notifyRewardVideoCompleted(provider, adProviderType, listener)

    override fun onVideoSkipToEnd(playDuration: Long) {}

    override fun onVideoPlayStart() {
        KsProviderReward.notifyRewardShown(provider, adProviderType, listener)
        KsProviderReward.notifyRewardExposed(provider, adProviderType, listener)
    }

    override fun onRewardVerify() = KsProviderReward.notifyRewardVerified(provider, adProviderType, listener)
}
