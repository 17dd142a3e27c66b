/*
 * Rewrites a request to cache-only when HttpConfig holds a context and NetworkUtil reports type 0.
 * Otherwise the request passes through unchanged.
 */
package com.minoto.lib.http.interceptor;

import android.content.Context;

import com.minoto.lib.http.HttpConfig;
import com.norvarel.framework.core.utils.NetworkUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Without a network, requests are answered from the OkHttp cache only.
 */
public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Context context = HttpConfig.getInstance().getContext();
        if (context != null && NetworkUtil.getNetworkType(context) == 0) {
            // With FORCE_CACHE, OkHttp answers 504 when nothing is cached instead of trying the
            // network.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        return chain.proceed(request);
    }
}
