package cn.briletia.gumpert.common.shape.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * LinearLayout whose shape (corners, fill) comes from its background drawable
 */
class ShapeLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        // Clips children to the background's outline, so they are cut at rounded corners.
        clipToOutline = true
    }
}
