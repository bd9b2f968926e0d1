/*
 * Builds a full-size image splash with a skip label in the top end corner and puts it into the
 * container in place of its content. A countdown of SECONDS updates the label every second.
 * Skipping, clicking the image, or the countdown running out all go through end(), which reports
 * onDismiss. onExposure is reported right after the image is bound to the monitor and before the
 * timer starts.
 */
package cn.briletia.core.nebulae.view

import android.graphics.Color
import android.os.CountDownTimer
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ad.provider.AdManager
import app.nebulae.monitor.AdExposureMonitor
import cn.briletia.core.nebulae.model.bean.NebulaeAd

/**
 * The Nebula image splash: the ad full size with a skip countdown; it ends on skip, on a click or
 * when the countdown runs out.
 */
object SplashAdViewFactory {
    private const val SECONDS = 5

    interface Callback {
        fun onExposure()
        fun onClicked()
        fun onDismiss()
    }

    fun showAd(container: android.view.ViewGroup, ad: NebulaeAd, adProviderType: String, callback: Callback) {
        val context = container.context
        val root = FrameLayout(context)
        val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        root.addView(image, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val skip = TextView(context).apply { setTextColor(Color.WHITE); setBackgroundColor(0x66000000); setPadding(24, 12, 24, 12) }
        root.addView(skip, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        container.removeAllViews()
        container.addView(root, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        AdManager.getImageLoader()?.loadImage(context, image, ad.imageUrl)
        // ended lets end() act only once, so a click followed by onFinish, or two taps on skip,
        // reports onDismiss a single time.
        var ended = false
        val timer = object : CountDownTimer(SECONDS * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // The count rounds up: with 4001 ms left, (4001 + 999) / 1000 = 5.
                skip.text = "跳过 ${(millisUntilFinished + 999) / 1000}"
            }

            override fun onFinish() = end()

            fun end() {
                if (ended) return
                ended = true
                // cancel() stops further ticks when end() comes from a click or a skip; on the
                // finish path it has nothing left to stop.
                cancel()
                callback.onDismiss()
            }
        }
        skip.setOnClickListener { timer.end() }
        image.setOnClickListener {
            AdExposureMonitor.clickAdView(image)
            callback.onClicked()
            timer.end()
        }
        AdExposureMonitor.bindAdView(image, ad, null)
        callback.onExposure()
        timer.start()
    }
}
