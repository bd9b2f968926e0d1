/*
 * Compound view that shows a days/hours/minutes/seconds countdown in four text fields inflated
 * from its own layout. startCountDown builds a TaskCountDownTimer bound to this view and starts
 * it. stopCountDown cancels that timer and zeroes the fields, and showTime renders a millisecond
 * value. mListener is set from outside to receive finish notifications.
 */
package cn.albelia.tt.bunnysave.ui.account.task.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import cn.albelia.tt.bunnysave.R
import app.ui.task.timer.TaskCountDownTimer
import support.common.android.ktx.util.TimeUtils

open class TaskCountDownTimerView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attr, defStyleAttr) {
    private var countDownTimer: CountDownTimer? = null

    lateinit var mTvSeconds: TextView
    lateinit var mTvMinutes: TextView
    lateinit var mTvHours: TextView
    lateinit var mTvDays: TextView

    var mListener:CountDownTimerListener? = null

    init {
        initViews()
    }

    private fun resetDisplay() {
        mTvDays.text = "%02d".format(0)
        mTvHours.text = "%02d".format(0)
        mTvMinutes.text = "%02d".format(0)
        mTvSeconds.text = "%02d".format(0)
        stopCountDown()
    }

    open fun initViews() {
        // Inflating with this view as root attaches the layout to it, so the ids below are found
        // among its children.
        val rootView = LayoutInflater.from(context).inflate(R.layout.widget_task_count_down_timer, this)
        mTvDays = rootView.findViewById(R.id.tv_days)
        mTvHours = rootView.findViewById(R.id.tv_hours)
        mTvMinutes = rootView.findViewById(R.id.tv_minutes)
        mTvSeconds = rootView.findViewById(R.id.tv_seconds)
        resetDisplay()
    }

    fun startCountDown(timeMills: Long) {
        // The previous timer is not cancelled here, so callers stop first; otherwise the old timer
        // keeps running with no reference left to cancel it.
        countDownTimer = TaskCountDownTimer(timeMills, this).apply {
            start()
        }
    }

    fun stopCountDown() {
        countDownTimer?.cancel()
        mTvDays.text = "0"
        mTvHours.text = "0"
        mTvMinutes.text = "0"
        mTvSeconds.text = "0"
    }

    fun showTime(millis: Long) {
        // days, hours, minutes, seconds
        val times = TimeUtils.splitTime(millis)
        // %02d pads to two digits, so 7 shows as 07, while values of 100 or more print in full.
        mTvDays.text = "%02d".format(times[0])
        mTvHours.text = "%02d".format(times[1])
        mTvMinutes.text = "%02d".format(times[2])
        mTvSeconds.text = "%02d".format(times[3])
    }

    interface CountDownTimerListener {
        fun onFinish()
    }

}
