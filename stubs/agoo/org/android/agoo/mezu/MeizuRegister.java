// Stand-in for the Umeng/agoo Meizu push channel (org.android.agoo.mezu, not served): a push
// service is not rebuilt; register only logs.
package org.android.agoo.mezu;

import android.content.Context;
import android.util.Log;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
        Log.i("MeizuRegister", "Meizu push channel not available");
    }
}
