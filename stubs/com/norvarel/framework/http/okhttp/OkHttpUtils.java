package com.norvarel.framework.http.okhttp;

import com.norvarel.framework.http.okhttp.builder.RequestBuilder;

import okhttp3.OkHttpClient;

/** Stand-in for the maker's OkHttp wrapper: fluent GET, form POST and text POST over OkHttp. */
public final class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private OkHttpUtils() {
    }

    public static OkHttpClient getClient() {
        return CLIENT;
    }

    public static RequestBuilder get() {
        return new RequestBuilder(RequestBuilder.GET);
    }

    public static RequestBuilder post() {
        return new RequestBuilder(RequestBuilder.POST_FORM);
    }

    public static RequestBuilder postString() {
        return new RequestBuilder(RequestBuilder.POST_STRING);
    }
}
