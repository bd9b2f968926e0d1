/*
 * Converts between dp and px using the context's display density, and reports screen sizes. Most
 * other members are aliases of dp2px, px2dp or getScreenWidth.
 */
package lib.base.kit.util.density

import android.content.Context
import android.content.res.Resources
import androidx.fragment.app.Fragment
import app.display.DisplayUtils

/**
 * 屏幕尺寸与 dp/px 换算
 */
object DensityUtils {

    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel: 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28 px.
     */
    fun dp2px(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun dpToPx(context: Context, dp: Int): Int = dp2px(context, dp)

    fun toPx(context: Context, dp: Int): Int = dp2px(context, dp)

    fun px2dp(context: Context, px: Int): Int = (pxToDp(context, px) + 0.5f).toInt()

    fun pxToDp(context: Context, px: Int): Float = px / context.resources.displayMetrics.density

    fun getScreenWidth(context: Context): Int = DisplayUtils.getScreenSize(context)[0]

    fun screenWidth(context: Context): Int = getScreenWidth(context)

    /**
     * Reads the system-wide metrics, so it ignores any configuration specific to a context.
     */
    fun getWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    /**
     * requireContext throws if the fragment is not attached.
     */
    fun getStatusBarHeight(fragment: Fragment): Int = DisplayUtils.getStatusBarHeight(fragment.requireContext())
}

fun screenWidth(context: Context): Int = DensityUtils.getScreenWidth(context)

fun dp2px(context: Context, dp: Int): Int = DensityUtils.dp2px(context, dp)

/**
 * Renamed on the JVM because it would otherwise clash with the top-level screenWidth(Context),
 * which has the same static signature.
 */
@JvmName("contextScreenWidth")
fun Context.screenWidth(): Int = DensityUtils.getScreenWidth(this)
