// Stand-in for the Umeng/agoo vivo push channel (org.android.agoo.vivo, not served): a push
// service is not rebuilt; register only logs.
package org.android.agoo.vivo;

import android.content.Context;
import android.util.Log;

public class VivoRegister {
    public static void register(Context context) {
        Log.i("VivoRegister", "vivo push channel not available");
    }
}
