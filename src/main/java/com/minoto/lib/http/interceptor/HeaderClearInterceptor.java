package com.minoto.lib.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Removes the app's own marker header HEADER_ENCRYPT_MUST_NOT once the encoder and header
 * interceptors have read it, so it never goes out.
 */
public class HeaderClearInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().removeHeader("HEADER_ENCRYPT_MUST_NOT").build());
    }
}
