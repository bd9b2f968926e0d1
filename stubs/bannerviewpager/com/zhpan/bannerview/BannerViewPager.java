// Stand-in for zhpan BannerViewPager 3.5.x (com.zhpan.bannerview, not served): a RelativeLayout
// holding an androidx ViewPager2 with the adapter's pages, optional endless looping, auto-play
// every interval ms while attached and (if a lifecycle is given) resumed, page clicks and a
// plain dot indicator. Indicator style and slide mode are accepted but only dots are drawn.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T> extends RelativeLayout implements LifecycleEventObserver {
    private final ViewPager2 viewPager;
    private final Indicator indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextPage = this::nextPage;
    private BaseBannerAdapter<T> adapter;
    private OnPageClickListener pageClickListener;
    private Lifecycle lifecycle;
    private boolean canLoop = true;
    private boolean autoPlay = true;
    private boolean disallowParentInterceptDown;
    private int interval = 3000;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new Indicator(context);
        addView(indicator);
        setIndicatorGravity(0);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        setIndicatorMargin(0, 0, 0, margin);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (adapter != null && !adapter.mList.isEmpty()) indicator.select(adapter.realPosition(position));
            }
        });
    }

    /** Never measured unbounded: the looping pager would lay out every one of its pages. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getLayoutParams() != null && getLayoutParams().height > 0 ? getLayoutParams().height : width;
        super.onMeasure(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST) : widthMeasureSpec,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST) : heightMeasureSpec);
    }

    /** Takes any element type: a layout's synthetic view property is a BannerViewPager<*>. */
    @SuppressWarnings("unchecked")
    public BannerViewPager<T> setAdapter(BaseBannerAdapter<?> adapter) {
        this.adapter = (BaseBannerAdapter<T>) adapter;
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** Auto-play runs only while this lifecycle is resumed. */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        lifecycle.addObserver(this);
        return this;
    }

    /** Keeps the parents from taking a touch that starts on the banner. */
    public BannerViewPager<T> disallowParentInterceptDownEvent(boolean disallow) {
        disallowParentInterceptDown = disallow;
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        pageClickListener = listener;
        if (adapter != null) adapter.pageClickListener = listener;
        return this;
    }

    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        indicator.setVisibility(visibility);
        return this;
    }

    /** 0 centre, 2 start, 4 end; at the bottom. */
    public BannerViewPager<T> setIndicatorGravity(int gravity) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(gravity == 2 ? ALIGN_PARENT_START : gravity == 4 ? ALIGN_PARENT_END : CENTER_HORIZONTAL);
        LayoutParams old = (LayoutParams) indicator.getLayoutParams();
        params.setMargins(old.leftMargin, old.topMargin, old.rightMargin, old.bottomMargin);
        indicator.setLayoutParams(params);
        return this;
    }

    /** In px. */
    public BannerViewPager<T> setIndicatorMargin(int left, int top, int right, int bottom) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        indicator.setLayoutParams(params);
        return this;
    }

    /** Dot radius in px. */
    public BannerViewPager<T> setIndicatorSliderRadius(int radius) {
        indicator.radius = radius;
        indicator.requestLayout();
        return this;
    }

    /** Accepted; the indicator always draws dots. */
    public BannerViewPager<T> setIndicatorStyle(int style) {
        return this;
    }

    /** Accepted; the indicator always jumps to the selected dot. */
    public BannerViewPager<T> setIndicatorSlideMode(int slideMode) {
        return this;
    }

    /** Puts the adapter, with the settings made so far, into the pager. */
    public void create() {
        adapter.canLoop = canLoop;
        adapter.pageClickListener = pageClickListener;
        viewPager.setAdapter(adapter);
    }

    public void refreshData(List<? extends T> list) {
        adapter.mList.clear();
        adapter.mList.addAll(list);
        adapter.notifyDataSetChanged();
        int size = list.size();
        indicator.count = size;
        indicator.requestLayout();
        int middle = Integer.MAX_VALUE / 2;
        viewPager.setCurrentItem(adapter.getItemCount() == Integer.MAX_VALUE ? middle - middle % size : 0, false);
        indicator.select(0);
        startLoop();
    }

    public List<T> getData() {
        return adapter == null ? new ArrayList<>() : adapter.mList;
    }

    private boolean canPlay() {
        return autoPlay && adapter != null && adapter.mList.size() > 1 && isAttachedToWindow()
                && (lifecycle == null || lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
    }

    private void startLoop() {
        handler.removeCallbacks(nextPage);
        if (canPlay()) handler.postDelayed(nextPage, interval);
    }

    private void nextPage() {
        int next = viewPager.getCurrentItem() + 1;
        viewPager.setCurrentItem(next < adapter.getItemCount() ? next : 0, next < adapter.getItemCount());
        startLoop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(nextPage);
            if (disallowParentInterceptDown) getParent().requestDisallowInterceptTouchEvent(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startLoop();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) startLoop();
        else if (event == Lifecycle.Event.ON_PAUSE) handler.removeCallbacks(nextPage);
        else if (event == Lifecycle.Event.ON_DESTROY) source.getLifecycle().removeObserver(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    /** A row of dots, the selected one opaque; hidden with fewer than two pages. */
    private static class Indicator extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int radius;
        int count;
        private int selected;

        Indicator(Context context) {
            super(context);
            radius = (int) (3 * getResources().getDisplayMetrics().density);
        }

        void select(int position) {
            selected = position;
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int n = count > 1 ? count : 0;
            setMeasuredDimension(n == 0 ? 0 : n * 2 * radius + (n - 1) * 2 * radius, n == 0 ? 0 : 2 * radius);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (count < 2) return;
            for (int i = 0; i < count; i++) {
                // Dot colours are fixed here to white for the selected page and half-transparent
                // white for the rest, where the library lets the app choose both through
                // setIndicatorSliderColor.
                paint.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
                // The gap between dots is fixed here at one diameter, so centres sit four radii
                // apart (radius 9 px gives 9, 45, 81), where the library takes the gap from
                // setIndicatorSliderGap.
                canvas.drawCircle(radius + i * 4f * radius, radius, radius, paint);
            }
        }
    }
}
