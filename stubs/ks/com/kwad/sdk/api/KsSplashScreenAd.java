// Stand-in for the Kuaishou ad SDK (not served): a splash ad whose view is a placeholder box; it reports its show
// start, and its end after a short time.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class KsSplashScreenAd {
    private final long posId;

    KsSplashScreenAd(long posId) {
        this.posId = posId;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View view = Placeholder.view(context, posId, 0);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(v -> listener.onAdClicked());
        Placeholder.post(listener::onAdShowStart, 0);
        Placeholder.post(listener::onAdShowEnd, Placeholder.SHOW_MS);
        return view;
    }
}
