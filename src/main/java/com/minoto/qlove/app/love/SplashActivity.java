/*
 * Runs the app's launch screen: it starts the push module and requests the gift list, then, once
 * the view is created, follows a chain of callbacks that ends on the home page. A logged-in user
 * first has their user info refreshed, while anyone else first has fast login set up. Either way,
 * the next steps are the privacy dialog check, then the READ_PHONE_STATE check, then routing home.
 * Each callback in that chain moves on, whether a request fails, the dialog is declined or the
 * permission is denied. The finished flag, set in onCreate for a duplicate launch, keeps the chain
 * from starting. The handler, made in switchHome, closes this screen one second after routing.
 */
package com.minoto.qlove.app.love;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.norvarel.open.biz.login.LoginKit;
import com.norvarel.open.biz.login.fastlogin.callback.FastLoginPhoneCallback;
import com.minoto.api.gift.IGiftApi;
import com.minoto.api.push.IPushApi;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.ui.activity.BaseActivity;
import com.minoto.biz.base.utils.CrashReportUtils;
import com.minoto.biz.base.utils.permission.QuPermissionUtils;
import com.minoto.biz.component.app.Components;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.ui.adaptation.AutoSize;
import com.minoto.qlove.app.love.dialog.AppPrivacyDialog;

import io.reactivex.schedulers.Schedulers;

public class SplashActivity extends BaseActivity {
    /**
     * Created lazily in switchHome to post the delayed finish; onDestroy clears its pending
     * messages, and it stays null if switchHome never ran.
     */
    private Handler handler;

    /**
     * Left empty, so this screen does nothing when asked to set the status bar.
     */
    @Override
    protected void setStatusBar(boolean fromCreate) {

    }


    @Override
    public ENScreenMode getScreenMode() {
        return ENScreenMode.kSMFull;
    }

    @Override
    protected AutoSize getAutoSize() {
        return null;
    }


    private void launcherPush() {
        // The push module may be absent, in which case nothing is started; when present, launcher
        // runs before the alias is registered.
        IPushApi pushApi = UquCompManager.getModule(IPushApi.class, IRootApi.class);
        if (pushApi != null) {
            pushApi.launcher(this);
            pushApi.registerPushAlias();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Called before the duplicate-launch checks below, so push starts even for an instance
        // that finishes at once.
        launcherPush();

        // An instance that is not the root of its task is a second launch over a running task; it
        // finishes, and the flag makes jumpToMain return early.
        if (!isTaskRoot()) {
            finish();
            finished = true;
        }

        if (getIntent() != null) {
            // The brought-to-front bit means an existing task was only raised, which gets the same
            // treatment as a non-root launch.
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                finish();
                finished = true;
            }
        }

        // Still runs after finish(), so base setup and the layout go through for a finishing
        // instance; only the navigation chain is blocked by the flag.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        CrashReportUtils.handleCrashReport();

        // The request is subscribed with no callbacks, so its result and any error are not handled
        // on this screen.
        intGiftData();
        report("onCreate");
    }

    /**
     * Empty, so the back key does nothing while the splash is showing.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Sends a "tech_app_splash" event with splash_type set to the given stage; onCreate passes
     * "onCreate" and onDestroy passes "onDestroy".
     */
    private void report(String type) {

        ReportUtils.createBuild()
                .event("tech_app_splash")
                .appendExtendInfo("splash_type", type)
                .report();
    }

