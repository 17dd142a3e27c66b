package com.minoto.liveroom;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanmerio.api_liveroom.ILiveRoomApi;
import com.minoto.api.api_im.IMApi;
import com.minoto.biz.base.TestApp;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.im.IMComp;
import com.minoto.lib.ui.utils.ButtonUtils;
import com.minoto.liveroom.activity.liveactivity.AnchorLiveActivity;
import com.minoto.liveroom.activity.liveactivity.LiveActivity;
import com.minoto.liveroom.activity.openlive.OpenLiveActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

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
 * The app's start for the live room tests (TestApp: LoveApp as the manifest starts it) with the
 * user signed in and IM connected. Other users act on the server stand-in over HTTP, as their apps
 * would.
 */
final class RoomTests {

    /** The rooms a test opened, left by leave() as closing the app would. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private RoomTests() {
    }

    /** Leaves the rooms the test opened, so that none goes on calling the server in the next test. */
    static void leave() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already left by the test
            }
        }
        opened.clear();
    }

    /** Starts the app for a signed-in user whose profile is on the server ({@link #profile}). */
    static TestApp start(Accounts.User me) {
        TestApp app = TestApp.start();
        // Each test's clock starts where the last one's did, and ButtonUtils keeps the last tap:
        // a tap on no view, so that this run's first tap is not taken for a repeat of the last run's.
        ButtonUtils.isFastDoubleClick();
        // frames every 16 ms as on a device: the room's frame counter posts itself on every frame
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // signing in, and what QuLoveApp.onEvent does then: the user's info, connectIM
        QuAccountManager.getInstance().onQttLogin(me.memberId, me.token);
        AtomicBoolean signedIn = new AtomicBoolean();
        QuAccountManager.getInstance().requestUserInfo().subscribe(signedIn::set, Throwable::printStackTrace);
        TestApp.await(signedIn::get);
        IMComp im = UquCompManager.getModule(IMApi.class, IRootApi.class);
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
        opened.add(controller);
        RoomService.Room room = TestApp.server().rooms.room(Long.parseLong(anchor.memberId));
        TestApp.await(() -> room.visitors.contains(me.memberId)
                && TestApp.server().im.members(room.roomId).contains(ImService.imId(me)));
        // the room's info has come back: the anchor on the host seat
        TextView host = controller.get().findViewById(R.id.hostDateInfoView).findViewById(R.id.qlove_liveroom_tvname);
        TestApp.await(() -> host.getText().toString().endsWith("user" + anchor.memberId));
        return controller;
    }

    /** The anchor signs in, opens a room from OpenLiveActivity and is taken to AnchorLiveActivity. */
    static ActivityController<AnchorLiveActivity> goLive(String anchorId, String title) {
        TestApp.start();
        TestApp app = start(profile(TestApp.signIn(anchorId), "kFemale"));
        shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ARouter.getInstance().build("/qlove_liveroom/page/openliveactivity").navigation(app.app);
        OpenLiveActivity open = Robolectric.buildActivity(OpenLiveActivity.class, shadowOf(app.app).getNextStartedActivity()).setup().get();
        ((EditText) open.findViewById(R.id.etRoomTitle)).setText(title);
        open.findViewById(R.id.tvConfirm).performClick();
        TestApp.await(open::isFinishing);
        Intent intent = shadowOf(app.app).getNextStartedActivity();
        if (!AnchorLiveActivity.class.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not the anchor's room: " + intent);
        }
        ActivityController<AnchorLiveActivity> controller = Robolectric.buildActivity(AnchorLiveActivity.class, intent).setup();
        opened.add(controller);
        // the room's views are laid out on the first frame
        TestApp.await(() -> controller.get().findViewById(R.id.qlove_liveroom_date_video_contain).isAttachedToWindow());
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
