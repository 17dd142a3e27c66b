/*
 * Application class that sets the app up in two phases. attachBaseContext attaches the plugin
 * bridge and registers the app with ApplicationUtils. onCreate runs only in the main process: it
 * copies host settings from the plugin bridge into QuLoveConfig, then initialises utilities,
 * logging, lifecycle callbacks, the component registry, RxJava, the environment, HTTP, OSS,
 * images, downloads, ARouter and tracking in a fixed order. initService runs the second phase once
 * per process id and ends by connecting IM. Soft references to open activities answer top-activity
 * queries, and a started/stopped counter drives the foreground and background notices sent to
 * QLoveManager.
 */
package com.minoto.biz.component.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.github.anrwatchdog.ANRWatchDog;
import com.norvarel.framework.core.utils.MmkvUtil;
import com.norvarel.framework.core.utils.ProcessUtil;
import com.norvarel.framework.http.dns.QttHttpDNS;
import com.norvarel.framework.http.interceptor.HttpsInterceptor;
import com.norvarel.open.webcache.H5CacheConfig;
import com.norvarel.open.webcache.H5CacheManager;
import com.norvarel.platform.datatracker.DataTracker;
import com.dravarix.qttlivevideo.device_adapt.AdaptConfigMgr;
import com.minoto.api.api_im.IMApi;
import com.minoto.api.api_oss.IOSSApi;
import com.minoto.api.chat.IChatApi;
import com.minoto.api.gift.IGiftApi;
import com.minoto.api.personal.IPersonalApi;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.biz.base.BlackTech;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.app.IQuLoveApp;
import com.minoto.biz.base.bean.enums.QPlatform;
import com.minoto.biz.base.manager.BaseManager;
import com.minoto.biz.base.manager.ManagerType;
import com.minoto.biz.base.manager.QLoveManager;
import com.minoto.biz.base.manager.start.AppStartManager;
import com.minoto.biz.base.report.DataTrackerProvider;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.web.quick.PreloadWebView;
import com.minoto.biz.component.http.QuHttpProvider;
import com.minoto.biz.oss.OSSComp;
import com.minoto.biz.message.ChatComp;
import com.minoto.biz.personal.PersonalModule;
import com.minoto.biz.wallet.WalletModule;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.gift.GiftModule;
import com.minoto.gift.manager.FileManger;
import com.minoto.im.IMComp;
import com.minoto.lib.base.async.QuLoveThreadPool;
import com.minoto.lib.base.debugger.DebugWatchdog;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.http.HttpConfig;
import com.minoto.lib.http.IHttpProvider;
import com.minoto.lib.imageloader.ImageLoader;
import com.minoto.lib.imageloader.ImageLoaderManager;
import com.minoto.liveroom.LiveRoomModule;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.valrotor.live.sdkbridge.CallHandle;
import com.valrotor.live.sdkbridge.qlove.IQlovePluginCallHostInterface;
import com.lanmerio.api_liveroom.ILiveRoomApi;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

public class QuLoveApp extends Application implements IQuLoveApp {

    /**
     * A null mCurStates, meaning not started yet or the plugin home has exited, is kept apart from
     * BACKGROUND so the next start counts as a cold start.
     */
    private enum States {
        BACKGROUND,
        FOREGROUND
    }

    private static final String TAG = "Qlove";
    /**
     * Started minus stopped, counting plugin-home start/stop as well. It is never clamped, so the
     * checks use > 0 and <= 0 rather than exact values.
     */
    private int mActivityCount;

    private QuActivityLifecycleCallbacks mLifecycleCallbacks;

    /**
     * Each class is created by reflection in initService, so it needs an accessible no-arg
     * constructor and must extend BaseManager. Otherwise an exception ends initService before
     * mCurPid is set and before IM connects.
     */
    private Class[] mServiceClass = new Class[]{AppStartManager.class};
    /**
     * Keyed by each manager's own getManagerType(); a later manager with the same type replaces
     * the earlier one.
     */
    private Map<ManagerType, BaseManager> mServices = new HashMap<>();

