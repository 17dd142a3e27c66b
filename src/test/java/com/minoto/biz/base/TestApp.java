package com.minoto.biz.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.lanmerio.api_liveroom.ILiveRoomApi;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.app.IQuLoveApp;
import com.minoto.biz.base.manager.BaseManager;
import com.minoto.biz.base.manager.ManagerType;
import com.minoto.biz.base.report.DataTrackerProvider;
import com.minoto.biz.component.app.BusSubscribers;
import com.minoto.biz.component.app.QuActivityLifecycleCallbacks;
import com.minoto.biz.component.app.RouteTables;
import com.minoto.biz.component.http.QuHttpProvider;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.http.HttpConfig;
import com.minoto.liveroom.LiveRoomModule;
import com.uq.uilib.popup.QLoveDialogManager;
import com.uq.uilib.popup.core.IPopup;
import com.norvarel.platform.datatracker.DataTracker;
import com.valrotor.live.sdkbridge.CallHandle;
import com.valrotor.live.sdkbridge.qlove.IQlovePluginCallHostInterface;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.Accounts;
import server.ServerStandIn;
import server.TestServer;

/**
 * Stands in for QuLoveApp (com.minoto.biz.component.app, issue 11) until the app compiles. start()
 * makes the joins the app's start makes, through the same project code: utilcode's Utils.init, ApplicationUtils.registerApp,
 * the activity lifecycle callbacks, the bus subscribers, the route tables and ARouter.init, HttpConfig
 * with QuHttpProvider (pointed at the server stand-in, started once), DataTracker with the app's
 * provider. The host behind the plugin bridge is {@link Host}.
 */
public final class TestApp implements IQuLoveApp {
    private static ServerStandIn server;
    private static TestApp instance;

    public final Application app = RuntimeEnvironment.getApplication();
    private final List<Activity> task = new ArrayList<>();
    private final Map<ManagerType, BaseManager> managers = new HashMap<>();

    /** The host app the plugin bridge calls: its signed-in member and flavor. */
    public static class Host {
        public String memberId = "";
        public String token = "";

        public String getMemberId() {
            return memberId;
        }

        public String getToken() {
            return token;
        }

        public String getFlavor() {
            return "qa";
        }

        public boolean isDebug() {
            return true;
        }
    }

    public static final Host HOST = new Host();

    public static synchronized TestApp start() {
        if (server == null) {
            // the one server every test shares (ApiManager keeps the host it first sees)
            server = TestServer.get();
            System.setProperty("qlove.oss.endpoint", server.url().replaceAll("/$", ""));
            System.setProperty("qlove.report.url", server.url() + "report");
            // BusUtils keeps its subscriber table for the whole run: registered once, as at start.
            BusSubscribers.register();
        }
        if (instance == null || instance.app != RuntimeEnvironment.getApplication()) {
            if (instance != null) {
                // ARouter starts activities from the application it was first given: this run's
                ARouter.getInstance().destroy();
            }
            instance = new TestApp();
            Utils.init(instance.app);
            CallHandle.attach(IQlovePluginCallHostInterface.class.getName(), HOST);
            ApplicationUtils.registerApp(instance);
            instance.app.registerActivityLifecycleCallbacks(new QuActivityLifecycleCallbacks());
            RouteTables.load();
            ARouter.init(instance.app);
            QuHttpProvider provider = new QuHttpProvider();
            HttpConfig.getInstance().setContext(instance.app).setHostUrl(provider.getHostBase()).setDebug(true).setHttpProvider(provider);
            DataTracker.init(instance.app, new DataTrackerProvider());
            // as Components.register() registers the live room module
            UquCompManager.registerComp(ILiveRoomApi.class, new LiveRoomModule());
        }
        return instance;
    }

    public static ServerStandIn server() {
        return server;
    }

    /** Signs a member in at the server stand-in and makes the host report it. */
    public static Accounts.User signIn(String memberId) {
        Accounts.User user = server.accounts.signIn(memberId);
        HOST.memberId = user.memberId;
        HOST.token = user.token;
        return user;
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Dismisses the popups a test left showing (the dialog manager's list outlives the test). */
    public static void dismissPopups() {
        IPopup top;
        while ((top = QLoveDialogManager.getTopDialog()) != null) {
            top.dismiss();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (QLoveDialogManager.getTopDialog() == top) {
                QLoveDialogManager.removeDialog(top);
            }
        }
    }

    public void putManager(BaseManager manager) {
        managers.put(manager.getManagerType(), manager);
    }

    @Override
    public void initService() {
    }

    @Override
    public ContextWrapper getInstance() {
        return app;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public boolean isForeground() {
        return !task.isEmpty();
    }

    @Override
    public Activity getTopActivity() {
        for (int i = task.size() - 1; i >= 0; i--) {
            if (!task.get(i).isFinishing()) {
                return task.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean checkActivityExist(String activityPath) {
        for (Activity activity : task) {
            if (activity.getClass().getSimpleName().contains(activityPath)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public BaseManager getManager(ManagerType type) {
        return managers.get(type);
    }

    @Override
    public boolean isHomeVisible() {
        return false;
    }

    @Override
    public void onPluginHomeStarted() {
    }

    @Override
    public void onPluginHomeStopped() {
    }

    @Override
    public void onPluginHomeExit() {
    }

    @Override
    public void addToTask(Activity activity) {
        task.add(activity);
    }

    @Override
    public void exitFromTask(Activity activity) {
        task.remove(activity);
    }
}
