package com.norvarel.open.biz.login;

import android.content.Context;

import com.norvarel.open.biz.login.fastlogin.callback.FastLoginPhoneCallback;

/**
 * Stand-in for the maker's login kit (a sign-in service). One-tap carrier login needs a SIM and
 * the carrier's service, which this machine lacks: the pre-fetch answers at once that it is not
 * available, so the callers go on as they do when it fails.
 */
public class LoginKit {

    public static final int CODE_UNAVAILABLE = -1;

    private static final LoginKit INSTANCE = new LoginKit();

    public static LoginKit get() {
        return INSTANCE;
    }

    public void fastLoginInit(Context context, FastLoginPhoneCallback callback) {
        if (callback != null) {
            callback.onResult("", CODE_UNAVAILABLE, "one-tap login unavailable", "");
        }
    }
}
