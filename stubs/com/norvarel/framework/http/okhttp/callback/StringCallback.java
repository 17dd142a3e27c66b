package com.norvarel.framework.http.okhttp.callback;

import okhttp3.Call;

/** Stand-in for the maker's OkHttp wrapper: the answer of a request as text, on the main thread. */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
