package com.minoto.biz.message;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minoto.api.api_im.IMApi;
import com.minoto.api.chat.IChatApi;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minoto.biz.base.TestApp;
import com.minoto.biz.base.activity.QuCommonActivity;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.im.IMComp;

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
 * The app's start for the message tests (TestApp: LoveApp as the manifest starts it), the user
 * signed in and IM connected. The other users act through the server stand-in's HTTP endpoints.
 */
final class MessageTestApp {

    private MessageTestApp() {
    }

    static Accounts.User start(String memberId, String nickName) {
        TestApp.start();
        TestApp.server().biz.base(TestApp.server().accounts.signIn(memberId)).addProperty("nickName", nickName);
        // signing in connects IM (QuLoveApp.onEvent)
        Accounts.User me = TestApp.signIn(memberId);
        IMComp im = UquCompManager.getModule(IMApi.class, IRootApi.class);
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
