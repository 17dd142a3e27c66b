package com.minoto.biz.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.LongSparseArray;

import com.blankj.utilcode.util.BusUtils;
import com.minoto.api.api_im.IMApi;
import com.minoto.api.api_im.IMConnectListener;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.message.MessageNoticeManager;
import com.minoto.biz.message.reddot.RedDotManager;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.im.IMComp;
import com.minoto.qlove.app.love.HomeActivity;
import com.uq.uilib.popup.QLoveDialogManager;
import com.uq.uilib.popup.core.IPopup;

import io.rong.imlib.RongIMClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import server.Accounts;
import server.ServerStandIn;
import server.TestServer;

/**
 * The app as the manifest starts it (LoveApp, which Robolectric creates before each test) against
 * the server stand-in. Each test class starts the server before the app starts ({@link #server()} in
 * its @BeforeClass), so that the app's settings name it; start() then does what the app's first
 * page does (BaseActivity.onCreate: QuLoveApp.initService) with no one signed in, and waits for
 * its IM connect's answer.
 */
public final class TestApp {
    private static TestApp instance;

    public final Application app = RuntimeEnvironment.getApplication();

    public static synchronized TestApp start() {
        if (instance == null || instance.app != RuntimeEnvironment.getApplication()) {
            if (instance != null) {
                // the last test's app is gone, as its process would be: it hears the bus no more
                BusUtils.unregister(instance.app);
            }
            instance = new TestApp();
            // the chat module's singletons start as a new process has them: no notice queued for
            // the banner nor a page to show it on, no unread counts, no listeners
            MessageNoticeManager.getInstance().reset();
            MessageNoticeManager.getInstance().setHomePageView(null);
            clear(RedDotManager.getInstance());
            // The IM SDK lives as long as the test JVM: the last test's connection ends, and it
            // starts afresh with this test's application.
            RongIMClient.getInstance().logout();
            RongIMClient.init(instance.app, "", false);
            shadowOf(Looper.getMainLooper()).idle();
            // The device starts with no one signed in (the last test's user signs out), and the
            // first page's IM connect has its answer before a test signs someone in.
            awaitImAnswer(() -> {
                if (QuAccountManager.getInstance().isLogin()) {
                    QuAccountManager.getInstance().logout();
                }
                ApplicationUtils.getApp().initService();
            });
        }
        return instance;
    }

    /** Does what makes the app connect IM (its start, a sign-out) and waits for that connect's answer. */
    public static void awaitImAnswer(Runnable action) {
        IMApi im = UquCompManager.getModule(IMApi.class, IRootApi.class);
        AtomicBoolean answered = new AtomicBoolean();
        IMConnectListener listener = new IMComp.SimpleConnectListener() {
            @Override
            public void onConnected() {
                answered.set(true);
            }

            @Override
            public void onDisconnect() {
                answered.set(true);
            }
        };
        im.registerConnectListener(listener);
        action.run();
        await(answered::get);
        im.unRegisterConnectListener(listener);
    }

    /** The one server every test shares, started on first use (before the app, from @BeforeClass). */
    public static ServerStandIn server() {
        return TestServer.get();
    }

    /** Signs a member in at the server stand-in and in the app, as the login kit hands it on. */
    public static Accounts.User signIn(String memberId) {
        start();
        Accounts.User user = server().accounts.signIn(memberId);
        QuAccountManager.getInstance().onQttLogin(user.memberId, user.token);
        // the sign-in's own request for the user's info comes back and ends before the test goes
        // on (a later sign-in's request is skipped while it is under way)
        await(() -> user.memberId.equals(QuAccountManager.getInstance().getDisplayId()));
        await(() -> !((AtomicBoolean) field(QuAccountManager.getInstance(), "userInfoRequesting")).get());
        return user;
    }

    public static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Empties a singleton's collections and unsets its other fields. */
    private static void clear(Object singleton) {
        try {
            for (Field field : singleton.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                Object value = Modifier.isStatic(field.getModifiers()) ? null : field.get(singleton);
                if (value instanceof Map) {
                    ((Map<?, ?>) value).clear();
                } else if (value instanceof Collection) {
                    ((Collection<?>) value).clear();
                } else if (value instanceof LongSparseArray) {
                    ((LongSparseArray<?>) value).clear();
                } else if (value != null && !Modifier.isFinal(field.getModifiers())) {
                    field.set(singleton, null);
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the app's home page, under which the app opens its other pages: the app is in the foreground. */
    public static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Runs the main looper until the condition holds (work on other threads posts back to it); a
     * condition on a view that a popup has not built yet (null) does not hold yet.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!holds(condition)) {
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

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (NullPointerException notBuiltYet) {
            return false;
        }
    }

    /**
     * Dismisses the popups a test left showing (the dialog manager's list outlives the test), each
     * once: one may answer with another (InitInfoDialog asks to confirm quitting) and stay.
     */
    public static void dismissPopups() {
        Set<IPopup> dismissed = new HashSet<>();
        IPopup top;
        while ((top = QLoveDialogManager.getTopDialog()) != null) {
            if (dismissed.add(top)) {
                top.dismiss();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            if (QLoveDialogManager.getTopDialog() == top) {
                QLoveDialogManager.removeDialog(top);
            }
        }
    }
}