    /**
     * Stays -1 until initService has created every manager; after that it holds the pid that
     * blocks a repeat run in the same process.
     */
    private int mCurPid = -1;
    /**
     * Ordered from oldest to newest. Soft references let the collector clear entries; a cleared
     * entry stays in the list because exitFromTask removes only live references that match.
     */
    private List<SoftReference<Activity>> mTask = new ArrayList<>();

    /**
     * Does nothing when no host interface is attached, so QuLoveConfig keeps its earlier values.
     * Null strings become "", a null flavor becomes "online", and an unknown platform falls back
     * to QPlatform.getDefault(). An exception is only logged, so fields assigned before the
     * failure keep their new values.
     */
    public static void initPluginConfig() {
        try {
            Log.e(TAG, "initPluginConfig");
            IQlovePluginCallHostInterface pluginCallHost = CallHandle.ins().callHandler(IQlovePluginCallHostInterface.class);
            if (pluginCallHost != null) {
                QuLoveConfig.DEBUG = pluginCallHost.isDebug();
                QuLoveConfig.X_HOST_TUID = ObjectUtils.getOrDefault(pluginCallHost.getTuid(), "");
                QuLoveConfig.X_HOST_TK = ObjectUtils.getOrDefault(pluginCallHost.getTk(), "");
                QuLoveConfig.X_WECHAT_APP_ID = ObjectUtils.getOrDefault(pluginCallHost.getWechatAppId(), "");
                QuLoveConfig.X_PLATFORM = ObjectUtils.getOrDefault(QPlatform.get(pluginCallHost.getPlatform()), QPlatform.getDefault());
                QuLoveConfig.X_OAID = ObjectUtils.getOrDefault(pluginCallHost.getOaid(), "");
                QuLoveConfig.X_FLAVOR = ObjectUtils.getOrDefault(pluginCallHost.getFlavor(), "online");
                Log.e(TAG, "flavor " + pluginCallHost.getFlavor());
                Log.e(TAG, "isDebug " + (pluginCallHost.isDebug() ? "true" : "false"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "initPluginConfig exception, error msg:" + e.getMessage());
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in the earliest application callback, before any onCreate step uses CallHandle.
        PluginSdkInjection.initPluginInjection();
        Log.e(TAG, "QuLoveApp attachBaseContext");
        try {
            // A registration failure is logged and swallowed, so attachBaseContext still
            // completes.
            ApplicationUtils.registerApp(this);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "QuLoveApp attachBaseContext Exception" + e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // One try covers the whole chain: an exception in any step skips every later step and is
        // only logged.
        try {
            if (ProcessUtil.isMainProcess(this)) {
                // MMKV is set up here only when the QLove-app check is false.
                if (!QuLoveConfig.get().isQLoveApp()) {
                    initMMKV();
                }
                // Must run before DEBUG is read, because it is what sets QuLoveConfig.DEBUG. The
                // flag is then read once and passed to the logger, HTTP and ARouter.
                initPluginConfig();
                boolean isDebug = QuLoveConfig.DEBUG;

                initUtils();
                initLogger(isDebug);
                initActivityLifecycleCallbacks();
                // The registry has to be filled before initOSSClient and the other steps fetch
                // modules through UquCompManager.getModule.
                initComponents();
                initRxJava();
                initEnv();
                initHttp(isDebug);
                initOSSClient();
                initImageLoader();
                initFileDownloader();
                initARouter(isDebug);
                initDataTracker();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "QuLoveApp onCreate Exception" + e.getMessage());
        }
    }

    /**
     * Adds a second lifecycle callback. Each created activity starts X5 setup again, and a preload
     * is asked for when the core finishes, when the view finishes and on every activity destroy.
     * It is registered on each initService run that gets this far.
     */
    private void preloadWebView() {
        registerActivityLifecycleCallbacks(new QuActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                super.onActivityCreated(activity, savedInstanceState);
                QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
                    @Override
                    public void onCoreInitFinished() {
                        PreloadWebView.getInstance().preload();
                    }

                    @Override
                    public void onViewInitFinished(boolean b) {
                        PreloadWebView.getInstance().preload();
                    }
                });
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                PreloadWebView.getInstance().preload();
            }
        });
    }

