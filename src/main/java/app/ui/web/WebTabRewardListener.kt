package app.ui.web

import app.sdk.core.ad.RewardVideoManager
import cn.briletia.core.listener.RewardListener
import cn.briletia.gumpert.advertisment.thirdparty.ad.video.SdkVideoAdStateErrorInfo
import cn.albelia.tt.bunnysave.ui.web.WebTabFragment

// The numbers passed to invokeVideoStateJs are the video state codes reported to the page's JS.
class WebTabRewardListener(val fragment: WebTabFragment) : RewardListener {
    override fun onVideoLoading(providerType: String) {
        super.onVideoLoading(providerType)
    }

    override fun onVideoCache(providerType: String) {
        super.onVideoCache(providerType)
    }

    override fun onPlayStart(providerType: String) {
        super.onPlayStart(providerType)
    }

    override fun onVideoClose(providerType: String) {
        super.onVideoClose(providerType)
    }

    override fun onVideoError(providerType: String?) {
        super.onVideoError(providerType)
        // The error reports state 0 with a fixed code -1 and message, and providerType is not
        // passed on, so the page cannot tell which provider failed.
        fragment.invokeVideoStateJs(0,SdkVideoAdStateErrorInfo(-1,"星云激励视频播放错误"))
    }

    override fun onRewardEvent(providerType: String, msg: String?) {
        super.onRewardEvent(providerType, msg)
    }

    override fun onVideoLoadEnd(providerType: String) {
        super.onVideoLoadEnd(providerType)
        // Showing the ad is driven by load end, so every finished load shows it; the page learns
        // state 1 only after showAd has been called.
        RewardVideoManager.showAd(fragment.requireActivity())
        fragment.invokeVideoStateJs(1)
    }

    override fun onVideoLoadStart(providerType: String) {
        super.onVideoLoadStart(providerType)
        // Load start reports state 2 before any ad is shown.
        fragment.invokeVideoStateJs(2)
    }

    override fun onVideoStartPlay(providerType: String) {
        super.onVideoStartPlay(providerType)
        fragment.invokeVideoStateJs(5)
    }

    override fun onVideoPrepared(providerType: String) {
        super.onVideoPrepared(providerType)
    }

    override fun onVideoClick(providerType: String) {
        super.onVideoClick(providerType)
        fragment.invokeVideoStateJs(3)
    }

    override fun onVideoBuffer(providerType: String) {
        super.onVideoBuffer(providerType)
    }

    /**
     * State 6 comes from onVideoReward, separately from completion at state 4, so the page can see
     * one without the other.
     */
    override fun onVideoReward(providerType: String) {
        super.onVideoReward(providerType)
        fragment.invokeVideoStateJs(6)
    }

    override fun onVideoPause(providerType: String) {
        super.onVideoPause(providerType)
    }

    override fun onVideoComplete(providerType: String) {
        super.onVideoComplete(providerType)
        fragment.invokeVideoStateJs(4)
    }

    override fun onVideoSkip(providerType: String) {
        super.onVideoSkip(providerType)
        fragment.invokeVideoStateJs(7)
    }
}
