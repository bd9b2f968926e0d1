/*
 * Reward video load results: onLoadSuccess hands over the SdkRewardVideoAd, onVideoCached signals
 * it can be shown, and failures are inherited.
 */
package cn.briletia.gumpert.advertisment.thirdparty.callback.ad.load.video

import cn.briletia.gumpert.advertisment.thirdparty.ad.video.SdkRewardVideoAd
import cn.briletia.gumpert.advertisment.thirdparty.callback.ad.load.IAdLoadCallback

interface IRewardVideoAdLoadCallback : IAdLoadCallback {

    /**
     * 激励视频缓存成功，可以展示激励视频广告
     * */
    fun onVideoCached()

    /**
     * 激励视频广告加载成功
     * */
    fun onLoadSuccess(ad: SdkRewardVideoAd)
}
