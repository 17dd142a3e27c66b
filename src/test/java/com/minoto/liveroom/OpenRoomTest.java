package com.minoto.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minoto.biz.base.TestApp;
import com.minoto.liveroom.activity.liveactivity.AnchorLiveActivity;
import com.minoto.liveroom.activity.openlive.OpenLiveActivity;
import com.minoto.liveroom.dialog.QTopConfirmDialog;
import com.minoto.liveroom.dialog.TokenExpiredPopup;
import com.uq.uilib.popup.QLoveDialogManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import server.RoomService;

// The plain Application until the app's own (issue 11) is in the build.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class OpenRoomTest {
    /** The room's timers (countdown, heartbeat) run on Rx's clock, which the test moves on. */
    private final TestScheduler clock = new TestScheduler();
    private TestApp app;

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
        TestApp.dismissPopups();
    }

    /** The anchor signs in, opens a room from OpenLiveActivity and is taken to AnchorLiveActivity. */
    private ActivityController<AnchorLiveActivity> goLive(String anchorId, String title) {
        TestApp.start();
        app = RoomTests.start(RoomTests.profile(TestApp.signIn(anchorId), "kFemale"));
        shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ARouter.getInstance().build("/qlove_liveroom/page/openliveactivity").navigation(app.app);
        OpenLiveActivity open = Robolectric.buildActivity(OpenLiveActivity.class, shadowOf(app.app).getNextStartedActivity()).setup().get();
        ((EditText) open.findViewById(R.id.etRoomTitle)).setText(title);
        open.findViewById(R.id.tvConfirm).performClick();
        TestApp.await(open::isFinishing);
        Intent intent = shadowOf(app.app).getNextStartedActivity();
        assertEquals(AnchorLiveActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AnchorLiveActivity.class, intent).setup();
    }

    private void tick(long seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void openingCountsDownKeepsTheHeartbeatAndClosingAsksThenClosesOnTheServer() throws Exception {
        ActivityController<AnchorLiveActivity> controller = goLive("9401", "周末相亲");
        AnchorLiveActivity activity = controller.get();
        RoomService.Room room = TestApp.server().rooms.room(9401);
        assertEquals("周末相亲", room.title);

        ViewGroup root = activity.findViewById(R.id.flRoot);
        assertEquals(1, root.getChildCount());
        tick(4);
        TestApp.await(() -> root.getChildCount() == 0);
        tick(30);
        TestApp.await(() -> room.onlineSeconds == 30);

        activity.findViewById(R.id.ivTopBarClose).performClick();
        TestApp.await(() -> QLoveDialogManager.getTopDialog() instanceof QTopConfirmDialog
                && "确定关闭房间结束直播吗？".contentEquals(((TextView) activity.findViewById(R.id.tv_title)).getText()));
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.tv_confirm).performClick();
        TestApp.await(activity::isFinishing);
        TestApp.await(() -> "0".equals(room.status));
        controller.pause().stop().destroy();
    }

    @Test
    public void aRequestAfterTheAnchorSignedInElsewhereShowsTheTokenExpiredPopup() throws Exception {
        ActivityController<AnchorLiveActivity> controller = goLive("9402", "夜聊");
        AnchorLiveActivity activity = controller.get();
        TestApp.server().accounts.signInElsewhere("9402");
        RoomTests.chat(activity, "还在吗");
        TestApp.await(() -> QLoveDialogManager.getTopDialog() instanceof TokenExpiredPopup);
        activity.findViewById(R.id.tvOK).performClick();
        TestApp.await(activity::isFinishing);
        controller.pause().stop().destroy();
    }
}
