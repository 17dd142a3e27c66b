/*
 * Adds the headers supplied by the IHttpProvider in HttpConfig to every request: the encrypted set
 * by default, or the plain set when the request's HEADER_ENCRYPT_MUST_NOT header is "true". With
 * no provider the request proceeds unchanged.
 */
package com.minoto.lib.http.interceptor;

import android.text.TextUtils;

import com.minoto.lib.http.HttpConfig;
import com.minoto.lib.http.IHttpProvider;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求header相关参数拦截器
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        boolean encodeHeader = !TextUtils.equals(request.header("HEADER_ENCRYPT_MUST_NOT"), "true");

        Request.Builder headerBuilder = request.newBuilder();
        IHttpProvider httpProvider = HttpConfig.getInstance().getHttpProvider();
        if(httpProvider != null){
            Map<String, String> map = encodeHeader ? httpProvider.requestEncryptHeader() : httpProvider.requestHeader();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                //防止重复添加
                headerBuilder.removeHeader(entry.getKey());
                headerBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        return chain.proceed(headerBuilder.build());
    }
}
