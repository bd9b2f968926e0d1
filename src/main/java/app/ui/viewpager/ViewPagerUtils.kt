/*
 * Helpers that adjust the RecyclerView a ViewPager or ViewPager2 holds as its first child. Two of
 * them turn off that RecyclerView's overscroll effect. The extension uses reflection to triple the
 * touch slop of ViewPager2's inner RecyclerView, so a drag must travel further before it becomes a
 * page swipe.
 */
package app.ui.viewpager

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

object ViewPagerUtils {

    fun disableViewPagerOverScroll(viewPager: ViewPager) {
        // Checking childCount first keeps getChildAt(0) from returning null; if that child is not
        // a RecyclerView, nothing changes.
        if (viewPager.childCount > 0) {
            val child = viewPager.getChildAt(0)
            if (child is RecyclerView) {
                child.overScrollMode = View.OVER_SCROLL_NEVER
            }
        }
    }

    fun disableViewPager2OverScroll(viewPager2: ViewPager2) {
        if (viewPager2.childCount > 0) {
            val child = viewPager2.getChildAt(0)
            if (child is RecyclerView) {
                child.overScrollMode = View.OVER_SCROLL_NEVER
            }
        }
    }

    /**
     * 将 ViewPager2 内部 RecyclerView 的 TouchSlop 放大三倍，降低左右滑动的灵敏度
     */
    fun ViewPager2.enlargeTouchSlop() {
        try {
            // Both fields are private, so they are read by reflection; any failure is caught, and
            // the slop stays as it was.
            val field = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            field.isAccessible = true
            val recyclerView = field[this] as RecyclerView
            val touchSlop = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlop.isAccessible = true
            val origin = touchSlop[recyclerView] as Int
            // For example, a slop of 8 px becomes 24 px.
            touchSlop[recyclerView] = origin * 3
        } catch (e: Exception) {
        }
    }

}
