/*
 * Application entry point that attaches the plugin host bridge and sets up config, device
 * identifier and security SDK before running the base onCreate. After that it sets up leak
 * detection, crash reporting, push and the Inno SDK in every process. Login, sharing and the
 * startup report run only in the main process, inside a try block, so an exception there is logged
 * instead of crashing startup. Push is configured in two stages: the receiver and icon first, and
 * the rest once the Inno callback completes.
 */
package com.minoto.qlove.app.love;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.inno.innosecure.InnoSecureUtils;
import com.norvarel.framework.core.utils.ProcessUtil;
import com.norvarel.open.biz.login.LoginKit;
import com.norvarel.open.biz.login.fastlogin.callback.FastLoginPhoneCallback;
import com.norvarel.open.manager.JFIdentifierManager;
import com.norvarel.qu.open.share.QShareApi;
import com.norvarel.qu.open.share.ShareAppidConfig;
import com.minoto.api.push.IPushApi;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.component.app.QuLoveApp;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.qlove.app.love.utils.ApploveUtils;
import com.minoto.qlove.app.love.utils.InnoMainHelper;
import com.valrotor.live.sdkbridge.CallHandle;
import com.valrotor.live.sdkbridge.qlove.IQlovePluginCallHostInterface;

import leakcanary.AppWatcher;
import leakcanary.LeakCanary;

public class LoveApp extends QuLoveApp {

    /**
     * Static flag set when the fast-login SDK returns any result, whatever its code; it stays
     * false in non-main processes because initLogin runs only in the main process.
     */
    public static boolean isFastLoginInit = false;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached, so classes in secondary dex files
        // can load before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // The plugin bridge is attached first, so it exists before config, identifier and security
        // setup and before the base class's onCreate.
        CallHandle.attach(IQlovePluginCallHostInterface.class.getName(), new PluginCallHostImpl(this));
        initMMKV();
        initQuLoveConfig();
        JFIdentifierManager.getInstance().initIdentifier(this);
        InnoSecureUtils.init(this, "com.minoto.qlove.app.love");
        super.onCreate();
        initLeakCanary();

        initBugly();

        initPush();

        initInnoMain();

        try {
            if (ProcessUtil.isMainProcess(this)) {
                initLogin();
                initSocial();
                reportApplicationStartup();
            }
        } catch (Exception e) {
            e.printStackTrace();
            //防止错误的异常导致崩溃 做下保护
            Log.e("Qlove", "QuLoveApp onCreate Exception" + e.getMessage());
        }
    }

    @Override
    public boolean isHomeVisible() {
        // True only when the current top activity is HomeActivity; a null top activity gives
        // false.
        return getTopActivity() != null && getTopActivity() instanceof com.minoto.qlove.app.love.HomeActivity;
    }

    private void initQuLoveConfig() {
        // Debug is forced off, and the plugin entry source is built by prefixing the dtu value
        // with "app_".
        QuLoveConfig.DEBUG = false;
        QuLoveConfig.setEnterPluginFrom("app_" + QuLoveConfig.getDtu());
        QuLoveConfig.get().setDemo(true);
    }

    private void initLeakCanary() {
        // Fragment view watching is turned off, and LeakCanary waits until 3 objects are retained
        // while the app is visible before acting on them.
        AppWatcher.setConfig(AppWatcher.getConfig().newBuilder()
                .watchFragmentViews(false)
                .build());
        LeakCanary.setConfig(LeakCanary.getConfig().newBuilder()
                .retainedVisibleThreshold(3)
                .build());
    }

    private void initBugly() {
        ApploveUtils.initBugly(this);
    }

    private void initInnoMain() {
        // Passes the current user id; on completion the callback reports the openid, new-user flag
        // and remark, then finishes push setup if the push module is present.
        InnoMainHelper.init(this, QuAccountManager.getInstance().getUserId(), new InnoMainHelper.Callback() {
            @Override
            public void onComplete(String openid, int isnew, String remark) {
                Log.e("Qlove", "startInno openid : " + openid + " isnew : " + isnew + " remark : " + remark);
                new ReportUtils.Build().event("app_love_new_user_launch")
                        .appendExtendInfo("openid", openid)
                        .appendExtendInfo("isnew", isnew + "")
                        .appendExtendInfo("remark", remark).report();
                IPushApi pushApi = UquCompManager.getModule(IPushApi.class, IRootApi.class);
                if (pushApi != null) {
                    pushApi.doInnoPushInit(LoveApp.this);
                }
            }
        }, null);
    }

    private void initPush() {
        // The push module can be absent, in which case receiver config and the icon are both
        // skipped.
        IPushApi pushApi = UquCompManager.getModule(IPushApi.class, IRootApi.class);
        if (pushApi != null) {
            pushApi.configInnoPushReceiver(this);
            pushApi.setPushIcon(R.mipmap.ic_launcher);
        }
    }


    private void initLogin() {
        LoginKit.get().fastLoginInit(this, new FastLoginPhoneCallback() {
            @Override
            public void onResult(String result, int code, String msg, String opToken) {
                isFastLoginInit = true;
            }
        });
    }

    private void initSocial() {
        QShareApi.init(new ShareAppidConfig.Builder()
                .wxAppid("YOUR_WX_APP_ID")
                .build());
    }

    private void reportApplicationStartup() {
        new ReportUtils.Build().isDelay(false).event("app_love_start_up").report();
    }
}
