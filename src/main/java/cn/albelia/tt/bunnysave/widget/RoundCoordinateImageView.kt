package cn.albelia.tt.bunnysave.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import cn.briletia.core.nebulae.widget.CoordinateImageView
import lib.base.kit.util.density.DensityUtils

/**
 * The coordinate image view with rounded corners, for the ad and banner images of the dialogs and pages.
 */
class RoundCoordinateImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CoordinateImageView(context, attrs) {
    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The 8 dp radius is applied to the view's current size whenever the outline is
                // requested.
                outline.setRoundRect(0, 0, view.width, view.height, DensityUtils.dp2px(view.context, 8).toFloat())
            }
        }
        // Without clipToOutline, the outline would only shape the shadow and the image would keep
        // square corners.
        clipToOutline = true
    }
}
