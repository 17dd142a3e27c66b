package com.innotech.innotechpush.callback;

/** Stand-in for Innotech's push SDK (see InnotechPushManager): the outcome of a request. */
public interface RequestCallback {
    void onSuccess(String msg);

    void onFail(String msg);
}
