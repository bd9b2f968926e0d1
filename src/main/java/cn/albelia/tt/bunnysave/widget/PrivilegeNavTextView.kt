package cn.albelia.tt.bunnysave.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Entry of the privilege nav column. The selected entry (BOTH) sits on the white page; the entries
 * just above (UP) and below (DOWN) it round the corner that meets it; the rest (NEITHER) are plain.
 */
class PrivilegeNavTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    enum class STATE { BOTH, UP, DOWN, NEITHER }

    fun setState(state: STATE) {
        // 10 dp in pixels; at density 3, r is 30 px.
        val r = 10 * resources.displayMetrics.density
        // The selected entry has no background, so the white page behind it shows through.
        background = if (state == STATE.BOTH) null else GradientDrawable().apply {
            setColor(Color.parseColor("#F5F6F8"))
            // corner radii: top-left, top-right, bottom-right, bottom-left (x, y each)
            cornerRadii = when (state) {
                // UP rounds only its bottom-right corner, the one next to the selected entry below
                // it; DOWN rounds only its top-right corner.
                STATE.UP -> floatArrayOf(0f, 0f, 0f, 0f, r, r, 0f, 0f)
                STATE.DOWN -> floatArrayOf(0f, 0f, r, r, 0f, 0f, 0f, 0f)
                else -> FloatArray(8)
            }
        }
        setTypeface(null, if (state == STATE.BOTH) Typeface.BOLD else Typeface.NORMAL)
        setTextColor(if (state == STATE.BOTH) Color.parseColor("#FF5A1F") else Color.parseColor("#333333"))
    }
}
