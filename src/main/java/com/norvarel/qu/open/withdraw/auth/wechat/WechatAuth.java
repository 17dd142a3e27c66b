/*
 * Binds a WeChat account in three asynchronous steps. bindWechat fetches the app id, scope and
 * state from the backend, and toWechatAuth sends a SendAuth request through the WeChat SDK. The
 * SDK's answer arrives as a WithdrawWeChatEvent on the main thread, and its code is posted to the
 * backend bind call. A failure at any step goes to onFailed, and only a successful bind calls
 * onSuccess. The constructor registers the instance with the default EventBus, so callers must
 * call unRegisteredEventBus when finished.
 */
package com.norvarel.qu.open.withdraw.auth.wechat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norvarel.framework.core.utils.MmkvUtil;
import com.norvarel.qu.open.withdraw.auth.IWithdrawAuthCallback;
import com.norvarel.qu.open.withdraw.auth.WithdrawAuthConstants;
import com.norvarel.qu.open.withdraw.auth.bean.Empty;
import com.norvarel.qu.open.withdraw.auth.bean.WechatParam;
import com.norvarel.qu.open.withdraw.auth.repository.GeneralResponse;
import com.norvarel.qu.open.withdraw.auth.repository.IRequestCallback;
import com.norvarel.qu.open.withdraw.auth.repository.QAppRequest;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WechatAuth {

    private static final String TAG = WechatAuth.class.getSimpleName();
    private Context mContext;
    /**
     * May be null; every report to it is null-checked.
     */
    private IWithdrawAuthCallback callback;

    public WechatAuth(Context context, IWithdrawAuthCallback callback) {
        mContext = context;
        this.callback = callback;
        // The check keeps this instance registered only once, even if the same object is somehow
        // constructed against an existing registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void toWechatAuth(WechatParam params) {
        // The app id is stored before the install check, so it is saved even when WeChat turns out
        // to be missing.
        MmkvUtil.getInstance().putString(WithdrawAuthConstants.MMKV_KEY_ID, "wx_app_id", params.getAppId());
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, params.getAppId());

        if (!api.isWXAppInstalled()) {
            if (callback != null) {
                callback.onFailed(new Throwable("未安装微信"));
            }
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = params.getScope();
        req.state = params.getState();
        // A false return means the request was not handed to WeChat. A true return reports nothing
        // here, because the result comes later through onEventMainThread.
        boolean sendReq = api.sendReq(req);
        if (!sendReq) {
            if (callback != null) {
                callback.onFailed(new Throwable("发送请求失败"));
            }
        }
    }

    private void getWechatParam() {
        QAppRequest.get().getWechatParams(new IRequestCallback<GeneralResponse<WechatParam>>() {
            @Override
            public void onSuccess(GeneralResponse<WechatParam> generalResponse) {
                // A null response or null data counts as bad backend parameters and is reported as
                // a failure.
                if (generalResponse != null && generalResponse.data != null) {
                    toWechatAuth(generalResponse.data);
                } else {
                    if (callback != null) {
                        callback.onFailed(new Throwable("后端获取的参数有问题"));
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                if (callback != null) {
                    callback.onFailed(throwable);
                }
            }
        });
    }

    /**
     * Any successful reply counts as bound, and the response body is ignored.
     */
    private void requesetBindWechat(String code) {
        QAppRequest.get().bindWechat(code, new IRequestCallback<GeneralResponse<Empty>>() {
            @Override
            public void onSuccess(GeneralResponse<Empty> emptyGeneralResponse) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                if (callback != null) {
                    callback.onFailed(throwable);
                }
            }
        });

    }

    /**
     * The only public way to start the flow; it begins with the parameter fetch.
     */
    public void bindWechat() {
        getWechatParam();
    }

    public void unRegisteredEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 微信回调事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WithdrawWeChatEvent event) {
        // An empty or null code is treated as a failed authorization, and the event's errMsg is
        // passed on as the failure message.
        if (TextUtils.isEmpty(event.code)) {
            if (callback != null) {
                callback.onFailed(new Throwable(event.errMsg));
            }
        } else {
            requesetBindWechat(event.code);
            // Logs only on the path that has a code, after the bind request has been started.
            Log.e(TAG, "errCode: " + event.errCode + "" +
                    "errMsg: " + event.errMsg);
        }
    }
}
