// Stand-in for the Umeng/agoo Xiaomi push channel (org.android.agoo.xiaomi, not served): a push
// service is not rebuilt; register only logs.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegistar", "Xiaomi push channel not available");
    }
}
