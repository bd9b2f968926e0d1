// Stand-in for the Umeng/agoo Huawei push channel (org.android.agoo.huawei, not served): a push
// service is not rebuilt; register only logs.
package org.android.agoo.huawei;

import android.app.Application;
import android.util.Log;

public class HuaWeiRegister {
    public static void register(Application application) {
        Log.i("HuaWeiRegister", "Huawei push channel not available");
    }
}
