// Stand-in for the Kuaishou ad SDK (not served): init keeps the config; the load manager gives placeholder ads.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    static SdkConfig config;

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
