// Stand-in for the CSJ ad SDK (not served): makes the placeholder loader.
package com.bykv.vk.openvk;

import android.content.Context;

public final class TTVfManager {
    TTVfManager() {
    }

    public TTVfNative createVfNative(Context context) {
        return new TTVfNative(context);
    }
}
