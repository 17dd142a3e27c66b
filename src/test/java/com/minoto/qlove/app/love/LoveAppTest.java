/*
 * Drives the app end to end under Robolectric against one shared test server: each test launches
 * HomeActivity through Device, acts through real views, routes, intents and the host call bridge,
 * then checks both the screen and the server's records. The server is fetched once for the class
 * and reused by every test, so a test that changes its start config or published version puts it
 * back in a finally block. Sign-in state lives in the QuAccountManager singleton, which leave()
 * logs out after each test. The helpers give tests a signed-in, filled-in member, the home
 * fragment, the current pager page and the latest toast text.
 */
package com.minoto.qlove.app.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmerio.api_liveroom.ILiveRoomApi;
import com.minoto.api.api_im.IMApi;
import com.minoto.api.api_oss.IOSSApi;
import com.minoto.api.chat.IChatApi;
import com.minoto.api.dev.IDevApi;
import com.minoto.api.gift.IGiftApi;
import com.minoto.api.personal.IPersonalApi;
import com.minoto.api.push.IPushApi;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.dev.DevComp;
import com.minoto.biz.message.ChatComp;
import com.minoto.biz.message.ChatEmptyComp;
import com.minoto.biz.oss.OSSComp;
import com.minoto.biz.personal.PersonalModule;
import com.minoto.biz.personal.adapter.BasePersonalCenterAdapter;
import com.minoto.biz.personal.info.InitInfoDialog;
import com.minoto.biz.personal.ui.mine.PersonalCenterFragment;
import com.minoto.biz.personal.ui.search.SearchActivity;
import com.minoto.biz.personal.ui.setting.PersonalSettingActivity;
import com.minoto.biz.push.PushComp;
import com.minoto.biz.wallet.WalletModule;
import com.minoto.biz.wallet.WalletTest;
import com.minoto.biz.wallet.ui.activity.WalletActivity;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.gift.GiftModule;
import com.minoto.im.IMComp;
import com.minoto.liveroom.LiveRoomModule;
import com.minoto.qlove.app.love.home.GuestFragment;
import com.minoto.qlove.app.love.home.HomeFragment2;
import com.minoto.qlove.app.love.home.LoveFragment;
import com.minoto.qlove.app.love.home.MessageFragment;
import com.minoto.qlove.app.love.home.widget.BottomBar;
import com.minoto.qlove.app.love.service.DownLoadService;
import com.minoto.qlove.app.love.update.NewUpdateDialog;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.valrotor.live.sdkbridge.CallHandle;
import com.uq.uilib.popup.QLoveDialogManager;
import com.valrotor.live.sdkbridge.qlove.IQlovePluginCallHostInterface;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Collections;

import server.Accounts;
import server.ServerStandIn;
import server.TestServer;

