// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk, not served): result of the SDK's init.
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
