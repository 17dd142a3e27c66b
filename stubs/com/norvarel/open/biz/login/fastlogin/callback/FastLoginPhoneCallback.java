package com.norvarel.open.biz.login.fastlogin.callback;

/**
 * Stand-in for the login kit's one-tap (carrier) pre-fetch callback.
 */
public interface FastLoginPhoneCallback {

    void onResult(String mobile, int errCode, String errMsg, String logId);
}
