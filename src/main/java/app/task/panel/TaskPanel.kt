/*
 * Shows a task panel with a reward title, a progress bar and a horizontal task list, or in their
 * place a reminder that all tasks are done. init() sets up the list and then observes
 * viewModel.taskInfo. Each emission goes through dispatchTaskInfo to onTaskInfo, which picks the
 * task view or the reminder. The persisted prefKeyNeedHide flag is shared state: showTaskInfo
 * clears it, openWallet sets it and onTaskInfo reads it. When a countdown finishes, refreshTasks
 * asks the view model for new info, which reaches the same observer again.
 */
package app.task.panel

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.gumpert.common.base.BaseView
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.GlobalTaskInfo
import cn.albelia.tt.bunnysave.model.beans.TaskItem
import cn.albelia.tt.bunnysave.model.beans.TaskProgress
import cn.albelia.tt.bunnysave.ui.BaseRecyclerViewAdapter
import cn.albelia.tt.bunnysave.ui.account.can.WalletActivity
import cn.albelia.tt.bunnysave.ui.account.task.TaskViewModel
import cn.albelia.tt.bunnysave.ui.account.task.adapter.TaskAdapter
import cn.albelia.tt.bunnysave.ui.account.task.widget.TaskCountDownTimerView
import cn.albelia.tt.bunnysave.widget.dialog.AppAlertDialog

import com.blankj.utilcode.util.LogUtils

import common.core.router.AppRouter
import app.storage.PrefUtils
import framework.app.base.basic.general.common.hide
import framework.app.base.basic.general.common.show

/**
 * activity may be null; the dialog, the router calls and the wallet start then do nothing, while
 * the view changes still apply.
 */
