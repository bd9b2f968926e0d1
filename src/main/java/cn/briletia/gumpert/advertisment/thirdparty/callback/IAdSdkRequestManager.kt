/*
 * Starts a reward video load for a codeId; results come back only through the supplied callback.
 */
package cn.briletia.gumpert.advertisment.thirdparty.callback

import android.content.Context
import cn.briletia.gumpert.advertisment.thirdparty.callback.ad.load.video.IRewardVideoAdLoadCallback

interface IAdSdkRequestManager {

    /**
     * 加载激励视频
     * */
    fun loadRewardVideoAd(context: Context, codeId: String, callback: IRewardVideoAdLoadCallback)
}
