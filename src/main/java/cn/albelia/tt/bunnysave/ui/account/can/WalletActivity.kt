/*
 * Shows the signed-in user's wallet: balance figures, rule text and a list of payment detail
 * records, all reloaded through a pull-to-refresh layout. Each refresh asks the view model to load
 * both the wallet info and the list. LiveData observers then fill the header and the adapter, and
 * refresh-state updates close the refresh indicator. Login, logout, user-info-changed and
 * withdrawal-success events each start an automatic refresh. Scrolling the app bar fades the
 * header background and switches the status bar colour.
 */
package cn.albelia.tt.bunnysave.ui.account.can

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.gumpert.common.utils.StringUtils
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.events.UserInfoChangedEvent
import cn.albelia.tt.bunnysave.events.UserLoginEvent
import cn.albelia.tt.bunnysave.events.UserLogoutEvent
import cn.albelia.tt.bunnysave.events.WalletWithdrawalSuccessEvent
import cn.albelia.tt.bunnysave.model.beans.PaymentDetails
import cn.albelia.tt.bunnysave.model.beans.WalletInfo
import cn.albelia.tt.bunnysave.ui.BaseAppActivity
import cn.albelia.tt.bunnysave.ui.account.can.adapter.PaymentDetailsAdapter
import app.account.LoginManager
import app.ui.benefits.BenefitsDialog
import app.main.core.base.util.TextStyleHelper
import common.core.router.AppRouter
import framework.app.base.basic.general.common.gone
import framework.app.base.basic.general.common.hide
import framework.app.base.basic.general.common.show
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.ArrayList

class WalletActivity : BaseAppActivity() {

    companion object {
        /**
         * Request code that doWithdrawal passes when it starts WithdrawalActivity.
         */
        const val withdrawalRequestCode = 1_323
    }

    override fun getLayoutId() = R.layout.activity_wallet

    override fun getPageName(): String {
        return "收益记录"
    }

