/*
 * Adds the reward video playback lifecycle to the exposure and click events: close, completion,
 * error, skip and reward grant.
 */
package cn.briletia.gumpert.advertisment.thirdparty.callback.ad.event.video

import cn.briletia.gumpert.advertisment.thirdparty.callback.ad.event.IAdEventCallback

/**
 * Passed to SdkRewardVideoAd.show for one showing.
 */
interface IRewardAdEventCallback : IAdEventCallback {

    /**
     * 广告被关闭的回调
     * */
    fun onAdClose()

    /**
     * 视频播放完成的回调
     * */
    fun onVideoComplete()

    /**
     * 视频播放出错的回调
     * */
    fun onVideoError()

    /**
     * 激励逻辑发放的回调
     * */
    fun onRewardVerify()

    /**
     * 跳过视频播放的回调
     * */
    fun onSkippedVideo()

}
