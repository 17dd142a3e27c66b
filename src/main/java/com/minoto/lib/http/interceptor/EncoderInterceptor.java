/*
 * Rewrites POST and PUT requests so their parameters travel in an encoded body, leaving other
 * methods untouched. Query parameters are moved from the URL into a new body built by
 * QuRequestUtil, encoded unless the HEADER_ENCRYPT_MUST_NOT header is "true". With no query, an
 * existing non-multipart body is read, URL-decoded and re-encoded in place. Encoding is delegated
 * to the IHttpProvider held by HttpConfig, and text passes through unchanged when none is set.
 */
package com.minoto.lib.http.interceptor;

import android.text.TextUtils;

import com.minoto.lib.http.HttpConfig;
import com.minoto.lib.http.IHttpProvider;
import com.minoto.lib.http.manager.QuRequestUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/*
请求编码
 */
public class EncoderInterceptor implements Interceptor {
    /**
     * Serves both as the fallback body charset name and as the charset for URLDecoder.
     */
    private final String UTF_8 = "UTF-8";

    /**
     * 只负责给post或put请求的参数(query或body)编码, header不负责编码
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        String protocol = httpUrl.scheme();
        String host = httpUrl.host();
        int port = httpUrl.port();
        //不包含query参数
        String encodedPath = httpUrl.encodedPath();
        //urlPath后面跟的query参数串 不包含问号和fragment
        String encodeQuery = httpUrl.encodedQuery();
        // Lower-cased so "POST" or "Put" match the string comparisons and switch cases below.
        String method = request.method().toLowerCase().trim();
        String uri = protocol + "://" + host + ":" + port + encodedPath;

        //判断是否必须不加密  默认是必须加密
        boolean mustNoEncode = TextUtils.equals(request.header("HEADER_ENCRYPT_MUST_NOT"), "true");

        boolean isPostRequest = method.equals("post") || method.equals("put");
        if(isPostRequest){
            boolean isUrlCarryParams = !TextUtils.isEmpty(encodeQuery);
            if (isUrlCarryParams) {
                //url自带的参数 转移到body
                // 参数都取出来放到一个map
                Map<String, String> paramMap = new HashMap<>();
                // A repeated name such as a=1&a=2 keeps only the last value, because the map
                // overwrites earlier entries.
                int querySize = httpUrl.querySize();
                for (int i = 0; i < querySize; i++) {
                    String name = httpUrl.queryParameterName(i);
                    String value = httpUrl.queryParameterValue(i);
                    // Values come back already URL-decoded, so the joined string holds raw text,
                    // e.g. "a%3D1" becomes "a=1".
                    paramMap.put(name, value);
                }
                String map2String = QuRequestUtil.map2String(paramMap);
                //1.  拼串最后做加密编码
                String s = mustNoEncode ? map2String : encode(map2String);
                //2.  构造新的body 适配  post 和 put
                RequestBody requestBody = QuRequestUtil.toBody(s);
                //3.  删除地址栏的参数
                Request.Builder newBuilder = request.newBuilder()
                        .url(uri);
                switch (method){
                    case "post":
                        newBuilder.post(requestBody);
                        break;
                    case "put":
                        newBuilder.put(requestBody);
                        break;
                }
                request = newBuilder.build();

            }else {
                //必须不加密则原样请求
                if (mustNoEncode) return chain.proceed(request);
                // 地址栏没有参数 则需要取body的参数对其进行编码
                RequestBody smallBody = request.body();
                if (smallBody == null) return chain.proceed(request);
                //也即需要编码
                Charset charset = Charset.forName(UTF_8);
                MediaType contentType = smallBody.contentType();
                if (contentType != null) {
                    // When the media type names no charset, this returns the UTF-8 default passed
                    // in.
                    charset = contentType.charset(charset);

                    String type = contentType.type().toLowerCase();
                    //多段
                    boolean isMultiPart = type.equals("multipart");
                    if (isMultiPart) return chain.proceed(request);
                }
                if (charset == null) return chain.proceed(request);

                Buffer buffer = new Buffer();
                smallBody.writeTo(buffer);
                String params = buffer.readString(charset);
                //解码取回 没有原始的对象参数 所以必须要在这里做解码
                params = URLDecoder.decode(params.trim(), UTF_8);
                params = encode(params);

                // The original content type is reused, so a form body keeps its form label even
                // though its text is now the encoder's output.
                RequestBody targetBody = RequestBody.create(contentType, params);

                Request.Builder newBuilder = request.newBuilder();
                switch (method) {
                    case "post": //post请求
                        newBuilder.post(targetBody);
                        break;
                    case "put": //put请求
                        newBuilder.put(targetBody);
                        break;
                }
                request = newBuilder.build();
            }
        }
        // GET and other methods reach here with the request unchanged; both POST/PUT branches
        // reach it with the rebuilt request.
        return chain.proceed(request);
    }


    private String encode(String original){
        IHttpProvider httpProvider = HttpConfig.getInstance().getHttpProvider();
        // The provider is looked up on every call, so one set later in HttpConfig takes effect
        // without a new interceptor.
        return httpProvider == null ? original : httpProvider.encode(original);
    }

}
