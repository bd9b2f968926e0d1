/*
 * Hosts the app's main tabbed screen: a non-swipeable ViewPager2 fed by MainPageTabAdapter, whose
 * tabs come from AppConfigManager.tabList and are bound to a TabLayout through MainPageTabHelper.
 * An empty tab list shows an error container, and its retry button reloads the config; the
 * AppConfigReadyEvent that follows runs loadTabs again. Bus events observed while the activity is
 * alive show the update dialog, store a guide flag, or reopen the splash screen after a long stay
 * in the background. Back needs two presses within two seconds to exit, and a new intent can
 * switch tabs through JUMP_TO_TAB_EXTRA.
 */
package cn.albelia.tt.bunnysave.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import app.account.AppConfigManager
import app.dialog.UpdateDialog
import lib.app.client.core.home.helper.MainPageTabHelper
import app.umeng.UmengManager
import cn.briletia.gumpert.common.event.AppForegroundEvent
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.events.AppConfigReadyEvent
import cn.albelia.tt.bunnysave.events.GuideEvent
import cn.albelia.tt.bunnysave.events.UpDataDialogEvent
import cn.albelia.tt.bunnysave.model.beans.MainPageTabType
import cn.albelia.tt.bunnysave.ui.BaseAppActivity
import cn.albelia.tt.bunnysave.ui.main.adapter.MainPageTabAdapter
import cn.albelia.tt.bunnysave.ui.splash.SplashActivity
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import lib.common.core.base.coroutine.AppDispatchers
import app.storage.put
import toolkit.android.util.app.AppExitHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : BaseAppActivity() {

    companion object {
        const val JUMP_TO_TAB_EXTRA = "EXTRA_JUMP_TO_TAB"
        const val NEED_RELOAD_EXTRA = "EXTRA_NEED_RELOAD"
        const val RELOAD_URL_EXTRA = "EXTRA_RELOAD_URL"

        /**
         * 应用在后台可延迟多久重新进入时显示开屏页。
         */
        const val FOREGROUND_TIME_LIMIT_MS = 2 * 60 * 1000
    }

    /**
     * Built during construction from the activity's fragment manager and lifecycle; it is attached
     * in initView, filled by loadTabs and queried by onNewIntent.
     */
    private val tabAdapter = MainPageTabAdapter(supportFragmentManager, lifecycle)

    private var tabIndex = 0

    /**
     * True only during the two-second window after a first back press.
     */
    private var exitPending = false

    /**
     * Runs once from bindData and again on every AppConfigReadyEvent, so the adapter is reset with
     * whatever list the config currently holds and the error view tracks the result.
     */
    private fun loadTabs() {
        val tabs = AppConfigManager.tabList
        if (tabs.isNotEmpty()) {
            tabAdapter.setTabs(tabs)

            val viewPager = findViewById<ViewPager2>(R.id.view_pager)
            val tabLayout = findViewById<TabLayout>(R.id.tab_layout)

            MainPageTabHelper.bind(tabs, viewPager, tabLayout)

            findViewById<RelativeLayout>(R.id.error_container).visibility = View.GONE
        } else {
            showErrorState()
        }
    }

    private fun showErrorState() {
        findViewById<RelativeLayout>(R.id.error_container).visibility = View.VISIBLE
    }

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initView() {
        findViewById<ViewPager2>(R.id.view_pager).apply {
            // Swiping is off, so pages change only through the tabs or setCurrentItem.
            isUserInputEnabled = false
            offscreenPageLimit = 5
            adapter = tabAdapter
        }
        findViewById<TextView>(R.id.tv_retry).setOnClickListener(this::onRetryClick)
    }

    /**
     * Only asks for a config reload; the tabs appear through the AppConfigReadyEvent observer, not
     * here.
     */
    private fun onRetryClick(v: View) {
        AppConfigManager.loadAppConfig()
    }

    override fun bindData() {
        loadTabs()
        LiveEventBus.get(AppConfigReadyEvent::class.java).observe(this) {
            loadTabs()
        }

        LiveEventBus.get(UpDataDialogEvent::class.java).observe(this){
           // The first event creates the lazy dialog; the force flag is read at the time of each
           // event.
           updateDialog.showUpdate(AppConfigManager.forceUpdate)
        }

        LiveEventBus.get(GuideEvent::class.java).observe(this){
            put("NEED_GUIDE", true)
        }


        LiveEventBus.get(AppForegroundEvent::class.java).observe(this) {
            // A totalTime of 150000 ms exceeds 120000 and reopens the splash as a hot boot; 90000
            // ms does nothing.
            if (it.totalTime > FOREGROUND_TIME_LIMIT_MS) {
                val intent = Intent(this, SplashActivity::class.java)
                intent.putExtra("extra_is_hot_boot", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
        }
    }

    override fun getPageName(): String = "主页"

    override fun needImmersionBar(): Boolean = false

    override fun needGray(): Boolean = true


    /**
     * The first press sets exitPending, shows the toast and starts a coroutine that clears the
     * flag after 2000 ms; a second press inside that window exits the app.
     */
    override fun onBackPressed() {
        hideSoftInput()
        if (exitPending) {
            AppExitHelper.exitApp()
        } else {
            exitPending = true
            AppDispatchers.launch {
                delay(2000)
                exitPending = false
            }
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        UmengManager.notifyAppStart(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // The extra must deserialize to a MainPageTabType; a tab not in the current list gives a
        // negative position and is ignored, and the switch is made without animation.
        val tab = intent?.extras?.getSerializable(JUMP_TO_TAB_EXTRA)
        if (tab is MainPageTabType) {
            val position = tabAdapter.positionOf(tab)
            if (position >= 0) {
                findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(position, false)
            }
        }
    }

    private val updateDialog by lazy {
        UpdateDialog(this)
    }

}
