/*
 * Adapter that sizes every task cell to a quarter of the usable screen width. It also hands each
 * cell's countdown view the shared finish listener.
 */
package cn.albelia.tt.bunnysave.ui.account.task.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.briletia.gumpert.common.base.BaseApplication
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.TaskItem
import cn.albelia.tt.bunnysave.ui.BaseRecyclerViewAdapter
import cn.albelia.tt.bunnysave.ui.account.task.widget.TaskCountDownTimerView
import lib.base.kit.util.density.dp2px
import lib.base.kit.util.density.screenWidth

class TaskAdapter : BaseRecyclerViewAdapter<TaskItem, TaskViewHolder>() {

    // told when a task's countdown ends
    var timerListener: TaskCountDownTimerView.CountDownTimerListener? = null

    // four items per row, 30dp of horizontal space left out
    private val itemWidth =
        (screenWidth(BaseApplication.getContextDelegate()) - dp2px(BaseApplication.getContextDelegate(), 30)) / 4

    /**
     * timerListener is copied into the view only here, when the cell is created. It must therefore
     * be set before the list creates holders; later changes do not reach existing cells.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_view_task, parent, false)
        view.layoutParams.width = itemWidth
        view.findViewById<TaskCountDownTimerView>(R.id.task_timer).mListener = timerListener
        return TaskViewHolder(view)
    }
}
