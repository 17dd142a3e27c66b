/*
 * Tests an anchor's live room with RxJava's computation scheduler swapped for a TestScheduler, so
 * the room's countdown and heartbeat move only when tick is called. The first test checks the
 * opening countdown overlay goes after four seconds, that 30 seconds of heartbeat reach the
 * server, and that closing asks first and then finishes the page and sets the room's status to
 * "0". The second signs the anchor in elsewhere and expects the next request to bring up the
 * token-expired popup, whose OK starts the home page. setUp and tearDown install and remove the
 * scheduler around each test.
 */
package com.minoto.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minoto.biz.base.TestApp;
import com.minoto.liveroom.activity.liveactivity.AnchorLiveActivity;
import com.minoto.liveroom.dialog.QTopConfirmDialog;
import com.minoto.liveroom.dialog.TokenExpiredPopup;
import com.uq.uilib.popup.QLoveDialogManager;

import com.minoto.qlove.app.love.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import server.RoomService;

@RunWith(RobolectricTestRunner.class)
public class OpenRoomTest {
    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    /** The room's timers (countdown, heartbeat) run on Rx's clock, which the test moves on. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        // Installed before each test so every computation timer the room makes during it runs on
        // the test clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        RoomTests.leave();
        // A null handler puts back RxJava's default computation scheduler for the tests that
        // follow.
        RxJavaPlugins.setComputationSchedulerHandler(null);
        TestApp.dismissPopups();
    }

    /**
     * Moves the Rx clock by the given seconds, then runs the main looper for 100 ms so results the
     * timers post to the main thread are handled.
     */
    private void tick(long seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void openingCountsDownKeepsTheHeartbeatAndClosingAsksThenClosesOnTheServer() throws Exception {
        ActivityController<AnchorLiveActivity> controller = RoomTests.goLive("9401", "周末相亲");
        AnchorLiveActivity activity = controller.get();
        RoomService.Room room = TestApp.server().rooms.room(9401);
        assertEquals("周末相亲", room.title);

        ViewGroup root = activity.findViewById(R.id.flRoot);
        // The only child at the start is expected to be the opening countdown overlay.
        assertEquals(1, root.getChildCount());
        tick(4);
        TestApp.await(() -> root.getChildCount() == 0);
        tick(30);
        // 30 seconds of ticks should reach the server as 30 seconds online.
        TestApp.await(() -> room.onlineSeconds == 30);

        activity.findViewById(R.id.ivTopBarClose).performClick();
        TestApp.await(() -> QLoveDialogManager.getTopDialog() instanceof QTopConfirmDialog
                && "确定关闭房间结束直播吗？".contentEquals(((TextView) activity.findViewById(R.id.tv_title)).getText()));
        // The confirm dialog alone must not finish the page; only its confirm button does.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.tv_confirm).performClick();
        TestApp.await(activity::isFinishing);
        // The server marks a closed room with status "0".
        TestApp.await(() -> "0".equals(room.status));
        controller.pause().stop().destroy();
    }

    @Test
    public void aRequestAfterTheAnchorSignedInElsewhereShowsTheTokenExpiredPopup() throws Exception {
        ActivityController<AnchorLiveActivity> controller = RoomTests.goLive("9402", "夜聊");
        AnchorLiveActivity activity = controller.get();
        // The server drops the anchor's token as if she had signed in on another device.
        TestApp.server().accounts.signInElsewhere("9402");
        // the next request, here the room's online list
        activity.findViewById(R.id.hostMaleOnline).performClick();
        TestApp.await(() -> QLoveDialogManager.getTopDialog() instanceof TokenExpiredPopup
                && activity.findViewById(R.id.tvOK) != null);
        // in the app, OK goes to the home page
        activity.findViewById(R.id.tvOK).performClick();
        // The home page's launch is recorded on the application, not the activity, so it is read
        // from there.
        Intent home = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }
}
