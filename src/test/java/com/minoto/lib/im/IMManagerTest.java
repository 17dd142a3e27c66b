/*
 * Checks the IM library layer, built on the RongIM client, against the test server. It covers
 * connecting with a user's IM token, joining a chat room, receiving a message another user sends
 * there, quitting the room, and paging private history newest first. Callbacks record named events
 * in a list that await polls, idling the main looper between checks, and raw messages are
 * collected in a blocking queue. The other user sends through send, which posts to the server's
 * im/send endpoint and returns the new message's id.
 */
package com.minoto.lib.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minoto.lib.im.core.IM;
import com.minoto.lib.im.core.MessageResult;
import com.minoto.lib.im.core.SimpleConnectCallback;
import com.minoto.lib.im.core.SimpleOperationCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import io.rong.imlib.RongIMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Accounts;
import server.ServerStandIn;
import server.TestServer;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class IMManagerTest {
    /**
     * Supplies the accounts and the URL used by every request in this test.
     */
    private final ServerStandIn server = TestServer.get();

    @Test
    public void connectsJoinsAndQuitsARoomReceivesWhatAnotherUserSendsAndPagesHistory() throws Exception {
        Accounts.User me = server.accounts.signIn("3001");
        Accounts.User other = server.accounts.signIn("3002");
        // The context is set before getIM is called.
        IMConfig.getInstance().setContext(RuntimeEnvironment.getApplication());
        IM im = IMManager.getIM();
        // The IM SDK lives as long as the test JVM: it starts afresh with this run's application.
        RongIMClient.getInstance().logout();
        RongIMClient.init(RuntimeEnvironment.getApplication(), "", false);
        // Runs the work init posted to the main looper before the listener is set.
        shadowOf(Looper.getMainLooper()).idle();
        BlockingQueue<IMRawMessage> received = new LinkedBlockingQueue<>();
        im.setReceiverListener(received::add);

        List<String> events = new ArrayList<>();
        im.connect(me.imToken, new SimpleConnectCallback() {
            @Override
            public void onConnected() {
                events.add("connected");
            }
        });
        await(() -> events.contains("connected"));
        assertTrue(im.isConnected());

        im.joinRoom("room-7", record(events, "joined"));
        await(() -> events.contains("joined"));
        send(other, "CHATROOM", "room-7", "{\"sentTime\":5,\"contents\":[]}");
        // Waits up to 10 seconds and gives null if nothing arrives in that time.
        IMRawMessage roomMessage = received.poll(10, TimeUnit.SECONDS);
        assertEquals("room-7", roomMessage.getTargetId());
        // 5 is the sentTime the other user put into the content JSON.
        assertEquals(5, roomMessage.getJsonContent().getLong("sentTime"));
        im.quitRoom("room-7", record(events, "quit"));
        await(() -> events.contains("quit"));

        // history pages from the newest message: the last two of three, newest first
        List<String> sent = new ArrayList<>();
        // Three private messages with n from 0 to 2; their ids are kept in sending order.
        for (int i = 0; i < 3; i++) {
            sent.add(send(other, "PRIVATE", "3001", "{\"n\":" + i + "}"));
        }
        List<String> history = new ArrayList<>();
        // Asking for 2 messages from the ql3002 conversation pages back from the newest, so it
        // expects the ids of message 2 then message 1.
        im.getHistoryMessages("ql3002", 2, new MessageResult() {
            @Override
            public void onSuccess(List<IMRawMessage> messages) {
                for (IMRawMessage message : messages) {
                    history.add(message.getUid());
                }
                events.add("history");
            }

            @Override
            public void onError() {
            }
        });
        await(() -> events.contains("history"));
        assertEquals(Arrays.asList(sent.get(2), sent.get(1)), history);
    }

    /**
     * Builds a callback that adds the event name on success; a failure adds nothing, so the
     * matching await runs out of time.
     */
    private static SimpleOperationCallback record(List<String> events, String event) {
        return new SimpleOperationCallback() {
            @Override
            public void onSuccess() {
                events.add(event);
            }
        };
    }

    /** Another user sends through the server's HTTP endpoint; returns the message id. */
    private String send(Accounts.User from, String conversationType, String targetId, String content) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("conversationType", conversationType);
        body.addProperty("targetId", targetId);
        body.addProperty("objectName", "QL:IpcMsg1");
        body.addProperty("content", content);
        Request request = new Request.Builder().url(server.url() + "im/send").header("token", from.token)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        String answer = new OkHttpClient().newCall(request).execute().body().string();
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data").get("messageId").getAsString();
    }

    /**
     * Checks the condition every 10 ms, idling the main looper each turn, and fails with "timed
     * out" after 10 seconds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
