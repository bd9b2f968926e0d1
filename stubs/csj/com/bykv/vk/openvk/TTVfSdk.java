// Stand-in for the CSJ ad SDK (not served): init succeeds on the main thread; the manager makes placeholder loaders.
package com.bykv.vk.openvk;

import android.content.Context;

public final class TTVfSdk {
    private static final TTVfManager MANAGER = new TTVfManager();

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTVfConfig config, InitCallback callback) {
        if (callback != null) {
            Placeholder.post(callback::success, 0);
        }
    }

    public static TTVfManager getVfManager() {
        return MANAGER;
    }
}
