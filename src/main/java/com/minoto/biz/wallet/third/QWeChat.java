/*
 * Wraps one lazily created WeChat SDK API object behind a process-wide singleton. createWXApi must
 * be called with a context first. Until then, registerApp, unregisterApp and sendRequest do
 * nothing, and sendRequest and supportPay return false.
 */
package com.minoto.biz.wallet.third;

import android.content.Context;

import com.minoto.biz.base.QuLoveConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class QWeChat {

    private IWXAPI mWXApi;

    public IWXAPI createWXApi(Context context) {
        if (mWXApi == null) {
            // The object is created once with the configured app id. Later calls return that same
            // object and ignore the context they are given.
            mWXApi = WXAPIFactory.createWXAPI(context, QuLoveConfig.X_WECHAT_APP_ID);
        }
        return mWXApi;
    }

    public void registerApp() {
        if (mWXApi != null) {
            mWXApi.registerApp(QuLoveConfig.X_WECHAT_APP_ID);
        }
    }

    public void unregisterApp() {
        if (mWXApi != null) {
            mWXApi.unregisterApp();
        }
    }

    public boolean sendRequest(BaseReq baseReq) {
        if (mWXApi != null) {
            return mWXApi.sendReq(baseReq);
        }
        return false;
    }

    // 微信已安装且 API 版本支持支付
    public boolean supportPay() {
        return mWXApi != null && mWXApi.isWXAppInstalled() && mWXApi.getWXAppSupportAPI() >= 570425345;
    }

    public static QWeChat getInstance() {
        return Holder.instance;
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches this nested class, and
     * class initialization runs only once.
     */
    private static final class Holder {
        private static final QWeChat instance = new QWeChat();
    }
}
