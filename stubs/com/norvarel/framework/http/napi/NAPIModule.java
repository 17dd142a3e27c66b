package com.norvarel.framework.http.napi;

import com.norvarel.framework.http.napi.handler.StringRequestHandler;
import com.norvarel.framework.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Stand-in for the maker's network module: posts text over OkHttp. */
public final class NAPIModule {

    private static final NAPIModule INSTANCE = new NAPIModule();

    private NAPIModule() {
    }

    public static NAPIModule napi() {
        return INSTANCE;
    }

    public void postString(String url, Map<String, String> header, String content, final StringRequestHandler handler) {
        final HttpRequest httpRequest = new HttpRequest(url);
        Request.Builder builder = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), content));
        if (header != null) {
            for (Map.Entry<String, String> e : header.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        OkHttpUtils.getClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    handler.onCancel(httpRequest);
                } else {
                    handler.onFailed(httpRequest, e.getMessage(), e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    handler.onSuccess(httpRequest, response.code(), body);
                } else {
                    handler.onFailed(httpRequest, "HTTP " + response.code(), null);
                }
            }
        });
    }
}
