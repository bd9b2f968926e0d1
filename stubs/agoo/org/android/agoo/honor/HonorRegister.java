// Stand-in for the Umeng/agoo Honor push channel (org.android.agoo.honor, not served): a push
// service is not rebuilt; register only logs.
package org.android.agoo.honor;

import android.app.Application;
import android.util.Log;

public class HonorRegister {
    public static void register(Application application) {
        Log.i("HonorRegister", "Honor push channel not available");
    }
}
