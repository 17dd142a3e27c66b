package com.minoto.biz.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.lanmerio.api_liveroom.ILiveRoomApi;
import com.minoto.biz.base.TestApp;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.liveroom.activity.liveactivity.LiveActivity;
import com.minoto.qlove.app.love.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.Accounts;
import server.ServerStandIn;

/** The app's start for the personal tests (base's {@link TestApp}), and users of the server stand-in. */
final class PersonalTestApp {
    /** The pages a test opened, closed by stop() as leaving the app would. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private PersonalTestApp() {
    }

    static TestApp start() {
        return TestApp.start();
    }

    /** Undoes what start() and the sign-ins changed in the process, for the tests that follow. */
    static void stop() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already closed by the test
            }
        }
        opened.clear();
        if (QuAccountManager.getInstance().isLogin()) {
            QuAccountManager.getInstance().logout();
        }
        TestApp.dismissPopups();
    }

    static ServerStandIn server() {
        return TestApp.server();
    }

    /** A user of the server with a finished profile (gender "kMale" or "kFemale"). */
    static Accounts.User user(String memberId, String nickName, String gender) {
        Accounts.User user = server().accounts.signIn(memberId);
        JsonObject base = server().biz.base(user);
        base.addProperty("nickName", nickName);
        base.addProperty("gender", gender);
        base.addProperty("birthday", 631152000000L);
        base.addProperty("avatar", server().url() + "avatar/" + memberId + ".png");
        base.addProperty("isHasAvatar", true);
        base.addProperty("initialized", true);
        return user;
    }

    /** Signs the user in as the app does on the host's login, with their info fetched. */
    static void signIn(Accounts.User user) {
        TestApp.signIn(user.memberId);
        AtomicBoolean done = new AtomicBoolean();
        QuAccountManager.getInstance().requestUserInfo().observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> done.set(true), e -> done.set(true));
        TestApp.await(done::get);
    }

    /** The app's home page, opened through its route as the app's start opens it. */
    static HomeActivity home() {
        ARouter.getInstance().build("/app_love/page/homeactivity").navigation(RuntimeEnvironment.getApplication());
        return openStarted(HomeActivity.class);
    }

    /** The anchor opens her room as her app does, and the user goes in as a profile or a link takes him (goToLiveRoom). */
    static LiveActivity room(Accounts.User anchor) throws IOException {
        Request open = new Request.Builder().url(server().url() + "v1/room/open/room").header("token", anchor.token)
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"title\":\"相亲\"}")).build();
        new OkHttpClient().newCall(open).execute().close();
        // frames every 16 ms as on a device: the room's frame counter posts itself on every frame
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        ((ILiveRoomApi) UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class)).goToLiveRoom(Long.parseLong(anchor.memberId));
        return openStarted(LiveActivity.class);
    }

    /** Taps the home page's bottom-bar tab (its title's string id) and returns the page it shows. */
    static <T extends Fragment> T tab(HomeActivity home, int title, Class<T> type) {
        home.findViewById(title).performClick();
        Fragment main = home.getSupportFragmentManager().findFragmentById(com.minoto.qlove.app.love.R.id.homeContainer);
        for (Fragment page : main.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page) && page.getUserVisibleHint()) {
                return type.cast(page);
            }
        }
        throw new AssertionError("not shown: " + type.getName());
    }

    /** The page the last route or intent opened, created and resumed. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T openStarted(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not started: " + type.getName() + ", got " + intent);
        }
        return open(Robolectric.buildActivity(type, intent));
    }

    static <T extends Activity> T open(ActivityController<T> controller) {
        opened.add(controller);
        return controller.setup().get();
    }
}