    private val viewModel: WalletViewModel by viewModels()
    /**
     * Created on first use and shared by three places: the RecyclerView, the list observer and the
     * itemCount check in showWalletInfo.
     */
    private val adapter: PaymentDetailsAdapter by lazy {
        PaymentDetailsAdapter()
    }
    private val benefitsDialog : BenefitsDialog by lazy { BenefitsDialog(this) }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = getPageName()
        TextStyleHelper.applyTitleStyle(arrayOf(findViewById<TextView>(R.id.tv_title)))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }

        // Initial status bar setup. It matches the expanded-header branch in bindListeners, so the
        // page opens looking as it does before any scroll.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.color_e9eefe)
            .init()

        bindListeners()

        findViewById<RecyclerView>(R.id.rv_payment_details).apply {
            layoutManager = LinearLayoutManager(this@WalletActivity)
            adapter = this@WalletActivity.adapter
        }

        findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            // The autoRefresh calls in bindData start a refresh, so every reload of wallet info
            // and the list passes through this listener.
            setOnRefreshListener {
                viewModel.loadWalletInfo()
                viewModel.loadWalletList()
            }
        }
    }

    private fun bindListeners() {
        // Distance in pixels over which the header background goes from transparent to opaque, for
        // example 240 px on a density-3 screen.
        val appBarOffsetLimit = SizeUtils.dp2px(80f)
        findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            // Fade in the header background as the app bar collapses
            val dis = -verticalOffset * 1.0f / appBarOffsetLimit
            findViewById<View>(R.id.view_bkg).alpha = dis
            // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
            // collapses. With a 240 px limit, an offset of -120 gives 0.5 and keeps the tinted,
            // window-fitting status bar, while -121 or more switches it to white.
            if (dis <= 0.5f) {
                ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.color_e9eefe)
                    .init()
            } else {
                ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.tt_white)
                    .init()
            }
        })

        findViewById<TextView>(R.id.iv_tips).setOnClickListener {
            benefitsDialog.show()
        }

        findViewById<TextView>(R.id.btn_withdrawal).setOnClickListener {
            // A logged-out tap only starts login and records no click. Once login succeeds, the
            // UserLoginEvent observer refreshes the page.
            if (!LoginManager.isLoggedIn()) {
                LoginManager.login(this)
            } else {
                trackElementClick("去提现")
                doWithdrawal()
            }
        }

        findViewById<LinearLayout>(R.id.immediately_receipt_container).setOnClickListener {
            // Nothing happens until wallet info has loaded. Without it, even a logged-out tap is
            // ignored, because the login check runs only inside this block.
            viewModel.walletInfoData.value?.let { walletInfo ->
                if (!LoginManager.isLoggedIn()) {
                    LoginManager.login(this)
                    return@setOnClickListener
                }
                // An empty target means there is no page to open, so the tap does nothing.
                if (walletInfo.unconfirmed_target.isNotEmpty()) {
                    AppRouter.openUrl(this@WalletActivity, walletInfo.unconfirmed_target)
                }
            }

        }
    }

    override fun bindData() {
        // Each of these four events reloads the whole page, info and list together, through the
        // refresh listener.
        LiveEventBus.get(UserLoginEvent::class.java)
            .observe(this) {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
            }
        LiveEventBus.get(UserLogoutEvent::class.java)
            .observe(this) {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
            }
        LiveEventBus.get(UserInfoChangedEvent::class.java)
            .observe(this) {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
            }

        LiveEventBus.get(WalletWithdrawalSuccessEvent::class.java)
            .observe(this) {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
            }
        viewModel.walletInfoData.observe(this) { walletInfo ->
            showWalletInfo(walletInfo)
        }

        viewModel.paymentDetailsData.observe(this) { paymentDetailsBean ->
            if (paymentDetailsBean.list.isNullOrEmpty()) {
                // A null or empty list hides the sort remark. The empty view is added only once,
                // so repeated empty results do not stack views.
                findViewById<TextView>(R.id.tv_remind_sort).hide()

                if (!adapter.hasEmptyView())
                    adapter.setEmptyView(R.layout.callback_empty)
            } else {
                // The records are copied into a new list before replaceData hands them to the
                // adapter.
                val adapterList = ArrayList<PaymentDetails>()
                adapterList.addAll(paymentDetailsBean.list!!)
                if (adapter.hasEmptyView()) {
                    adapter.removeEmptyView()
                }
                adapter.replaceData(adapterList)
                // showWalletInfo also sets the visibility of this view. Whichever of the two
                // observers runs last decides whether it is shown.
                findViewById<TextView>(R.id.tv_remind_sort).show()
            }
        }

        viewModel.refreshStateLiveData.observe(this) { state ->
            when (state) {
                BaseViewModel.RefreshState.REFRESH_SUCCESS -> {
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                }

                BaseViewModel.RefreshState.REFRESH_FAILED -> {
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(false)
                }

                BaseViewModel.RefreshState.IGNORE -> {
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(false)
                }

                else -> {
                    // ignore
                }
            }
        }

        // Starts the first load when the page opens. The event observers above are registered
        // before this call.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }

    private fun doWithdrawal() {
        val bundle = Bundle()
        // If wallet info has not loaded yet, the balance extra is stored as null.
        bundle.putSerializable("EXTRA_WALLET_BALANCE", viewModel.walletInfoData.value?.balance)
        val intent = Intent(this, WithdrawalActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, withdrawalRequestCode)
    }

    override fun needImmersionBar(): Boolean = false

    private fun showWalletInfo(walletInfo: WalletInfo) {
        // The balance is prefixed with ¥ before it is formatted for display.
        findViewById<TextView>(R.id.tv_balance).text = StringUtils.formatAmount("¥${walletInfo.balance}")
        findViewById<TextView>(R.id.tv_immediately_receipt).text = walletInfo.withdrawal_amount.toString()
        findViewById<TextView>(R.id.tv_already_receipt).text = walletInfo.total_rc_amount.toString()
        findViewById<TextView>(R.id.tv_unsettled_earnings).text = walletInfo.unconfirmed.toString()
        findViewById<TextView>(R.id.tv_my_coins).text = walletInfo.gold_coin.toString()

        // The withdrawal button is enabled once wallet info has arrived.
        findViewById<TextView>(R.id.btn_withdrawal).isEnabled = true
        // Rule text that is empty removes the remind view from the layout with gone(), while the
        // sort remark below uses hide().
        if (walletInfo.rule_desc.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_remind).text = walletInfo.rule_desc
            findViewById<TextView>(R.id.tv_remind).show()
        } else {
            findViewById<TextView>(R.id.tv_remind).gone()
        }
        if (walletInfo.rule_desc_sort.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_remind_sort).text = walletInfo.rule_desc_sort
            findViewById<TextView>(R.id.tv_remind_sort).show()
            // When wallet info arrives while the adapter has no items, the sort remark stays
            // hidden. The list observer shows it later once records arrive.
            if (adapter.itemCount == 0) {
                findViewById<TextView>(R.id.tv_remind_sort).hide()
            }
        } else {
            findViewById<TextView>(R.id.tv_remind_sort).hide()
        }
    }
}
