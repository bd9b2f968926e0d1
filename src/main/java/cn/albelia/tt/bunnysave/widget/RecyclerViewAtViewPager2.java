/*
 * A RecyclerView that decides, on each touch event, whether its parent may intercept the gesture.
 * On a press it records the start point and blocks the parent. While moving, it keeps the gesture
 * only if it can still scroll along the dominant drag axis. Release or cancel hands control back.
 */
package cn.albelia.tt.bunnysave.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 正确处理左右滑动冲突
 */

public class RecyclerViewAtViewPager2 extends RecyclerView {
    /**
     * Set on each ACTION_DOWN and read on later moves, so these values only mean something within
     * one gesture.
     */
    public int touchStartX;
    public int touchStartY;

    public RecyclerViewAtViewPager2(@NonNull Context context) {
        super(context);
    }

    public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = (int) e.getX();
                touchStartY = (int) e.getY();
                // Blocks the parent at first, so the parent cannot take the gesture before any
                // movement is seen.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) e.getX();// recyclerView获得的预期移动的位置的x坐标
                int moveY = (int) e.getY();// recyclerView获得的预期移动的位置的y坐标
                int diffX = touchStartX - moveX;// 计算横向移动的距离,正：向左移动
                int diffY = touchStartY - moveY;// 计算纵向移动的距离,正：向上移动
                // Ties fall into the vertical branch. For example, a press at (100,50) moving to
                // (60,55) is horizontal with diffX=40. The parent stays blocked only while
                // canScrollHorizontally(40) is true, meaning the list can still scroll toward its
                // end.
                if (Math.abs(moveX - touchStartX) > Math.abs(moveY - touchStartY)) {
                    getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(diffX));
                } else {
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(diffY));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Clears the block so the next gesture starts unrestricted.
                getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Always passes the event on, so normal scrolling still happens.
        return super.dispatchTouchEvent(e);
    }
}
