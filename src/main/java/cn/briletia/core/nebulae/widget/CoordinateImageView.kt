/*
 * Records touch coordinates for click reports. It implements CoordinateView with four Points that
 * onTouchEvent overwrites: the screen (raw) position and the view-local position, for the last
 * ACTION_DOWN and for the last ACTION_UP. The base touch handling still runs, so click listeners
 * work as on a normal ImageView.
 */
package cn.briletia.core.nebulae.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import cn.briletia.gumpert.advertisment.widget.cordinate.CoordinateView

/**
 * An ImageView that keeps where the last touch went down and up, on the screen and in the view,
 * for the ad click reports.
 */
open class CoordinateImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs), CoordinateView {
    override val downPoint = Point()
    override val upPoint = Point()
    override val downAdPoint = Point()
    override val upAdPoint = Point()

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A gesture that ends without ACTION_UP, such as a cancel, leaves the up points of the
        // previous touch in place.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downPoint.set(event.rawX.toInt(), event.rawY.toInt())
                downAdPoint.set(event.x.toInt(), event.y.toInt())
            }
            MotionEvent.ACTION_UP -> {
                upPoint.set(event.rawX.toInt(), event.rawY.toInt())
                upAdPoint.set(event.x.toInt(), event.y.toInt())
            }
        }
        return super.onTouchEvent(event)
    }
}
