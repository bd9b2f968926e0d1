/*
 * Base plain Activity with the same id-to-view cache as BaseActivity; a non-null result is kept
 * until clearViewCache is called.
 */
package cn.briletia.gumpert.common.base

import android.app.Activity
import android.view.View

abstract class BaseRedirectActivity : Activity() {
    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    open fun getCachedView(id: Int): View? {
        val view: View? = viewCache[id]
        if (view != null) {
            return view
        }
        val foundView = findViewById<View>(id)
        if (foundView != null) {
            viewCache[id] = foundView
        }
        return foundView
    }

    open fun clearViewCache() {
        viewCache.clear()
    }
}
