/*
 * Fragment counterpart of the activity base, with the same click and browse event helpers and
 * status bar setup. It also sends Umeng page start and end calls, paired across onResume and
 * onPause under the same page name. The status bar is applied in onViewCreated, on each onResume,
 * and when the fragment is shown again after being hidden, each time only if needImmersionBar
 * returns true.
 */
package cn.albelia.tt.bunnysave.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.ColorRes
import app.umeng.UmengManager
import app.analytics.events.EventTracker2
import cn.briletia.gumpert.common.base.BaseFragment
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.buriedpoint.BuriedPointEventKeys
import com.gyf.immersionbar.ImmersionBar

abstract class BaseAppFragment : BaseFragment() {

    /**
     * Sends an ElementClick event with this fragment's page name. An empty pageModule leaves that
     * key out.
     */
    fun reportCommonClickEvent(pageModule: String, elementName: String) {
        val event = EventTracker2.create("ElementClick")
                .putString(BuriedPointEventKeys.pageName, getPageName())
        if (pageModule.isNotEmpty()) {
            event.putString(BuriedPointEventKeys.pageModule, pageModule)
        }
        event.putString(BuriedPointEventKeys.elementName, elementName)
        event.send()
    }

    fun reportCommonClickEvent(elementName: String) {
        reportCommonClickEvent("", elementName)
    }

    /**
     * Unlike the click helper, this one has no single-argument overload.
     */
    fun browseEvent(pageModule: String, elementName: String) {
        val event = EventTracker2.create("PageBrowsing")
                .putString(BuriedPointEventKeys.pageName, getPageName())
        if (pageModule.isNotEmpty()) {
            event.putString(BuriedPointEventKeys.pageModule, pageModule)
        }
        event.putString(BuriedPointEventKeys.elementName, elementName)
        event.send()
    }

    @CallSuper
    open fun initImmersionBar() {
        // ImmersionBar is bound to this fragment with the same settings as the activity version,
        // so subclasses change the color through getStatusBarColorId.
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

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Fragments switched by show/hide get no onResume, so the bar is re-applied here when the
        // fragment becomes visible again.
        if (needImmersionBar() && !hidden) {
            initImmersionBar()
        }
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

    override fun onPause() {
        super.onPause()
        // context is null once the fragment is detached; the page end is then not recorded.
        context?.let {
            UmengManager.trackPageEnd(it, getPageName())
        }
    }

    override fun onResume() {
        super.onResume()
        if (needImmersionBar()) {
            initImmersionBar()
        }
        EventTracker2.create("PageBrowsing")
                .putString(BuriedPointEventKeys.pageName, getPageName())
                .send()
        context?.let {
            UmengManager.trackPageStart(it, getPageName())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (needImmersionBar()) {
            initImmersionBar()
        }
    }
}
