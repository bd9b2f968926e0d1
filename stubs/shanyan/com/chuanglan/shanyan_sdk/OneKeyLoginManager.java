// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk, not served). A sign-in
// service is not rebuilt: init succeeds (1022), but there is no carrier here, so the phone-number
// pre-fetch and every token request answer FAILED; the app then keeps its SMS login.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.util.Log;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    /** init succeeded */
    private static final int INIT_SUCCESS = 1022;
    /** no carrier network: no phone number, no token */
    private static final int FAILED = 1023;
    private static final String TAG = "OneKeyLoginManager";
    private static final String NO_CARRIER = "{\"message\":\"one-key login unavailable: no carrier network\"}";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        Log.i(TAG, "init " + appId);
        listener.getInitStatus(INIT_SUCCESS, "init success");
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        listener.getPhoneInfoStatus(FAILED, NO_CARRIER);
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
    }

    /** Would open the carrier's authorisation screen and then ask for a login token. */
    public void openLoginAuth(boolean finishOnResult, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        // Both listeners fire before this returns, unlike the real SDK, which reports the token
        // only after the user taps login.
        openListener.getOpenLoginAuthStatus(FAILED, NO_CARRIER);
        loginListener.getOneKeyLoginStatus(FAILED, NO_CARRIER);
    }

    public void finishAuthActivity() {
    }
}
