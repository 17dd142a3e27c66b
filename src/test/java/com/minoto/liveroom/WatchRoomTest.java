/*
 * Runs a viewer through a swipeable list of two rooms and back out. goToLiveRoom with an
 * EnterRoomInfo starts LiveActivity, which the test builds itself; it then checks the server
 * visit, the IM membership, the first-frame report, the overlay texts and the share sheet. Swiping
 * the ViewPager to the second room must move both the visit and the IM membership, and the top
 * bar's close must end both. The find and texts helpers walk view trees and are used by other
 * tests as well.
 */
package com.minoto.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmerio.api_liveroom.bean.BaseRoomInfo;
import com.lanmerio.api_liveroom.bean.EnterRoomInfo;
import com.minoto.biz.base.TestApp;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.liveroom.activity.liveactivity.LiveActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import server.Accounts;
import server.RoomService;

@RunWith(RobolectricTestRunner.class)
public class WatchRoomTest {
    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }


    @Test
    public void goToLiveRoomJoinsPlaysShowsTheRoomMovesOnAndLeaves() throws Exception {
        TestApp.start();
        Accounts.User first = RoomTests.profile(TestApp.server().accounts.signIn("9101"), "kFemale");
        Accounts.User second = RoomTests.profile(TestApp.server().accounts.signIn("9102"), "kFemale");
        RoomTests.post(first, "v1/room/open/room", "title", "first room");
        RoomTests.post(second, "v1/room/open/room", "title", "second room");
        Accounts.User me = RoomTests.profile(TestApp.signIn("9201"), "kMale");
        TestApp app = RoomTests.start(me);

        // as the square's list hands its rooms over
        EnterRoomInfo rooms = new EnterRoomInfo();
        // Each entry's roomId "room" plus the anchor number is the IM room name checked below, and
        // its playUrl points at the server's live path so the first-frame report can be matched to
        // it.
        rooms.data = new ArrayList<>();
        for (Accounts.User anchor : new Accounts.User[]{first, second}) {
            BaseRoomInfo room = new BaseRoomInfo();
            room.setAnchorQid(Long.parseLong(anchor.memberId));
            room.roomId = "room" + anchor.memberId;
            room.playUrl = TestApp.server().url() + "live/" + anchor.memberId + ".flv";
            rooms.data.add(room);
        }
        // Only the intent is recorded here; the next line takes it from the application.
        RoomTests.api().goToLiveRoom(rooms);
        Intent intent = shadowOf(app.app).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        LiveActivity activity = controller.get();

        // the visit and the IM room
        RoomService.Room room = TestApp.server().rooms.room(9101);
        TestApp.await(() -> room.visitors.contains(me.memberId));
        // ql9201 is the IM id the test expects for member 9201.
        TestApp.await(() -> TestApp.server().im.members("room9101").contains("ql9201"));
        // the stream plays: its first frame is reported
        TestApp.await(() -> {
            // Each poll reports an extra event with isDelay(false), then scans every event the
            // server has received for a first_frame_load_time whose playUrl ends with
            // live/9101.flv and whose success is "1".
            ReportUtils.createBuild().event("test_flush").isDelay(false).report();
            return TestApp.server().biz.events.stream().anyMatch(e -> "first_frame_load_time".equals(e.get("event").getAsString())
                    && e.getAsJsonObject("extendInfo").get("playUrl").getAsString().endsWith("live/9101.flv")
                    && "1".equals(e.getAsJsonObject("extendInfo").get("success").getAsString()));
        });
        // the overlay: the anchor on the host seat, the notice and my entry among the messages
        TextView host = activity.findViewById(R.id.hostDateInfoView).findViewById(R.id.qlove_liveroom_tvname);
        TestApp.await(() -> host.getText().toString().endsWith("user9101"));
        View messages = activity.findViewById(R.id.qlove_liveroom_qmsgv);
        // The viewer's own entry message must be among the visible message texts.
        TestApp.await(() -> texts(messages).stream().anyMatch(t -> t.contains("来捧场了")));
        // the bottom bar's share hands the room's share url to the share kit, which offers WeChat
        activity.findViewById(R.id.qlove_liveroom_iv_bottom_share).performClick();
        TestApp.await(() -> activity.findViewById(R.id.tvWxShare) != null && activity.findViewById(R.id.tvWxShare).isShown());

        // moving on to the next room leaves this one
        ViewPager pager = activity.findViewById(R.id.vpRoomItems);
        // Item 1 is the second entry built above, the room of anchor 9102.
        pager.setCurrentItem(1);
        RoomService.Room next = TestApp.server().rooms.room(9102);
        TestApp.await(() -> next.visitors.contains(me.memberId));
        TestApp.await(() -> !room.visitors.contains(me.memberId));
        TestApp.await(() -> TestApp.server().im.members("room9102").contains("ql9201"));
        // Asserted without a wait, relying on the IM leave from room9101 having happened by the
        // time the join to room9102 is seen.
        assertFalse(TestApp.server().im.members("room9101").contains("ql9201"));
        TestApp.await(() -> host.getText().toString().endsWith("user9102"));

        // leaving: the top bar's close; the page closes and the room is left on the server and in IM
        activity.findViewById(R.id.ivTopBarClose).performClick();
        TestApp.await(activity::isFinishing);
        // The controller was built here, not by RoomTests.watch, so leave() would not destroy it;
        // destroying it is what ends the visit and the IM membership.
        controller.pause().stop().destroy();
        TestApp.await(() -> !next.visitors.contains(me.memberId));
        TestApp.await(() -> !TestApp.server().im.members("room9102").contains("ql9201"));
    }

    /**
     * Searches depth first in child order, with the view itself tested first; it returns the first
     * match, or null when nothing in the tree is of the type.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects the text of every visible TextView in child order; a TextView that is not VISIBLE
     * adds nothing, while the visibility of enclosing groups is not checked. For example, a group
     * holding a visible "a" and a gone "b" yields ["a"].
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
