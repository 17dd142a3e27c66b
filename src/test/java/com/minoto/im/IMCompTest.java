/*
 * Checks the app's IM component against the test server. Signing in connects it, and a pushed
 * message is split by bizCode so that only registered codes reach the listener. A read receipt
 * reaches the sender's session, and a second connection for the same user signs the app out. The
 * other user talks to the server directly through post, which sends a JSON body under that user's
 * token and returns the response's data field.
 */
package com.minoto.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minoto.api.api_im.IMApi;
import com.minoto.api.api_im.bean.QMessage;
import com.minoto.api.api_im.bean.QMessageContent;
import com.minoto.biz.base.TestApp;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Accounts;

@RunWith(RobolectricTestRunner.class)
public class IMCompTest {
    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }


    @Test
    public void connectsWithItsTokenDeliversByBizCodeSendsReceiptsAndSignsOutWhenKickedOff() throws Exception {
        TestApp.start();
        // signing in connects IM (QuLoveApp.onEvent: connectIM)
        Accounts.User me = TestApp.signIn("6101");
        Accounts.User other = TestApp.server().accounts.signIn("6102");
        IMComp im = UquCompManager.getModule(IMApi.class, IRootApi.class);
        // Thread-safe list, because the waiting test thread reads it while the listener adds to
        // it.
        List<QMessage<QMessageContent>> received = new CopyOnWriteArrayList<>();
        HashMap<String, Class<? extends QMessageContent>> contents = new HashMap<>();
        contents.put("qlove_test_notice", QMessageContent.class);
        // Only qlove_test_notice is registered, mapped to plain QMessageContent.
        im.registerContent(contents, received::add);
        TestApp.await(im::isConnected);

        // Opens a separate session for the other user, which is later polled for whatever is sent
        // to that user.
        String otherSession = post(other, "im/connect", "token", other.imToken).getAsJsonObject().get("session").getAsString();
        // One message carries two contents; the second bizCode is not registered, so exactly one
        // delivery is expected.
        post(other, "im/send", "targetId", me.memberId, "objectName", "QL:IpcMsg1",
                "content", "{\"sentTime\":7,\"contents\":[{\"bizCode\":\"qlove_test_notice\",\"ext\":{\"text\":\"hi\"}},"
                        + "{\"bizCode\":\"not_registered\",\"ext\":{}}]}");
        TestApp.await(() -> !received.isEmpty());
        QMessage<QMessageContent> message = received.get(0);
        assertEquals("6102", message.getSendId());
        assertEquals("6102", message.getTargetId());
        assertEquals("hi", message.getContent().getJsonObject().getString("text"));
        assertEquals(1, received.size());

        // 7 matches the sentTime carried by the message just received from user 6102.
        im.sendMessageReceipt(6102, 7);
        // Polling from 0 returns everything queued on the other user's session; the receipt is
        // expected first.
        JsonArray polled = post(other, "im/poll", "session", otherSession, "after", "0").getAsJsonArray();
        assertEquals("QL:ReadReceipt", polled.get(0).getAsJsonObject().get("objectName").getAsString());

        // the same user connects from another client: this one is kicked off and signed out
        post(me, "im/connect", "token", me.imToken);
        TestApp.await(() -> !QuAccountManager.getInstance().isLogin());
        assertFalse(QuAccountManager.getInstance().isLogin());
        // Closes the connection at the end of the test.
        im.disconnect();
    }

    private static JsonElement post(Accounts.User user, String path, String... params) throws IOException {
        JsonObject body = new JsonObject();
        // Parameters alternate key and value; an odd count would index past the end of the array.
        for (int i = 0; i < params.length; i += 2) {
            body.addProperty(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(TestApp.server().url() + path).header("token", user.token)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        String answer = new OkHttpClient().newCall(request).execute().body().string();
        // The data field is an object or an array depending on the endpoint, so callers convert it
        // themselves.
        return JsonParser.parseString(answer).getAsJsonObject().get("data");
    }
}