    private void initLiveRtc() {
        Log.e(TAG, "initLiveRtc");
        AdaptConfigMgr.getInstance().initWhitListCache("", QuLoveApp.this);
    }

    private void initUtils() {
        Log.e(TAG, "initUtils");
        //utilcodex
        Utils.init(this);
        // BusUtils.register(this) makes onEvent receive the login/logout tag.
        BusSubscribers.register();
        BusUtils.register(this);
    }

    private void initAccount() {
        Log.e(TAG, "initAccount");
        // User info is refreshed only for an account that is already logged in.
        if (QuAccountManager.getInstance().isLogin()) {
            QuAccountManager.getInstance().requestLatestUserInfo();
        }
    }

    private void initLogger(boolean isDebug) {
        Log.e(TAG, "initLogger");
        QuLogUtils.initLogger(isDebug, false, "qLove", this);
        DebugWatchdog.getInstance().setOpenWatch(isDebug);
    }

    private void initAnrWatchDog(boolean isDebug) {
        Log.e(TAG, "initAnrWatchDog");
        // Watches the main thread with a 5000 ms timeout and ignores the debugger. The listener
        // keeps at most 20 frames of the cause's stack; 35 frames give the first 20, and a null
        // error or cause gives an empty string. Every ANR is reported, but it is logged only in
        // debug.
        ANRWatchDog anrWatchDog = new ANRWatchDog(5 * 1000);
        anrWatchDog.setReportMainThreadOnly();
        anrWatchDog.setIgnoreDebugger(true);
        anrWatchDog.setANRListener(error -> {
            StringBuilder stackTraceInfo = new StringBuilder();
            if (null != error && null != error.getCause() && null != error.getCause().getStackTrace()) {
                StackTraceElement[] elements = error.getCause().getStackTrace();
                final int reportStackCount = 20;
                for (int i = 0; i < reportStackCount && i < elements.length; i++) {
                    stackTraceInfo.append(elements[i].toString()).append("\n");
                }
            }

            ReportUtils.createBuild()
                    .event("live_anr_stacks")
                    .appendExtendInfo("stacks", stackTraceInfo.toString())
                    .appendExtendInfo("isDebug", isDebug ? "1" : "0")
                    .report();

            if (isDebug) {
                Log.e("AnrWatchDog", "===========AnrTraces Begin==============");
                Log.e("AnrWatchDog", stackTraceInfo.toString());
                Log.e("AnrWatchDog", "===========AnrTraces end==============");
            }
        });
        anrWatchDog.start();
    }

    private void initActivityLifecycleCallbacks() {
        Log.e(TAG, "initActivityLiftcycleCallbacks");
        // Kept in a field so onTerminate can unregister this exact instance.
        mLifecycleCallbacks = new QuActivityLifecycleCallbacks();
        registerActivityLifecycleCallbacks(mLifecycleCallbacks);
    }

    private void initDataTracker() {
        Log.e(TAG, "initDataTracker");
        DataTracker.init(this, new DataTrackerProvider());
    }

