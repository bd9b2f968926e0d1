package cn.briletia.gumpert.common.base

import android.app.Activity
import android.view.View

abstract class BaseRedirectActivity : Activity() {
    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    open fun getCachedView(i: Int): View? {
        val view: View? = viewCache[i]
        // Only non-null lookups are cached, so a missing id is searched again on each call.
        if (view != null) {
            return view
        }
        val foundView = findViewById<View>(i)
        if (foundView != null) {
            viewCache[i] = foundView
        }
        return foundView
    }

    open fun clearViewCache() {
        viewCache.clear()
    }
}
