/*
 * Tests the live room's message area, online counts and activity banner against the shared test
 * server. The first test sends a chat from the room's input, checks the server stored it with the
 * sender's id and that it comes back into the message list, then posts another user's chat on the
 * server and waits for it to show. The second checks the anchor's men and women online counts as
 * visitors come and go. The third sets a room activity on the server before the app starts and
 * expects its banner to open a web page for this room. tearDown leaves the room and clears the
 * server's activity list.
 */
package com.minoto.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.minoto.biz.base.TestApp;
import com.google.gson.JsonObject;
import com.minoto.liveroom.activity.liveactivity.AnchorLiveActivity;
import com.minoto.liveroom.activity.liveactivity.LiveActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

import server.Accounts;
import server.RoomService;

@RunWith(RobolectricTestRunner.class)
public class RoomMessagesTest {
    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    @After
    public void tearDown() {
        RoomTests.leave();
        // The server's activity list is shared by all tests, so it is emptied to keep the banner
        // from reaching later ones.
        TestApp.server().rooms.activities.clear();
    }

    @Test
    public void aChatFromTheInputGoesThroughTheServerAndBackAndAnotherUsersChatShows() throws Exception {
        TestApp.start();
        Accounts.User anchor = RoomTests.profile(TestApp.server().accounts.signIn("9301"), "kFemale");
        Accounts.User other = RoomTests.profile(TestApp.server().accounts.signIn("9302"), "kMale");
        RoomTests.post(anchor, "v1/room/open/room", "title", "chat room");
        Accounts.User me = RoomTests.profile(TestApp.signIn("9303"), "kMale");
        TestApp app = RoomTests.start(me);
        LiveActivity activity = RoomTests.watch(app, anchor, me).get();
        View messages = activity.findViewById(R.id.qlove_liveroom_qmsgv);

        RoomTests.chat(activity, "大家好");
        RoomService.Room room = TestApp.server().rooms.room(9301);
        TestApp.await(() -> room.chats.stream().anyMatch(c -> "大家好".equals(c.get("content").getAsString())));
        // The first stored chat must carry the viewer's id, 9303.
        assertEquals(9303, room.chats.get(0).get("qid").getAsLong());
        TestApp.await(() -> WatchRoomTest.texts(messages).stream().anyMatch(t -> t.contains("大家好")));
        // The chat input is expected to close once the message is sent.
        TestApp.await(() -> activity.findViewById(R.id.qlove_liveroom_et_chat_input) == null);

        // Another user's chat is posted straight to the server and must still reach this viewer's
        // list.
        RoomTests.post(other, "v1/interact/chat", "anchorQid", "9301", "content", "欢迎欢迎");
        TestApp.await(() -> WatchRoomTest.texts(messages).stream().anyMatch(t -> t.contains("欢迎欢迎")));
    }

    @Test
    public void theAnchorsOnlineCountsFollowVisitorsComingAndLeaving() throws Exception {
        // Both visitors are signed in only on the server and act through RoomTests.post.
        Accounts.User man = RoomTests.profile(TestApp.server().accounts.signIn("9311"), "kMale");
        Accounts.User woman = RoomTests.profile(TestApp.server().accounts.signIn("9312"), "kFemale");
        AnchorLiveActivity room = RoomTests.goLive("9310", "online room").get();
        TextView men = room.findViewById(R.id.hostMaleOnline).findViewById(R.id.tvOnlineNum);
        TextView women = room.findViewById(R.id.hostFemaleOnline).findViewById(R.id.tvOnlineNum);

        RoomTests.post(man, "v1/room/visit/room", "anchorQid", "9310");
        RoomTests.post(woman, "v1/room/visit/room", "anchorQid", "9310");
        // Counts are kept per gender: one man and one woman visiting shows 1 on each.
        TestApp.await(() -> "1".contentEquals(men.getText()) && "1".contentEquals(women.getText()));
        RoomTests.post(man, "v1/room/exit/room", "anchorQid", "9310");
        // Only the man left, so the men's count drops to 0 and the women's stays 1.
        TestApp.await(() -> "0".contentEquals(men.getText()) && "1".contentEquals(women.getText()));
    }

    @Test
    public void aSetActivityShowsInTheRoomsBannerAndATapOpensItsPageForThisRoom() throws Exception {
        // Set on the server before the app starts, so the room finds the activity when it loads.
        JsonObject activity = new JsonObject();
        activity.addProperty("img", TestApp.server().url() + "avatar/activity.png");
        // A deep link whose args parameter is URL-encoded JSON carrying the web page's address.
        activity.addProperty("url", "qlove://jump.qlove.com/qlove_base/page/web_activity?args="
                + URLEncoder.encode("{\"url\":\"https://h5.example/act\"}", "UTF-8"));
        activity.addProperty("key", "act");
        TestApp.server().rooms.activities.add(activity);
        TestApp.start();
        Accounts.User anchor = RoomTests.profile(TestApp.server().accounts.signIn("9321"), "kFemale");
        RoomTests.post(anchor, "v1/room/open/room", "title", "activity room");
        Accounts.User me = RoomTests.profile(TestApp.signIn("9322"), "kMale");
        TestApp app = RoomTests.start(me);
        TestApp.home();
        LiveActivity room = RoomTests.watch(app, anchor, me).get();

        View banner = room.findViewById(R.id.liveActivityLayout);
        TestApp.await(() -> banner.isShown() && banner.findViewById(R.id.ivBanner) != null);
        banner.findViewById(R.id.ivBanner).performClick();
        Intent page = shadowOf(app.app).getNextStartedActivity();
        String url = page.getStringExtra("web_view_url");
        // The opened page's URL must be the activity's address with anchorQid=9321 for this room
        // added.
        assertTrue(url, url.startsWith("https://h5.example/act") && url.contains("anchorQid=9321"));
    }
}
