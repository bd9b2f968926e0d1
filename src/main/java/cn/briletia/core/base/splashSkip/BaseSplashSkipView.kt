/*
 * Subclasses build the skip view and its layout params; countdown updates are optional and ignored
 * by default.
 */
package cn.briletia.core.base.splashSkip

import android.content.Context
import android.view.View
import android.view.ViewGroup

abstract class BaseSplashSkipView {
    abstract fun createView(context: Context): View
    open fun updateCountdown(time: Int) {}
    abstract fun createLayoutParams(): ViewGroup.LayoutParams

}
