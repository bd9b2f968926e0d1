/*
 * Counts sixty seconds on a CountDownTimer after startCount, showing the remaining seconds. The
 * view stays disabled until onFinish or reset restores the starting text.
 */
package cn.albelia.tt.bunnysave.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import cn.albelia.tt.bunnysave.R

/**
 * 验证码倒计时按钮：startCount() 后60秒内不可点击并显示剩余秒数，结束或 reset() 后恢复原文字。
 */
class TimeCountTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /**
     * Captured after the superclass constructor runs, so this is the text from the layout
     * attributes.
     */
    private val defaultText: CharSequence = text

    private val timer = object : CountDownTimer(60_000L, 1_000L) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds up: 59,400 ms left shows 60, and 1 ms shows 1.
            text = context.getString(R.string.account_sms_countdown, ((millisUntilFinished + 999) / 1000).toInt())
        }

        override fun onFinish() = reset()
    }

    fun startCount() {
        isEnabled = false
        timer.start()
    }

    fun reset() {
        timer.cancel()
        isEnabled = true
        text = defaultText
    }

    override fun onDetachedFromWindow() {
        timer.cancel()
        super.onDetachedFromWindow()
    }
}
