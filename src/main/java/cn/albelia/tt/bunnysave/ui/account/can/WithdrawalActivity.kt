/*
 * Runs the wallet withdrawal screen. It loads a WithdrawalConfig from WalletViewModel, shows the
 * balance, amount options and the Alipay and WeChat account states, and submits the chosen amount.
 * bindData registers the observers and starts the load. Each config that arrives goes through
 * refreshConfig, which sets the shared fields balance, mWithdrawalAccount and payType. A request
 * click passes through requestWithdrawal (amount and balance checks), then requestWithdraw
 * (account checks for the chosen method), then the view model, and the outcome returns through
 * onWithdrawResult. Account changes feed back in two ways: a change in WeChat bind state reloads
 * the config, and Alipay edits return through onActivityResult.
 */
package cn.albelia.tt.bunnysave.ui.account.can

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Space
import android.widget.TextView

import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.briletia.core.base.net.APIResult
import cn.briletia.gumpert.common.utils.StringUtils
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.events.WalletWithdrawalSuccessEvent
import cn.albelia.tt.bunnysave.model.beans.WithdrawalAccountInfo
import cn.albelia.tt.bunnysave.model.beans.WithdrawalConfig
import cn.albelia.tt.bunnysave.ui.BaseAppActivity
import cn.albelia.tt.bunnysave.ui.account.can.adapter.WithdrawalOptionsAdapter
import cn.albelia.tt.bunnysave.ui.account.can.dialog.WithdrawalCommonRemindDialog
import app.ui.account.listeners.RapidWithdrawalOptionListener
import app.ui.account.listeners.WithdrawalAmountClickListener

import com.blankj.utilcode.util.LogUtils
import com.jeremyliao.liveeventbus.LiveEventBus

import common.core.router.AppRouter
import framework.app.base.basic.general.common.gone
import framework.app.base.basic.general.common.invisible
import shared.common.base.kit.util.ext.showToast
import framework.app.base.basic.general.common.visible

import java.math.BigDecimal

class WithdrawalActivity : BaseAppActivity() {

    /**
     * Parsed from the config's balance string, and compared with the chosen grid amount before
     * submitting; an empty balance string leaves the previous value, starting at 0.
     */
    private var balance: Float = 0f

    /**
     * The amount sent to the server. requestWithdrawal sets it from the selected grid option and
     * onRapidCheckedChanged from the rapid label; 0 means nothing has been chosen on the rapid
     * path.
     */
    private var mSelectedMoney: Float = 0f
    /**
     * Filled from the config or from the account editor's result; requestWithdraw treats null as
     * having no bound account at all.
     */
    private var mWithdrawalAccount: WithdrawalAccountInfo? = null
    private val viewModel by viewModels<WalletViewModel>()
    /**
     * Holds "wx" or "zfb", set by the tabs or by the config's default_way. It stays empty until
     * one of those runs, and requestWithdraw sends nothing while it is empty.
     */
    private var payType: String = ""
    /**
     * Becomes true only after a successful withdrawal result, so onBackPressed does not overwrite
     * the RESULT_OK set there.
     */
    private var mWithdrawn = false
    /**
     * One adapter instance holds the amount options and the current grid selection, and the
     * listeners from initView and refreshConfig all attach to it.
     */
    private val mOptionsAdapter = WithdrawalOptionsAdapter()

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(::onBackClick)
        findViewById<TextView>(R.id.tv_request_withdrawal)
                .setOnClickListener(::onRequestClick)
        findViewById<TextView>(R.id.btn_withdraw_record)
                .setOnClickListener(::onWithdrawRecordClick)

