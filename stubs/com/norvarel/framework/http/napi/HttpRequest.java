package com.norvarel.framework.http.napi;

/** Stand-in for the maker's network module: one request, as its handlers see it. */
public class HttpRequest {

    private final String url;

    public HttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
