// Stand-in for the CSJ ad SDK (not served): a splash ad whose view is a placeholder box; shown, it closes by itself.
package com.bykv.vk.openvk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class CSJSplashAd {
    private final View view;
    private SplashAdListener listener;

    CSJSplashAd(Context context, String slotId) {
        view = Placeholder.view(context, slotId, 0, 0);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
        });
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public View getSplashView() {
        return view;
    }

    public void showSplashView(ViewGroup container) {
        container.addView(view);
        SplashAdListener l = listener;
        if (l == null) {
            return;
        }
        l.onSplashAdShow(this);
        // The close type is always 1 here; the SDK passes a type that tells a skip tap from the
        // countdown running out.
        Placeholder.post(() -> l.onSplashAdClose(this, 1), Placeholder.SHOW_MS);
    }
}
