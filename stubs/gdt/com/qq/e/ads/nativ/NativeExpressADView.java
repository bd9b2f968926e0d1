// Stand-in for the GDT ad SDK (not served): a native express ad view holding a placeholder box; render() reports
// success, attaching it reports an exposure, a click reports a click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean exposed;

    NativeExpressADView(Context context, ADSize size, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        float d = context.getResources().getDisplayMetrics().density;
        TextView box = new TextView(context);
        box.setText("广告\n" + posId);
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.WHITE);
        box.setBackgroundColor(0xFF3CB371);
        box.setMinHeight((int) (60 * d));
        addView(box, new LayoutParams(size.width > 0 ? (int) (size.width * d) : ViewGroup.LayoutParams.MATCH_PARENT,
                size.height > 0 ? (int) (size.height * d) : ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> listener.onADClicked(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed) {
            exposed = true;
            listener.onADExposure(this);
        }
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRenderSuccess(this));
    }

    /** Placeholder ads are no videos: the listener is never called. */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    /** Placeholder ads download nothing: the listener is never called. */
    public void setDownloadConfirmListener(DownloadConfirmListener confirmListener) {
    }

    public AdData getBoundData() {
        return () -> 1;
    }

    public void destroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
