// Stand-in for Umeng share (com.umeng.socialize, not served): platform keys, only logged here.
package com.umeng.socialize;

import android.util.Log;

public class PlatformConfig {
    private static final String TAG = "UMShare";

    public static void setWeixin(String appId, String appSecret) {
        Log.i(TAG, "WeChat app id " + appId);
    }

    public static void setWXFileProvider(String authority) {
        Log.i(TAG, "WeChat file provider " + authority);
    }
}
