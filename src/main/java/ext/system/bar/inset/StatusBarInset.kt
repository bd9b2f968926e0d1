package ext.system.bar.inset

import androidx.fragment.app.Fragment
import app.display.DisplayUtils

/**
 * 顶部栏需要让出的状态栏高度（px）
 */
fun Fragment.toolbarMarginTop(): Int = DisplayUtils.getStatusBarHeight(requireContext())
