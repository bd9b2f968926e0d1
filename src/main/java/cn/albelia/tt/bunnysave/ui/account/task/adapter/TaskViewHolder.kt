/*
 * Binds one task item: runs or hides its countdown, shows either the finished state or the
 * progress on the state view, and sets the title.
 */
package cn.albelia.tt.bunnysave.ui.account.task.adapter

import android.view.View
import android.widget.TextView
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.TaskItem
import cn.albelia.tt.bunnysave.ui.BaseRecyclerViewHolder
import cn.albelia.tt.bunnysave.ui.account.task.widget.TaskCountDownTimerView
import cn.albelia.tt.bunnysave.ui.account.task.widget.TaskStateView
import framework.app.base.basic.general.common.hide
import framework.app.base.basic.general.common.show

class TaskViewHolder(itemView: View) : BaseRecyclerViewHolder<TaskItem>(itemView) {
    override fun bind(data: TaskItem, position: Int) {
        if (data.surplus_times > 0) {
            itemView.findViewById<TaskCountDownTimerView>(R.id.task_timer).show()
            // This cancels any timer left from an earlier bind of this recycled view, because
            // startCountDown replaces the timer reference without cancelling the old one.
            // surplus_times is multiplied by 1000, so 90 becomes 90000 ms.
            itemView.findViewById<TaskCountDownTimerView>(R.id.task_timer).stopCountDown()
            itemView.findViewById<TaskCountDownTimerView>(R.id.task_timer)
                .startCountDown(data.surplus_times * 1000L)
        } else {
            itemView.findViewById<TaskCountDownTimerView>(R.id.task_timer).hide()
            itemView.findViewById<TaskCountDownTimerView>(R.id.task_timer).stopCountDown()
        }
        // This must run before updateTaskProgress, which does nothing once the finished flag is
        // set.
        itemView.findViewById<TaskStateView>(R.id.tsv_task_state).setState(data.status > 0)
        itemView.findViewById<TaskStateView>(R.id.tsv_task_state)
            .updateTaskProgress(data.process_success, data.process_total)


        itemView.findViewById<TextView>(R.id.tv_task_name).text = data.title

    }

}
