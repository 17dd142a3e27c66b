package com.minoto.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minoto.biz.base.TestApp;
import com.minoto.biz.base.popup.QuCommonPopup;
import com.minoto.liveroom.activity.liveactivity.AnchorLiveActivity;
import com.minoto.liveroom.activity.liveactivity.LiveActivity;
import com.minoto.liveroom.invite.confirm.InviteGuestConfirmDialog;
import com.minoto.liveroom.viewpager.item.agora.AgoraLayout;
import com.uq.uilib.popup.QLoveDialogManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import io.agora.rtc.ChannelServer;
import server.Accounts;
import server.RoomService;
import server.WalletService;

@RunWith(RobolectricTestRunner.class)
public class MicTest {
    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }


    @After
    public void tearDown() {
        // Runs after each test, even a failed one, so a room or popup from one test does not reach
        // the next.
        RoomTests.leave();
        TestApp.dismissPopups();
    }

    @Test
    public void aViewerAppliesTheAnchorAgreesAndHisSeatGoesOnVideo() throws Exception {
        TestApp.start();
        // The anchor is signed in only on the server; everything she does goes through
        // RoomTests.post.
        Accounts.User anchor = RoomTests.profile(TestApp.server().accounts.signIn("9501"), "kFemale");
        RoomTests.post(anchor, "v1/room/open/room", "title", "mic room");
        Accounts.User me = RoomTests.profile(TestApp.signIn("9502"), "kMale");
        // The wallet object is kept so the charge can be read from it after applying.
        WalletService.Wallet wallet = TestApp.server().wallet.wallet(me);
        wallet.roses = 100;
        TestApp app = RoomTests.start(me);
        // Camera and microphone are granted before watching, as taking a seat uses both.
        shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        LiveActivity activity = RoomTests.watch(app, anchor, me).get();

        // applying costs 20 roses: asked first
        activity.findViewById(R.id.qlove_liveroom_ll_apply).performClick();
        // Both the popup type and its title are checked, so the cost confirmation is told apart
        // from other common popups.
        TestApp.await(() -> QLoveDialogManager.getTopDialog() instanceof QuCommonPopup
                && ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString().contains("20玫瑰"));
        activity.findViewById(R.id.tvOK).performClick();
        RoomService.Room room = TestApp.server().rooms.room(9501);
        TestApp.await(() -> room.applicants.contains("9502"));
        // 100 roses less the 20-rose application fee leaves 80.
        assertEquals(80, wallet.roses);

        // the anchor agrees: the guest takes the male seat and joins the room's RTC channel
        RoomTests.post(anchor, "v1/room/apply/agree", "qid", "9502");
        TestApp.await(() -> room.seats.containsValue("9502"));
        // The channel's uid list holds ints, so the member id is matched as 9502, not "9502".
        TestApp.await(() -> ChannelServer.channel(room.roomId).uids().contains(9502));
        TextView male = activity.findViewById(R.id.male_date_info_view).findViewById(R.id.qlove_liveroom_tvname);
        TestApp.await(() -> male.getText().toString().endsWith("user9502"));
        // Any AgoraLayout in the window counts as his seat being on video.
        TestApp.await(() -> WatchRoomTest.find(activity.getWindow().getDecorView(), AgoraLayout.class) != null);
        // his mic: on as he sits down, off from his seat's mic button
        TestApp.await(() -> Integer.valueOf(1).equals(room.voice.get("9502")));
        activity.findViewById(R.id.male_date_info_view).findViewById(R.id.qlove_liveroom_iv_mic).performClick();
        TestApp.await(() -> Integer.valueOf(0).equals(room.voice.get("9502")));
    }

    @Test
    public void theInviteSheetListsApplicantsOnlineUsersAndFriendsAndAPaidInviteGoesOut() throws Exception {
        ActivityController<AnchorLiveActivity> controller = RoomTests.goLive("9601", "邀约");
        AnchorLiveActivity activity = controller.get();
        Accounts.User anchor = TestApp.server().accounts.get("9601");
        // Each guest gets 100 roses from guest(), enough for the room's paid steps.
        Accounts.User applicant = guest("9602", "kMale");
        RoomTests.post(applicant, "v1/room/visit/room", "anchorQid", "9601");
        RoomTests.post(applicant, "v1/room/apply", "anchorQid", "9601");
        Accounts.User visitor = guest("9603", "kMale");
        RoomTests.post(visitor, "v1/room/visit/room", "anchorQid", "9601");
        Accounts.User friend = guest("9604", "kMale");
        // The friend applies with one rose as a gift and the anchor accepts, so the pair are
        // friends before the sheet opens.
        RoomTests.post(friend, "v1/im/friend/apply", "targetUserId", "9601", "giftSn", "rose", "giftNum", "1");
        RoomTests.post(anchor, "v1/im/friend/accept", "applyUserId", "9604");

        // the male seat's online users open the sheet
        activity.findViewById(R.id.hostMaleOnline).performClick();
        TestApp.await(() -> sheet(activity) != null);
        View sheet = sheet(activity);
        ViewPager tabs = sheet.findViewById(R.id.qlove_liveroom_invite_vp);
        // All pager pages can hold views at once, so both names are awaited across the whole sheet
        // first.
        TestApp.await(() -> WatchRoomTest.texts(sheet).containsAll(Arrays.asList("user9602", "user9603")));
        // The test expects tab 0 to show the applicant, tab 4 the friend and tab 1 the online
        // visitor.
        tabs.setCurrentItem(0);
        TestApp.await(() -> WatchRoomTest.texts(sheet).contains("user9602"));
        tabs.setCurrentItem(4);
        TestApp.await(() -> WatchRoomTest.texts(sheet).contains("user9604"));

        // inviting an online man asks free or paid
        tabs.setCurrentItem(1);
        TestApp.await(() -> row(sheet, "user9603") != null);
        row(sheet, "user9603").findViewById(R.id.qloveLiveroomBtnInviter).performClick();
        // The confirm dialog is looked up by the tag the app gives it, its class name.
        TestApp.await(() -> activity.getSupportFragmentManager().findFragmentByTag(InviteGuestConfirmDialog.class.getName()) != null);
        DialogFragment choice = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(InviteGuestConfirmDialog.class.getName());
        choice.getDialog().findViewById(R.id.btnPayDate).performClick();
        RoomService.Room room = TestApp.server().rooms.room(9601);
        // After the paid choice the server's invited map is expected to hold 1 for the visitor.
        TestApp.await(() -> Integer.valueOf(1).equals(room.invited.get("9603")));
        // The anchor's activity is taken down here in full; tearDown only leaves the room.
        controller.pause().stop().destroy();
    }

    @Test
    public void anApplicationShowsOnTheAnchorsSeatWhereHeAgrees() throws Exception {
        AnchorLiveActivity activity = RoomTests.goLive("9701", "快速同意").get();
        RoomService.Room room = TestApp.server().rooms.room(9701);
        Accounts.User applicant = guest("9702", "kMale");
        RoomTests.post(applicant, "v1/room/visit/room", "anchorQid", "9701");
        RoomTests.post(applicant, "v1/room/apply", "anchorQid", "9701");
        View card = activity.findViewById(R.id.male_date_info_view).findViewById(R.id.anchorAgree);
        TestApp.await(() -> card.isShown() && WatchRoomTest.texts(card).contains("user9702"));
        // Tapping the countdown on the seat card is the anchor's agree.
        card.findViewById(R.id.tvCountDown).performClick();
        TestApp.await(() -> room.agreed.contains("9702"));
    }

    @Test
    public void aGuestWhoseVideoDropsAndComesBackKeepsHisSeatAndHisPlaceInTheRoomsPicture() throws Exception {
        AnchorLiveActivity activity = RoomTests.goLive("9711", "重连").get();
        RoomService.Room room = TestApp.server().rooms.room(9711);
        Accounts.User guest = guest("9712", "kMale");
        RoomTests.post(guest, "v1/room/visit/room", "anchorQid", "9711");
        RoomTests.post(guest, "v1/room/apply", "anchorQid", "9711");
        RoomTests.post(TestApp.server().accounts.get("9711"), "v1/room/apply/agree", "qid", "9712");
        // The full order for seating: visit, apply, anchor agrees, guest accepts.
        RoomTests.post(guest, "v1/room/accept", "anchorQid", "9711");
        // his app's engine in the room's channel
        RtcEngine his = RtcEngine.create(activity, "guest", new IRtcEngineEventHandler() {
        });
        his.joinChannel("", room.roomId, null, 9712);
        ChannelServer.Channel channel = ChannelServer.channel(room.roomId);
        TestApp.await(() -> inPicture(channel, 9712));

        // his video drops and is back within the anchor's three seconds
        his.leaveChannel();
        // Leaving must take him out of the transcoding layout before he rejoins.
        TestApp.await(() -> !inPicture(channel, 9712));
        his.joinChannel("", room.roomId, null, 9712);
        TestApp.await(() -> inPicture(channel, 9712));
        // past the anchor's three seconds, with time for a kick to reach the server
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // A further 2 s of wall-clock time, since idleFor moves only the main looper's clock and a
        // kick request would still need to reach the server.
        long end = System.currentTimeMillis() + 2000;
        TestApp.await(() -> System.currentTimeMillis() > end);
        assertTrue(room.seats.containsValue("9712"));
        assertTrue(inPicture(channel, 9712));
        his.leaveChannel();
    }

    /**
     * False while the channel has no transcoding layout yet.
     */
    private static boolean inPicture(ChannelServer.Channel channel, int uid) {
        return channel.transcoding != null
                && channel.transcoding.getUsers().stream().anyMatch(user -> user.uid == uid);
    }

    /**
     * Signed in only on the server, with 100 roses so he can apply or visit.
     */
    private static Accounts.User guest(String memberId, String gender) {
        Accounts.User user = RoomTests.profile(TestApp.server().accounts.signIn(memberId), gender);
        TestApp.server().wallet.wallet(user).roses = 100;
        return user;
    }

    private static View sheet(AnchorLiveActivity activity) {
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("inviteBottomDialog");
        // Null until the fragment is added and its dialog is made; the decor view lets later
        // searches cover the whole sheet.
        return sheet == null || sheet.getDialog() == null ? null : sheet.getDialog().getWindow().getDecorView();
    }

    /** The list row that shows this name. */
    private static View row(View view, String name) {
        // A row is a ViewGroup whose parent is a RecyclerView and whose texts include the name;
        // the search is depth-first and returns the first match in child order, or null.
        if (view instanceof ViewGroup && view.getParent() instanceof RecyclerView && WatchRoomTest.texts(view).contains(name)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
