// Stand-in for the Kuaishou ad SDK (not served): helpers of the stand-in, main-thread posting, placeholder view.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class Placeholder {
    static final int NO_FILL = 40003;
    static final long SHOW_MS = 3000;

    static void post(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    /** A solid box reading "广告" and the position id; width in px, 0 = full width. */
    static TextView view(Context context, long posId, int widthPx) {
        TextView v = new TextView(context);
        v.setText("广告\n" + posId);
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(0xFFFF7A45);
        v.setMinHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        v.setLayoutParams(new ViewGroup.LayoutParams(widthPx > 0 ? widthPx : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    /** Runs onShow once when the view is first attached to a window. */
    static void onAttach(View view, Runnable onShow) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
