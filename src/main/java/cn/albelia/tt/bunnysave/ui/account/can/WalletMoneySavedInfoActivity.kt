/*
 * Shows a paged list of saved-money records and a total amount, driven by a pull-to-refresh layout
 * and the view model's LiveData. Refresh and load-more gestures call into the view model. Each
 * result arrives through savedInfo and is appended to the adapter. refreshStateData tells the
 * layout when to stop its spinner. A refresh empties the adapter first, so the first page fills an
 * empty list.
 */
package cn.albelia.tt.bunnysave.ui.account.can

import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.WalletMoneySavedInfo
import cn.albelia.tt.bunnysave.ui.BaseAppActivity
import cn.albelia.tt.bunnysave.ui.account.can.adapter.WalletMoneySavedRecordAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.activity_wallet_money_saved_info.*

class WalletMoneySavedInfoActivity : BaseAppActivity() {
    private val viewModel by viewModels<WalletMoneySavedInfoViewModel>()

    private var recordAdapter = WalletMoneySavedRecordAdapter()

    override fun getPageName() = "省钱页"

    override fun getLayoutId() = R.layout.activity_wallet_money_saved_info

    private fun initRecyclerView() {
        rv_records.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(this, R.drawable.shape_money_saved_record_divider)?.let {
            decoration.setDrawable(it)
        }
        rv_records.addItemDecoration(decoration)
        rv_records.adapter = recordAdapter
    }

    private fun initRefreshLayout() {
        // The gesture handlers are bound as method references; the RefreshLayout argument they
        // receive is not used.
        refresh_layout.setOnRefreshListener(::onRefresh)
        refresh_layout.setOnLoadMoreListener(::onLoadMore)
    }

    override fun bindData() {
        viewModel.savedInfo.observe(this, ::showInfo)
        viewModel.refreshStateData.observe(this, ::onRefreshStateChanged)
        // autoRefresh fires the refresh listener set in initView, so the first page loads through
        // onRefresh without a separate call.
        refresh_layout.autoRefresh()
    }

    override fun initView() {
        tv_title.text = "省钱中心"
        iv_back.setOnClickListener(::onBackClick)
        initRefreshLayout()
        initRecyclerView()
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        recordAdapter.clearData()
        viewModel.refreshPage()
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        // The next page number comes from the adapter's own state; neither this activity nor the
        // view model keeps it.
        var page = recordAdapter.getPage()
        viewModel.loadRecords(page)
    }

    // REFRESHING, LOADING_MORE and null fall to the else branch and leave the layout untouched.
    // Only the four outcomes end the spinner, and passing false marks the attempt as failed.
    private fun onRefreshStateChanged(state: BaseViewModel.RefreshState?) {
        when (state) {
            BaseViewModel.RefreshState.REFRESH_SUCCESS -> refresh_layout.finishRefresh()
            BaseViewModel.RefreshState.REFRESH_FAILED -> refresh_layout.finishRefresh(false)
            BaseViewModel.RefreshState.LOAD_MORE_SUCCESS -> refresh_layout.finishLoadMore()
            BaseViewModel.RefreshState.LOAD_MORE_FAILED -> refresh_layout.finishLoadMore(false)
            else -> {
            }
        }
    }

    private fun showInfo(info: WalletMoneySavedInfo) {
        // Records are always appended, because refresh and load-more both post to the same
        // LiveData. Only the clearing in onRefresh makes a refresh start over.
        recordAdapter.addData(info.money_list)
        tv_total_saved_amount.text = info.save_amount
    }

    private fun onBackClick(view: View?) {
        onBackPressed()
    }
}
