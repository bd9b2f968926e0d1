/*
 * Base activity that gives every screen built on it analytics helpers, status bar setup, a loading
 * dialog made on first use, and an optional alpha treatment of the window. On each resume it
 * re-applies the status bar when needImmersionBar is true and sends a bare PageBrowsing event with
 * the page name. In onCreate it attaches a MainPageDialogDelegate lifecycle observer, but only on
 * screens other than guide, splash and settings. Subclasses tune it by overriding
 * shouldAdaptKeyboard, needImmersionBar, getStatusBarColorId and needGray.
 */
package cn.albelia.tt.bunnysave.ui

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.ColorRes
import app.storage.PrefUtils
import app.analytics.events.EventTracker2
import app.account.AppConfigManager
import app.ui.viewpager.ViewAlphaAnimator
import app.dialog.LoadingDialog
import cn.briletia.gumpert.common.base.BaseActivity
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.buriedpoint.BuriedPointEventKeys
import cn.albelia.tt.bunnysave.ui.account.setting.SettingsActivity
import cn.albelia.tt.bunnysave.ui.guide.GuideActivity
import cn.albelia.tt.bunnysave.ui.main.MainActivity
import cn.albelia.tt.bunnysave.ui.main.MainPageDialogDelegate
import cn.albelia.tt.bunnysave.ui.splash.SplashActivity
import com.gyf.immersionbar.ImmersionBar

abstract class BaseAppActivity : BaseActivity() {

    private var dialog: LoadingDialog? = null

    /**
     * Sends a PageBrowsing event tagged with this screen's page name. The pageModule key is added
     * only when non-empty, so the one-argument overload, which passes "", leaves it out.
     */
    fun trackPageBrowsing(pageModule: String, elementName: String) {
        val event = EventTracker2.create("PageBrowsing")
                .putString(BuriedPointEventKeys.pageName, getPageName())
        if (pageModule.isNotEmpty()) {
            event.putString(BuriedPointEventKeys.pageModule, pageModule)
        }
        event.putString(BuriedPointEventKeys.elementName, elementName)
        event.send()
    }

    fun trackPageBrowsing(elementName: String) {
        trackPageBrowsing("", elementName)
    }

    /**
     * Same shape as trackPageBrowsing, but under the ElementClick event name.
     */
    fun trackElementClick(pageModule: String, elementName: String) {
        val event = EventTracker2.create("ElementClick")
                .putString(BuriedPointEventKeys.pageName, getPageName())
        if (pageModule.isNotEmpty()) {
            event.putString(BuriedPointEventKeys.pageModule, pageModule)
        }
        event.putString(BuriedPointEventKeys.elementName, elementName)
        event.send()
    }

    fun trackElementClick(elementName: String) {
        trackElementClick("", elementName)
    }

    @CallSuper
    open fun initImmersionBar() {
        // Dark status bar text over the color from getStatusBarColorId. Keyboard adaptation is on
        // only when a subclass returns true from shouldAdaptKeyboard.
        with(ImmersionBar.with(this, false)) {
            fitsSystemWindows(true)
            keyboardEnable(shouldAdaptKeyboard())
            statusBarColor(getStatusBarColorId())
            statusBarDarkFont(true)
            init()
        }
    }

    open fun shouldAdaptKeyboard(): Boolean {
        return false
    }

    //是否需要开启沉浸式状态栏
    open fun needImmersionBar(): Boolean {
        return true
    }

    //状态栏颜色
    @ColorRes
    open fun getStatusBarColorId(): Int {
        return R.color.color_ffffff
    }

    override fun getHomeActivityClass(): Class<*>? {
        return MainActivity::class.java
    }

    /**
     * 涉及到对特殊界面进行黑白化处理的，可以重写
     */

    open fun needGray(): Boolean {
        return false
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    fun dismissDialog() {
        dialog?.let {
            if (it.isShowing)
                it.dismiss()
        }
    }

    fun showDialog() {
        // Created once and then reused, so repeated calls show the same dialog instance.
        if (dialog == null)
            dialog = LoadingDialog(this)
        dialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Screens are told apart by comparing class names. The observer is added only once
        // PREF_PRIVATE_REMIND_SHOWED is true; its default of false keeps it off until that value
        // is stored.
        if ((javaClass.name != GuideActivity::class.java.name)
                && (javaClass.name != SplashActivity::class.java.name)
                && (javaClass.name != SettingsActivity::class.java.name)
                && PrefUtils.get(this, "PREF_PRIVATE_REMIND_SHOWED", false)
        ) {
            lifecycle.addObserver(MainPageDialogDelegate(this))
        }
    }

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        val view = window.decorView
        val isGray = needGray()
        // The activity's onCreateView is called for each view inflated, so while needGray is true
        // the decor view's alpha is set again every time. A null from isGreyOpen counts as off and
        // gives 1f.
        if (isGray) {
            //如果开关打开，设置变灰
            if (AppConfigManager.isGreyOpen() == true) {
                ViewAlphaAnimator.getInstance().setAlpha(view, 0f)
            } else {
                ViewAlphaAnimator.getInstance().setAlpha(view, 1f)
            }
        }
        return super.onCreateView(parent, name, context, attrs)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides any loading dialog still showing as the activity goes away.
        dismissDialog()
    }

    override fun onResume() {
        super.onResume()
        if (needImmersionBar()) {
            // Applied again on every resume, not once in onCreate, so the bar settings are redone
            // each time the screen comes to the front.
            initImmersionBar()
        }
        EventTracker2.create("PageBrowsing")
                .putString(BuriedPointEventKeys.pageName, getPageName())
                .send()
    }
}
