package com.norvarel.framework.http.napi.handler;

import com.norvarel.framework.http.napi.HttpRequest;

/** Stand-in for the maker's network module: the outcome of a request as text. */
public interface StringRequestHandler {

    void onCancel(HttpRequest request);

    void onFailed(HttpRequest request, String message, Throwable throwable);

    void onSuccess(HttpRequest request, int code, String body);
}
