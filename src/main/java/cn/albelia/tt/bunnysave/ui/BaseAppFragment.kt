package cn.albelia.tt.bunnysave.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.ColorRes
import app.umeng.UmengManager
import app.client.core.common.analytics.Event
import cn.briletia.gumpert.common.base.BaseFragment
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.buriedpoint.BuriedPointEventKeys
import com.gyf.immersionbar.ImmersionBar

abstract class BaseAppFragment : BaseFragment() {

    fun reportCommonClickEvent(pageModule: String, elementName: String) {
        val event = Event.start("ElementClick")
                .put(BuriedPointEventKeys.pageName, pageName)
        if (pageModule.isNotEmpty()) {
            event.put(BuriedPointEventKeys.pageModule, pageModule)
        }
        event.put(BuriedPointEventKeys.elementName, elementName)
        event.send()
    }

    fun reportCommonClickEvent(elementName: String) {
        reportCommonClickEvent("", elementName)
    }

    fun browseEvent(pageModule: String, elementName: String) {
        val event = Event.start("PageBrowsing")
                .put(BuriedPointEventKeys.pageName, pageName)
        if (pageModule.isNotEmpty()) {
            event.put(BuriedPointEventKeys.pageModule, pageModule)
        }
        event.put(BuriedPointEventKeys.elementName, elementName)
        event.send()
    }

    @CallSuper
    open fun initImmersionBar() {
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
        context?.let {
            UmengManager.trackPageEnd(it, pageName)
        }
    }

    override fun onResume() {
        super.onResume()
        if (needImmersionBar()) {
            initImmersionBar()
        }
        Event.start("PageBrowsing")
                .put(BuriedPointEventKeys.pageName, pageName)
                .send()
        context?.let {
            UmengManager.trackPageStart(it, pageName)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (needImmersionBar()) {
            initImmersionBar()
        }
    }
}
