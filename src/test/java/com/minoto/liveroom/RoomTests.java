package com.minoto.liveroom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanmerio.api_liveroom.ILiveRoomApi;
import com.minoto.api.api_im.IMApi;
import com.minoto.api.dev.IDevApi;
import com.minoto.api.gift.IGiftApi;
import com.minoto.api.personal.IPersonalApi;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.biz.base.TestApp;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.manager.start.AppStartManager;
import com.minoto.biz.dev.DevComp;
import com.minoto.biz.personal.PersonalModule;
import com.minoto.biz.wallet.WalletModule;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.gift.GiftModule;
import com.minoto.im.IMComp;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.ui.utils.ButtonUtils;
import com.minoto.liveroom.activity.liveactivity.LiveActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import io.rong.imlib.RongIMClient;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import server.Accounts;
import server.ApiError;
import server.ImService;
import server.RoomService;

/**
 * The app's start for the live room tests: TestApp's joins, the modules the room calls registered
 * as Components.register() does, then QuLoveApp.initService's initModule and connectIM for the
 * signed-in user. Other users act on the server stand-in over HTTP, as their apps would.
 */
final class RoomTests {

    private RoomTests() {
    }

    /** Starts the app for a signed-in user whose profile is on the server ({@link #profile}). */
    static TestApp start(Accounts.User me) {
        TestApp app = TestApp.start();
        // QuLoveApp.initLogger (the room's RTC log file lives in the log folder)
        QuLogUtils.initLogger(false, false, "qLove", app.app);
        // Each test's clock starts where the last one's did, and ButtonUtils keeps the last tap:
        // a tap on no view, so that this run's first tap is not taken for a repeat of the last run's.
        ButtonUtils.isFastDoubleClick();
        // frames every 16 ms as on a device: the room's frame counter posts itself on every frame
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // Components.register()
        UquCompManager.registerComp(IMApi.class, new IMComp());
        UquCompManager.registerComp(IWalletApi.class, new WalletModule());
        UquCompManager.registerComp(IGiftApi.class, new GiftModule());
        UquCompManager.registerComp(IDevApi.class, new DevComp());
        UquCompManager.registerComp(IPersonalApi.class, new PersonalModule());
        UquCompManager.initEvents();
        // QuLoveApp.initService: the start config manager, initWallet, initModule
        AppStartManager startManager = new AppStartManager();
        startManager.init(app.app);
        app.putManager(startManager);
        ((WalletModule) UquCompManager.getModule(IWalletApi.class, IRootApi.class)).initContext(app.app);
        ((LiveRoomModule) UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class)).initContext(app.app);
        ((GiftModule) UquCompManager.getModule(IGiftApi.class, IRootApi.class)).initContext(app.app);
        ((PersonalModule) UquCompManager.getModule(IPersonalApi.class, IRootApi.class)).initContext(app.app);
        // signing in, and what QuLoveApp.onEvent does then: the user's info, connectIM
        QuAccountManager.getInstance().onQttLogin(me.memberId, me.token);
        AtomicBoolean signedIn = new AtomicBoolean();
        QuAccountManager.getInstance().requestUserInfo().subscribe(signedIn::set, Throwable::printStackTrace);
        TestApp.await(signedIn::get);
        IMComp im = UquCompManager.getModule(IMApi.class, IRootApi.class);
        im.initContext(app.app);
        // The IM SDK lives as long as the test JVM: it starts afresh with this run's application.
        RongIMClient.getInstance().logout();
        RongIMClient.init(app.app, "", false);
        im.connect();
        TestApp.await(im::isConnected);
        return app;
    }

    /** A user who has filled in the profile (gender "kMale" or "kFemale") and uploaded an avatar. */
    static Accounts.User profile(Accounts.User user, String gender) {
        JsonObject base = TestApp.server().biz.base(user);
        base.addProperty("nickName", "user" + user.memberId);
        base.addProperty("gender", gender);
        base.addProperty("birthday", 631152000000L);
        base.addProperty("avatar", TestApp.server().url() + "avatar/" + user.memberId + ".png");
        base.addProperty("isHasAvatar", true);
        base.addProperty("initialized", true);
        return user;
    }

    /** The viewer opens the anchor's room as a profile or a link does (goToLiveRoom) and is in it. */
    static ActivityController<LiveActivity> watch(TestApp app, Accounts.User anchor, Accounts.User me) throws ApiError {
        api().goToLiveRoom(Long.parseLong(anchor.memberId));
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class,
                shadowOf(app.app).getNextStartedActivity()).setup();
        RoomService.Room room = TestApp.server().rooms.room(Long.parseLong(anchor.memberId));
        TestApp.await(() -> room.visitors.contains(me.memberId)
                && TestApp.server().im.members(room.roomId).contains(ImService.imId(me)));
        // the room's info has come back: the anchor on the host seat
        TextView host = controller.get().findViewById(R.id.hostDateInfoView).findViewById(R.id.qlove_liveroom_tvname);
        TestApp.await(() -> host.getText().toString().endsWith("user" + anchor.memberId));
        return controller;
    }

    /** Types a chat into the room's input (the bottom bar's chat entry) and sends it. */
    static void chat(Activity room, String text) {
        room.findViewById(R.id.qlove_liveroom_ll_chat).performClick();
        TestApp.await(() -> room.findViewById(R.id.qlove_liveroom_et_chat_input) != null
                && ((EditText) room.findViewById(R.id.qlove_liveroom_et_chat_input)).getHint() != null);
        ((EditText) room.findViewById(R.id.qlove_liveroom_et_chat_input)).setText(text);
        room.findViewById(R.id.qlove_liveroom_chat_send).performClick();
    }

    static ILiveRoomApi api() {
        return UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class);
    }

    /** A call another user's app makes: the envelope's data. */
    static JsonElement post(Accounts.User user, String path, String... params) throws IOException {
        JsonObject body = new JsonObject();
        for (int i = 0; i < params.length; i += 2) {
            body.addProperty(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(TestApp.server().url() + path).header("token", user.token)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        String answer = new OkHttpClient().newCall(request).execute().body().string();
        return JsonParser.parseString(answer).getAsJsonObject().get("data");
    }
}
