package app.sdk.core.ad

import android.app.Activity
import cn.briletia.core.helper.AdHelperReward
import cn.briletia.core.listener.RewardListener

/**
 * Reward videos for a position id (adID): showVideo loads and leaves showing to the listener
 * (showAd on onAdLoaded); show loads and shows as soon as the video is loaded.
 */
object RewardVideoManager {
    /**
     * Only the latest request is kept; showAd acts on it.
     */
    private var helper: AdHelperReward? = null

    fun showVideo(activity: Activity, adID: String, listener: RewardListener) {
        // showOnLoad false: the listener must call showAd once the video is loaded.
        helper = AdHelperReward(activity, adID, listener, false).apply { start() }
    }

    fun show(activity: Activity, adID: String, listener: RewardListener) {
        // showOnLoad true: the video is shown as soon as it loads.
        helper = AdHelperReward(activity, adID, listener, true).apply { start() }
    }

    fun showAd(activity: Activity) {
        helper?.show(activity)
    }
}
