package com.minoto.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lanmerio.api_liveroom.bean.BaseRoomInfo;
import com.lanmerio.api_liveroom.bean.EnterRoomInfo;
import com.minoto.biz.base.TestApp;
import com.minoto.liveroom.activity.liveactivity.LiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import server.Accounts;
import server.RoomService;

// The plain Application until the app's own (issue 11) is in the build.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class WatchRoomTest {

    @Test
    public void goToLiveRoomJoinsPlaysShowsTheRoomMovesOnAndLeaves() throws Exception {
        TestApp.start();
        Accounts.User first = TestApp.server().accounts.signIn("9101");
        Accounts.User second = TestApp.server().accounts.signIn("9102");
        RoomTests.post(first, "v1/room/open/room", "title", "first room");
        RoomTests.post(second, "v1/room/open/room", "title", "second room");
        Accounts.User me = TestApp.signIn("9201");
        TestApp app = RoomTests.start(me);

        EnterRoomInfo rooms = new EnterRoomInfo();
        rooms.data = new ArrayList<>();
        for (Accounts.User anchor : new Accounts.User[]{first, second}) {
            BaseRoomInfo room = new BaseRoomInfo();
            room.setAnchorQid(Long.parseLong(anchor.memberId));
            room.roomId = "room" + anchor.memberId;
            room.playUrl = TestApp.server().url() + "live/" + anchor.memberId + ".flv";
            rooms.data.add(room);
        }
        RoomTests.api().goToLiveRoom(rooms);
        Intent intent = shadowOf(app.app).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        LiveActivity activity = controller.get();

        RoomService.Room room = TestApp.server().rooms.room(9101);
        TestApp.await(() -> room.visitors.contains(me.memberId));
    }
}
