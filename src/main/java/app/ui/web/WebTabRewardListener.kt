/*
 * Turns reward-video ad callbacks into numeric states pushed to the web page through
 * fragment.invokeVideoStateJs. Loading both shows the ad and reports 1. A start request reports 2,
 * a click 3, completion 4, display 5, reward verification 6 and a skip 7. Failure reported through
 * onAdFailedAll sends 0 with error info. Callbacks that only call super tell the page nothing, so
 * it never hears of render, cache, expose, close, timeout, video-error or single-provider
 * failures.
 */
package app.ui.web

import app.sdk.core.ad.RewardVideoManager
import cn.briletia.core.listener.RewardListener
import cn.briletia.gumpert.advertisment.thirdparty.ad.video.SdkVideoAdStateErrorInfo
import cn.albelia.tt.bunnysave.ui.web.WebTabFragment

// The numbers passed to invokeVideoStateJs are the video state codes reported to the page's JS.
class WebTabRewardListener(val fragment: WebTabFragment) : RewardListener {
    override fun onAdRenderSuccess(providerType: String) {
        super.onAdRenderSuccess(providerType)
    }

    override fun onAdVideoCached(providerType: String) {
        super.onAdVideoCached(providerType)
    }

    override fun onAdExpose(providerType: String) {
        super.onAdExpose(providerType)
    }

    override fun onAdClose(providerType: String) {
        super.onAdClose(providerType)
    }

    override fun onAdFailedAll(failedMsg: String?) {
        super.onAdFailedAll(failedMsg)
        // The error reports state 0 with a fixed code -1 and message; failedMsg is not passed
        // on.
        fragment.invokeVideoStateJs(0,SdkVideoAdStateErrorInfo(-1,"星云激励视频播放错误"))
    }

    /**
     * A single provider failing reports nothing to the page; only onAdFailedAll reaches it, with
     * state 0.
     */
    override fun onAdFailed(providerType: String, failedMsg: String?) {
        super.onAdFailed(providerType, failedMsg)
    }

    override fun onAdLoaded(providerType: String) {
        super.onAdLoaded(providerType)
        // The ad is shown as soon as it has loaded, before state 1 is reported. requireActivity
        // throws if the fragment is no longer attached to an activity, and then state 1 is never
        // sent either.
        RewardVideoManager.showAd(fragment.requireActivity())
        fragment.invokeVideoStateJs(1)
    }

    override fun onAdStartRequest(providerType: String) {
        super.onAdStartRequest(providerType)
        fragment.invokeVideoStateJs(2)
    }

    override fun onAdShow(providerType: String) {
        super.onAdShow(providerType)
        fragment.invokeVideoStateJs(5)
    }

    override fun onAdTimeout(providerType: String) {
        super.onAdTimeout(providerType)
    }

    override fun onAdClicked(providerType: String) {
        super.onAdClicked(providerType)
        fragment.invokeVideoStateJs(3)
    }

    override fun onAdRenderFail(providerType: String) {
        super.onAdRenderFail(providerType)
    }

    /**
     * State 6 comes from onAdRewardVerify, separately from completion at state 4, so the page can see
     * one without the other.
     */
    override fun onAdRewardVerify(providerType: String) {
        super.onAdRewardVerify(providerType)
        fragment.invokeVideoStateJs(6)
    }

    override fun onAdVideoError(providerType: String) {
        super.onAdVideoError(providerType)
    }

    override fun onAdVideoComplete(providerType: String) {
        super.onAdVideoComplete(providerType)
        fragment.invokeVideoStateJs(4)
    }

    override fun onAdSkipped(providerType: String) {
        super.onAdSkipped(providerType)
        // Skipping reports its own state 7, distinct from completion at state 4.
        fragment.invokeVideoStateJs(7)
    }
}
