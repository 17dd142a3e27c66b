/*
 * Sends the withdraw-auth requests, first obtaining a QApp access token and then attaching it to
 * each call. Each public request method funnels into getAuthRequest, which gets a token from
 * getQAppToken and adds identity and version headers. It then sends the call according to Method
 * and parses the reply in getStringCallback as GeneralResponse of the caller's type. The access
 * token lives in a static field and in the key-value store, and code 5001 clears both and repeats
 * the whole request. checkToken must run before a new user's requests, because it is the only
 * place that notices a changed user token and drops the old access token.
 */
package com.norvarel.qu.open.withdraw.auth.repository;

import static com.norvarel.qu.open.withdraw.auth.WithdrawAuthConstants.KEY_ACCESS_TOKEN;
import static com.norvarel.qu.open.withdraw.auth.WithdrawAuthConstants.KEY_TOKEN;
import static com.norvarel.qu.open.withdraw.auth.WithdrawAuthConstants.MMKV_KEY_ID;
import static com.norvarel.qu.open.withdraw.auth.WithdrawAuthConstants.URL_BIND_ALIPAY;
import static com.norvarel.qu.open.withdraw.auth.WithdrawAuthConstants.URL_BIND_WECHAT;
import static com.norvarel.qu.open.withdraw.auth.WithdrawAuthConstants.URL_GET_ALIPAY_PARAM;
import static com.norvarel.qu.open.withdraw.auth.WithdrawAuthConstants.URL_GET_WECHAT_PARAM;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.inno.innosdk.pb.InnoMain;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.AppUtil;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.MmkvUtil;
import com.norvarel.framework.http.okhttp.OkHttpUtils;
import com.norvarel.framework.http.okhttp.callback.StringCallback;
import com.norvarel.qu.open.withdraw.auth.WithdrawAuthConstants;
import com.norvarel.qu.open.withdraw.auth.bean.AlipayParam;
import com.norvarel.qu.open.withdraw.auth.bean.AuthInfo;
import com.norvarel.qu.open.withdraw.auth.bean.Empty;
import com.norvarel.qu.open.withdraw.auth.bean.WechatParam;
import com.norvarel.qu.open.withdraw.auth.utils.WithdrawAuthConfig;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class QAppRequest {
    /**
     * volatile keeps the double-checked creation in get() from exposing a partly built instance.
     */
    private volatile static QAppRequest sInstance;
    /**
     * Empty or null means no cached token, so the next request fetches one. The field is shared by
     * all callers.
     */
    private static String accessToken;

    public static QAppRequest get() {
        if (sInstance == null) {
            synchronized (QAppRequest.class) {
                if (sInstance == null) {
                    sInstance = new QAppRequest();
                    // The stored token is read only when the singleton is created. After that the
                    // field is the working copy, kept in step by clearAccessToken and
                    // getQAppToken.
                    accessToken = MmkvUtil.getInstance().getString(MMKV_KEY_ID, KEY_ACCESS_TOKEN, "");

                }
            }
        }
        return sInstance;
    }


    /**
     * 获取支付宝授权参数
     */
    public void getAlipayParams(IRequestCallback<GeneralResponse<AlipayParam>> requestCallback) {
        // The anonymous TypeToken captures AlipayParam at runtime, and getStringCallback uses it
        // to deserialize the data part of the reply.
        getAuthRequest(Method.Post, URL_GET_ALIPAY_PARAM, null, requestCallback, new TypeToken<AlipayParam>() {}.getType());
    }

    public void getWechatParams(IRequestCallback<GeneralResponse<WechatParam>> requestCallback) {
        getAuthRequest(Method.Post, URL_GET_WECHAT_PARAM, null, requestCallback, new TypeToken<WechatParam>() {}.getType());
    }

    public void bindAlipay(String openId, IRequestCallback<GeneralResponse<Empty>> requestCallback) {
        // The body becomes a JSON object with the single key auth_code.
        Map<String, Object> params = new HashMap<>(16);
        params.put("auth_code", openId);

        getAuthRequest(Method.Post, URL_BIND_ALIPAY, params, requestCallback, new TypeToken<Empty>() {}.getType());
    }

    public void bindWechat(String openId, IRequestCallback<GeneralResponse<Empty>> requestCallback) {
        Map<String, Object> params = new HashMap<>(16);
        params.put("auth_code", openId);

        getAuthRequest(Method.Post, URL_BIND_WECHAT, params, requestCallback, new TypeToken<Empty>() {}.getType());
    }


    /**
     * Clearing both copies makes the next getQAppToken call fetch from the server instead of
     * reusing the old value.
     */
    public static void clearAccessToken() {
        accessToken = null;
        MmkvUtil.getInstance().putString(MMKV_KEY_ID, KEY_ACCESS_TOKEN, "");
    }

    /**
     * Compares the stored user token with the provider's and then stores the provider's. For
     * example, stored "a" with current "b" clears the access token and saves "b", and a second
     * call with "b" changes nothing. On first use the stored value is the empty default, so any
     * non-empty token triggers a clear.
     */
    public static void checkToken() {
        String token = MmkvUtil.getInstance().getString(MMKV_KEY_ID, KEY_TOKEN, "");
        String newtoken = WithdrawAuthConfig.getToken();

        if (!token.equals(newtoken)) {

            clearAccessToken();
        }

        MmkvUtil.getInstance().putString(MMKV_KEY_ID, KEY_TOKEN, newtoken);
    }


    /**
     * A cached token is returned synchronously on the calling thread. Otherwise it is fetched by
     * GET with the user token, a fixed scope and the native id, and cached on success.
     */
    private void getQAppToken(IRequestCallback<String> callback) {
        if (!TextUtils.isEmpty(accessToken)) {
            callback.onSuccess(accessToken);
            return;
        }

        HashMap<String, String> param = new HashMap<>(16);
        param.put(KEY_TOKEN, WithdrawAuthConfig.getToken());
        param.put("scope", "passport,withdraw,charge");
        param.put("native_id", WithdrawAuthConfig.getNativeId());

        OkHttpUtils.get()
                .url(WithdrawAuthConstants.URL_GET_QAPPTOKEN)
                .params(param)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callback != null)
                            callback.onFailed(new ApiException(id, e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (callback == null) {
                            return;
                        }
                        try {
                            AuthInfo authInfo = JSONUtils.toObj(response, AuthInfo.class);
                            if (authInfo == null) {
                                if (callback != null)
                                    callback.onFailed(new ApiException("网络返回异常，请稍后重试"));
                                return;
                            }

                            // A non-zero errcode is passed on with the server's message.
                            if (authInfo.getErrcode() != 0) {
                                if (callback != null)
                                    callback.onFailed(new ApiException(authInfo.getErrcode(), authInfo.getErrmsg()));
                                return;
                            }

                            // Success requires a payload with a non-empty access token. The token
                            // is then cached in memory and in the store before the caller is told.
                            if (callback != null && authInfo.getPayload() != null && !TextUtils.isEmpty(authInfo.getPayload().getAccessToken())) {
                                accessToken = authInfo.getPayload().getAccessToken();
                                // 这里需要缓存
                                MmkvUtil.getInstance().putString(MMKV_KEY_ID, KEY_ACCESS_TOKEN, accessToken);
                                callback.onSuccess(authInfo.getPayload().getAccessToken());
                                return;
                            }
                        } catch (Throwable ex) {
                            if (callback != null)
                                callback.onFailed(new ApiException("解析出错"));
                        }
                    }
                });
    }

    /**
     * 带access_token请求的接口
     *
     * @param <T> 返回对应的model
     */
    private <T> void getAuthRequest(final Method method, final String url, final Map<String, Object> params, final IRequestCallback<GeneralResponse<T>> callback, final Type type) {
        // Every request first waits for an access token, so a failed token fetch ends the request
        // with that error.
        getQAppToken(new IRequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Map<String, String> headers = new HashMap<>(16);
                headers.put(KEY_ACCESS_TOKEN, data);

                // setNotNull turns a null InnoMain value into an empty header string.
                headers.put("tk", QAppRequest.this.setNotNull(InnoMain.loadInfo(App.get())));
                headers.put("tuid", QAppRequest.this.setNotNull(InnoMain.loadTuid(App.get())));
                headers.put("versionName", AppUtil.getAppVersionName());
                headers.put("versionCode", "" + AppUtil.getAppVersion());
                headers.put("dtu", AppUtil.getDtu(App.get()));
                headers.put(KEY_TOKEN, WithdrawAuthConfig.getToken());

                // Get and PostString round-trip params through JSON into a String map, so every
                // value is sent as text. Get sends them as query parameters and PostString as form
                // fields, while Post sends the map itself as a JSON body.
                if (method == Method.Get) {
                    OkHttpUtils.get()
                            .url(url)
                            .headers(headers)
                            .params(JSONUtils.toObj(JSONUtils.toJSON(params), new TypeToken<Map<String, String>>() {}.getType()))
                            .build()
                            .execute(getStringCallback(method, url, params, callback, type));
                } else if (method == Method.Post) {
                    OkHttpUtils.postString()
                            .url(url)
                            .headers(headers)
                            .content(JSONUtils.toJSON(params))
                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                            .build()
                            .execute(getStringCallback(method, url, params, callback, type));
                } else if (method == Method.PostString) {
                    OkHttpUtils.post()
                            .url(url)
                            .headers(headers)
                            .params(JSONUtils.toObj(JSONUtils.toJSON(params), new TypeToken<Map<String, String>>() {}.getType()))
                            .build()
                            .execute(getStringCallback(method, url, params, callback, type));
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (callback != null) {
                    callback.onFailed(e);
                }
            }
        });
    }

    /**
     * The original method, url, params and type are kept so that an expired token can replay the
     * exact same request.
     */
    private <T> StringCallback getStringCallback(final Method method, final String url, final Map<String, Object> params, final IRequestCallback<GeneralResponse<T>> callback, final Type t) {
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed(new ApiException(id, "网络返回异常，请稍后重试"));
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (callback == null)
                    return;

                // Generics are erased, so the full GeneralResponse<T> type is assembled by hand
                // from the TypeToken type. For example, passing WechatParam yields
                // GeneralResponse<WechatParam> for the JSON parser.
                GeneralResponse<T> result = JSONUtils.toObj(response, new ParameterizedType() {
                    @Override
                    public Type[] getActualTypeArguments() {
                        return new Type[]{t};
                    }

                    @Override
                    public Type getRawType() {
                        return GeneralResponse.class;
                    }

                    @Override
                    public Type getOwnerType() {
                        return null;
                    }
                });
                if (result == null) {
                    if (callback != null) {
                        callback.onFailed(new ApiException("网络返回异常，请稍后重试"));
                    }
                    return;
                }

                // The token is cleared first, so the replay through getAuthRequest fetches a fresh
                // token before resending.
                if (result.code == WithdrawAuthConstants.CODE_ACCESS_TOKEN_INVALID) {
                    // access_token 失效，清除后重新请求
                    clearAccessToken();
                    getAuthRequest(method, url, params, callback, t);

                    return;
                }

                // Any other non-zero code fails with the server's code and message. Only code 0
                // reaches onSuccess with the whole response.
                if (result.code != 0) {
                    if (callback != null) {
                        callback.onFailed(new ApiException(result.code, result.message));
                    }
                    return;
                }

                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        };
    }

    /**
     * Returns the string unchanged, or "" when it is null.
     */
    String setNotNull(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }
}
