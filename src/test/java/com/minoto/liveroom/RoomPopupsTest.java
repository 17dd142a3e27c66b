/*
 * Tests the live room's popups end to end under Robolectric. Other users sign in and open or visit
 * rooms over HTTP with RoomTests.post, and the app runs as the viewer or the anchor. Each test
 * taps a bottom-bar entry, a card or an invite, then polls with TestApp.await until the dialog on
 * top of QLoveDialogManager, or Robolectric's latest ShadowDialog, shows the expected views. It
 * then checks the server's room state. The server lives for the whole class, so tearDown leaves
 * every opened room and dismisses popups after each test, and each test uses its own member ids.
 */
package com.minoto.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanmerio.api_liveroom.bean.RoomRouteBean;
import com.minoto.biz.base.TestApp;
import com.minoto.biz.base.WebTest;
import com.minoto.biz.base.web.dialog.QuWebDialog;
import com.minoto.biz.personal.popup.ManagerPopup;
import com.minoto.liveroom.activity.liveactivity.AnchorLiveActivity;
import com.minoto.liveroom.activity.liveactivity.LiveActivity;
import com.minoto.liveroom.authority.AdminManagerDialog;
import com.minoto.liveroom.dialog.MaleMicLimitDialog;
import com.minoto.liveroom.dialog.QTopConfirmDialog;
import com.minoto.liveroom.dialog.WarningDialog;
import com.minoto.liveroom.globalinvite.GlobalInviteTopDialog;
import com.minoto.liveroom.square.SquareDrawerPopup;
import com.minoto.liveroom.ui.DateCardView;
import com.minoto.liveroom.ui.singlegroup.SingleGroupDialog;
import com.uq.uilib.popup.QLoveDialogManager;
import com.uq.uilib.popup.impl.dialog.ConfirmPopupDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;

import server.Accounts;
import server.RoomService;

import static com.minoto.biz.wallet.WalletTest.find;
import static com.minoto.biz.wallet.WalletTest.item;

@RunWith(RobolectricTestRunner.class)
public class RoomPopupsTest {
    @BeforeClass
    public static void startServer() {
        // Called only to start the shared server once for the class; its accounts and rooms
        // persist from test to test, which is why each test picks distinct member numbers such as
        // 9901 or 9911.
        TestApp.server();
    }


    @After
    public void tearDown() {
        // Leaving first destroys the activities recorded by RoomTests.watch and goLive, so no room
        // from this test keeps calling the server during the next one.
        RoomTests.leave();
        TestApp.dismissPopups();
    }

    /**
     * Signs the user in on the server only, gives them a female profile and opens a room titled as
     * given, as that user's own app would; tests later look the room up by the same number, e.g.
     * anchor("9901", …) then rooms.room(9901).
     */
    private static Accounts.User anchor(String memberId, String title) throws Exception {
        Accounts.User anchor = RoomTests.profile(TestApp.server().accounts.signIn(memberId), "kFemale");
        RoomTests.post(anchor, "v1/room/open/room", "title", title);
        return anchor;
    }

    /**
     * Callers always check the top dialog's type in the same await before using this cast, and use
     * it so findViewById and find can search the dialog's views.
     */
    private static View top() {
        return (View) QLoveDialogManager.getTopDialog();
    }