class TaskPanel(
    val view: View, val viewModel: TaskViewModel,
    val lifecycleOwner: LifecycleOwner,
    val activity: FragmentActivity?, val pageName:String
) : BaseView,
    BaseRecyclerViewAdapter.OnItemClickListener<TaskItem>, TaskCountDownTimerView.CountDownTimerListener {
     /**
      * initView attaches this adapter to rv_task and showTaskInfo replaces its data, so both use
      * the same instance.
      */
     var adapter = TaskAdapter()

    companion object {
        // Persisted boolean that is true once the user has opened the wallet from the reminder;
        // while it is true, an is_hide of 1 hides the whole panel.
        const val prefKeyNeedHide = "pref_task_panel_need_hide"

         // Static entry point that lets callers outside the class reach the private onTaskInfo.
         fun dispatchTaskInfo(taskPanel: TaskPanel, info: GlobalTaskInfo) {
            taskPanel.onTaskInfo(info)
        }

        fun openRulesDialog(taskPanel: TaskPanel,info: GlobalTaskInfo, view: View) {
            taskPanel.activity?.let {
                AppAlertDialog.Builder().setTitle("任务说明").setContent(info.task_tips)
                    .show(it.supportFragmentManager, "task_question")
            }
        }

        fun openProgressTarget(taskPanel: TaskPanel,progress: TaskProgress, view: View) {
            taskPanel.activity?.let {
                AppRouter.open(it, progress.progress_target)
            }
        }

        // It hides the reminder and stores true before the next emission, so a later is_hide of 1
        // hides both views instead of showing the reminder again.
        fun openWallet(taskPanel: TaskPanel,view: View) {
            taskPanel.activity?.let {
                val intent = Intent(it, WalletActivity::class.java)
                it.startActivity(intent)
            }
            taskPanel.view.findViewById<FrameLayout>(R.id.fl_task_finished_remind).hide()
            PrefUtils.put(BaseApplication.CONTEXT, prefKeyNeedHide, true)
        }
    }

    fun setArrowBackground(){
        val arrowBackground: Drawable? = ContextCompat.getDrawable(
            view.context, R.drawable.bkg_task_panel_left_arrow)
        view.findViewById<ConstraintLayout>(R.id.task_info_container).background = arrowBackground
    }
    override fun bindData() {
        // Each new GlobalTaskInfo redraws the panel for as long as lifecycleOwner is active.
        viewModel.taskInfo.observe(lifecycleOwner) {
           dispatchTaskInfo(this, it)
        }
    }

    fun refreshTasks(){
        viewModel.requestTaskInfo()
    }

    /**
     * The reminder text set here is plain; showFinishedRemind replaces it with the HTML-rendered
     * form and adds its click action.
     */
    override fun initView() {
        view.findViewById<TextView>(R.id.tv_all_task_finished_remind).text = view.context.getString(
            R.string.all_task_finished_remind)
        view.findViewById<RecyclerView>(R.id.rv_task).layoutManager = LinearLayoutManager(
            view.context, LinearLayoutManager.HORIZONTAL, false)
        view.findViewById<RecyclerView>(R.id.rv_task).adapter = adapter
        adapter.setOnItemClickListener(this)
        adapter.timerListener = this
    }


    /**
     * is_hide 1 with the flag true hides both views; is_hide 1 with the flag false shows the
     * reminder; any other value, such as 0, shows the task info.
     */
    private fun onTaskInfo(info: GlobalTaskInfo) {
        LogUtils.d(info.is_hide)
        if (1 == info.is_hide) {
            val isHidden = PrefUtils.get(BaseApplication.CONTEXT, prefKeyNeedHide, false)
            if (isHidden) {
                view.findViewById<FrameLayout>(R.id.fl_task_finished_remind).hide()
                view.findViewById<ConstraintLayout>(R.id.task_info_container).hide()
            } else {
                showFinishedRemind()
            }
        } else {
            showTaskInfo(info)
        }
    }

    /**
     * initView runs first so the adapter is attached before the observer delivers data, which
     * LiveData may do at once for an active owner.
     */
    fun init() {
        initView()
        bindData()
    }

    /**
     * A null progress_bar hides the progress group, the tip and its arrow.
     */
    private fun bindProgress(info:GlobalTaskInfo){
        info.progress_bar?.let { progress ->
            view.findViewById<Group>(R.id.constraint_group_progress).show()

            // progress is a fraction: 0.42 becomes 42, which is 42% of a bar using the default
            // maximum of 100.
            view.findViewById<ProgressBar>(R.id.pb_task_progress).progress =
                ((progress.progress * 100).toInt())
            view.findViewById<TextView>(R.id.tv_task_progress_remind_left).text = progress.progress_start_txt
            view.findViewById<TextView>(R.id.tv_task_progress_remind_right).text = progress.progress_end_txt
            // An empty tip text hides the tip and its arrow so no empty bubble is shown.
            if (progress.progress_up_txt.isNotEmpty()) {
                view.findViewById<TextView>(R.id.tv_task_progress_tip).show()
                view.findViewById<View>(R.id.view_tip_arrow).show()
                view.findViewById<TextView>(R.id.tv_task_progress_tip).text =
                    progress.progress_up_txt
                // The tip and arrow use the fraction as their bias, so at 0.42 they sit 42% of the
                // way across their free space and follow the bar's fill.
                view.findViewById<TextView>(R.id.tv_task_progress_tip).setHorizontalBias(progress.progress)
                view.findViewById<View>(R.id.view_tip_arrow).setHorizontalBias(progress.progress)
                view.findViewById<TextView>(R.id.tv_task_progress_tip).setOnClickListener {
                    openProgressTarget(this,progress, it)
                }
            }else{
                view.findViewById<TextView>(R.id.tv_task_progress_tip).hide()
                view.findViewById<View>(R.id.view_tip_arrow).hide()
            }
        }?: run {
            view.findViewById<TextView>(R.id.tv_task_progress_tip).hide()
            view.findViewById<View>(R.id.view_tip_arrow).hide()
            view.findViewById<Group>(R.id.constraint_group_progress).hide()
        }
    }

    private fun showTaskInfo(info: GlobalTaskInfo) {
        // Resetting the flag means that when is_hide later becomes 1, the reminder is shown again
        // rather than the panel being hidden.
        PrefUtils.put(BaseApplication.CONTEXT, prefKeyNeedHide, false)
        view.findViewById<FrameLayout>(R.id.fl_task_finished_remind).hide()
        view.findViewById<ConstraintLayout>(R.id.task_info_container).show()

        // The red colour and the 1.3x size span the whole amount, so only the amount stands out
        // between the fixed prefix and suffix.
        val amount = SpannableString(info.task_amount)
        amount.setSpan(ForegroundColorSpan(Color.RED), 0, amount.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        amount.setSpan(RelativeSizeSpan(1.3f),0,amount.length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val title = SpannableStringBuilder()
            .append("会员现金奖励 ")
            .append(amount)
            .append(" 元可提现")
        view.findViewById<TextView>(R.id.tv_task_title).text = title
        view.findViewById<TextView>(R.id.tv_task_sub_title).text ="任务状态更新略有延迟耐心等待"
        view.findViewById<ImageView>(R.id.iv_task_rules_question).setOnClickListener {
            openRulesDialog(this,info,it)
        }
        bindProgress(info)
        // The list is rebuilt from info.task on each emission.
        adapter.replaceData(info.task)
    }

    private fun showFinishedRemind() {

        view.findViewById<FrameLayout>(R.id.fl_task_finished_remind).show()
        view.findViewById<ConstraintLayout>(R.id.task_info_container).hide()

        val finishedRemind = BaseApplication.CONTEXT.getString(R.string.all_task_finished_remind)
        // Html.fromHtml renders the markup in the string resource; a tap then opens the wallet
        // through openWallet.
        view.findViewById<TextView>(R.id.tv_all_task_finished_remind).text =
            Html.fromHtml(finishedRemind)
        view.findViewById<TextView>(R.id.tv_all_task_finished_remind).setOnClickListener {
            openWallet(this@TaskPanel,it)
        }
    }

    /**
     * 通过水平权重调整控件位置，效果类似于向右为正向影响
     *
     * @param horizontalBias: 通过水平权重控制控件位置【0，1】
     */
    private fun View.setHorizontalBias(horizontalBias: Float) {
        (layoutParams as ConstraintLayout.LayoutParams).horizontalBias = horizontalBias
        // Reassigning layoutParams makes the view request a new layout, so the changed bias takes
        // effect.
        layoutParams = layoutParams
    }

    // a countdown that ends changes its task, so the tasks are fetched again
    override fun onFinish() = refreshTasks()

    /**
     * Each task opens its own task_url through the router.
     */
    override fun onItemClick(item: TaskItem, position: Int) {
        activity?.let {
            AppRouter.open(it,item.task_url)
        }
    }
}
