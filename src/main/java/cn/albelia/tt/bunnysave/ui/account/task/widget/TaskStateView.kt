/*
 * Text view that shows one of two things. When finished, it shows a finished-task drawable with no
 * text. Otherwise it shows a running-task drawable with done/total progress, the done count in
 * red. setState records the flag that updateTaskProgress checks, so setState goes first.
 */
package cn.albelia.tt.bunnysave.ui.account.task.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import cn.albelia.tt.bunnysave.R

/**
 * 用户任务状态显示界面
 */
class TaskStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var mFinished = false

    init {
        gravity = Gravity.CENTER
        textSize = 14f
    }

    /**
     * Passing false only clears the flag; the background and text stay until updateTaskProgress
     * replaces them.
     */
    fun setState(finished: Boolean) {
        mFinished = finished
        if (mFinished) {
            background = ContextCompat.getDrawable(context, R.drawable.ic_task_finished)
            text = ""
        }
    }

    fun updateTaskProgress(finishedTaskCount: Int, totalTaskCount: Int) {
        if (mFinished)
            return
        background = ContextCompat.getDrawable(context, R.drawable.ic_task_running)
        // For 2 done of 5, the text reads 2/5, with only the 2 coloured red by a span covering the
        // whole count.
        val finishedCountStr = SpannableString(finishedTaskCount.toString())
        finishedCountStr.setSpan(
            ForegroundColorSpan(Color.RED),
            0,
            finishedCountStr.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val taskStateInfo = SpannableStringBuilder()
        taskStateInfo.append(finishedCountStr).append("/").append(totalTaskCount.toString())
        text = taskStateInfo
    }

}
