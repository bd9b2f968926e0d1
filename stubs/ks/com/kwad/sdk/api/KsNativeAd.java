// Stand-in for the Kuaishou ad SDK (not served): a native ad with placeholder texts that the app lays out itself;
// registering views reports a show, a click on them reports a click.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class KsNativeAd {
    private final long posId;

    KsNativeAd(KsScene scene) {
        posId = scene.posId;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View v : clickViews) {
            v.setOnClickListener(c -> listener.onAdClicked(c, this));
        }
        Placeholder.post(() -> listener.onAdShow(this), 0);
    }

    public String getAdDescription() {
        return "广告 " + posId;
    }

    public String getActionDescription() {
        return "查看详情";
    }

    public List<KsImage> getImageList() {
        return Collections.singletonList(new KsImage());
    }

    public String getAdSourceLogoUrl(int type) {
        return "";
    }
}
