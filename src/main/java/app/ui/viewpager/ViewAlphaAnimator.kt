/*
 * Desaturates a whole view by drawing it through a hardware layer whose paint carries a saturation
 * color matrix. setAlpha and animate simply forward to setSaturation.
 */
package app.ui.viewpager

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View

/**
 * 置灰模式：按饱和度重绘整个视图，0 为黑白，1 为原色
 */
object ViewAlphaAnimator {

    @JvmStatic
    fun getInstance(): ViewAlphaAnimator = this

    @JvmStatic
    fun get(): ViewAlphaAnimator = this

    fun setSaturation(view: View?, saturation: Float) {
        val paint = Paint()
        paint.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(saturation) })
        // The filtered layer stays until the view's layer type is changed again. A null view is
        // ignored.
        view?.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }

    fun setAlpha(view: View?, saturation: Float) = setSaturation(view, saturation)

    fun animate(view: View?, saturation: Float) = setSaturation(view, saturation)
}
