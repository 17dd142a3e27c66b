package com.minoto.biz.message;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minoto.api.api_im.IMApi;
import com.minoto.api.api_oss.IOSSApi;
import com.minoto.api.chat.IChatApi;
import com.minoto.api.dev.IDevApi;
import com.minoto.api.gift.IGiftApi;
import com.minoto.api.personal.IPersonalApi;
import com.minoto.api.wallet.IWalletApi;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minoto.biz.base.TestApp;
import com.minoto.biz.base.activity.QuCommonActivity;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.dev.DevComp;
import com.minoto.biz.oss.OSSComp;
import com.minoto.biz.personal.PersonalModule;
import com.minoto.biz.wallet.WalletModule;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.gift.GiftModule;
import com.minoto.im.IMComp;
import com.minoto.lib.base.logger.QuLogUtils;

import io.rong.imlib.RongIMClient;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import server.Accounts;

/**
 * The app's start for the message tests, through the same project code (until the app, issue 11,
 * compiles): TestApp's joins, then what QuLoveApp does: Components.register's components, the
 * modules' initContext (initModule, initOSSClient), the user signed in and IM connected
 * (connectIM). The other users act through the server stand-in's HTTP endpoints.
 */
final class MessageTestApp {

    private MessageTestApp() {
    }

    static Accounts.User start(String memberId, String nickName) {
        TestApp app = TestApp.start();
        // QuLoveApp.initLogger
        QuLogUtils.initLogger(true, false, "qLove", app.app);
        // the IM connection of the user before (an earlier test, another application) ends
        RongIMClient.getInstance().logout();
        RongIMClient.init(app.app, "", false);
        Accounts.User me = TestApp.signIn(memberId);
        TestApp.server().biz.base(me).addProperty("nickName", nickName);
        QuAccountManager.getInstance().onQttLogin(me.memberId, me.token);
        UquCompManager.registerComp(IMApi.class, new IMComp());
        UquCompManager.registerComp(IChatApi.class, new ChatComp());
        UquCompManager.registerComp(IWalletApi.class, new WalletModule());
        UquCompManager.registerComp(IGiftApi.class, new GiftModule());
        UquCompManager.registerComp(IPersonalApi.class, new PersonalModule());
        UquCompManager.registerComp(IOSSApi.class, new OSSComp());
        UquCompManager.registerComp(IDevApi.class, new DevComp());
        UquCompManager.initEvents();
        ((ChatComp) UquCompManager.getModule(IChatApi.class, IRootApi.class)).initContext(app.app);
        ((OSSComp) UquCompManager.getModule(IOSSApi.class, IRootApi.class)).initContext(app.app);
        IMComp im = UquCompManager.getModule(IMApi.class, IRootApi.class);
        im.initContext(app.app);
        im.connect();
        TestApp.await(im::isConnected);
        return me;
    }

    /** Another user, with a name. */
    static Accounts.User user(String memberId, String nickName) {
        Accounts.User user = TestApp.server().accounts.signIn(memberId);
        TestApp.server().biz.base(user).addProperty("nickName", nickName);
        return user;
    }

    static IChatApi chatApi() {
        return UquCompManager.getModule(IChatApi.class, IRootApi.class);
    }

    /** The activity the last navigation started. */
    static Intent nextStarted() {
        return Shadows.shadowOf(TestApp.start().app).getNextStartedActivity();
    }

    /** A page of the message module in the common activity, as its callers open it (the route). */
    static ActivityController<QuCommonActivity> openPage(String fragmentPath) {
        ARouter.getInstance().build("/qlove_base/page/common_activity")
                .withString("qlove_fragment_path", fragmentPath)
                .navigation(TestApp.start().app);
        return Robolectric.buildActivity(QuCommonActivity.class, nextStarted()).setup();
    }

    /** A call of another user to the server stand-in; returns the envelope's data. */
    static JsonElement post(Accounts.User user, String path, JsonObject body) {
        Request request = new Request.Builder().url(TestApp.server().url() + path).header("token", user.token)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        try {
            String answer = new OkHttpClient().newCall(request).execute().body().string();
            JsonObject envelope = JsonParser.parseString(answer).getAsJsonObject();
            if (!envelope.get("success").getAsBoolean()) {
                throw new AssertionError(path + ": " + envelope);
            }
            return envelope.get("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static JsonObject params(Object... pairs) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof JsonElement) {
                body.add((String) pairs[i], (JsonElement) value);
            } else {
                body.addProperty((String) pairs[i], String.valueOf(value));
            }
        }
        return body;
    }

    /** The other user sends a text message through the server (paid like any). */
    static void sendText(Accounts.User from, Accounts.User to, String text) {
        TestApp.server().wallet.wallet(from).roses += 1;
        post(from, "v1/im/private/chatPay", params("messageType", 2, "targetUserId", to.memberId,
                "messageBody", params("msg", text)));
    }
}
