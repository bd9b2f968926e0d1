// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk, not served): result of opening the authorisation screen.
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
