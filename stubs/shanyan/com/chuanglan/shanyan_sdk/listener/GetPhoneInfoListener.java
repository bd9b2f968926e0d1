// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk, not served): result of the carrier pre-fetch of the phone number.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
