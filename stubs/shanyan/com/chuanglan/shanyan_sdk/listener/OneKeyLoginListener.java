// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk, not served): result of the login token request.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
