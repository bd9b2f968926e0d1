// Stand-in for the GDT ad SDK (not served): asks the app to confirm an app download; placeholder ads download nothing.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
