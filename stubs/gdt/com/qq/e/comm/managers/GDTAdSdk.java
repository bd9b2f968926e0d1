// Stand-in for the GDT ad SDK (not served): init does nothing; ads need no setup.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    public static void init(Context context, String appId) {
    }
}
