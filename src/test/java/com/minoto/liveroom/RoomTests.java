package com.minoto.liveroom;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanmerio.api_liveroom.ILiveRoomApi;
import com.minoto.api.api_im.IMApi;
import com.minoto.api.dev.IDevApi;
import com.minoto.api.gift.IGiftApi;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.biz.base.TestApp;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.manager.start.AppStartManager;
import com.minoto.biz.dev.DevComp;
import com.minoto.biz.wallet.WalletModule;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.gift.GiftModule;
import com.minoto.im.IMComp;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.Accounts;
import com.minoto.api.personal.IPersonalApi;
import com.minoto.biz.personal.PersonalModule;

/**
 * The app's start for the live room tests: TestApp's joins, the modules the room calls registered
 * as Components.register() does, then QuLoveApp.initService's initModule and connectIM for the
 * signed-in user. Other users act on the server stand-in over HTTP, as their apps would.
 */
final class RoomTests {

    private RoomTests() {
    }

    static TestApp start(Accounts.User me) {
        TestApp app = TestApp.start();
        UquCompManager.registerComp(IPersonalApi.class, new PersonalModule());
        profile(me, "kMale");
        QuAccountManager.getInstance().onQttLogin(me.memberId, me.token);
        // as QuLoveApp.onEvent does on sign-in, and initService with its managers
        AtomicBoolean signedIn = new AtomicBoolean();
        QuAccountManager.getInstance().requestUserInfo().subscribe(signedIn::set, e -> { });
        AppStartManager startManager = new AppStartManager();
        startManager.init(app.app);
        app.putManager(startManager);
        TestApp.await(signedIn::get);
        UquCompManager.registerComp(IMApi.class, new IMComp());
        UquCompManager.registerComp(IWalletApi.class, new WalletModule());
        UquCompManager.registerComp(IGiftApi.class, new GiftModule());
        UquCompManager.registerComp(IDevApi.class, new DevComp());
        UquCompManager.initEvents();
        ((WalletModule) UquCompManager.getModule(IWalletApi.class, IRootApi.class)).initContext(app.app);
        ((LiveRoomModule) UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class)).initContext(app.app);
        ((GiftModule) UquCompManager.getModule(IGiftApi.class, IRootApi.class)).initContext(app.app);
        IMComp im = UquCompManager.getModule(IMApi.class, IRootApi.class);
        im.initContext(app.app);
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
