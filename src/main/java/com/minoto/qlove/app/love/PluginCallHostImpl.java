/*
 * Host-side implementation of the interface plugins use to call back into the app; LoveApp
 * registers it through CallHandle. Its getters answer from the account manager, the user record
 * stored in shared preferences, the Inno SDK and the identifier manager. Its actions forward to
 * the login UI, the share utility and the withdraw-auth kit. Several members return fixed values
 * or do nothing. The same stored user record supplies both the member id and the token, and that
 * token is sent with each bind request.
 */
package com.minoto.qlove.app.love;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.inno.innosdk.pb.InnoMain;
import com.inno.innosecure.InnoSecureMain;
import com.norvarel.open.biz.login.ui.LoginUiKit;
import com.norvarel.open.biz.login.ui.base.LoginBridgeParam;
import com.norvarel.open.manager.JFIdentifierManager;
import com.norvarel.qu.open.withdraw.auth.IWithdrawAuthCallback;
import com.norvarel.qu.open.withdraw.auth.WithdrawAuthKit;
import com.minoto.biz.base.BlackTech;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.bean.enums.QPlatform;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.utils.QuSpUtils;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.qlove.app.love.utils.ApploveUtils;
import com.valrotor.lib.im.model.QukanUserModel;
import com.valrotor.live.sdkbridge.IAuthCallback;
import com.valrotor.live.sdkbridge.qlove.IQlovePluginCallHostInterface;

import java.util.ArrayList;

public class PluginCallHostImpl implements IQlovePluginCallHostInterface {

    private static final String TAG = "PluginCallHostImpl";

    /**
     * Native id passed to both withdraw-auth bind calls together with the stored token.
     */
    private static final String QLoveNativeId = "107";
    private final boolean useNew;

    private InnoSecureMain innoSecureMain;

    public PluginCallHostImpl(Context context) {
        useNew = true;
        // One secure encoder is created per instance and reused by every innoEncode call.
        innoSecureMain = new InnoSecureMain(context, "qlove", "com.minoto.qlove.app.love");
    }

    @Override
    public String getWechatAppId() {
        return "YOUR_WX_APP_ID";
    }

    @Override
    public String getFlavor() {
        // Production-flavor builds report "online"; other builds report the API environment chosen
        // through BlackTech.
        if (ApploveUtils.isProductFlavor()) {
            return "online";
        } else {
            return BlackTech.getApiEnvironment();
        }
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public String getTk() {
        return InnoMain.loadInfo(ApplicationUtils.getApplication());
    }

    @Override
    public boolean hasLogin() {
        return QuAccountManager.getInstance().isLogin();
    }

    @Override
    public boolean hasBindPhone() {
        // Counts as bound when the current account has a non-empty telephone number.
        return ObjectUtils.isNotEmpty(QuAccountManager.getInstance().getUserTelephone());
    }

    @Override
    public String getMemberId() {
        // Reads the stored user record on each call; when no record is stored, an empty string is
        // returned instead of null.
        QukanUserModel userInfo = QuSpUtils.getObjectData("key_qlove_user_info", QukanUserModel.class);
        if (userInfo != null) {
            return userInfo.memberId;
        }
        return "";
    }

    @Override
    public String getToken() {
        QukanUserModel userInfo = QuSpUtils.getObjectData("key_qlove_user_info", QukanUserModel.class);
        if (userInfo != null) {
            return userInfo.token;
        }
        return "";
    }

    public String getHostNickName() {
        return null;
    }

    public String getHostAvatar() {
        return null;
    }

    public String getHostMemberId() {
        return null;
    }

    public String getFeedType() {
        return null;
    }

    public boolean needShowPrivacyDialog(Context context, String action, int enterType) {
        return false;
    }

    @Override
    public boolean isPluginLoaded(String name) {
        return true;
    }

    @Override
    public void navigation(Context context, String path) {
    }

    /**
     * Opens the login UI with the main page as the source and a normal click as the event origin.
     */
    @Override
    public void toLogin(Context context) {
        LoginBridgeParam bundle = new LoginBridgeParam();
        bundle.setFromPage("main");
        bundle.setEventFrom("click_normal");
        LoginUiKit.get().toLogin(context, bundle);
    }

    @Override
    public void toBindPhone(Context context) {
        // On success the result is logged and reported, and the home activity is opened through
        // its router path only when no instance already exists.
        LoginUiKit.get().toBindPhone(context, (msg) -> {
            QuLogUtils.d("LoginUiKit", "binding phone " + msg);
            new ReportUtils.Build().event("bind_phone_success").report();
            if (ApplicationUtils.getApp().checkActivityExist("HomeActivity")) {
                return;
            }
            ARouter.getInstance().build("/app_love/page/homeactivity").navigation();
        });
    }

    public void enterRoomSuccess(String rid, String liveId, String anchorId, int canWatch) {
    }

    @Override
    public void share(Context context, int inviteType, String title, String content, String url, String picture) {
        // Posts to the main looper so plugins can call this from any thread; the method returns
        // before sharing runs.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            ApploveUtils.share(context, inviteType, title, content, url, picture);
        });
    }

    @Override
    public void routerToWebView(Context context, String url) {
    }

    @Override
    public String getTuid() {
        return InnoMain.loadTuid(ApplicationUtils.getApplication());
    }

    @Override
    public void setPreResolveHosts(ArrayList<String> hosts) {
    }

    @Override
    public byte[] innoEncode(String action, String version) {
        // Only the action is passed to the encoder created in the constructor.
        return innoSecureMain.innoSecureEncodeV2(action);
    }

    @Override
    public String getPlatform() {
        return QPlatform.QXQ.name();
    }

    @Override
    public String getOaid() {
        // A null OAID from the identifier manager becomes an empty string.
        return ObjectUtils.getOrDefault(JFIdentifierManager.getInstance().getOaid(), "");
    }

    @Override
    public void toBindWx(Context context, IAuthCallback authCallback, boolean isAuthWeChat) {
        // Adapts the kit's callback to the plugin's callback and drops results when the plugin
        // passed null; the token comes from the stored user record, so it is empty when none is
        // saved.
        WithdrawAuthKit.toBindWxByPlugin(context, new IWithdrawAuthCallback() {
            @Override
            public void onSuccess() {
                if (authCallback != null) {
                    authCallback.onSuccess();
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                if (authCallback != null) {
                    authCallback.onFailed(throwable);
                }
            }
        }, QLoveNativeId, getToken(), isAuthWeChat);
    }

    @Override
    public void toBindAlipay(Activity activity, IAuthCallback authCallback, boolean isAuth) {
        // Same adaptation as toBindWx, except that this kit call takes an Activity rather than a
        // Context.
        WithdrawAuthKit.toBindAlipayByPlugin(activity, new IWithdrawAuthCallback() {
            @Override
            public void onSuccess() {
                if (authCallback != null) {
                    authCallback.onSuccess();
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                if (authCallback != null) {
                    authCallback.onFailed(throwable);
                }
            }
        }, QLoveNativeId, getToken(), isAuth);
    }
}
