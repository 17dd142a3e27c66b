package com.minoto.liveroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.TextView;

import com.minoto.biz.base.TestApp;
import com.minoto.biz.base.popup.QuCommonPopup;
import com.minoto.liveroom.activity.liveactivity.LiveActivity;
import com.minoto.liveroom.viewpager.item.agora.AgoraLayout;
import com.uq.uilib.popup.QLoveDialogManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.agora.rtc.ChannelServer;
import server.Accounts;
import server.RoomService;
import server.WalletService;

// The plain Application until the app's own (issue 11) is in the build.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class MicTest {

    @After
    public void tearDown() {
        TestApp.dismissPopups();
    }

    @Test
    public void aViewerAppliesTheAnchorAgreesAndHisSeatGoesOnVideo() throws Exception {
        TestApp.start();
        Accounts.User anchor = RoomTests.profile(TestApp.server().accounts.signIn("9501"), "kFemale");
        RoomTests.post(anchor, "v1/room/open/room", "title", "mic room");
        Accounts.User me = RoomTests.profile(TestApp.signIn("9502"), "kMale");
        WalletService.Wallet wallet = TestApp.server().wallet.wallet(me);
        wallet.roses = 100;
        TestApp app = RoomTests.start(me);
        shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        LiveActivity activity = RoomTests.watch(app, anchor, me).get();

        // applying costs 20 roses: asked first
        activity.findViewById(R.id.qlove_liveroom_ll_apply).performClick();
        TestApp.await(() -> QLoveDialogManager.getTopDialog() instanceof QuCommonPopup
                && ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString().contains("20玫瑰"));
        activity.findViewById(R.id.tvOK).performClick();
        RoomService.Room room = TestApp.server().rooms.room(9501);
        TestApp.await(() -> room.applicants.contains("9502"));
        assertEquals(80, wallet.roses);

        // the anchor agrees: the guest takes the male seat and joins the room's RTC channel
        RoomTests.post(anchor, "v1/room/apply/agree", "qid", "9502");
        TestApp.await(() -> room.seats.containsValue("9502"));
        TestApp.await(() -> ChannelServer.channel(room.roomId).uids().contains(9502));
        TextView male = activity.findViewById(R.id.male_date_info_view).findViewById(R.id.qlove_liveroom_tvname);
        TestApp.await(() -> male.getText().toString().endsWith("user9502"));
        TestApp.await(() -> WatchRoomTest.find(activity.getWindow().getDecorView(), AgoraLayout.class) != null);
        // his mic: on as he sits down, off from his seat's mic button
        TestApp.await(() -> Integer.valueOf(1).equals(room.voice.get("9502")));
        activity.findViewById(R.id.male_date_info_view).findViewById(R.id.qlove_liveroom_iv_mic).performClick();
        TestApp.await(() -> Integer.valueOf(0).equals(room.voice.get("9502")));
    }
}
