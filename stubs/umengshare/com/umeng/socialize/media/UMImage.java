// Stand-in for Umeng share (com.umeng.socialize, not served): an image to share, by URL or drawable.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String source;

    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, int drawableRes) {
        source = "res:" + drawableRes;
    }

    @Override
    public String toString() {
        return "image " + source;
    }
}
