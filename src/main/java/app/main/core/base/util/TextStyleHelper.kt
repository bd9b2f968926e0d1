/*
 * Makes titles bold by setting fake bold on each view's paint, which leaves the typeface
 * unchanged.
 */
package app.main.core.base.util

import android.widget.TextView

/**
 * 页面标题样式：加粗显示。
 */
object TextStyleHelper {

    fun applyTitleStyle(views: Array<TextView>) {
        views.forEach { it.paint.isFakeBoldText = true }
    }
}
