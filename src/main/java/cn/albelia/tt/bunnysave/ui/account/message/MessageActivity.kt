/*
 * Shows the user's messages in a list with pull-to-refresh and load-more. Each gesture sends a
 * page number to MessageViewModel, which posts the message list and a refresh state. The activity
 * observes both: the list switches between the empty view and the rows, and the state closes the
 * refresh or load-more animation. The page counter lives here, so a failed load-more is undone in
 * this class. Tapping a row opens the message's target through AppRouter, or shows a toast when
 * the message has none.
 */
package cn.albelia.tt.bunnysave.ui.account.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.briletia.gumpert.common.base.BaseViewModel
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.Message
import cn.albelia.tt.bunnysave.ui.BaseAppActivity
import cn.albelia.tt.bunnysave.widget.loadsir.EmptyCallBack

import com.blankj.utilcode.util.LogUtils
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.scwang.smart.refresh.layout.api.RefreshLayout

import kotlinx.android.synthetic.main.activity_message.*

import common.core.router.AppRouter
import shared.common.base.kit.util.ext.showToast

class MessageActivity : BaseAppActivity() {
    private val viewModel = MessageViewModel()
    private val adapter = MessageAdapter()

    /**
     * Wraps recycler_view and is assigned in initView. It must be set before showMessages first
     * runs, because reading an unassigned lateinit throws.
     */
    private lateinit var loadService: LoadService<*>
    /**
     * Page numbers start at 1; a refresh resets to 1 and each load-more asks for the next page; a
     * failed load-more steps the counter back.
     */
    private var currentPage = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_message
    }

    override fun initView() {
        tv_title.text = getPageName()
        iv_back.setOnClickListener(::onBackClick)

        // 创建加载视图
        loadService = LoadSir.getDefault().register(recycler_view)
        refresh_layout.setOnRefreshListener(::onRefresh)
        refresh_layout.setOnLoadMoreListener(::onLoadMore)

        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
    }

    override fun bindData() {
        viewModel.messagesLiveData.observe(this, ::showMessages)
        viewModel.refreshStateLiveData.observe(this, ::handleRefreshState)

        // Starts the first load through onRefresh, which asks for page 1.
        refresh_layout.autoRefresh()
    }

    override fun getPageName(): String {
        return "我的消息"
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // Going back to 1 makes the view model replace the list instead of appending to it.
        currentPage = 1
        viewModel.loadMessages(currentPage)
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        // The counter is raised before the request, so after page 2 the next load-more asks for
        // page 3.
        currentPage++
        viewModel.loadMessages(currentPage)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * The view model's list starts empty, so this first runs with zero items and shows the empty
     * view until a page arrives. A non-empty list is copied entry by entry into the adapter.
     */
    private fun showMessages(messageList: ArrayList<Message>) {
        if (messageList.size == 0) {
            // 显示空视图
            loadService.showCallback(EmptyCallBack::class.java)
        } else {
            loadService.showSuccess()
            adapter.setMessages(messageList)
        }
    }

    private fun handleRefreshState(state: BaseViewModel.RefreshState?) {
        // Only the five listed states change the layout. Null and any other value fall to the
        // empty branch.
        when (state) {
            BaseViewModel.RefreshState.LOAD_MORE_FAILED -> {
                // the failed page is asked for again by the next load-more
                currentPage--
                refresh_layout.finishLoadMore(false)
            }
            BaseViewModel.RefreshState.LOAD_MORE_SUCCESS -> refresh_layout.finishLoadMore(true)
            BaseViewModel.RefreshState.REFRESH_SUCCESS -> refresh_layout.finishRefresh(true)
            BaseViewModel.RefreshState.REFRESH_FAILED -> refresh_layout.finishRefresh(false)
            // Blocks further load-more gestures. The view model posts this after the success state
            // when a page comes back empty.
            BaseViewModel.RefreshState.NO_MORE_DATA -> refresh_layout.setNoMoreData(true)
            else -> {}
        }
    }

    /**
     * Declared inner so its view holders can reach the activity for routing and toasts.
     */
    inner class MessageAdapter : RecyclerView.Adapter<MessageViewHolder>() {
        private val mMessageList = ArrayList<Message>()

        /**
         * Replaces the whole list and redraws every row. Each delivery, whether from a refresh or
         * a load-more, rebuilds the list.
         */
        fun setMessages(messages: ArrayList<Message>) {
            mMessageList.clear()
            mMessageList.addAll(messages)
            notifyDataSetChanged()
        }

        override fun getItemCount() = mMessageList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_view_message, parent, false)
            return MessageViewHolder(view)
        }

        override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
            val messageData = mMessageList[position]
            holder.bind(messageData)
        }
    }

    inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.tv_title1)
        private val contentView: TextView = itemView.findViewById(R.id.tv_content)
        private val timeView: TextView = itemView.findViewById(R.id.tv_time)

        fun bind(messageData: Message) {
            titleView.text = messageData.title
            contentView.text = messageData.content
            timeView.text = messageData.created_at
            // The listener is set again on every bind so that a recycled holder opens its current
            // message, not the one it showed before.
            itemView.setOnClickListener { onItemClick(messageData, this@MessageActivity, it) }
        }

        private fun onItemClick(messageData: Message, activity: MessageActivity, view: View) {
            // A non-empty target is logged and opened by AppRouter. An empty target only shows a
            // toast saying the message has no details.
            if (messageData.target.length > 0) {
                LogUtils.d(messageData.target)
                AppRouter.openTarget(activity, messageData.target)
            } else {
                showToast(activity, "这条消息没有详情哦")
            }
        }

    }
}
