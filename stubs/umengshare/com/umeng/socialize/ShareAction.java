// Stand-in for Umeng share (com.umeng.socialize, not served). A share service is not rebuilt:
// share() logs what would be shared to which platform and reports it done (onStart, onResult).
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private Object media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    /**
     * The activity is ignored here; the real ShareAction shares from it.
     */
    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        Log.i("UMShare", "share to " + platform + ": " + media);
        if (callback != null) {
            callback.onStart(platform);
            callback.onResult(platform);
        }
    }
}
