/*
 * Counts down for a task view, passing the remaining time to it each second and notifying its
 * listener when time runs out.
 */
package app.ui.task.timer;

import android.os.CountDownTimer;

import cn.albelia.tt.bunnysave.ui.account.task.widget.TaskCountDownTimerView;

public final class TaskCountDownTimer extends CountDownTimer {
    public final TaskCountDownTimerView taskView;

    public TaskCountDownTimer(long millisInFuture, TaskCountDownTimerView taskView) {
        // The tick interval is fixed at 1000 ms. millisInFuture sets only the total duration.
        super(millisInFuture, 1000);
        this.taskView = taskView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.taskView.showTime(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        TaskCountDownTimerView.CountDownTimerListener mListener = this.taskView.getMListener();
        // If no listener is set, the countdown ends without any notification.
        if (mListener != null) {
            mListener.onFinish();
        }
    }
}
