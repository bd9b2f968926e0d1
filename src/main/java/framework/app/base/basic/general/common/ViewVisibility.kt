/*
 * Sets view visibility through one object whose two methods apply VISIBLE or GONE and skip a null
 * view. The extension functions and aliases all route to those two, except invisible, which sets
 * INVISIBLE itself. The file-level JvmName makes Java callers see the top-level functions on
 * ViewExt.
 */
@file:JvmName("ViewExt")

package framework.app.base.basic.general.common

import android.view.View

/**
 * 控件显示隐藏工具：show/visible 显示，hide/gone 移除占位，invisible 保留占位
 */
object ViewVisibility {

    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun visible(view: View?) = show(view)

    @JvmStatic
    fun gone(view: View?) = hide(view)
}

fun View.show() = ViewVisibility.show(this)

fun View.hide() = ViewVisibility.hide(this)

fun View.visible() = ViewVisibility.show(this)

fun View.gone() = ViewVisibility.hide(this)

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.showView() = ViewVisibility.show(this)

fun View.hideView() = ViewVisibility.hide(this)

fun View.setVisible() = ViewVisibility.show(this)

/**
 * Needs its own JVM name because this function and View.showView() would both compile to a static
 * showView(View) on ViewExt.
 */
@JvmName("showViewOf")
fun showView(view: View?) = ViewVisibility.show(view)
