/*
 * Base RxJava subscriber for HTTP calls that turns errors into feedback for the user. onError
 * sorts failures three ways: ApiException codes go to onApiError, a retrofit 401 logs out and then
 * asks the shared static interceptors whether to suppress the login redirect, and everything else
 * goes to onSystemError. Network-type failures end in onNetworkError, which shows a toast only if
 * a subclass overrides displayNetworkError to return true. Subclasses supply onNext, and
 * onComplete does nothing.
 */
package com.minoto.biz.base.subscriber;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.JsonParseException;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.bean.exception.DebugException;
import com.minoto.biz.base.bean.exception.QException;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.lib.http.HttpConfig;
import com.minoto.lib.http.exception.ApiException;

import io.reactivex.subscribers.DisposableSubscriber;

import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * HTTP请求的订阅者
 *
 * @param <T>
 */
public abstract class HttpSubscriber<T> extends DisposableSubscriber<T> {
    /**
     * All subscribers share this list, and a registration lasts until it is removed.
     */
    private static List<OnTokenExpireInterceptor> tokenExpireInterceptorList = new LinkedList<>();

    public HttpSubscriber() {

    }

    @Override
    public void onError(Throwable t) {
        if (t instanceof ApiException) {
            ApiException ae = (ApiException) t;
            onApiError(ae.getCode(), ae.getMessage());
        } else if (t instanceof HttpException && ((HttpException) t).code() == 401) {
            QuAccountManager.getInstance().logout();
            boolean intercepted = false;
            // Every interceptor is called even after one returns true, and any single true
            // suppresses the redirect.
            for (OnTokenExpireInterceptor interceptor : tokenExpireInterceptorList) {
                if (interceptor.onTokenExpireIntercept()) {
                    intercepted = true;
                }
            }

            if (!intercepted) {
                Activity activity = ApplicationUtils.getTaskTop();
                // Without a top activity no redirect happens, though logout has already run.
                if (activity != null) {
                    if (QuLoveConfig.get().isQLoveApp()) {
                        ARouter.getInstance().build("/app_love/page/homeactivity").navigation();
                    } else {
                        QuAccountManager.getInstance().login(activity);
                    }
                }
            }
        } else {
            onSystemError(t);
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * API请求异常回调
     *
     * @param code
     * @param message
     */
    protected void onApiError(int code, String message) {
        // Codes 500 to 599 count as network failures, so 503 reaches onNetworkError; any other
        // code, for example 404 with message "x", shows "x" as a toast.
        if (code >= 500 && code < 600) {
            onNetworkError();
        } else {
            // An API-level 401 logs out and still shows its message.
            if (code == 401) {
                QuAccountManager.getInstance().logout();
            }
            if (!ObjectUtils.isEmpty(message)) {
                QLoveToast.showRoomToast(message);
            }
        }
    }

    /**
     * 异常回调
     *
     * @param t
     */
    protected void onSystemError(Throwable t) {
        t.printStackTrace();
        if (t instanceof ProtocolException) {
            onNetworkError();
        } else if (t instanceof HttpException) {
            // An HttpException that reaches here from onError is never a 401, because onError
            // handles that code first.
            HttpException he = (HttpException) t;
            onNetworkError();
        } else if (t instanceof JsonParseException
                || t instanceof JSONException
                || t instanceof ParseException) {
            // 数据解析异常

        } else if (t instanceof UnknownHostException || t instanceof ConnectException) {
            // 无网络
            onNetworkError();

        } else if (t instanceof SocketTimeoutException) {
            // 连接超时
            if (HttpConfig.getInstance().isDebug()) {
                // Timeouts are reported as network errors only in debug builds.
                onNetworkError();
            }
        } else if (t instanceof NullPointerException) {
            if (HttpConfig.getInstance().isDebug()) {
                // In debug the null pointer is rethrown as a new exception so it surfaces, while
                // release builds ignore it.
                throw new NullPointerException(t.getMessage());
            }
        } else if (t instanceof QException) {
            String message = t.getMessage();
            if (ObjectUtils.isNotEmpty(message)) {
                // DebugException messages appear only in debug, while other QException messages
                // are always shown.
                if (t instanceof DebugException) {
                    if (HttpConfig.getInstance().isDebug()) {
                        QLoveToast.showUglyToast(message);
                    }
                } else {
                    QLoveToast.showRoomToast(message);
                }
            }
        } else {

            // Any other error shows its message only in debug builds.
            if (HttpConfig.getInstance().isDebug() && !ObjectUtils.isEmpty(t.getMessage())) {
                QLoveToast.showUglyToast(t.getMessage());
            }
        }
    }

    /**
     * 当页面没有网络时，是否展示提示。
     *
     * @return
     */
    protected boolean displayNetworkError() {
        return false;
    }

    /**
     * 网络异常提示回调
     */
    protected void onNetworkError() {
        // The default displayNetworkError returns false, so nothing is shown unless a subclass
        // opts in.
        if (displayNetworkError()) {
            QLoveToast.showCenterToast("网络较差，请稍后重试");
        }
    }

    public static void addTokenExpireInterceptor(OnTokenExpireInterceptor interceptor) {
        // Null and already-registered interceptors, compared with equals, are ignored.
        if (interceptor != null && !tokenExpireInterceptorList.contains(interceptor)) {
            tokenExpireInterceptorList.add(interceptor);
        }
    }

    public static void removeTokenExpireInterceptor(OnTokenExpireInterceptor interceptor) {
        tokenExpireInterceptorList.remove(interceptor);
    }

    /**
     * 账户token过期拦截
     */
    public interface OnTokenExpireInterceptor {
        /**
         * 当token过期并收到服务器401回调时，调用该拦截器，若拦截成功，则没有后续行为，若拦截失败，则认为需要登录。
         *
         * @return
         */
        boolean onTokenExpireIntercept();
    }
}
