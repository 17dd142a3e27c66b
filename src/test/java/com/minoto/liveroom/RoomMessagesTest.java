package com.minoto.liveroom;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.minoto.biz.base.TestApp;
import com.minoto.liveroom.activity.liveactivity.LiveActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Accounts;
import server.RoomService;

@RunWith(RobolectricTestRunner.class)
public class RoomMessagesTest {
    @BeforeClass
    public static void startServer() {
        TestApp.server();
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
        assertEquals(9303, room.chats.get(0).get("qid").getAsLong());
        TestApp.await(() -> WatchRoomTest.texts(messages).stream().anyMatch(t -> t.contains("大家好")));
        TestApp.await(() -> activity.findViewById(R.id.qlove_liveroom_et_chat_input) == null);

        RoomTests.post(other, "v1/interact/chat", "anchorQid", "9301", "content", "欢迎欢迎");
        TestApp.await(() -> WatchRoomTest.texts(messages).stream().anyMatch(t -> t.contains("欢迎欢迎")));
    }
}
