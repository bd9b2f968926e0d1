/*
 * Loads a reward ad and shows it in a full-screen dialog. requestRewardAd keeps the first loaded
 * ad, its provider type and its listener in instance fields. showRewardAd uses up that ad, so a
 * second show without a new load returns false. While the dialog is open, a CountDownTimer of
 * REWARD_SECONDS updates the close label. When the timer finishes it reports video complete and
 * reward verified. Any dismiss cancels the timer and reports closed.
 */
package cn.briletia.core.nebulae.provider

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.CountDownTimer
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ad.provider.AdManager
import app.ads.nebulae.NebulaeAdLoader
import app.nebulae.monitor.AdExposureMonitor
import cn.briletia.core.listener.RewardListener
import cn.briletia.core.nebulae.model.bean.NebulaeAd

/**
 * Nebula reward videos: the position's first ad full screen for REWARD_SECONDS; when the time is
 * up the video counts as complete and the reward as verified; the close button ends it.
 */
abstract class NebulaeProviderReward : NebulaeProviderNativeExpress() {
    private var rewardAd: NebulaeAd? = null
    private var rewardType = ""
    private var rewardListener: RewardListener? = null

    override fun requestRewardAd(activity: Activity, adProviderType: String, alias: String, id: String, listener: RewardListener) {
        callbackRewardStartRequest(adProviderType, alias, listener)
        NebulaeAdLoader.loadAds(id, adProviderType, listener) { ads ->
            if (ads.isEmpty()) return@loadAds callbackRewardFailed(adProviderType, alias, listener, null, EMPTY)
            rewardAd = ads[0]
            rewardType = adProviderType
            rewardListener = listener
            callbackRewardLoaded(adProviderType, alias, listener)
        }
    }

    override fun showRewardAd(activity: Activity): Boolean {
        val ad = rewardAd ?: return false
        val listener = rewardListener ?: return false
        // The ad is cleared before the dialog is built, so each load is shown at most once;
        // rewardListener stays set.
        rewardAd = null
        val root = FrameLayout(activity).apply { setBackgroundColor(Color.BLACK) }
        val image = ImageView(activity)
        root.addView(image, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        AdManager.getImageLoader()?.loadImage(activity, image, ad.imageUrl)
        val close = TextView(activity).apply { setTextColor(Color.WHITE); setPadding(32, 32, 32, 32) }
        root.addView(close, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val timer = object : CountDownTimer(REWARD_SECONDS * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // The count rounds up to whole seconds: 14200 ms left gives (14200 + 999) / 1000 =
                // 15.
                close.text = "${(millisUntilFinished + 999) / 1000}s 后获得奖励 | 关闭"
            }

            override fun onFinish() {
                close.text = "已获得奖励 | 关闭"
                // rewardType is read when the timer finishes, not captured when the dialog was
                // shown.
                callbackRewardVideoComplete(rewardType, listener)
                callbackRewardVerify(rewardType, listener)
            }
        }
        image.setOnClickListener {
            AdExposureMonitor.clickAdView(image)
            callbackRewardClicked(rewardType, listener)
        }
        close.setOnClickListener { dialog.dismiss() }
        // A dismiss before the countdown ends cancels the timer, so onFinish never runs and
        // neither completion nor verification is reported. The closed callback fires in every
        // case.
        dialog.setOnDismissListener {
            timer.cancel()
            callbackRewardClosed(rewardType, listener)
        }
        dialog.setContentView(root)
        dialog.show()
        AdExposureMonitor.bindAdView(image, ad, listener)
        callbackRewardShow(rewardType, listener)
        timer.start()
        return true
    }

    companion object {
        const val REWARD_SECONDS = 15
    }
}
