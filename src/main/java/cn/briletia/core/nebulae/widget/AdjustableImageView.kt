package cn.briletia.core.nebulae.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView that keeps its image's aspect ratio (for provider logos of any width).
 */
class AdjustableImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    init {
        // Lets the bounds follow the drawable's aspect ratio; this needs a wrap_content side.
        adjustViewBounds = true
    }
}
