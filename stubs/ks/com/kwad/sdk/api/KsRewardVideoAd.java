// Stand-in for the Kuaishou ad SDK (not served): a reward video that plays nothing: start, then end, reward and close.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;

    KsRewardVideoAd() {
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Plays no video and ignores activity and config; the reward is always granted after SHOW_MS,
     * unlike the Kuaishou SDK, which plays a full-screen video.
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        l.onVideoPlayStart();
        Placeholder.post(() -> {
            l.onVideoPlayEnd();
            l.onRewardVerify();
            l.onPageDismiss();
        }, Placeholder.SHOW_MS);
    }
}
