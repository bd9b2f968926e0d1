/*
 * Triples the touch slop of the RecyclerView inside a ViewPager2 by reflecting on its private
 * mRecyclerView and mTouchSlop fields, so a slop of 8 px becomes 24 before paging starts. Each
 * further call triples it again, and any reflection failure is swallowed, leaving the slop
 * unchanged.
 */
package app.web.share

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.lang.reflect.Field

fun ViewPager2.scaleTouchSlop() {
    try {
        val f: Field = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        f.isAccessible = true
        val rv: RecyclerView = f[this] as RecyclerView

        val touchSlop: Field = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlop.isAccessible = true
        val mTouchSlop = touchSlop[rv] as Int
        touchSlop[rv] = mTouchSlop * 3
    } catch (ignored: Exception) {
        // ignore the exception
    }
}
