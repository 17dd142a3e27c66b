/*
 * Starts binding the user's withdrawal account to WeChat or Alipay and reports the outcome through
 * IWithdrawAuthCallback. Every entry point first runs QAppRequest.checkToken, so a changed user
 * token drops the cached access token before any request is made. At most one WechatAuth is kept
 * in a static field, and a new WeChat bind unregisters the previous one's event bus. The plugin
 * variants install a fixed config provider first, then delegate to the plain methods.
 */
package com.norvarel.qu.open.withdraw.auth;

import android.app.Activity;
import android.content.Context;

import com.norvarel.qu.open.withdraw.auth.alipay.AlipayAuth;
import com.norvarel.qu.open.withdraw.auth.repository.QAppRequest;
import com.norvarel.qu.open.withdraw.auth.utils.WithdrawAuthConfig;
import com.norvarel.qu.open.withdraw.auth.wechat.WechatAuth;

public class WithdrawAuthKit {
    private final static String TAG = WithdrawAuthKit.class.getSimpleName();
    /**
     * Points to the WechatAuth currently listening for the WeChat result. It is null once that
     * bind has finished.
     */
    private static WechatAuth wechatAuth;

    public static void toBindWx(Context context, final IWithdrawAuthCallback callback) {
        QAppRequest.checkToken();

        // Stops the earlier bind's instance from also receiving the next WeChat result.
        if (wechatAuth != null)
            wechatAuth.unRegisteredEventBus();
        // The callback is created before the constructor returns, so it cannot name the new
        // instance directly. The one-element array gives it a slot that is filled right after
        // construction.
        final WechatAuth[] self = new WechatAuth[1];
        // Each outcome unregisters its own instance and clears the static if it still holds it, then
        // notifies the caller. A new bind started inside the caller's callback is therefore not cleared.
        wechatAuth = self[0] = new WechatAuth(context, new IWithdrawAuthCallback() {
            @Override
            public void onSuccess() {
                if (self[0] != null)
                    self[0].unRegisteredEventBus();
                if (wechatAuth == self[0])
                    wechatAuth = null;
                if (callback != null)
                    callback.onSuccess();
            }

            @Override
            public void onFailed(Throwable throwable) {
                if (self[0] != null)
                    self[0].unRegisteredEventBus();
                if (wechatAuth == self[0])
                    wechatAuth = null;
                if (callback != null)
                    callback.onFailed(throwable);
            }
        });
        wechatAuth.bindWechat();
    }


    /**
     * No reference is kept here, because the AlipayAuth stays reachable through its own pending
     * request callbacks and thread.
     */
    public static void toBindAlipay(Activity activity, final IWithdrawAuthCallback callback) {
        QAppRequest.checkToken();

        AlipayAuth alipayAuth = new AlipayAuth(activity, callback);
        alipayAuth.bindAlipay();
    }

    public static void toBindWxByPlugin(Context context, final IWithdrawAuthCallback callback, final String innerNativeId, final String innerToken, final boolean innerIsDebug) {
        // Replaces the global provider, so later calls anywhere read these native id, token and
        // debug values. It has to run before checkToken, which reads the token through
        // WithdrawAuthConfig.
        WithdrawAuthConfig.setProvider(new IWithdrawAuthProvider() {
            @Override
            public String getNativeId() {
                return innerNativeId;
            }

            @Override
            public boolean isDebug() {
                return innerIsDebug;
            }

            @Override
            public String getToken() {
                return innerToken;
            }
        });

        QAppRequest.checkToken();

        // toBindWx runs checkToken again. By then the stored token equals the provider's, so
        // nothing further is cleared.
        toBindWx(context, callback);
    }

    public static void toBindAlipayByPlugin(Activity activity, final IWithdrawAuthCallback callback, final String innerNativeId, final String innerToken, final boolean innerIsDebug) {
        WithdrawAuthConfig.setProvider(new IWithdrawAuthProvider() {
            @Override
            public String getNativeId() {
                return innerNativeId;
            }

            @Override
            public boolean isDebug() {
                return innerIsDebug;
            }

            @Override
            public String getToken() {
                return innerToken;
            }
        });

        QAppRequest.checkToken();

        toBindAlipay(activity, callback);
    }

}
