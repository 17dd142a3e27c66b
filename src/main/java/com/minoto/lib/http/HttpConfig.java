package com.minoto.lib.http;

import android.content.Context;

import java.io.File;

import okhttp3.Interceptor;

/**
 * Settings of the HTTP layer, read by ApiManager when it builds its client.
 */
public class HttpConfig {

    /**
     * The system property that names the backend's base URL; without it the host is the server on
     * this machine.
     */
    public static final String HOST_PROPERTY = "qlove.host";
    public static final String DEFAULT_HOST = "http://127.0.0.1:8080/";

    private static final HttpConfig INSTANCE = new HttpConfig();

    private Context context;
    private String hostUrl = System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
    private boolean debug;
    private IHttpProvider httpProvider;

    private HttpConfig() {
    }

    public static HttpConfig getInstance() {
        return INSTANCE;
    }

    public HttpConfig setContext(Context context) {
        this.context = context;
        return this;
    }

    public HttpConfig setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
        return this;
    }

    public HttpConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public HttpConfig setHttpProvider(IHttpProvider httpProvider) {
        this.httpProvider = httpProvider;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public boolean isDebug() {
        return debug;
    }

    public IHttpProvider getHttpProvider() {
        return httpProvider;
    }

    /** Zero: ApiManager then uses its own timeout. */
    public long getTimeout() {
        return 0;
    }

    /** Null: ApiManager then caches in the app's cache folder. */
    public File getCacheDirectory() {
        return null;
    }

    /** Zero: ApiManager then uses its own cache size. */
    public long getCacheSize() {
        return 0;
    }

    /** No extra interceptors. */
    public Iterable<Interceptor> getInterceptors() {
        return null;
    }
}
