/*
 * Runs the Alipay bind in three steps. bindAlipay fetches an auth-info string from the server and
 * starts a worker thread. That thread runs the SDK's authV2 with the string and posts the result
 * map to mHandler. The handler checks the status, then sends the returned auth code to the bind
 * endpoint and reports to the callback. authInfo is written before the thread starts, which makes
 * it visible to the runnable. mHandler uses the no-argument Handler constructor, so the object
 * must be built on a thread with a Looper, and handleMessage runs on that thread.
 */
package com.norvarel.qu.open.withdraw.auth.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.AuthTask;
import com.norvarel.qu.open.withdraw.auth.IWithdrawAuthCallback;
import com.norvarel.qu.open.withdraw.auth.bean.AlipayParam;
import com.norvarel.qu.open.withdraw.auth.bean.Empty;
import com.norvarel.qu.open.withdraw.auth.repository.GeneralResponse;
import com.norvarel.qu.open.withdraw.auth.repository.IRequestCallback;
import com.norvarel.qu.open.withdraw.auth.repository.QAppRequest;

import java.util.Map;

public class AlipayAuth {
    private final static String TAG = AlipayAuth.class.getSimpleName();
    private Activity mContext;
    private IWithdrawAuthCallback callback;
    /**
     * The message "what" value that marks an auth result. Other values fall through to the default
     * branch and are ignored.
     */
    private static final int SDK_AUTH_FLAG = 2;
    private String authInfo;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    // Only the result and memo are read from AlipayAuthResult here, besides the
                    // auth code passed on to the bind request.
                    AlipayAuthResult authResult = new AlipayAuthResult(result, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000")
                            && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Log.e(TAG, "授权成功");
                        requestBindAlipay(authResult.getAuthCode());
                    } else {
                        // 其他状态值则为授权失败
                        if (callback != null)
                            callback.onFailed(new Throwable(authResult.getMemo()));
                        // Failure ends here with no bind request. The caller gets the SDK memo as
                        // the message.
                        return;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * authV2 returns only once authorization finishes, so it runs on its own thread. Its result is
     * handed back through mHandler.
     */
    Runnable authRunnable = new Runnable() {

        @Override
        public void run() {
            // 构造AuthTask 对象
            AuthTask authTask = new AuthTask(mContext);
            // 调用授权接口，获取授权结果
            Map<String, String> result = authTask.authV2(authInfo, true);

            Message msg = new Message();
            msg.what = SDK_AUTH_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };

    public AlipayAuth(Activity activity, IWithdrawAuthCallback callback) {
        this.mContext = activity;
        this.callback = callback;
    }


    private void getAlipayParams() {
        QAppRequest.get().getAlipayParams(new IRequestCallback<GeneralResponse<AlipayParam>>() {
            @Override
            public void onSuccess(GeneralResponse<AlipayParam> data) {
                // A missing body or payload counts as a failure. In that case no thread is started
                // and the SDK is never invoked.
                if (data == null || data.data == null) {
                    if (callback != null)
                        callback.onFailed(new Throwable("后端获取的参数有问题"));
                    return;
                }
                authInfo = data.data.getResult();
                Log.e(TAG, "authinfo received");
                Thread authThread = new Thread(authRunnable);
                authThread.setName("withdrawauth_zfb");
                authThread.start();
            }

            @Override
            public void onFailed(Throwable e) {
                if (callback != null)
                    callback.onFailed(e);
            }
        });
    }


    /**
     * The Alipay auth code goes out as the "auth_code" field of the bind request. Bind success or
     * failure is passed straight to the caller.
     */
    private void requestBindAlipay(String authCode) {
        QAppRequest.get().bindAlipay(authCode, new IRequestCallback<GeneralResponse<Empty>>() {
            @Override
            public void onSuccess(GeneralResponse<Empty> data) {
                if (callback != null)
                    callback.onSuccess();
            }

            @Override
            public void onFailed(Throwable e) {
                if (callback != null)
                    callback.onFailed(e);
            }
        });
    }


    public void bindAlipay() {
        getAlipayParams();
    }
}
