// Stand-in for the CSJ ad SDK (not served): a full-screen video that plays nothing: show, then complete and close.
package com.bykv.vk.openvk;

import android.app.Activity;

public class TTFullVideoObject {
    private FullVideoVsInteractionListener listener;

    TTFullVideoObject() {
    }

    public interface FullVideoVsInteractionListener {
        void onShow();

        void onVideoBarClick();

        void onClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullVideoVsInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showFullVideoVs(Activity activity) {
        FullVideoVsInteractionListener l = listener;
        if (l == null) {
            return;
        }
        l.onShow();
        Placeholder.post(() -> {
            // onSkippedVideo and onVideoBarClick never fire in this stub; the SDK sends them on a
            // user skip or tap.
            l.onVideoComplete();
            l.onClose();
        }, Placeholder.SHOW_MS);
    }

    public void showFullVideoVs(Activity activity, TTVfConstant.RitScenes scenes, String sceneName) {
        showFullVideoVs(activity);
    }
}
