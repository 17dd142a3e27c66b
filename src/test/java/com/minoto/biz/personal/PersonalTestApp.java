package com.minoto.biz.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import com.blankj.utilcode.util.BusUtils;
import com.google.gson.JsonObject;
import com.minoto.api.api_im.IMApi;
import com.minoto.api.api_oss.IOSSApi;
import com.minoto.api.personal.IPersonalApi;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.TestApp;
import com.minoto.biz.base.bean.enums.QPlatform;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.oss.OSSComp;
import com.minoto.biz.wallet.WalletModule;
import com.minoto.compmanager.UquCompManager;
import com.minoto.im.IMComp;
import com.minoto.lib.imageloader.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import server.Accounts;
import server.ServerStandIn;

/**
 * The app's start for the personal tests (base's {@link TestApp}), with the components Components
 * registers that are in the build, and users of the server stand-in.
 */
final class PersonalTestApp {
    /** The pages a test opened, taken off the bus by stop() so that none hears the next tests. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private PersonalTestApp() {
    }

    static TestApp start() {
        TestApp app = TestApp.start();
        // the app's host reports the QLove platform (PluginCallHostImpl), which initPluginConfig keeps
        QuLoveConfig.X_PLATFORM = QPlatform.QXQ;
        // as Components.register() does for the modules in the build
        IMComp im = new IMComp();
        PersonalModule personal = new PersonalModule();
        OSSComp oss = new OSSComp();
        UquCompManager.registerComp(IMApi.class, im);
        UquCompManager.registerComp(IPersonalApi.class, personal);
        UquCompManager.registerComp(IOSSApi.class, oss);
        UquCompManager.registerComp(IWalletApi.class, new WalletModule());
        UquCompManager.initEvents();
        // as QuLoveApp.initImageLoader does
        ImageLoader.init(app.app, false, 11);
        // as QuLoveApp.initOSSClient and initModule do
        oss.initContext(app.app);
        im.initContext(app.app);
        personal.initContext(app.app);
        return app;
    }

    /** Undoes what start() and the sign-ins changed in the process, for the tests that follow. */
    static void stop() {
        // They stay alive (pausing one reaches utilcode's AndroidX lifecycle hook, not in the build),
        // so they leave the bus as their onDestroy would.
        for (ActivityController<?> controller : opened) {
            Activity page = controller.get();
            BusUtils.unregister(page);
            if (page instanceof FragmentActivity) {
                for (Fragment fragment : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
                    BusUtils.unregister(fragment);
                }
            }
        }
        opened.clear();
        if (QuAccountManager.getInstance().isLogin()) {
            QuAccountManager.getInstance().logout();
        }
        QuLoveConfig.X_PLATFORM = QPlatform.getDefault();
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
        QuAccountManager.getInstance().onQttLogin(user.memberId, user.token);
        AtomicBoolean done = new AtomicBoolean();
        QuAccountManager.getInstance().requestUserInfo().observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> done.set(true), e -> done.set(true));
        TestApp.await(done::get);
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

    /** A plain page to host the module's views and fragments, as the home page hosts them. */
    static AppCompatActivity host() {
        return open(Robolectric.buildActivity(AppCompatActivity.class));
    }

    static <T extends Activity> T open(ActivityController<T> controller) {
        opened.add(controller);
        return controller.setup().get();
    }
}
