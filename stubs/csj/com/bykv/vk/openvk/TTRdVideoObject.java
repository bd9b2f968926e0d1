// Stand-in for the CSJ ad SDK (not served): a reward video that plays nothing: show, then complete, reward and close.
package com.bykv.vk.openvk;

import android.app.Activity;
import android.os.Bundle;

public class TTRdVideoObject {
    private RdVrInteractionListener listener;

    TTRdVideoObject() {
    }

    public interface RdVrInteractionListener {
        void onShow();

        void onVideoBarClick();

        void onClose();

        void onVideoComplete();

        void onVideoError();

        void onRdVerify(boolean verify, int amount, String name, int errorCode, String errorMsg);

        void onRewardArrived(boolean valid, int rewardType, Bundle extra);

        void onSkippedVideo();
    }

    public void setRdVrInteractionListener(RdVrInteractionListener listener) {
        this.listener = listener;
    }

    /** Placeholder videos are not played again: the listener is never called. */
    public void setRewardPlayAgainInteractionListener(RdVrInteractionListener listener) {
    }

    public void setShowDownLoadBar(boolean show) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRdVideoVr(Activity activity) {
        RdVrInteractionListener l = listener;
        if (l == null) {
            return;
        }
        l.onShow();
        Placeholder.post(() -> {
            l.onVideoComplete();
            l.onRdVerify(true, 1, "reward", 0, "");
            l.onRewardArrived(true, 0, new Bundle());
            l.onClose();
        }, Placeholder.SHOW_MS);
    }

    public void showRdVideoVr(Activity activity, TTVfConstant.RitScenes scenes, String sceneName) {
        showRdVideoVr(activity);
    }
}
