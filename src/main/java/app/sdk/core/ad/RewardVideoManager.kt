package app.sdk.core.ad

import android.app.Activity
import cn.briletia.core.listener.RewardListener

/**
 * Reward videos for a position id (adID): showVideo loads and leaves showing to the listener
 * (showAd on onAdLoaded); show loads and shows as soon as the video is loaded.
 */
object RewardVideoManager {
    fun showVideo(activity: Activity, adID: String, listener: RewardListener) {
        listener.onAdFailedAll(NO_AD)
    }

    fun show(activity: Activity, adID: String, listener: RewardListener) {
        listener.onAdFailedAll(NO_AD)
    }

    fun showAd(activity: Activity) {}
}
