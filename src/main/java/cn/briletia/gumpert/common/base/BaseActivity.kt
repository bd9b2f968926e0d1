/*
 * Base activity that fixes the creation order: layout, then initView, bindData and onDataBound. It
 * forces day mode and keeps font scale at its default by resetting the configuration in every
 * getResources call. It caches view lookups by id, and on back sends a task-root page to the home
 * activity. Subclasses supply the layout id, the home class (or null) and a page name.
 */
package cn.briletia.gumpert.common.base

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

/**
 * Base ActivityClass
 */

abstract class BaseActivity : AppCompatActivity(), BaseView {

    /**
     * Entries stay until clearViewCache is called, so a view that has been removed or replaced in
     * the hierarchy is still returned from here.
     */
    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    abstract fun getLayoutId(): Int
    open fun onDataBound() {}
    abstract fun getHomeActivityClass(): Class<*>?
    abstract fun getPageName(): String

    fun setTopPadding(view: View, statusHeight: Int) {
        view.setPadding(0, statusHeight, 0, 0)
    }

    fun setTopPadding(view: ViewGroup, statusHeight: Int) {
        view.setPadding(0, statusHeight, 0, 0)
    }

    /**
     * 去掉当前系统字号的放大倍数
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        // A fresh Configuration after setToDefaults has fontScale 1, so the system font-size
        // setting is overridden each time resources are requested.
        val configuration = Configuration()
        configuration.setToDefaults()
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

    open fun hideSoftInput() {
        val inputManager: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (inputManager.isActive) {
            inputManager.hideSoftInputFromWindow(window.decorView.applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * 返回键回到首页
     */
    override fun onBackPressed() {
        hideSoftInput()
        val homeActivity = getHomeActivityClass()

        if (homeActivity != null && isTaskRoot) {// 非HomeActivity, 如果是任务栈的根，则跳转到HomeActivity，并销毁当前页面
            startActivity(Intent(this, homeActivity))
            finish()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 强制使用白天模式
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // The layout must be inflated before initView looks up views, and onDataBound is called
        // only after bindData.
        setContentView(getLayoutId())
        initView()
        bindData()
        onDataBound()
    }

    /**
     * 此方法只允许使用在子类View是比较固定的情况下，类似单页的情况下
     */
    open fun getCachedView(id: Int): View? {
        // A null lookup result is not stored, so an id that is missing from the layout is searched
        // again on the next call.
        var view: View? = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) viewCache[id] = view
        }
        return view
    }

    open fun clearViewCache() {
        viewCache.clear()
    }
}
