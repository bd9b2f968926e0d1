/*
 * Drives the account settings screen: rows either open agreement pages through AppRouter, run city
 * selection behind a login check, or confirm logout and unregistration in dialogs that hand the
 * work to SettingsViewModel. bindData shows the logged-in rows, then subscribes to the view
 * model's city and UI-state LiveData and to the app-wide logout event, which closes the page.
 * While the view model reports loading, the base activity's dialog is shown, and tapping the title
 * five times within three seconds opens a dialog for entering any web URL.
 */
package cn.albelia.tt.bunnysave.ui.account.setting

import android.app.AlertDialog
import android.app.Dialog
import android.os.SystemClock
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.gumpert.common.dialog.CommonDialog
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.events.UserLogoutEvent
import cn.albelia.tt.bunnysave.ui.BaseAppActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_settings.*
import app.account.LoginManager
import app.config.AgreementLinks
import app.web.share.LoginChecker
import lib.common.core.location.CityManager
import common.core.router.AppRouter
import framework.app.base.basic.general.common.hideView
import shared.common.base.kit.util.ext.showToast
import framework.app.base.basic.general.common.showView

class SettingsActivity : BaseAppActivity() {

    /**
     * Created by viewModels(), so it is scoped to this activity and outlives configuration
     * changes.
     */
    private val viewModel: SettingsViewModel by viewModels()

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "设置"
        findViewById<TextView>(R.id.tv_current_version).text = "v1.0.0"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClick() }
        findViewById<TextView>(R.id.tv_title).setOnClickListener { onTitleClick() }
        findViewById<TextView>(R.id.tv_logout).setOnClickListener { showLogoutDialog() }
        findViewById<LinearLayout>(R.id.city_container).setOnClickListener { onCityClick() }
        findViewById<LinearLayout>(R.id.service_container).setOnClickListener { onServiceClick() }
        findViewById<LinearLayout>(R.id.private_container).setOnClickListener { onPrivacyClick() }
        findViewById<LinearLayout>(R.id.license_container)
            .setOnClickListener { onLicenseClick() }
        findViewById<LinearLayout>(R.id.user_unregister_container)
            .setOnClickListener { showUnregisterDialog() }
    }

    override fun getLayoutId() = R.layout.activity_settings

    override fun getPageName() = "设置页"

    private fun onBackClick() {
        onBackPressed()
    }

    //标题点击时间记录(3秒内连点5次打开网页测试模式)
    var clickTimes = LongArray(5)

    private fun onTitleClick() {
        enableTestMode()
    }

    private fun showUnregisterDialog() {
        AlertDialog.Builder(this)
            .setTitle("确定注销账户？")
            .setMessage("注销后您的账户信息将被彻底删除！")
            .setPositiveButton("确认") { _, _ -> onUnregisterConfirmed() }
            .setNegativeButton("取消") { _, _ -> }
            .show()
    }

    private fun showLogoutDialog() {
        AlertDialog.Builder(this)
            .setMessage("是否退出登录?")
            .setPositiveButton("确认") { _, _ -> onLogoutConfirmed() }
            .setNegativeButton("取消") { _, _ -> onDismissDialog() }
            .show()
    }

    private fun onCityClick() {
        // City selection only runs once LoginChecker has a logged-in user.
        LoginChecker.checkLogin(this) {
            CityManager.selectCity(this)
        }
    }

    private fun onServiceClick() {
        AppRouter.openUrl(this, AgreementLinks.userAgreementUrl)
    }

    private fun onPrivacyClick() {
        AppRouter.openUrl(this, AgreementLinks.privacyPolicyUrl)
    }

    private fun onLicenseClick() {
        AppRouter.openUrl(this, AgreementLinks.licenseCenterUrl)
    }

    override fun bindData() {
        // The logout, unregister and phone rows are only revealed for a logged-in user; otherwise
        // they keep the visibility the layout gives them.
        if (LoginManager.isLoggedIn()) {
            tv_logout.showView()
            user_unregister_container.showView()
            ll_phone.showView()
            tv_phone.text = LoginManager.currentUser()?.phone
        }
        // Ties the view model's city-change subscription to this activity's lifecycle; without it,
        // cityLiveData keeps its initial value.
        viewModel.observeLifecycle(this)
        viewModel.cityLiveData.observe(this, Observer { showCity(it) })
        viewModel.uiStateLiveData.observe(this, Observer { onUiStateChanged(it) })
        LiveEventBus.get(UserLogoutEvent::class.java).observe(this) {
            onUserLoggedOut(it)
        }
    }

    private fun enableTestMode() {
        // Shifts the timestamps one slot left and drops the oldest, so the last slot takes this
        // tap.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.size - 1)
        clickTimes[clickTimes.size - 1] = SystemClock.uptimeMillis()
        // If the oldest of the last five taps lies within 3000 ms, five taps came in three
        // seconds. For example, taps at 10000, 10500, 11000, 11800 and 12400 give 10000 >= 12400 -
        // 3000 = 9400, so test mode opens.
        if (clickTimes[0] >= SystemClock.uptimeMillis() - 3000) {
            // Zeroing the window means five fresh taps are needed to trigger it again.
            clickTimes = LongArray(5)

            Toast.makeText(this, "打开网页测试模式", Toast.LENGTH_LONG).show()
            CommonDialog(this, R.style.DialogNoTranslucent) { dialog, url ->
                openWebUrl(dialog, url)
            }.show()
        }
    }

    private fun openWebUrl(dialog: Dialog, url: String) {
        AppRouter.openUrl(this, url)
    }

    private fun onUnregisterConfirmed() {
        viewModel.unregister()
    }

    private fun onDismissDialog() {
    }

    private fun onLogoutConfirmed() {
        // The page closes at once while the view model logs out; the logout event observed in
        // bindData also calls finish.
        viewModel.logout()
        finish()
    }

    private fun showCity(city: String?) {
        findViewById<TextView>(R.id.tv_current_city).text = city
    }

    private fun onUiStateChanged(state: BaseViewModel.UiState?) {
        // Any state other than IS_LOADING, null included, dismisses the dialog.
        if (state == BaseViewModel.UiState.IS_LOADING) {
            showDialog()
        } else {
            dismissDialog()
        }
    }

    private fun onUserLoggedOut(event: UserLogoutEvent) {
        showToast("退出登录成功")
        tv_logout.hideView()
        ll_phone.hideView()
        finish()
    }
}
