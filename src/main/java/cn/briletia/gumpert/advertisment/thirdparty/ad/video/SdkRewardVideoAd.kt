package cn.briletia.gumpert.advertisment.thirdparty.ad.video

import android.app.Activity
import cn.briletia.gumpert.advertisment.thirdparty.ad.SdkAd
import cn.briletia.gumpert.advertisment.thirdparty.callback.ad.event.video.IRewardAdEventCallback

/**
 * 用于具体业务的视频广告 Wrapper Model
 * */
interface SdkRewardVideoAd : SdkAd {

    /**
     * 展示激励视频
     * */
    fun show(activity: Activity, callback: IRewardAdEventCallback)
}
