/*
 * Drives the gift module against the shared test server: the gift list is requested, cached in
 * shared preferences, and the animation zips it names are downloaded. The gift panel is also
 * opened on a bare activity to send gifts and to reach the recharge prompt. The server is started
 * once for the class, while setUp starts the app again and looks up IGiftApi through the component
 * registry before each test. Each asynchronous step is waited on with TestApp.await and a
 * condition instead of a fixed delay.
 */
package com.minoto.gift;

import static com.minoto.biz.wallet.WalletTest.find;
import static com.minoto.biz.wallet.WalletTest.item;
import static com.minoto.biz.wallet.WalletTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.minoto.api.gift.IGiftApi;
import com.minoto.api.gift.common.bean.AllGifts;
import com.minoto.api.gift.common.bean.GiftDialogParams;
import com.minoto.api.gift.common.bean.GiftReceiver;
import com.minoto.api.gift.common.bean.GiftReceivers;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.biz.base.TestApp;
import com.minoto.biz.base.utils.QuSpUtils;
import com.minoto.biz.wallet.popup.RechargePopup;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.gift.dialog.GiftDialog;
import com.uq.uilib.popup.QLoveDialogManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.Accounts;

@RunWith(RobolectricTestRunner.class)
public class GiftTest {
    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    /**
     * The started app, used here to reach Android system services such as the connectivity
     * manager.
     */
    private TestApp app;
    private IGiftApi gifts;

    @Before
    public void setUp() {
        app = TestApp.start();
        gifts = UquCompManager.getModule(IGiftApi.class, IRootApi.class);
    }

    @Test
    public void giftListIsFetchedCachedAndItsAnimationsDownloaded() throws Exception {
        // animations download on Wi-Fi only
        ConnectivityManager cm = (ConnectivityManager) app.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is set through Robolectric's connectivity shadow before the
        // list is requested, so the download condition already holds when the list arrives.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A one-element array lets the subscriber lambda store the result, since a captured local
        // must be effectively final.
        AllGifts[] list = {null};
        gifts.requestGiftList(true).subscribe(all -> list[0] = all);
        TestApp.await(() -> list[0] != null);

        // The server serves four gifts; the lookups below read the list cached in the module, and
        // the stored JSON must hold the ring's name in quotes.
        assertEquals(4, list[0].list.size());
        assertEquals("戒指", gifts.getGiftByGiftSn("ring").name);
        assertEquals("rose", gifts.getDefaultGift().sn);
        assertTrue(QuSpUtils.getSharedStringData("SP_QLOVE_ALL_GIFT").contains("\"戒指\""));

        String url = gifts.getGiftByGiftSn("car").getZipUrl();
        // The test waits until a path is reported for the car's zip URL, then checks that
        // getGiftAnimExist gives 1 and that the file holds the server's text.
        TestApp.await(() -> gifts.getGiftAnimationFilePath(url) != null);
        assertEquals(1, gifts.getGiftAnimExist(url));
        assertEquals("animation of car",
                new String(Files.readAllBytes(new File(gifts.getGiftAnimationFilePath(url)).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void panelSendsWhatTheUserCanAffordAndOffersRechargeForTheRest() {
        // The last argument is the starting balance of 50 roses, which the panel shows once the
        // wallet has loaded.
        Accounts.User me = signIn("6301", "kMale", 50);
        // The anchor is signed in on the server only, as the receiver; no app session is opened
        // for it.
        Accounts.User anchor = TestApp.server().accounts.signIn("6302");
        AppCompatActivity room = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        GiftDialog panel = showPanel(room, anchor);
        View heart = find(panel, "爱心");
        assertNotNull(find(panel, "经典礼物"));
        assertNotNull(find(panel, "背包礼物"));
        TestApp.await(() -> find(panel, "玫瑰：50朵") != null);
        // Tapping the heart sends it and closes the panel; the balance drops from 50 to 40, so the
        // heart costs 10 roses.
        item(heart).performClick();
        TestApp.await(panel::isDismiss);
        assertEquals(40, TestApp.server().wallet.wallet(me).roses);
        // 10 roses are 1 yuan of the receiver's gift income
        assertEquals(1.0, TestApp.server().wallet.wallet(anchor).giftIncome, 1e-9);
        // The app's wallet module must report the same 40 roses the server now holds.
        assertEquals(40, api(IWalletApi.class).getTotalAmount());

        GiftDialog again = showPanel(room, anchor);
        TestApp.await(() -> find(again, "跑车") != null);
        // The sports car cannot be paid from the 40 roses left, so a RechargePopup with the
        // shortage text becomes the top dialog instead of a send, and the balance stays at 40.
        item(find(again, "跑车")).performClick();
        TestApp.await(() -> QLoveDialogManager.getTopDialog() instanceof RechargePopup
                && find((View) QLoveDialogManager.getTopDialog(), "玫瑰不足") != null);
        assertEquals(40, TestApp.server().wallet.wallet(me).roses);

        // the quick gift is the default gift (the rose), sent at once
        assertTrue(gifts.quickGift(6302, 6302, 3, 1));
        TestApp.await(() -> TestApp.server().wallet.wallet(me).roses == 37);
        TestApp.await(() -> api(IWalletApi.class).getTotalAmount() == 37);
        // Closes the popups this test left open.
        TestApp.dismissPopups();
    }

    /**
     * The raw Class cast lets any API interface be passed to getModule; the result is cast back
     * unchecked to the caller's type.
     */
    @SuppressWarnings("unchecked")
    private static <T> T api(Class<T> api) {
        return (T) UquCompManager.getModule((Class) api, IRootApi.class);
    }

    /**
     * Builds a receiver list holding only the anchor, marked as selected, opens the panel for it,
     * and waits until the heart item shows that gifts are loaded.
     */
    private GiftDialog showPanel(AppCompatActivity room, Accounts.User anchor) {
        GiftReceiver receiver = new GiftReceiver();
        receiver.qid = Long.parseLong(anchor.memberId);
        receiver.nickname = "主持人";
        receiver.selected = true;
        GiftReceivers receivers = new GiftReceivers();
        receivers.anchorQid = receiver.qid;
        receivers.giftReceivers = Collections.singletonList(receiver);
        GiftDialog panel = (GiftDialog) gifts.showGiftDialog(room, new GiftDialogParams(receivers, true, null));
        TestApp.await(() -> find(panel, "爱心") != null);
        return panel;
    }
}
