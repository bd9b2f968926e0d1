// Stand-in for the CSJ ad SDK (not served): helpers of the stand-in, no-fill rule, main-thread posting, placeholder view.
package com.bykv.vk.openvk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

final class Placeholder {
    static final int NO_FILL = 20001;
    static final long SHOW_MS = 3000;

    static boolean noFill(String slotId) {
        return slotId == null || slotId.isEmpty() || "nofill".equals(slotId);
    }

    static void post(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    /** A solid box reading "广告" and the slot id; sizes in dp, 0 = full width / own height. */
    static TextView view(Context context, String slotId, float widthDp, float heightDp) {
        float d = context.getResources().getDisplayMetrics().density;
        TextView v = new TextView(context);
        v.setText("广告\n" + slotId);
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(0xFF5B8DEF);
        v.setMinHeight((int) (60 * d));
        v.setLayoutParams(new ViewGroup.LayoutParams(widthDp > 0 ? (int) (widthDp * d) : ViewGroup.LayoutParams.MATCH_PARENT,
                heightDp > 0 ? (int) (heightDp * d) : ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }
}
