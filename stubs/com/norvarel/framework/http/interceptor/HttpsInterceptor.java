package com.norvarel.framework.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stand-in for the maker's HTTPS interceptor (it serves the maker's own hosts): passes each
 * request on unchanged.
 */
public final class HttpsInterceptor implements Interceptor {

    private static final HttpsInterceptor INSTANCE = new HttpsInterceptor();

    private HttpsInterceptor() {
    }

    public static HttpsInterceptor getInstance() {
        return INSTANCE;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
