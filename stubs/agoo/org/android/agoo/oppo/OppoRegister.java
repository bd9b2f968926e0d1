// Stand-in for the Umeng/agoo OPPO push channel (org.android.agoo.oppo, not served): a push
// service is not rebuilt; register only logs.
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
        Log.i("OppoRegister", "OPPO push channel not available");
    }
}