/** The app's jobs, from LoveApp as the manifest starts it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoveAppTest {
    /**
     * Static and set once in startServer, so every test sees the same server object, and whatever
     * one test stores on it stays there unless that test removes it.
     */
    private static ServerStandIn server;
    /**
     * A new Device for each test, because JUnit builds a fresh LoveAppTest instance per test
     * method; leave() closes it.
     */
    private final Device device = new Device();

    /**
     * Runs once before the first test, so all tests share the single server instance returned by
     * TestServer.get().
     */
    @BeforeClass
    public static void startServer() {
        server = TestServer.get();
    }

    /**
     * Closing the device and logging out after every test stops one test's sign-in from carrying
     * into the next through the QuAccountManager singleton; signedOutUserSignsIn relies on
     * starting signed out.
     */
    @After
    public void leave() {
        device.close();
        QuAccountManager.getInstance().logout();
    }

    /** A member of the server whose profile is filled in and whose app has signed them in. */
    private static Accounts.User signedIn(String memberId) {
        // Opens a server session for the member, then writes that member's base profile record
        // straight into the server, so the app finds a finished profile and goes to home instead
        // of the init pages that newUserFillsTheProfile walks through.
        Accounts.User user = server.accounts.signIn(memberId);
        com.google.gson.JsonObject base = server.biz.base(user);
        base.addProperty("nickName", "user" + memberId);
        base.addProperty("gender", "kFemale");
        base.addProperty("birthday", 631152000000L);
        // The avatar fields matter: aLinkOpenedOnTheAvatarPage sets every other field here except
        // avatar and isHasAvatar, and its launch stops on InitAvatarFragment.
        base.addProperty("avatar", server.url() + "avatar/" + memberId + ".png");
        base.addProperty("isHasAvatar", true);
        base.addProperty("initialized", true);
        // as the login kit hands a sign-in on (HostCallPluginImpl.loginToLive)
        QuAccountManager.getInstance().onQttLogin(user.memberId, user.token);
        return user;
    }

    /**
     * Scans the activity's attached fragments for HomeFragment2; while an init fragment fills the
     * container, no match exists and the AssertionError fails the test rather than handing back
     * null.
     */
    private static HomeFragment2 home(HomeActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment2) {
                return (HomeFragment2) fragment;
            }
        }
        throw new AssertionError("home is not shown");
    }

    /**
     * Asks the pager's adapter for the item at the current position; tests compare only its class,
     * so this reads which page the pager is on.
     */
    private static Fragment page(HomeFragment2 home) {
        ViewPager pager = home.getView().findViewById(R.id.viewPager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    /**
     * Starts from the launcher intent the package manager resolves, which must name
     * SplashActivity, and expects launch to end on a HomeActivity marked as coming from splash,
     * after the privacy agreement is stored and one permission request is made, with each API
     * interface bound to its full component.
     */
    @Test
    public void coldStartShowsPrivacyAsksPhoneStateAndOpensHomeWithEveryModule() {
        Intent launch = device.app.getPackageManager().getLaunchIntentForPackage(device.app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity home = device.launch();

        assertTrue(device.privacyShown);
        assertTrue(PreferenceUtil.getBoolean(device.app, "is_agree_protocol", false));
        // singletonList pins both the count and the permission: any other request made during
        // start fails this check.
        assertEquals(Collections.singletonList(Manifest.permission.READ_PHONE_STATE), device.asked);
        assertTrue(home.fromSplash);
        assertNotNull(home(home));
        // Each getModule call returns the implementation bound to that interface at start; with
        // the default start config IChatApi gets ChatComp, while
        // messageTabIsLeftOutWhenChatIsBlocked shows it can get ChatEmptyComp instead.
        assertTrue(UquCompManager.getModule(IMApi.class, IRootApi.class) instanceof IMComp);
        assertTrue(UquCompManager.getModule(IChatApi.class, IRootApi.class) instanceof ChatComp);
        assertTrue(UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class) instanceof LiveRoomModule);
        assertTrue(UquCompManager.getModule(IPersonalApi.class, IRootApi.class) instanceof PersonalModule);
        assertTrue(UquCompManager.getModule(IWalletApi.class, IRootApi.class) instanceof WalletModule);
        assertTrue(UquCompManager.getModule(IGiftApi.class, IRootApi.class) instanceof GiftModule);
        assertTrue(UquCompManager.getModule(IOSSApi.class, IRootApi.class) instanceof OSSComp);
        assertTrue(UquCompManager.getModule(IDevApi.class, IRootApi.class) instanceof DevComp);
        assertTrue(UquCompManager.getModule(IPushApi.class, IRootApi.class) instanceof PushComp);
    }

    @Test
    public void signedOutUserSignsInThroughTheLoginKitAndGetsTheirInfo() {
        HomeActivity home = device.launch();
        // The account manager must begin signed out; leave() of the previous test ensures it.
        assertFalse(QuAccountManager.getInstance().isLogin());

        // the love tab's start-live button asks a signed-out user to sign in
        home.findViewById(R.id.openView).performClick();
        // Sign-in completes off the click, so the test waits for the user info to arrive before it
        // reads any id.
        Device.await(() -> QuAccountManager.getInstance().getUserInfo() != null);

        String memberId = QuAccountManager.getInstance().getUserId();
        // The member id the app holds must be one the server issued, and the display id is
        // expected to equal it.
        assertNotNull(server.accounts.get(memberId));
        assertEquals(memberId, QuAccountManager.getInstance().getDisplayId());
        assertTrue(home.getWindow().getDecorView().isShown());
    }

    @Test
    public void newUserFillsTheProfileSkipsTheAvatarAndReachesTheGuestTab() {
        // Signing in without writing the base profile leaves the member uninitialized, which is
        // what sends the launch to InitBaseFragment.
        Accounts.User user = server.accounts.signIn("31001");
        QuAccountManager.getInstance().onQttLogin(user.memberId, user.token);
        HomeActivity activity = device.launch();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.homeContainer) instanceof InitBaseFragment);

        activity.findViewById(R.id.tvMale).performClick();
        ((EditText) activity.findViewById(R.id.etName)).setText("新来的");
        // Gender and name alone keep ivNext disabled; the birthday is still empty until the dialog
        // fills it.
        assertFalse(activity.findViewById(R.id.ivNext).isEnabled());

        // the birthday row opens the birthday-only dialog; its date fills the field
        activity.findViewById(R.id.llBirthday).performClick();
        // The dialog and then its date picker appear through posted work, hence two waits before
        // touching its views.
        Device.await(() -> QLoveDialogManager.getTopDialog() instanceof InitInfoDialog);
        InitInfoDialog dialog = (InitInfoDialog) QLoveDialogManager.getTopDialog();
        Device.await(() -> dialog.findViewById(R.id.datePickerView) != null);
        assertEquals("创建相亲信息", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        // A hidden tvSkip shows the dialog opened in its birthday-only form.
        assertFalse(dialog.findViewById(R.id.tvSkip).isShown());
        dialog.findViewById(R.id.tvSubmit).performClick();
        TextView birthday = activity.findViewById(R.id.etBirthday);
        Device.await(() -> birthday.length() > 0 && dialog.isDismiss());
        // Submitting the date already saves it on the server, before ivNext is pressed.
        assertTrue(server.biz.base(user).get("birthday").getAsLong() > 0);
        assertTrue(activity.findViewById(R.id.ivNext).isEnabled());
        activity.findViewById(R.id.ivNext).performClick();
        Device.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.homeContainer) instanceof InitAvatarFragment);
        // The nickname reaches the server only after ivNext, checked once the avatar step is on
        // screen.
        assertEquals("新来的", server.biz.base(user).get("nickName").getAsString());

        // Skipping the avatar ends init; after the idle the home fragment must exist, with the
        // guest tab current on the bar and its page shown.
        activity.findViewById(R.id.tvSkip).performClick();
        Device.idle(300);
        HomeFragment2 home = home(activity);
        assertEquals(R.string.qlove_home_guest, ((BottomBar) home.getView().findViewById(R.id.bottomBar)).getCurrentTab());
        assertTrue(page(home) instanceof GuestFragment);
    }

    @Test
    public void aLinkOpenedOnTheAvatarPageLeavesTheAvatarStepToTheUser() {
        Accounts.User user = server.accounts.signIn("31002");
        com.google.gson.JsonObject base = server.biz.base(user);
        base.addProperty("nickName", "user31002");
        base.addProperty("gender", "kFemale");
        base.addProperty("birthday", 631152000000L);
        base.addProperty("initialized", true);
        QuAccountManager.getInstance().onQttLogin(user.memberId, user.token);
        HomeActivity activity = device.launch();
        Device.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.homeContainer) instanceof InitAvatarFragment);

        // a link to the mine tab arrives (singleTask) while the avatar page is shown
        device.controller(activity).pause().newIntent(new Intent(activity, HomeActivity.class).putExtra("qlove_tab", "mine")).resume();
        Device.idle(200);
        // The link's qlove_tab extra does not move past the avatar step: the container still holds
        // InitAvatarFragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.homeContainer) instanceof InitAvatarFragment);
    }

    @Test
    public void bottomBarSwitchesTabsSearchOpensAndADeepLinkPicksTheTab() throws Exception {
        HomeActivity activity = device.launch();
        HomeFragment2 home = home(activity);
        BottomBar bar = home.getView().findViewById(R.id.bottomBar);
        // tabs and pages are parallel: clicking the bar item whose view id is tabs[i] must show a
        // page of class pages[i]; the bar's items use string resource ids as their view ids.
        int[] tabs = {R.string.qlove_home_guest, R.string.qlove_home_love, R.string.qlove_home_message, R.string.qlove_home_mine};
        Class<?>[] pages = {GuestFragment.class, LoveFragment.class, MessageFragment.class, PersonalCenterFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            bar.findViewById(tabs[i]).performClick();
            // The page switch is posted, so the looper is idled before the current page is read.
            Device.idle(100);
            assertTrue(pages[i].isInstance(page(home)));
        }

        // Search is found on the love tab, so that tab is selected again before tvSearch is
        // clicked.
        bar.findViewById(R.string.qlove_home_love).performClick();
        activity.findViewById(R.id.tvSearch).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(device.app).getNextStartedActivity().getComponent().getClassName());

        // The route takes its arguments as URL-encoded JSON in the args query parameter; here tab
        // mine should pick the mine page.
        String args = URLEncoder.encode("{\"tab\":\"mine\"}", "UTF-8");
        Activity route = device.open(new Intent(Intent.ACTION_VIEW, Uri.parse("qlove://jump.qlove.com/app_love/page/homeactivity?args=" + args)));
        // The routing activity may start HomeActivity from itself or through the application
        // context, so both start queues are checked.
        Intent again = shadowOf(route).getNextStartedActivity();
        if (again == null) {
            again = shadowOf(device.app).getNextStartedActivity();
        }
        assertEquals(HomeActivity.class.getName(), again.getComponent().getClassName());
        // singleTask: the running home is paused, handed the intent and resumed
        device.controller(activity).pause().newIntent(again).resume();
        Device.idle(200);
        // The same home fragment now shows the mine page, which only the link's args could have
        // chosen.
        assertTrue(page(home) instanceof PersonalCenterFragment);
    }

    @Test
    public void messageTabIsLeftOutWhenChatIsBlocked() {
        // These two keys are set on the shared start config before launch so the app treats chat
        // as blocked; the finally block removes them so later launches get the default config.
        server.biz.startConfig.addProperty("appUnregisterAccount", 1);
        server.biz.startConfig.addProperty("appReviewOnlyVivo", 0);
        try {
            HomeFragment2 home = home(device.launch());
            BottomBar bar = home.getView().findViewById(R.id.bottomBar);
            // The message item is gone from the bar, not just hidden, and the pager has three
            // pages instead of the four that bottomBarSwitchesTabs walks through.
            assertNull(bar.findViewById(R.string.qlove_home_message));
            assertEquals(3, ((ViewPager) home.getView().findViewById(R.id.viewPager)).getAdapter().getCount());
            // nor does a chat open elsewhere (a profile page's IChatApi.openChat)
            assertTrue(UquCompManager.getModule(IChatApi.class, IRootApi.class) instanceof ChatEmptyComp);
        } finally {
            server.biz.startConfig.remove("appUnregisterAccount");
            server.biz.startConfig.remove("appReviewOnlyVivo");
        }
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndTheDownloadOffersTheInstall() throws Exception {
        String url = server.url() + "download/qlove-2.apk";
        // Publishes a version the app should treat as newer, whose package is fetched from url;
        // the finally block publishes zeroed values with an empty note so later launches are not
        // offered an update.
        server.appVersion.publish("1", 2, "0.23.0", url, "新版本", true);
        try {
            HomeActivity home = device.launch();
            Device.await(() -> ShadowDialog.getLatestDialog() instanceof NewUpdateDialog);
            NewUpdateDialog dialog = (NewUpdateDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());

            dialog.findViewById(R.id.update_commit).performClick();
            // The update click may first ask the device something; device.answer replies for home,
            // then the service start is looked for on the activity and, failing that, on the
            // application.
            device.answer(home);
            Intent start = shadowOf(home).getNextStartedService();
            if (start == null) {
                start = shadowOf(device.app).getNextStartedService();
            }
            // Resolving the intent through the package manager checks that the manifest declares
            // the service, not only that the intent names it.
            assertEquals(DownLoadService.class.getName(),
                    device.app.getPackageManager().resolveService(start, 0).serviceInfo.name);
            // Robolectric does not run a started service on its own, so the service is built from
            // the same intent and its start command is run by hand.
            Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);

            DownloadManager downloads = (DownloadManager) device.app.getSystemService(DownloadManager.class);
            ShadowDownloadManager shadow = shadowOf(downloads);
            // Exactly one download must be queued; its id, read back through the query cursor, is
            // what the completion broadcast has to carry.
            assertEquals(1, shadow.getRequestCount());
            android.database.Cursor queued = downloads.query(new DownloadManager.Query());
            queued.moveToFirst();
            long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
            DownloadManager.Request request = shadow.getRequest(id);
            assertEquals(Uri.parse(url), shadowOf(request).getUri());
            // the device's download manager reports the package fetched
            shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            // The completion broadcast carries that id; the button text changing after the idle
            // shows the app matched the id to its own download.
            device.app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            Device.idle(300);
            assertEquals("立即安装", ((TextView) dialog.findViewById(R.id.update_commit)).getText().toString());
        } finally {
            server.appVersion.publish("1", 0, "0", url, "", false);
        }
    }

    @Test
    public void roomShareOffersWeChatAndMomentsThroughTheShareKit() {
        HomeActivity home = device.launch();
        // as the room's bottom bar asks the host
        CallHandle.ins().callHandler(IQlovePluginCallHostInterface.class)
                .share(home, 1, "来相亲", "房间里有人", server.url() + "room/1", server.url() + "room/1.png");
        // The share panel is shown through posted work, so the looper runs before both share rows
        // are checked.
        Device.idle(300);
        assertTrue(home.findViewById(R.id.tvWxShare).isShown());
        assertTrue(home.findViewById(R.id.tvWxFriendShare).isShown());

        // Choosing a share target closes the panel, so its views leave the window and findViewById
        // returns null.
        home.findViewById(R.id.tvWxFriendShare).performClick();
        Device.idle(300);
        assertNull(home.findViewById(R.id.tvWxShare));
    }

    @Test
    public void signOutFromSettingsAndTokenExpiryReturnHomeSignedOut() {
        signedIn("31201");
        HomeActivity activity = device.launch();
        // the mine tab's setting item opens the settings route
        ARouter.getInstance().build("/qlove_personal/page/personal_setting_activity").navigation(activity);
        // device.next gives back the activity that activity started, so the test can act on the
        // settings screen.
        PersonalSettingActivity settings = (PersonalSettingActivity) device.next(activity);
        RecyclerView menu = settings.findViewById(com.minoto.biz.personal.R.id.recyclerView);
        // Waits until every menu item has a laid-out child, since findViewHolderForAdapterPosition
        // returns null for a row that is not laid out.
        Device.await(() -> menu.getChildCount() > 0 && menu.getChildCount() == menu.getAdapter().getItemCount());
        int logout = ((BasePersonalCenterAdapter) menu.getAdapter()).getMenuIndex(11);
        menu.findViewHolderForAdapterPosition(logout).itemView.performClick();
        // Sign-out asks for confirmation first; tvOK exists only once that confirmation is shown.
        Device.await(() -> settings.findViewById(com.minoto.biz.personal.R.id.tvOK) != null);
        settings.findViewById(com.minoto.biz.personal.R.id.tvOK).performClick();

        Device.await(() -> !QuAccountManager.getInstance().isLogin());
        // Confirming signs out and starts HomeActivity from the settings screen.
        assertTrue(device.next(settings) instanceof HomeActivity);

        // signed in again, then the token expires (the member signs in elsewhere): the next request
        // the home makes (the mine tab's red point, on resume) signs out and opens home
        Accounts.User user = signedIn("31202");
        HomeActivity again = device.launch();
        // The token is invalidated only on the server; the app learns of it from its next request.
        server.accounts.signInElsewhere(user.memberId);
        // Pausing and resuming makes home send that request.
        device.controller(again).pause().resume();
        Device.await(() -> !QuAccountManager.getInstance().isLogin());
        // The home start may be queued after other starts or after the sign-out flag flips, so the
        // application's start queue is polled until a HomeActivity start is found; any other
        // starts taken off the queue along the way are dropped.
        Device.await(() -> {
            Intent started = shadowOf(device.app).getNextStartedActivity();
            return started != null && started.getComponent() != null
                    && HomeActivity.class.getName().equals(started.getComponent().getClassName());
        });
    }

    @Test
    public void withdrawWithNoBoundChannelBindsThroughTheHostWhichFailsWithoutWeChatOrAlipay() {
        // the withdraw-auth SDK's host is the server stand-in too
        System.setProperty("qlove.withdraw.auth.host", server.url().replaceAll("/$", ""));
        Accounts.User user = signedIn("31301");
        // Gift income gives the wallet an amount to withdraw; the test then waits for the 1.0
        // withdraw option to appear before tapping.
        server.wallet.wallet(user).giftIncome = 30;
        HomeActivity home = device.launch();
        ARouter.getInstance().build("/qlove_wallet/page/wallet_activity").withInt("qlove_index", 1).navigation(home);
        WalletActivity wallet = (WalletActivity) device.next(home);
        View page = wallet.getWindow().getDecorView();
        // The wallet loads from the server after opening; the withdraw text appearing means that
        // data has arrived.
        Device.await(() -> WalletTest.find(page, "1.0元提现") != null);
        page.findViewById(com.minoto.biz.wallet.R.id.tvWithdrawGift).performClick();
        // With no bound channel, the withdraw tap opens a choice of bind options instead of
        // withdrawing.
        Device.await(() -> WalletTest.find((View) QLoveDialogManager.getTopDialog(), "立即绑定微信提现") != null);
        View ways = (View) QLoveDialogManager.getTopDialog();

        // the bind goes through the host (PluginCallHostImpl) to the withdraw-auth SDK, which gets an
        // auth request from its server; this machine has no WeChat app to answer it
        WalletTest.item(WalletTest.find(ways, "立即绑定微信提现")).performClick();
        Device.await(() -> toast().equals("未安装微信"));
        // the Alipay stand-in answers the auth as cancelled
        WalletTest.item(WalletTest.find(ways, "立即绑定支付宝提现")).performClick();
        Device.await(() -> toast().equals("用户取消"));
        // Both failed binds leave the server with no channel and no withdrawal for this member.
        assertTrue(server.wallet.wallet(user).channels.isEmpty());
        assertTrue(server.wallet.wallet(user).withdrawals.isEmpty());
    }

    /**
     * Returns an empty string when no toast has shown, so await conditions can call equals without
     * a null check; the text comes from the base module's toast layout, read through its text
     * view.
     */
    private static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : ((TextView) toast.getView().findViewById(com.minoto.biz.base.R.id.text)).getText().toString();
    }
}