    @Test
    public void anAdminWarnsTheAnchorAndClosesTheRoom() throws Exception {
        TestApp.start();
        Accounts.User anchor = anchor("9901", "admin room");
        Accounts.User me = RoomTests.profile(TestApp.signIn("9902"), "kMale");
        // The admin role is set on the server before RoomTests.start, so the user info requested
        // while signing in already carries it.
        TestApp.server().biz.base(me).addProperty("sysRole", "kAppAdmin");
        TestApp app = RoomTests.start(me);
        LiveActivity activity = RoomTests.watch(app, anchor, me).get();
        RoomService.Room room = TestApp.server().rooms.room(9901);

        activity.findViewById(R.id.qlove_liveroom_iv_bottom_admin).performClick();
        // The wait checks the click listener as well as the type, because a performClick on a
        // button with no listener yet would do nothing and the test would then time out waiting
        // for the warning.
        TestApp.await(() -> QLoveDialogManager.getTopDialog() instanceof AdminManagerDialog
                && top().findViewById(R.id.qlove_liveroom_dlg_waring).hasOnClickListeners());
        top().findViewById(R.id.qlove_liveroom_dlg_waring).performClick();
        // the warning reaches the room through IM
        TestApp.await(() -> QLoveDialogManager.getTopDialog() instanceof WarningDialog
                && find(top(), RoomService.WARNING) != null);
        // Checked once the warning dialog shows, by which time the server has handled the warning
        // request.
        assertTrue(room.warned);
        TestApp.dismissPopups();

        // the panel again: the room is warned
        activity.findViewById(R.id.qlove_liveroom_iv_bottom_admin).performClick();
        // On the second opening the panel must show the 解除警告 label, proving it reflects the warned
        // state from the server rather than the earlier panel.
        TestApp.await(() -> QLoveDialogManager.getTopDialog() instanceof AdminManagerDialog
                && top().findViewById(R.id.qlove_liveroom_dlg_close_room).hasOnClickListeners()
                && find(top(), "解除警告") != null);
        top().findViewById(R.id.qlove_liveroom_dlg_close_room).performClick();
        TestApp.await(() -> QLoveDialogManager.getTopDialog() instanceof QTopConfirmDialog
                && top().findViewById(R.id.tv_confirm).hasOnClickListeners());
        top().findViewById(R.id.tv_confirm).performClick();
        // The server sets the room's status to "0" after the confirm; the viewer must then see a
        // showing dialog whose tips text equals RoomService.ADMIN_CLOSED, proving the close
        // reached the viewer's screen.
        TestApp.await(() -> "0".equals(room.status));
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && RoomService.ADMIN_CLOSED.contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.qloveLiveRoomTipsDes)).getText()));
    }

    @Test
    public void theAnchorMutesAVisitorFromHisCardAndTheRoomIsTold() throws Exception {
        // The visitor exists only on the server; the app itself runs as the anchor started by
        // goLive.
        Accounts.User visitor = RoomTests.profile(TestApp.server().accounts.signIn("9952"), "kMale");
        AnchorLiveActivity room = RoomTests.goLive("9951", "mute room").get();
        RoomTests.post(visitor, "v1/room/visit/room", "anchorQid", "9951");
        // his card, as the room opens it from his name
        RoomTests.api().showUserInfoDialog(room, 9952);
        // The user card is checked through ShadowDialog, and the test waits for tvManage's
        // listener so the tap is not lost.
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvManage).hasOnClickListeners());
        View manage = ShadowDialog.getLatestDialog().findViewById(R.id.tvManage);
        manage.performClick();
        // The card's root view is kept because tvMute is looked up under it, not under the top
        // dialog.
        View card = manage.getRootView();
        // the menu has his status from the server (before that, a tap only closes it)
        TestApp.await(() -> QLoveDialogManager.getTopDialog() instanceof ManagerPopup
                && TestApp.field(QLoveDialogManager.getTopDialog(), "roleStatusBean") != null
                && "禁言".contentEquals(((TextView) card.findViewById(R.id.tvMute)).getText()));
        card.findViewById(R.id.tvMute).performClick();

        // The server's muted list for room 9951 must come to hold 9952 after the single tap.
        TestApp.await(() -> TestApp.server().rooms.of(TestApp.server().rooms.muted, "9951").contains("9952"));
        // The mute notice must appear among the visible texts of the anchor's message list,
        // gathered by WatchRoomTest.texts.
        TestApp.await(() -> WatchRoomTest.texts(room.findViewById(R.id.qlove_liveroom_qmsgv)).contains("user9952 被禁言"));
        // post returns the reply's data member; assertNull holds only when the reply carries no
        // data member, which is how the muted visitor's chat is seen to fail.
        assertNull(RoomTests.post(visitor, "v1/interact/chat", "anchorQid", "9951", "content", "在吗"));
    }

    @Test
    public void theLoveSquareListsTheOtherRoomsAndOpensThePickedOne() throws Exception {
        TestApp.start();
        Accounts.User here = anchor("9911", "here");
        anchor("9912", "second");
        anchor("9913", "third");
        Accounts.User me = RoomTests.profile(TestApp.signIn("9914"), "kMale");
        TestApp app = RoomTests.start(me);
        LiveActivity activity = RoomTests.watch(app, here, me).get();

        activity.findViewById(R.id.qloveLiveroomSquareRoom).performClick();
        // each shows the guest's age from the birthday
        String age = Period.between(LocalDate.of(1990, 1, 1), LocalDate.now()).getYears() + "岁";
        TestApp.await(() -> QLoveDialogManager.getTopDialog() instanceof SquareDrawerPopup
                && find(top(), "user9912") != null && find(top(), "user9913") != null && find(top(), age) != null);
        // The room being watched, 9911, must be left out of the square's list.
        assertTrue(find(top(), "user9911") == null);
        item(find(top(), "user9913")).performClick();
        // The pick starts LiveActivity from the application; Robolectric only records the intent,
        // so the test builds the activity itself.
        Intent intent = shadowOf(app.app).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(LiveActivity.class, intent).setup();
        RoomService.Room third = TestApp.server().rooms.room(9913);
        // The visit reaching room 9913 on the server proves the new activity entered the picked
        // room.
        TestApp.await(() -> third.visitors.contains("9914"));
    }

    @Test
    public void anInviteFromAnotherRoomsAnchorShowsOnTopAndAcceptingGoesThere() throws Exception {
        TestApp.start();
        Accounts.User here = anchor("9921", "here");
        Accounts.User inviter = anchor("9922", "over there");
        Accounts.User me = RoomTests.profile(TestApp.signIn("9923"), "kMale");
        TestApp app = RoomTests.start(me);
        LiveActivity activity = RoomTests.watch(app, here, me).get();

        // The invite is sent over HTTP by another room's anchor while the viewer sits in room
        // 9921.
        RoomTests.post(inviter, "v1/room/invite", "source", "2", "list", "[{\"qid\":\"9923\",\"isCharge\":\"0\"}]");
        TestApp.await(() -> QLoveDialogManager.getTopDialog() instanceof GlobalInviteTopDialog
                && top().findViewById(R.id.tvAccept).hasOnClickListeners() && find(top(), "user9922") != null);
        top().findViewById(R.id.tvAccept).performClick();
        Intent intent = shadowOf(app.app).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
        // The route extra must name the inviter's room, 9922, not the one being watched.
        assertEquals(9922, ((RoomRouteBean) intent.getSerializableExtra("NAV_ARG_LIVEROOM_ROUTE_KEY")).anchorQid);
    }

    @Test
    public void theSinglesGroupListsItsMembersAndIsJoinedAndLeft() throws Exception {
        TestApp.start();
        Accounts.User anchor = anchor("9931", "singles");
        Accounts.User member = RoomTests.profile(TestApp.server().accounts.signIn("9932"), "kFemale");
        // The member joins over HTTP before the viewer starts, so the group already lists one
        // member when it first opens.
        RoomTests.post(member, "v1/room/group/join", "anchorQid", "9931");
        Accounts.User me = RoomTests.profile(TestApp.signIn("9933"), "kMale");
        TestApp app = RoomTests.start(me);
        LiveActivity activity = RoomTests.watch(app, anchor, me).get();

        activity.findViewById(R.id.tvPanelBg).performClick();
        TestApp.await(() -> QLoveDialogManager.getTopDialog() instanceof SingleGroupDialog
                && find(top(), "user9932") != null && find(top(), "成员数：1人") != null);
        View dialog = top();
        dialog.findViewById(R.id.tvJoinGroup).performClick();
        // The join must reach the server's group list for 9931.
        TestApp.await(() -> TestApp.server().rooms.group("9931").contains("9933"));
        // After joining, the exit button must become visible in the same dialog.
        TestApp.await(() -> dialog.findViewById(R.id.tvExitGroup).getVisibility() == View.VISIBLE);

        dialog.findViewById(R.id.tvExitGroup).performClick();
        TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmPopupDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // The confirm button comes from the ui library's R, not from this module's R.
        ShadowDialog.getLatestDialog().findViewById(com.norvarel.uquilib.R.id.tv_confirm).performClick();
        TestApp.await(() -> !TestApp.server().rooms.group("9931").contains("9933"));
        // After leaving, the join button returns and the count is back to 1, user9932 alone.
        TestApp.await(() -> dialog.findViewById(R.id.tvJoinGroup).getVisibility() == View.VISIBLE
                && find(dialog, "成员数：1人") != null);
        // closed, as the love square lists every open room
        RoomTests.post(anchor, "v1/room/close/room", "qid", "9931");
    }

    @Test
    public void aGuestOnAFreeMicWhoGivesNoGiftIsShownTheLimitAndThenTakenOff() throws Exception {
        // The start config object is shared by later tests, so the price set here is removed in
        // the finally block.
        JsonObject config = TestApp.server().biz.startConfig;
        config.addProperty("roomVideoConnectPrice", 0);
        // the app reads the mic's price from the start config it fetches when it starts
        TestApp.start();
        Accounts.User anchor = anchor("9941", "free mic");
        try {
            Accounts.User me = RoomTests.profile(TestApp.signIn("9942"), "kMale");
            TestApp app = RoomTests.start(me);
            // Camera and microphone are granted before entering so that applying for the mic is
            // not stopped by a permission request.
            shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            LiveActivity activity = RoomTests.watch(app, anchor, me).get();
            activity.findViewById(R.id.qlove_liveroom_ll_apply).performClick();
            RoomService.Room room = TestApp.server().rooms.room(9941);
            TestApp.await(() -> room.applicants.contains("9942"));
            // The anchor agrees over HTTP, which puts the viewer on the male seat; the seat's name
            // then ends with user9942.
            RoomTests.post(anchor, "v1/room/apply/agree", "qid", "9942");
            TextView male = activity.findViewById(R.id.male_date_info_view).findViewById(R.id.qlove_liveroom_tvname);
            TestApp.await(() -> male.getText().toString().endsWith("user9942"));

            // five minutes on the mic (maleMicGiftGiveLimitRemain) without a gift: the limit shows
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
            TestApp.await(() -> QLoveDialogManager.getTopDialog() instanceof MaleMicLimitDialog
                    && ((TextView) top().findViewById(R.id.txt_title)).getText().toString().startsWith("免费体验即将结束"));
            // its minute runs out: he is taken off the mic (the room checks at most once in 2 s of
            // the wall clock, which the looper's does not move)
            Thread.sleep(2000);
            // 61 s of looper time is the minute the existing comment mentions plus one second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            TestApp.await(() -> !room.seats.containsValue("9942"));
        } finally {
            // The config is restored and the room closed even when a wait fails, so no other test
            // gets a free mic or an extra open room.
            config.remove("roomVideoConnectPrice");
            RoomTests.post(anchor, "v1/room/close/room", "qid", "9941");
        }
    }

    @Test
    public void anAdminTakesASeatedGuestOffFromHisCard() throws Exception {
        TestApp.start();
        Accounts.User anchor = anchor("9961", "admin kick");
        Accounts.User guest = RoomTests.profile(TestApp.server().accounts.signIn("9962"), "kMale");
        // The guest is invited and accepts over HTTP before the admin viewer enters, so the male
        // seat already shows him when the room loads.
        RoomTests.post(anchor, "v1/room/invite", "list", "[{\"qid\":\"9962\",\"isCharge\":\"0\"}]");
        RoomTests.post(guest, "v1/room/accept/invite", "anchorQid", "9961");
        Accounts.User me = RoomTests.profile(TestApp.signIn("9963"), "kMale");
        // The admin role must be on the server before RoomTests.start fetches the user info.
        TestApp.server().biz.base(me).addProperty("sysRole", "kAppAdmin");
        TestApp app = RoomTests.start(me);
        LiveActivity activity = RoomTests.watch(app, anchor, me).get();
        TextView male = activity.findViewById(R.id.male_date_info_view).findViewById(R.id.qlove_liveroom_tvname);
        TestApp.await(() -> male.getText().toString().endsWith("user9962"));

        male.performClick();
        // isShown is also checked, since the disconnect option must be visible, not just wired,
        // before it is tapped.
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvDisconnect).hasOnClickListeners()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvDisconnect).isShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDisconnect).performClick();
        TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmPopupDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(com.norvarel.uquilib.R.id.tv_confirm).performClick();
        RoomService.Room room = TestApp.server().rooms.room(9961);
        TestApp.await(() -> !room.seats.containsValue("9962"));
        // the room is told: the seat is empty on the admin's screen too
        DateCardView seat = activity.findViewById(R.id.male_date_info_view);
        // A DateCardView whose qid is 0 is the empty seat the admin's screen must show.
        TestApp.await(() -> seat.getQid() == 0);
    }

    @Test
    public void theAnchorsTaskEntryOpensTheTaskPageInTheHalfScreenSheet() {
        AnchorLiveActivity room = RoomTests.goLive("9971", "task room").get();
        room.findViewById(R.id.qlove_liveroom_bottom_task).performClick();
        // The task entry must open a QuWebDialog that already holds a WebView.
        TestApp.await(() -> QLoveDialogManager.getTopDialog() instanceof QuWebDialog && WebTest.webView(top()) != null);
        String url = shadowOf(WebTest.webView(top())).getLastLoadedUrl();
        // The URL is passed as the assertion's message, so a failure shows what was loaded.
        assertTrue(url, url.contains("task/index.html") && url.endsWith("halfScreen=1"));
    }
}
