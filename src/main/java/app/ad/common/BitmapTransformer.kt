package app.ad.common

import android.content.Context
import android.graphics.Bitmap

/**
 * Screen metrics for the ad requests and bitmap scaling for the ad image loader.
 */
object BitmapTransformer {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
    fun getDeviceWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
    fun getDeviceHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
    fun getDeviceDpi(context: Context): Int = context.resources.displayMetrics.densityDpi
    fun getDeviceDensity(context: Context): Float = context.resources.displayMetrics.density

    /**
     * resize ignores the aspect ratio, and transform keeps it. E.g. 400x300 at width 200 gives
     * 200x150. A computed height under 1 becomes 1, and width <= 0 returns the input.
     */
    fun resize(bitmap: Bitmap, width: Int, height: Int): Bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)

    /** Scales to [width] keeping the aspect ratio. */
    fun transform(bitmap: Bitmap, width: Int): Bitmap =
        if (width <= 0) bitmap else resize(bitmap, width, maxOf(1, bitmap.height * width / bitmap.width))
}
