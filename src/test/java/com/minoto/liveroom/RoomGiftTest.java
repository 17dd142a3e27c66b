/*
 * Tests sending a gift in a live room, from the gift box to the server's accounts, and the gift
 * card view the room module makes for chats. A viewer with 600 roses picks the sports car and
 * confirms the popup; the server then records a friend application, takes the roses and credits
 * the anchor's gift income. With Wi-Fi set, the gift's animation must be reported as shown and a
 * gift line must appear among the room's messages. Two rings from different senders are fed to a
 * chat gift card, which is expected to show them on two cards with separate hit-count backgrounds.
 */
package com.minoto.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanmerio.api_liveroom.view.IGiftCardView;
import com.minoto.biz.base.TestApp;
import com.minoto.biz.base.popup.QuCommonPopup;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.liveroom.activity.liveactivity.LiveActivity;
import com.uq.uilib.popup.QLoveDialogManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.Accounts;

import static com.minoto.biz.wallet.WalletTest.find;
import static com.minoto.biz.wallet.WalletTest.item;

@RunWith(RobolectricTestRunner.class)
public class RoomGiftTest {
    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }


    @After
    public void tearDown() {
        RoomTests.leave();
        TestApp.dismissPopups();
    }

    @Test
    public void aGiftSentInTheRoomPlaysItsAnimationAndShowsAsAMessageAndItsCardShowsInAChat() throws Exception {
        TestApp.start();
        Accounts.User anchor = RoomTests.profile(TestApp.server().accounts.signIn("9801"), "kFemale");
        RoomTests.post(anchor, "v1/room/open/room", "title", "gift room");
        Accounts.User me = RoomTests.profile(TestApp.signIn("9802"), "kMale");
        // 600 roses, the balance the gift box is awaited to show below.
        TestApp.server().wallet.wallet(me).roses = 600;
        TestApp app = RoomTests.start(me);
        // gift animations download on Wi-Fi
        ConnectivityManager cm = (ConnectivityManager) app.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets the active network to a connected Wi-Fi one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LiveActivity activity = RoomTests.watch(app, anchor, me).get();

        // the bottom bar's gift box: the sports car, to the anchor; a gift this big to one who is
        // not yet a friend also asks to be friends
        activity.findViewById(R.id.qlove_liveroom_iv_bottom_gift).performClick();
        // Waits until the gift box shows both the sports car and the 600-rose balance, so its data
        // has loaded.
        TestApp.await(() -> find((View) QLoveDialogManager.getTopDialog(), "跑车") != null
                && find((View) QLoveDialogManager.getTopDialog(), "玫瑰：600朵") != null);
        item(find((View) QLoveDialogManager.getTopDialog(), "跑车")).performClick();
        TestApp.await(() -> QLoveDialogManager.getTopDialog() instanceof QuCommonPopup);
        // Waits until OK has a click listener, not merely until the button exists.
        TestApp.await(() -> ((View) QLoveDialogManager.getTopDialog()).findViewById(R.id.tvOK).hasOnClickListeners());
        ((View) QLoveDialogManager.getTopDialog()).findViewById(R.id.tvOK).performClick();
        // the server records the friend application last
        TestApp.await(() -> TestApp.server().gift.friendApplications.size() == 1);
        // 600 roses less the car's price leaves 80, so the car costs 520.
        assertEquals(80, TestApp.server().wallet.wallet(me).roses);
        // Income is a double, compared with a 1e-9 tolerance.
        assertEquals(52.0, TestApp.server().wallet.wallet(anchor).giftIncome, 1e-9);

        // its animation plays, and its line shows among the messages
        TestApp.await(() -> {
            // Each poll sends one report with no delay to push queued events to the server, then
            // looks for a gifteffects_show event for the car.
            ReportUtils.createBuild().event("test_flush").isDelay(false).report();
            return TestApp.server().biz.events.stream().anyMatch(e -> "gifteffects_show".equals(e.get("event").getAsString())
                    && "car".equals(e.getAsJsonObject("extendInfo").get("gift_sn").getAsString()));
        });
        View messages = activity.findViewById(R.id.qlove_liveroom_qmsgv);
        // The gift line names sender and receiver, in the form user9802: 送给 user9801.
        TestApp.await(() -> WatchRoomTest.texts(messages).stream().anyMatch(t -> t.contains("user9802: 送给 user9801")));

        // the gift card view the room module makes for a one-to-one chat (ChatPresenter)
        IGiftCardView card = RoomTests.api().createGiftCardView(activity);
        // The card is put in its own layout and set as the content, so it is attached to a window.
        FrameLayout chat = new FrameLayout(activity);
        chat.addView((View) card);
        activity.setContentView(chat);
        // The first ring, from 9802, with hit count 1.
        card.onReceiveGift(new JSONObject().put("giftSn", "ring").put("giftName", "戒指").put("giftNum", 1).put("hitNum", 1)
                .put("fromQid", 9802).put("fromUserName", "user9802").put("toQid", 9801).put("toUserName", "user9801"));
        TestApp.await(() -> find((View) card, "送给 user9801") != null);
        assertNotNull(find((View) card, "user9802"));
        // another sender's ring runs on a second card beside it, which keeps its own hit count
        card.onReceiveGift(new JSONObject().put("giftSn", "ring").put("giftName", "戒指").put("giftNum", 1).put("hitNum", 3)
                .put("fromQid", 9803).put("fromUserName", "user9803").put("toQid", 9801).put("toUserName", "user9801"));
        TestApp.await(() -> find((View) card, "user9803") != null);
        ViewGroup cards = (ViewGroup) card;
        // Each card's hit-count view must have its own background object.
        assertNotSame(cards.getChildAt(0).findViewById(R.id.tv_hit_num).getBackground(),
                cards.getChildAt(1).findViewById(R.id.tv_hit_num).getBackground());
    }
}
