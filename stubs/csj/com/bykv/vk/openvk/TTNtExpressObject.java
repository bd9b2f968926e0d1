// Stand-in for the CSJ ad SDK (not served): an express ad whose view is a placeholder box; render() reports success,
// attaching the view reports a show, a click reports a click.
package com.bykv.vk.openvk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTNtExpressObject {
    private final View view;
    private final float width;
    private final float height;
    private ExpressNtInteractionListener listener;

    TTNtExpressObject(Context context, VfSlot slot) {
        width = slot.expressWidth;
        height = slot.expressHeight;
        view = Placeholder.view(context, slot.codeId, width, height);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClicked(v, 1);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (listener != null) {
                    listener.onShow(v, 1);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public interface ExpressVideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoStartPlay();

        void onVideoPaused();

        void onVideoContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoComplete();

        void onClickRetry();
    }

    public interface ExpressNtInteractionListener {
        void onClicked(View view, int type);

        void onShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface NtInteractionListener extends ExpressNtInteractionListener {
        void onDismiss();
    }

    /** Also takes an NtInteractionListener (a sub-type). */
    public void setExpressInteractionListener(ExpressNtInteractionListener listener) {
        this.listener = listener;
    }

    /** Placeholder ads are not videos: the listener is never called. */
    public void setVideoListener(ExpressVideoListener listener) {
    }

    /**
     * Ignored in this stub; the SDK shows its dislike menu and reports the choice through the
     * callback.
     */
    public void setDislikeCallback(Activity activity, TTVfDislike.DislikeInteractionCallback callback) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void render() {
        Placeholder.post(() -> {
            if (listener != null) {
                // Passes the accepted size from the slot unchanged, so a height of 0 stays 0 here;
                // the SDK reports the size the ad actually rendered at.
                listener.onRenderSuccess(view, width, height);
            }
        }, 0);
    }

    public View getExpressNtView() {
        return view;
    }

    public void destroy() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