    @Override
    protected void onDestroy() {

        report("onDestroy");

        if (handler != null) {
            // Dropping the queued message keeps the delayed finish from firing on an activity that
            // is already destroyed.
            handler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    @Override
    protected View getLayoutView() {
        return null;
    }


    private void intGiftData() {
        // Same lookup pattern as launcherPush: a missing module means no request is made.
        IGiftApi pushApi = UquCompManager.getModule(IGiftApi.class, IRootApi.class);
        if (pushApi != null) {
            pushApi.requestGiftList(true).subscribe();
        }
    }

    /**
     * Set true in onCreate for duplicate or brought-to-front launches, and read only by
     * jumpToMain.
     */
    boolean finished = false;

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        // The entry point of the chain that leads to the home page.
        jumpToMain();
    }

    @Override
    protected void onViewDestroyed() {

    }


    private void jumpToMain() {
        // A finishing instance only logs a warning and never starts the login or privacy steps.
        if (finished) {
            QuLogUtils.w("来了 jumpToMain");
            return;
        }
        waitShowLogo();

    }

    private void waitShowLogo() {
        QuLogUtils.d("intoMain");
        if (QuAccountManager.getInstance().isLogin()) {
            // User info is fetched on the io scheduler; both onNext and onError go on to the
            // privacy check, so a failed refresh does not stop the launch.
            QuAccountManager.getInstance().requestUserInfo().subscribeOn(Schedulers.io()).subscribe(new HttpSubscriber<Boolean>() {
                @Override
                public void onNext(Boolean o) {
                    checkToShowAppPrivacyDialog();
                }

                @Override
                public void onError(Throwable e) {
                    // The base subscriber gets to handle the error first, and then the flow
                    // continues as on success.
                    super.onError(e);
                    checkToShowAppPrivacyDialog();
                }
            });
        } else {
            // The callback ignores mobile, errCode, errMsg and logId: it always marks fast login
            // as initialised and posts the privacy check to the UI thread, so a failed init still
            // moves on.
            LoginKit.get().fastLoginInit(this, new FastLoginPhoneCallback() {
                @Override
                public void onResult(String mobile, int errCode, String errMsg, String logId) {
                    LoveApp.isFastLoginInit = true;
                    runOnUiThread(() -> {
                        checkToShowAppPrivacyDialog();
                    });
                }
            });
        }
    }


    /**
     * Built once on first use and reused if the privacy check runs again.
     */
    private AppPrivacyDialog.OnAppPrivacyListener onAppPrivacyListener;

    /**
     * 处理隐私协议弹窗
     */
    private void checkToShowAppPrivacyDialog() {
        if (onAppPrivacyListener == null) {
            // All three outcomes (agree, disagree, not shown) lead to the same permission check,
            // so the privacy answer never stops the way home.
            onAppPrivacyListener = new AppPrivacyDialog.OnAppPrivacyListener() {
                @Override
                public void onAgree() {
                    checkPermission();
                }

                @Override
                public void onDisagree() {
                    checkPermission();
                }

                @Override
                public void onNotShow() {
                    checkPermission();
                }
            };
        }
        AppPrivacyDialog.checkToShowAppPrivacyDialog(this, onAppPrivacyListener);
    }

    private void checkPermission() {
        // If the permission is already granted, this goes home at once; otherwise it requests it
        // and goes home whether it is granted or denied.
        if (PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            switchHome();
        } else {
            QuPermissionUtils.permission(this, Manifest.permission.READ_PHONE_STATE, new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    switchHome();
                }

                @Override
                public void onDenied() {
                    switchHome();
                }
            }, false);
        }
    }

    private void switchHome() {
        // The chat component is registered before the home page is opened.
        Components.registerChatComp();
        // The extra bundle_key_from_splash=true tells the home page it was opened from here.
        ARouter.getInstance().build("/app_love/page/homeactivity").withBoolean("bundle_key_from_splash", true).navigation();
        if (handler == null) {
            // Bound to the looper of the thread that calls switchHome, and only message code 1
            // finishes the activity.
            handler = new Handler(msg -> {
                if (msg.what == 1) {
                    finish();
                }
                return true;
            });

        }
        // The splash finishes 1000 ms after navigation rather than straight away, and onDestroy
        // removes this message if the activity goes first.
        handler.sendEmptyMessageDelayed(1, 1000);
    }


}