        with(findViewById<RecyclerView>(R.id.rv_withdrawal_options)) {
            // Amount options are laid out three per row.
            layoutManager = GridLayoutManager(this@WithdrawalActivity, 3)
            adapter = mOptionsAdapter
        }
        mOptionsAdapter.setOnItemClickListener(WithdrawalAmountClickListener(this))
    }

    override fun onDataBound() {
        super.onDataBound()
        // The tabs only switch payType and which account panel is visible; the account text itself
        // is filled by the update methods.
        findViewById<RadioButton>(R.id.rb_ali_checked).setOnClickListener(::onAlipayTabClick)
        findViewById<RadioButton>(R.id.rb_wx_checked).setOnClickListener(::onWechatTabClick)
    }

    override fun onBackPressed() {
        // RESULT_CANCELED is set only when no withdrawal went through, so the caller still sees
        // RESULT_OK after a success.
        if (!mWithdrawn) setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun getLayoutId() = R.layout.activity_withdrawal

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the account editor's request code is handled here. A returned account replaces the
        // current one and updates the Alipay display only when it is OK and of the expected type.
        if (requestCode == REQUEST_CODE_EDIT_ACCOUNT) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // With a null intent or a missing extra this yields null, the type check
                    // fails, and the field and display stay as they were.
                    val account = (data?.getSerializableExtra("EXTRA_NEW_ACCOUNT"))
                    if (account is WithdrawalAccountInfo) updateAlipayAccountInfo(account.also { mWithdrawalAccount = it })
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun bindData() {
        // Each of the three observers forwards to a private handler; the config load at the end
        // fills withdrawalConfigData.
        viewModel.requestResultData.observe(this) {
            onWithdrawResult(it)
        }
        viewModel.withdrawalConfigData.observe(this) {
            onConfigLoaded(it)
        }
        viewModel.weixinBindState.observe(this) {
            // The state value itself is ignored. Any change, such as after startWeixinLogin,
            // reloads the whole config so the WeChat panel reflects the new binding.
            onRefreshRequested(it)
        }
        viewModel.loadWithdrawalConfig()
    }

    private fun onWithdrawResult(result: APIResult<Any>) {
        // On success the result is set, the flag is raised, the confirmation dialog is shown and a
        // WalletWithdrawalSuccessEvent is posted for any subscriber; result types other than
        // Success and Error do nothing.
        if (result is APIResult.Success) {
            setResult(Activity.RESULT_OK)
            mWithdrawn = true
            showSubmitSuccessDialog()
            LiveEventBus.get(WalletWithdrawalSuccessEvent::class.java).post(WalletWithdrawalSuccessEvent())
        } else if (result is APIResult.Error) {
            // An empty server message falls back to a fixed toast text.
            val showMsg = if (result.exception.msg.isNotEmpty()) {
                result.exception.msg
            } else {
                "请求失败"
            }
            showToast(showMsg)
        }
    }

    private fun onConfigLoaded(config: WithdrawalConfig) {
        refreshConfig(config)
    }

    private fun onRefreshRequested(state: String?) {
        viewModel.loadWithdrawalConfig()
    }

    override fun getPageName() = "提现中心"

    private fun onBackClick(view: View?) {
        onBackPressed()
    }

    private fun onRequestClick(view: View?) {
        requestWithdrawal()
        // The click is tracked whatever the request checks decide.
        trackElementClick("提现")
    }

    private fun onWithdrawRecordClick(view: View?) {
        // Opens the record screen with true under its withdrawal-page extra key.
        startActivity(Intent(this, WalletRecordActivity::class.java)
                .putExtra(WalletRecordActivity.EXTRA_SHOW_WITHDRAWAL_PAGE_KEY, true))
    }

    private fun onAlipayTabClick(view: View?) {
        // These literal codes are what requestWithdraw and showBindRemindDialog compare against.
        payType = "zfb"
        findViewById<LinearLayout>(R.id.ll_wx_pay).gone()
        findViewById<LinearLayout>(R.id.ll_alipay).visible()
    }

    private fun onWechatTabClick(view: View?) {
        payType = "wx"
        findViewById<LinearLayout>(R.id.ll_alipay).gone()
        findViewById<LinearLayout>(R.id.ll_wx_pay).visible()
    }

    private fun refreshConfig(data: WithdrawalConfig) {
        // setup accounts
        mWithdrawalAccount = data.rc_account
        // Both panels are filled from the same account object, so one config carries both
        // bindings.
        updateAlipayAccountInfo(data.rc_account)
        updateWechatAccountInfo(data.rc_account)
        // setup balance
        if (data.balance.isNotEmpty()) {
            balance = data.balance.toFloat()
        }
        findViewById<TextView>(R.id.tv_title).text = "提现"
        // For example, a balance of 12.5 passes "¥12.5" to formatPrice.
        findViewById<TextView>(R.id.tv_balance).text = StringUtils.formatPrice("¥" + balance)

        // setup rapid withdrawal
        if (data.fast_withdrawal_amount_option == null) {
            // Without a fast option the rapid block is hidden, so the amount can only come from
            // the grid.
            findViewById<FrameLayout>(R.id.fl_rapid_withdrawal).gone()
        } else {
            findViewById<TextView>(R.id.tv_rapid_withdrawal).text = data.fast_withdrawal_amount_option?.money
        }

        // setup options
        // Choosing a grid option unchecks the rapid radio, so only one source of the amount is
        // active at a time.
        mOptionsAdapter.setOnSelectedOptionListener(RapidWithdrawalOptionListener(this))
        // Set again on every config load, replacing the earlier listener on the same radio.
        findViewById<RadioButton>(R.id.rb_rapid_withdrawal).setOnCheckedChangeListener { button, isChecked ->
            onRapidCheckedChanged(button, isChecked)
        }
        findViewById<TextView>(R.id.tv_withdrawal_rule).text = data.withdrawal_explain

        // setup account type
        if (data.rc_account?.default_way == "wx") {
            payType = "wx"
            findViewById<LinearLayout>(R.id.ll_alipay).gone()
            findViewById<LinearLayout>(R.id.ll_wx_pay).visible()
            findViewById<RadioButton>(R.id.rb_wx_checked).isChecked = true
        } else if (data.rc_account?.default_way == "zfb") {
            payType = "zfb"
            findViewById<LinearLayout>(R.id.ll_wx_pay).gone()
            findViewById<LinearLayout>(R.id.ll_alipay).visible()
            findViewById<RadioButton>(R.id.rb_ali_checked).isChecked = true
        }
        if (data.rc_account?.zfb_open == 1) {
            findViewById<RadioButton>(R.id.rb_ali_checked).visible()
        } else {
            // The Alipay radio becomes invisible rather than gone, so it still takes up its place,
            // and the Alipay panel is hidden.
            findViewById<RadioButton>(R.id.rb_ali_checked).invisible()
            findViewById<LinearLayout>(R.id.ll_alipay).gone()
        }
        if (data.rc_account?.wx_open == 1) {
            findViewById<RadioButton>(R.id.rb_wx_checked).visible()
            // The spacer is shown only when the WeChat radio is removed, and takes its place in
            // the layout.
            findViewById<Space>(R.id.spece).gone()
        } else {
            findViewById<RadioButton>(R.id.rb_wx_checked).gone()
            findViewById<LinearLayout>(R.id.ll_wx_pay).gone()
            findViewById<Space>(R.id.spece).visible()
        }
        // setup reminder
        if (data.withdrawal_tips.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_withdrawal_remind).text = data.withdrawal_tips
            findViewById<TextView>(R.id.tv_withdrawal_remind).visible()
            // Tapping the tip opens the config's withdrawal_link through AppRouter.
            findViewById<TextView>(R.id.tv_withdrawal_remind).setOnClickListener { onRemindTipsClick(data, it) }
        } else {
            findViewById<TextView>(R.id.tv_withdrawal_remind).gone()
        }
        // setup withdraw options
        mOptionsAdapter.replaceData(data.withdrawal_amount_option)
    }

    private fun onRemindTipsClick(data: WithdrawalConfig, view: View?) {
        AppRouter.open(this, data.withdrawal_link)
    }

    private fun onRapidCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            // Reads back the label set from fast_withdrawal_amount_option.money in refreshConfig,
            // then clears the grid selection.
            mSelectedMoney = findViewById<TextView>(R.id.tv_rapid_withdrawal).text.toString().toFloat()
            mOptionsAdapter.clearSelection()
        }
    }

    private fun updateWechatAccountInfo(account: WithdrawalAccountInfo?) {
        // WeChat counts as bound only when bind_wechat is 1. A null account shows the unbound
        // text, and the button's listener is swapped to match the state.
        if (account != null && account.bind_wechat == 1) {
            findViewById<TextView>(R.id.btn_wx_edit_account).text = "修改账号"
            findViewById<TextView>(R.id.tv_wx_account_info).text = account.wx_account_number
            findViewById<TextView>(R.id.tv_wx_account_info).setTextColor(Color.parseColor("#303030"))
            findViewById<TextView>(R.id.btn_wx_edit_account).setOnClickListener(::onEditWechatClick)
        } else {
            findViewById<TextView>(R.id.btn_wx_edit_account).text = "绑定账号"
            findViewById<TextView>(R.id.tv_wx_account_info).text = "未绑定"
            findViewById<TextView>(R.id.tv_wx_account_info).setTextColor(Color.parseColor("#ff6c17"))
            findViewById<TextView>(R.id.btn_wx_edit_account).setOnClickListener(::onBindWechatClick)
        }
    }

    private fun onEditWechatClick(view: View?) {
        // Editing and binding WeChat both start the same login; only binding is tracked.
        viewModel.startWeixinLogin(this)
    }

    private fun onBindWechatClick(view: View?) {
        viewModel.startWeixinLogin(this)
        trackElementClick("绑定微信")
    }

    private fun updateAlipayAccountInfo(account: WithdrawalAccountInfo?) {
        // Alipay counts as bound when account_number is non-empty, and the label shows real_name
        // followed by the number.
        if (account != null && !account.account_number.isNullOrEmpty()) {
            findViewById<TextView>(R.id.btn_ali_edit_account).text = "修改账号"
            findViewById<TextView>(R.id.tv_ali_account_info).text = (account.real_name + " " + account.account_number)
            findViewById<TextView>(R.id.tv_ali_account_info).setTextColor(Color.parseColor("#303030"))
            findViewById<TextView>(R.id.btn_ali_edit_account).setOnClickListener(::onEditAlipayClick)
        } else {
            findViewById<TextView>(R.id.btn_ali_edit_account).text = "绑定账号"
            findViewById<TextView>(R.id.tv_ali_account_info).text = "未绑定"
            findViewById<TextView>(R.id.tv_ali_account_info).setTextColor(Color.parseColor("#ff6c17"))
            findViewById<TextView>(R.id.btn_ali_edit_account).setOnClickListener(::onBindAlipayClick)
        }
    }

    private fun onBindAlipayClick(view: View?) {
        openEditAccountPage(editing = false)
        trackElementClick("绑定支付宝")
    }

    private fun onEditAlipayClick(view: View?) {
        openEditAccountPage(editing = true)
    }

    private fun openEditAccountPage(editing: Boolean) {
        val extras = Bundle()
        extras.putBoolean("EXTRA_IS_EDIT", editing)
        val intent = Intent(this, EditWithdrawalAccountActivity::class.java)
        intent.putExtras(extras)
        // The editor's reply comes back in onActivityResult under this request code.
        startActivityForResult(intent, REQUEST_CODE_EDIT_ACCOUNT)
    }

    private fun onContinueEarnClick(view: View?) {
        finish()
    }

    private fun onRapidEarnClick(view: View?) {
        // Builds "<scheme>://mainpage" from the deep link scheme string resource.
        val uri = getString(R.string.deep_link_scheme) + "://mainpage"
        LogUtils.d(uri)
        AppRouter.open(this, uri)
    }

    private fun showRapidEarnDialog(diffMoney: Float) {
        val dialog = WithdrawalCommonRemindDialog()
        // The shortfall is shown through the float's toString, e.g. "0.3".
        dialog.setDiffContent(diffMoney.toString(), "可通过多种途径快速赚钱")
        dialog.setBtnContent("快速赚钱") { onRapidEarnClick(it) }
        dialog.show(supportFragmentManager, "withdrawal_dialog")
    }

    private fun showSubmitSuccessDialog() {
        val dialog = WithdrawalCommonRemindDialog()
        dialog.setContent("您已成功申请提现，请耐心等待审核\n预计2个工作日内到账，实际到账时间以转账成功时间为准")
        // The success dialog's button finishes the activity; RESULT_OK was already set in
        // onWithdrawResult.
        dialog.setBtnContent("继续赚钱") { onContinueEarnClick(it) }
        dialog.show(supportFragmentManager, "withdrawal_dialog")
    }

    private fun showBindRemindDialog(content: String) {
        val dialog: WithdrawalCommonRemindDialog = WithdrawalCommonRemindDialog()
        dialog.setContent(content)
        dialog.setBtnContent("前去绑定", View.OnClickListener {
            // Any payType other than "wx", including an empty one, leads to Alipay binding.
            if (payType == "wx") onBindWechatClick(it) else onBindAlipayClick(it)
        })
        dialog.show(supportFragmentManager, "withdrawal_dialog")
    }

    private fun showNoticeDialog(content: String) {
        val dialog: WithdrawalCommonRemindDialog = WithdrawalCommonRemindDialog()
        dialog.setContent(content)
        // The button has an empty handler.
        dialog.setBtnContent("知道了") { }
        dialog.show(supportFragmentManager, "withdrawal_dialog")
    }


    private fun requestWithdrawal() {
        // A selected grid option takes the first branch. With no selection the run block uses
        // whatever mSelectedMoney holds from the rapid radio.
        mOptionsAdapter.selectedOption?.also {
            mSelectedMoney = it.money.toFloat()
            // Going through BigDecimal of the decimal strings keeps float noise out of the
            // difference. For example, 10.0 selected against 9.7 gives 0.3, which is positive, so
            // the earn-more dialog shows 0.3.
            val diffMoney = (BigDecimal(mSelectedMoney.toString()) - BigDecimal(balance.toString()))
                    .toFloat()
            when {
                diffMoney > 0 -> showRapidEarnDialog(diffMoney)
                // An option whose is_select is 0 shows its own msg instead of submitting.
                it.is_select == 0 -> showNoticeDialog(it.msg)
                else -> {
                    // Here the bind reminder requires a non-null account; a null account goes on
                    // to requestWithdraw, which checks it there.
                    if (mWithdrawalAccount != null && mWithdrawalAccount!!.bind_wechat == 0 && mWithdrawalAccount?.account_number.isNullOrEmpty()) {
                        showBindRemindDialog("您还未绑定提现账号，快去绑定后再提现吧！")
                    } else {
                        // Grid-selected amounts are sent with is_fast_withdraw 1.
                        requestWithdraw(1)
                    }


                }
            }
        }
                ?: run {
                    // Zero means no rapid amount was picked, so the user is asked to choose one.
                    if (mSelectedMoney == 0f) {
                        showToast("请选择提现金额")
                    } else {
                        // The rapid amount is sent with is_fast_withdraw 2.
                        requestWithdraw(2)
                    }
                }
    }

    private fun requestWithdraw(is_fast_withdraw: Int) {
        // A withdrawal is refused when there is no account, or neither WeChat nor an Alipay account
        // number is bound. It is then checked against the specific method in payType. If payType is neither "wx" nor
        // "zfb", nothing is sent.
        if (mWithdrawalAccount == null || mWithdrawalAccount!!.bind_wechat == 0 && mWithdrawalAccount?.account_number.isNullOrEmpty()) {
            showBindRemindDialog("您还未绑定提现账号，快去绑定后再提现吧！")
        } else {
            if (payType == "wx") {
                if (mWithdrawalAccount != null && mWithdrawalAccount!!.bind_wechat == 0) {
                    showBindRemindDialog("您未绑定微信提现账号,请切换提现方式或者绑定微信后再提现吧！！")
                } else {
                    // The account id and payType go with the amount, and the answer arrives
                    // through requestResultData.
                    viewModel.requestWithdrawal(is_fast_withdraw, mSelectedMoney, payType, mWithdrawalAccount!!.id)
                }
            } else if (payType == "zfb") {
                if (mWithdrawalAccount?.account_number.isNullOrEmpty()) {
                    showBindRemindDialog("您未绑定支付宝提现账号,请切换提现方式或者绑定支付宝后再提现吧！")
                } else {
                    viewModel.requestWithdrawal(is_fast_withdraw, mSelectedMoney, payType, mWithdrawalAccount!!.id)
                }
            }
        }

    }

    companion object {
        const val WALLET_BALANCE_EXTRA = "EXTRA_WALLET_BALANCE"
        const val SOURCE_EXTRA = "SOURCE"
        /**
         * onActivityResult matches this code to recognise the account editor's reply.
         */
        const val REQUEST_CODE_EDIT_ACCOUNT = 1235

    }
}
