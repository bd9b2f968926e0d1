// Stand-in for the Kuaishou ad SDK (not served): a feed ad whose view is a placeholder box; attaching it reports a
// show, a click reports a click.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsFeedAd {
    private final KsScene scene;
    private AdInteractionListener listener;
    private View view;

    KsFeedAd(KsScene scene) {
        this.scene = scene;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        if (view == null) {
            view = Placeholder.view(context, scene.posId, scene.width);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
            Placeholder.onAttach(view, () -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            });
        }
        return view;
    }
}