    private void initModule() {
        Log.e(TAG, "initModule");
        // Each module is fetched through its API interface, cast to the concrete class registered
        // in Components and given this context, in the order live room, gift, personal, chat.
        LiveRoomModule ilive = UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class);
        ilive.initContext(this);
        GiftModule gift = UquCompManager.getModule(IGiftApi.class, IRootApi.class);
        gift.initContext(this);
        PersonalModule personalApi = UquCompManager.getModule(IPersonalApi.class, IRootApi.class);
        personalApi.initContext(this);
        // the chat module's IM delivery (ChatMsgDispatcher), red dots and notice banner
        ChatComp chatComp = UquCompManager.getModule(IChatApi.class, IRootApi.class);
        chatComp.initContext(this);
    }

    private void initComponents() {
        try {
            Log.e(TAG, "initComponents");
            // A registration failure is only printed; onCreate goes on with the later steps.
            Components.register();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initContext is called again before every connect; this runs at the end of initService and
     * after each login/logout event that passes its guard.
     */
    private void connectIM() {
        IMComp imComp = UquCompManager.getModule(IMApi.class, IRootApi.class);
        imComp.initContext(this);
        imComp.connect();
        QuLogUtils.d(TAG, "connect IM");
    }

    private void initOSSClient() {
        Log.e(TAG, "initOSSClient");
        OSSComp ossApi = UquCompManager.getModule(IOSSApi.class, IRootApi.class);
        ossApi.initContext(this);
    }

    public void initFileDownloader() {
        Log.e(TAG, "initFileDownloader");
        FileManger.getInstance().initFileDownloader();
    }


    /**
     * Releases the downloader, unInits the managers and destroys ARouter, then removes the
     * lifecycle callback only if initActivityLifecycleCallbacks created one.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        FileManger.getInstance().releaseFileDownloader();
        unInitService();
        ARouter.getInstance().destroy();
        if (mLifecycleCallbacks != null) {
            unregisterActivityLifecycleCallbacks(mLifecycleCallbacks);
        }
    }

    private void initHttp(boolean isDebug) {
        Log.e(TAG, "initHttp");
        IHttpProvider httpProvider = new QuHttpProvider();
        // The host URL comes from the same provider that is then installed, so the two always
        // match.
        HttpConfig.getInstance().setContext(this)
                .setHostUrl(httpProvider.getHostBase())
                .setDebug(isDebug)
                .setHttpProvider(httpProvider);
    }

    private void initARouter(boolean isDebug) {
        Log.e(TAG, "initARouter");
        if (isDebug) {           // 这两行必须写在init之前，否则这些配置在init过程中将无效
            ARouter.openLog();     // 打印日志
            ARouter.openDebug();
        }
        // Route tables are loaded before ARouter.init runs.
        RouteTables.load();
        ARouter.init(this);
    }

    private void initH5Cache() {
        Log.e(TAG, "initH5Cache isInitialized=" + H5CacheManager.isInitialized());
        try {
            // The member-id listener reads the current user id each time it is called, not when
            // the config is built.
            H5CacheConfig config = new H5CacheConfig.Builder(this)
                    .setPlatformId("122")
                    .setReportPercent(100)
                    .setDelayReport(true)
                    .setDebug(QuLoveConfig.DEBUG)
                    .setMemberIdListener(() -> QuAccountManager.getInstance().getUserId())
                    .build();
            // Init comes before checkH5Cache, which uses H5CacheManager.get(); any failure here is
            // swallowed.
            H5CacheManager.init(this, config);
            H5CacheManager.get().checkH5Cache(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRxJava() {
        Log.e(TAG, "initRxJava");
        // RxJava's io() is rerouted onto QuLoveThreadPool. The error handler prints errors that
        // cannot be delivered; without a handler, RxJava passes them to the thread's
        // uncaught-exception handler.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(QuLoveThreadPool.getThreadPool()));
        RxJavaPlugins.setErrorHandler(throwable -> {
            throwable.printStackTrace();
        });
    }

    private void initEnv() {
        Log.e(TAG, "initEnv");
        BlackTech.initApiEnvironment();
    }

    /**
     * init某些服务
     */
    @Override
    public void initService() {
        Log.e(TAG, "initService");
        try {
            // Runs only in the main process. Because of the pid check, a second call in the same
            // process returns early once mCurPid is set. If an earlier exception left mCurPid at
            // -1, the next call runs every step again.
            if (!ProcessUtil.isMainProcess(this)) {
                return;
            }
            if (android.os.Process.myPid() == mCurPid) {
                return;
            }

            initAccount();
            initH5Cache();
            initLiveRtc();
            initWallet();
            initModule();
            preloadWebView();
            // The cast and newInstance are why each entry must be a BaseManager with a no-arg
            // constructor; each instance is stored under its own type.
            for (Class serviceClass : mServiceClass) {
                BaseManager service = (BaseManager) serviceClass.newInstance();
                service.init(this);
                mServices.put(service.getManagerType(), service);
            }
            // The pid is recorded before connectIM, so a failure in connectIM does not cause the
            // setup to run again.
            mCurPid = android.os.Process.myPid();
            connectIM();
        } catch (Exception e) {
            e.printStackTrace();
            QuLogUtils.e("initService Exception:" + e.getMessage());
        }
    }

    @Override
    public BaseManager getManager(ManagerType type) {
        if (mServices == null) return null;
        // Returns null for a type no manager has registered.
        return mServices.get(type);
    }

    @Override
    public Activity getTopActivity() {
        QuLogUtils.d(TAG, "getTaskTop");
        Activity topActivity = null;
        if (!ObjectUtils.isEmpty(mTask)) {
            for (int i = mTask.size() - 1; i >= 0; i--) {
                SoftReference<Activity> reference = mTask.get(i);
                topActivity = reference.get();
                if (topActivity != null && !topActivity.isFinishing()) {
                    return topActivity;
                }
            }
        }
        return topActivity;
    }

    @Override
    public boolean checkActivityExist(String activityNamePrefix) {
        QuLogUtils.d(TAG, "checkActivityExist");
        if (!ObjectUtils.isEmpty(mTask)) {
            for (int i = mTask.size() - 1; i >= 0; i--) {
                SoftReference<Activity> reference = mTask.get(i);
                Activity top = reference.get();
                if (top == null)
                    continue;
                String simpleName = top.getClass().getSimpleName();
                if (TextUtils.isEmpty(simpleName))
                    continue;
                if (simpleName.contains(activityNamePrefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void addToTask(Activity a) {
        try {
            mTask.add(new SoftReference(a));
        } catch (Exception e) {
            e.printStackTrace();
            QuLogUtils.e(TAG, "addToTask error:" + e.getMessage());
        }
    }

    @Override
    public void exitFromTask(Activity a) {
        // Scans backwards so that remove(i) does not shift indices still to be visited, and
        // removes every live entry that is the same activity.
        if (a != null && !ObjectUtils.isEmpty(mTask)) {
            for (int i = mTask.size() - 1; i >= 0; i--) {
                SoftReference<Activity> reference = mTask.get(i);
                if (reference != null) {
                    Activity temp = reference.get();
                    if (temp != null && temp == a) {
                        mTask.remove(i);
                    }
                }
            }
        }

        // When the list is empty in the QLove app, remain-time reporting stops.
        if (mTask.isEmpty() && QuLoveConfig.get().isQLoveApp()) {
            //当app不在前后台就关闭停留计时
            QLoveManager.getInstance().stopReportRemainTime();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityStarted();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityStopped();
    }

    private States mCurStates = null;

    /**
     * The first start after a null state is a cold start: it sets FOREGROUND, notifies
     * QLoveManager and starts remain-time reporting. From BACKGROUND it returns to FOREGROUND only
     * when the count is positive, and does not restart the timer. Example: an unmatched stop
     * leaves the count at -1, so the next start brings it to 0 and the state stays BACKGROUND.
     */
    private void activityStarted() {
        mActivityCount++;
        if (mCurStates == null) {
            mCurStates = States.FOREGROUND;
            QuLogUtils.e(TAG, "APP冷启");
            QLoveManager.getInstance().onAppChangeToForeground();
            QLoveManager.getInstance().startReportRemainTime();
        } else if (mCurStates == States.BACKGROUND && mActivityCount > 0) {
            mCurStates = States.FOREGROUND;
            QuLogUtils.e(TAG, "APP后台返回前台");
            QLoveManager.getInstance().onAppChangeToForeground();
        }
    }

    /**
     * Moves to BACKGROUND only from FOREGROUND with the count at or below 0. Example: during an
     * A→B switch, B starts (count 2) before A stops (count 1), so the app stays in the foreground.
     */
    private void activityStopped() {
        mActivityCount--;
        if (mCurStates == States.FOREGROUND && mActivityCount <= 0) {
            mCurStates = States.BACKGROUND;

            QLoveManager.getInstance().onAppChangeToBackground();
            QuLogUtils.e(TAG, "APP进入后台");
        }
    }

    /**
     * The plugin home counts as one started activity, so it shares the counter with real
     * activities.
     */
    @Override
    public void onPluginHomeStarted() {
        activityStarted();
    }

    @Override
    public void onPluginHomeStopped() {
        activityStopped();
    }

    @Override
    public void onPluginHomeExit() {
        // Resetting the state to null makes the next start a cold start again; mActivityCount is
        // left as it is.
        mCurStates = null;
        QLoveManager.getInstance().stopReportRemainTime();
    }

    @Override
    public boolean isForeground() {
        return mCurStates == States.FOREGROUND;
    }

    @Override
    public boolean isHomeVisible() {
        // Casts the registered personal module to PersonalModule to read whether the home view is
        // visible.
        return UquCompManager.<PersonalModule>getModule(IPersonalApi.class, IRootApi.class).isHomeViewVisible();
    }

    private void unInitService() {
        QuLogUtils.d("unInitService");
        // unInit is called on every manager that initService stored.
        for (BaseManager service : mServices.values()) {
            service.unInit();
        }
    }

    protected void initMMKV() {
        Log.e(TAG, "initMMKV");
        MMKV.initialize(this);
        // The flag is written through MmkvUtil only after MMKV.initialize has run.
        MmkvUtil.getInstance().putBoolean("switch_sp_to_mmkv", true);
    }


    private void initImageLoader() {
        Log.e(TAG, "initImageLoader");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(HttpsInterceptor.getInstance()) // 添加自定义拦截器
                .dns(QttHttpDNS.getInstance(this).getOkDns()); //添加HTTPDNS支持的DNS替换逻辑
        ImageLoaderManager.getInstance().initImageHttp(builder);
        // Called after initImageHttp, so the image loader is initialised with the client builder
        // set up above.
        ImageLoader.init(this, false, 11);
    }

    @BusUtils.Bus(tag = "QLOVE_TAG_LOGIN_LOGOUT_EVENT")
    public void onEvent(int type) {
        Log.e(TAG, "TAG_LOGIN_LOGOUT type:" + type);
        QuLogUtils.d("RongIMManager", "------onEvent, event type is:" + type);
        IPersonalApi personalApi = UquCompManager.getModule(IPersonalApi.class, IRootApi.class);
        if (!QuLoveConfig.get().isQLoveApp() && (personalApi.getHomeView() == null)) {
            QuLogUtils.d(TAG, "do not initIM, without homeview");
            return;
        }
        if (type == 1) {
            QuAccountManager.getInstance().requestLatestUserInfo();
        } else if (type == 2) {
            //退出后钱包也需要退出
            IWalletApi walletApi = UquCompManager.getModule(IWalletApi.class, IRootApi.class);
            walletApi.logoutWallet();
            IMComp imComp = UquCompManager.getModule(IMApi.class, IRootApi.class);
            imComp.disconnect();
        }
        QuLogUtils.d(TAG, "initIM");
        connectIM();
    }

    private void initWallet() {
        Log.e(TAG, "initWallet");
        IWalletApi walletApi = UquCompManager.getModule(IWalletApi.class, IRootApi.class);
        // The cast needs the registered wallet implementation to be a WalletModule.
        WalletModule walletComp = (WalletModule) walletApi;
        walletComp.initContext(this);
    }

    @Override
    public ContextWrapper getInstance() {
        return this;
    }
}
