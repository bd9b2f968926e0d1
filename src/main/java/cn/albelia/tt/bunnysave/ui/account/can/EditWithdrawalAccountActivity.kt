/*
 * Screen where the user enters a name and an account to bind or edit a withdrawal account. Two
 * text watchers track whether each field holds text, and the bind button is enabled only when both
 * do. A click passes both texts and the edit flag from the launching intent to
 * WalletViewModel.bindAccount. The activity then observes the view model's account data to return
 * the result, and its UI state to show or hide a dialog.
 */
package cn.albelia.tt.bunnysave.ui.account.can

import android.app.Activity
import android.view.View
import androidx.activity.viewModels
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.WithdrawalAccountInfo
import cn.albelia.tt.bunnysave.ui.BaseAppActivity
import shared.common.base.kit.util.ext.showToast
import common.core.base.util.view.ext.text.textWatcher
import kotlinx.android.synthetic.main.activity_edit_withdrawal_account.*

class EditWithdrawalAccountActivity : BaseAppActivity() {
    // Callers set EXTRA_IS_EDIT_KEY to choose edit mode, and the result intent carries the bound
    // account under EXTRA_NEW_ACCOUNT_KEY.
    companion object {
        const val EXTRA_NEW_ACCOUNT_KEY = "EXTRA_NEW_ACCOUNT"
        const val EXTRA_IS_EDIT_KEY = "EXTRA_IS_EDIT"
    }

    private val walletViewModel: WalletViewModel by viewModels()

    // These flags change only in afterTextChanged, so before any typing the button keeps its
    // layout-defined enabled state.
    private var isNameFilled: Boolean = false
    private var isAccountFilled: Boolean = false

    private var isEditMode: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_withdrawal_account
    }

    override fun getPageName(): String {
        return "绑定支付宝"
    }

    override fun bindData() {
        walletViewModel.withdrawalAccountData.observe(this, this::onBindSuccess)
        walletViewModel.uiStateLiveData.observe(this, this::onUiStateChanged)
    }

    override fun initView() {
        // A missing extra defaults to false, which means bind mode.
        isEditMode = intent.getBooleanExtra(EXTRA_IS_EDIT_KEY, false)

        if (isEditMode) {
            tv_title.text = "修改提现账号"
        } else {
            tv_title.text = "绑定提现账号"
        }

        iv_back.setOnClickListener { onBackClick(it) }

        et_name.textWatcher {
            afterTextChanged {
                // Clearing a field resets its flag, which disables the button again.
                isNameFilled = !(it.isNullOrEmpty())
                refreshBindButton()
            }
        }

        et_account.textWatcher {
            afterTextChanged {
                isAccountFilled = !(it.isNullOrEmpty())
                refreshBindButton()
            }
        }

        btn_bind.setOnClickListener { onBindClick(it) }
    }

    private fun refreshBindButton() {
        btn_bind.isEnabled = isNameFilled && isAccountFilled
    }

    private fun onBindClick(view: View) {
        walletViewModel.bindAccount(
            et_name.text.toString(),
            et_account.text.toString(),
            isEditMode
        )
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onBindSuccess(account: WithdrawalAccountInfo) {
        showToast("绑定成功")
        // The launching intent is reused as the result, so its extras, including
        // EXTRA_IS_EDIT_KEY, return to the caller with the account.
        setResult(Activity.RESULT_OK, intent.putExtra(EXTRA_NEW_ACCOUNT_KEY, account))
        finish()
    }

    private fun onUiStateChanged(uiState: BaseViewModel.UiState?) {
        // Success and error both only close the dialog, while a null or any other state leaves it
        // unchanged.
        when (uiState) {
            BaseViewModel.UiState.IS_LOADING -> showDialog()
            BaseViewModel.UiState.IS_SUCCESS,
            BaseViewModel.UiState.IS_ERROR -> dismissDialog()
            else -> {}
        }
    }

}
