/*
 * Shows a pull-to-refresh list of wallet records in two variants, receipts and withdrawals, which
 * share one layout and one set of refresh wiring. A pull-down refresh and a pull-up load-more both
 * call loadRecordData, which each subclass forwards to the view model with the adapter's current
 * page. Results come back through the view model's LiveData, which the subclass observes in
 * bindData and appends to the adapter. A separate refresh-state LiveData ends the spinner. The
 * host must call setViewModel before bindData runs, because mViewModel is lateinit and bindData
 * reads it.
 */
package cn.albelia.tt.bunnysave.ui.account.can

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.WalletRecordType
import cn.albelia.tt.bunnysave.ui.BaseAppFragment
import cn.albelia.tt.bunnysave.ui.account.can.adapter.WalletRecordAdapter
import app.ui.account.listeners.ReceiptItemClickListener
import framework.app.base.basic.general.common.show
import kotlinx.android.synthetic.main.fragment_wallet_record.*

sealed class WalletRecordFragment : BaseAppFragment() {

    // Assigned only by the subclasses in initView. The refresh listeners and the data observers
    // read it, so a subclass that never assigns it throws on the first refresh.
    lateinit var mAdapter: WalletRecordAdapter

    // Written only by setViewModel.
    lateinit var mViewModel: WalletViewModel

    override fun bindData() {
        // Maps the view model's refresh state onto the layout. Failures pass false so the header
        // or footer shows a failed finish, and any other state is ignored.
        mViewModel.refreshStateLiveData.observe(this) { state ->
            when (state) {
                BaseViewModel.RefreshState.REFRESH_SUCCESS -> refresh_layout.finishRefresh()
                BaseViewModel.RefreshState.REFRESH_FAILED -> refresh_layout.finishRefresh(false)
                BaseViewModel.RefreshState.LOAD_MORE_SUCCESS -> refresh_layout.finishLoadMore()
                BaseViewModel.RefreshState.LOAD_MORE_FAILED -> refresh_layout.finishLoadMore(false)
                else -> Unit
            }
        }
        // autoRefresh goes through the refresh listener set in initView, so the first load takes
        // the same clear-then-load path as a manual pull. launchWhenResumed holds it back until
        // the fragment is resumed.
        lifecycleScope.launchWhenResumed {
            refresh_layout.autoRefresh()
        }
    }

    override fun getPageName() = "返现记录列表"

    override fun getLayoutId(): Int = R.layout.fragment_wallet_record

    override fun initView() {
        recycler_view.layoutManager = LinearLayoutManager(context)
        // With auto load-more off, the next page is fetched only when the user pulls up.
        refresh_layout.setEnableAutoLoadMore(false)
        refresh_layout.setOnRefreshListener {
            // Clears the adapter and its paging first, so the reload asks for page 1 instead of the
            // next page and its rows replace the old ones.
            mAdapter.clearData()
            loadRecordData()
        }
        // Load-more does not clear, so the request uses the adapter's current page and the new
        // rows are appended.
        refresh_layout.setOnLoadMoreListener { loadRecordData() }
    }

    fun setViewModel(viewModel: WalletViewModel) {
        mViewModel = viewModel
    }

    // Only starts a request and returns nothing. Rows arrive later through the LiveData observed
    // in the subclass's bindData.
    abstract fun loadRecordData()

    // Receipt variant. It labels the total as cash back, uses the receipt row type and is the only
    // variant with an item click listener.
    class Receipt : WalletRecordFragment() {
        override fun initView() {
            super.initView()
            tv_type.text = "已返现（元）"
            mAdapter = WalletRecordAdapter(WalletRecordType.RECEIPT)
            recycler_view.adapter = mAdapter
            mAdapter.setOnItemClickListener(ReceiptItemClickListener(this))
        }


        override fun bindData() {
            super.bindData()
            // An empty page adds no rows and leaves the total as it was. The spinner is still
            // ended by the refresh-state observer.
            mViewModel.receiptInfoData.observe(this) { data ->
                if (data.rclist.isNotEmpty()) {
                    // 第一页更新总金额
                    if (mAdapter.getPage() == 1) {
                        constraint_amount.show()
                        tv_amount.text = data.total_amount.toString()
                    }
                    mAdapter.addData(data.rclist)
                }
            }
        }

        override fun loadRecordData() {
            mViewModel.loadReceiptRecords(mAdapter.getPage())
        }
    }

    // Withdrawal variant. It follows the same flow as Receipt, fed from withdrawalInfoData, and
    // its rows have no click listener.
    class Withdrawal : WalletRecordFragment() {

        override fun initView() {
            super.initView()
            tv_type.text = "已提现（元）"
            mAdapter = WalletRecordAdapter(WalletRecordType.WITHDRAWAL)
            recycler_view.adapter = mAdapter
        }

        override fun bindData() {
            super.bindData()

            // Mirrors the receipt observer. The total is shown only while the adapter reports page
            // 1, so later pages append rows without rewriting it.
            mViewModel.withdrawalInfoData.observe(this) { data ->
                if (data.withdrawals.isNotEmpty()) {
                    // 第一页更新总金额
                    if (mAdapter.getPage() == 1) {
                        constraint_amount.show()
                        tv_amount.text = data.total_amount.toString()
                    }
                    mAdapter.addData(data.withdrawals)
                }
            }
        }

        override fun loadRecordData() {
            mViewModel.loadWithdrawalRecords(mAdapter.getPage())
        }
    }
}
