/*
 * Host-facing entry point of the plugin: the host calls it to sync login and logout into the
 * account manager, forward WeChat pay results to the wallet module, open URLs, and create the home
 * page. createEntryFragment builds a ChannelView and registers it with CallHandle under a key made
 * from the interface name and the instance's identity hash. It returns that key so the host can
 * reach the page, and the page's base onDetach releases the same key. Several methods only log.
 */
package com.minoto.biz.plugin.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.minoto.api.wallet.IWalletApi;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.popup.GlobalPopupManager;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.valrotor.live.sdkbridge.CallHandle;
import com.valrotor.live.sdkbridge.qlove.IHostCallQlovePluginFragmentInterface;
import com.valrotor.live.sdkbridge.qlove.IHostCallQlovePluginInterface;

public class HostCallPluginImpl implements IHostCallQlovePluginInterface {
    @Override
    public void loginToLive(String userId, String token) {
        Log.e("Qlove", "loginToLive");
        try {
            // Login is applied only above API level 19 and only when both id and token are
            // non-empty; otherwise the call is ignored. Any exception is printed and swallowed.
            if (Build.VERSION.SDK_INT > 19) {
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
                    Log.e("Qlove", "member id:" + userId);
                    QuAccountManager.getInstance().onQttLogin(userId, token);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAccount() {
        Log.e("Qlove", "initAccount");
        //暂无实现
    }

    @Override
    public void loginOut() {
        Log.e("Qlove", "loginOut");
        try {
            // Logout uses the same API-level gate as login.
            if (Build.VERSION.SDK_INT > 19) {
                QuAccountManager.getInstance().logout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAppOnCreate() {
        Log.e("Qlove", "initAppOnCreate");
        //暂无实现
    }

    @Override
    public void handleWechatPay(int code) {
        // The catch prints and swallows any failure, including a wallet module that cannot be
        // found.
        try {
            Log.e("Qlove", "handleWechatPay errCode: " + code);
            ((IWalletApi) UquCompManager.getModule(IWalletApi.class, IRootApi.class)).handleWechatPay(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void jumpToLiveRoom(Context context, String roomId, int bottomType) {
        Log.e("Qlove", "jumpToLiveRoom");

    }

    @Override
    public void jumpToLiveRoomWithAgreement(Context context, String url) {
        Log.e("Qlove", "jumpToLiveRoomWithAgreement: " + url);
        // The URL is opened with ACTION_VIEW, and NEW_TASK lets the start succeed even when the
        // given context is not an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void setEnterPluginFrom(int enterFrom) {
        Log.e("Qlove", "setEnterPluginFrom: " + enterFrom);
    }

    public void selectLiveTab() {
        Log.e("Qlove", "selectLiveTab");
    }

    @Override
    public String createEntryFragment() {
        Log.e("Qlove", "createEntryFragment");
        // Any popups still queued in GlobalPopupManager are dropped before the new page is built.
        GlobalPopupManager.getInstance().clearAllPopupDlg();
        ChannelView fragment = new ChannelView();
        // The key is the interface's class name followed by the identity hash digits.
        // BasePluginChannelView.onDetach rebuilds it the same way, so both formulas must stay
        // identical.
        String host = IHostCallQlovePluginFragmentInterface.class.getName() + System.identityHashCode(fragment);
        CallHandle.attach(host, fragment);
        return host;
    }

    @Override
    public void implicitAgreement(String url) {
        Log.e("Qlove", "implicitAgreement: " + url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike jumpToLiveRoomWithAgreement, this uses the application context and does nothing
        // when that context is null.
        if (null != ApplicationUtils.getApplication()) {
            ApplicationUtils.getApplication().startActivity(intent);
        }
    }


    @Override
    public String getPluginVersion() {
        // A fixed version string reported to the host.
        return "0.22.0";
    }
}
