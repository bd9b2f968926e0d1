/*
 * Makes a square image view by measuring with the width spec for both sides.
 */
package cn.albelia.tt.bunnysave.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * 正方形图片：高度跟随宽度
 */
class SquareImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With an exact width of 300 px, the view measures 300x300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
