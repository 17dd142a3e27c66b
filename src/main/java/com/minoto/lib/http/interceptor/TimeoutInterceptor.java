package com.minoto.lib.http.interceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Gives the request body the same time limit as the answer: ApiManager sets only the connect and
 * read timeouts.
 */
public class TimeoutInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.withWriteTimeout(chain.readTimeoutMillis(), TimeUnit.MILLISECONDS).proceed(chain.request());
    }
}
