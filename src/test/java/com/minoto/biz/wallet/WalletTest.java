/*
 * Robolectric tests of the wallet module: the balance and income pages, a custom recharge,
 * exchanging and withdrawing gift income, and the discount cards offered before a top-up. Each
 * test starts a fresh TestApp and signs members in with signIn, which seeds gender and roses on
 * the server and waits for the app's user info. It then opens WalletActivity through ARouter. The
 * tests both seed and read back the server's wallet state through TestApp.server().wallet. Popups
 * are reached as QLoveDialogManager's top dialog; shown lets their show animation end, while find
 * and item locate views by visible text.
 */
package com.minoto.biz.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.api.wallet.bean.TopUpSceneType;
import com.minoto.api.wallet.config.OnPayListener;
import com.minoto.api.wallet.config.RechargePopupConfig;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.TestApp;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.bean.enums.QPlatform;
import com.minoto.biz.wallet.account.WalletAccountManager;
import com.minoto.biz.wallet.popup.DailyRechargeDiscountPopup;
import com.minoto.biz.wallet.popup.FirstRechargeDiscountPopup;
import com.minoto.biz.wallet.popup.FirstRechargePayPopup;
import com.minoto.biz.wallet.ui.activity.WalletActivity;
import com.minoto.biz.wallet.ui.fragment.IncomeWalletFemaleFragment;
import com.minoto.biz.wallet.ui.fragment.IncomeWalletFragment;
import com.minoto.biz.wallet.ui.fragment.RoseWalletFragment;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.uq.uilib.popup.QLoveDialogManager;
import com.uq.uilib.popup.impl.BasePopupView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Accounts;
import server.WalletService;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    /**
     * Context for ARouter navigation and the source of the next started activity.
     */
    private TestApp app;

    @Before
    public void setUp() {
        // A new app before every test; the class has no tearDown.
        app = TestApp.start();
    }

    /** Signs a member in with a gender and a rose balance at the server, and in the app. */
    public static Accounts.User signIn(String memberId, String gender, long roses) {
        Accounts.User user = TestApp.server().accounts.signIn(memberId);
        // The gender set here decides which income page the wallet shows.
        TestApp.server().biz.base(user).addProperty("gender", gender);
        TestApp.server().biz.base(user).addProperty("initialized", true);
        TestApp.server().wallet.wallet(user).roses = roses;
        // onQttLogin gives the app the id and token, and requestUserInfo then loads the profile.
        QuAccountManager.getInstance().onQttLogin(user.memberId, user.token);
        boolean[] done = {false};
        // Success and error both end the wait, so a failed request does not hang here; done is an
        // array so the lambda can set it.
        QuAccountManager.getInstance().requestUserInfo().subscribe(ok -> done[0] = true, e -> done[0] = true);
        TestApp.await(() -> done[0]);
        return user;
    }

    private WalletActivity openWallet() {
        return openWallet(0);
    }

    private WalletActivity openWallet(int index) {
        // qlove_index picks the first page shown; 1 is used to land on the income page. The
        // navigation only records an intent, from which buildActivity creates and sets up the
        // activity.
        ARouter.getInstance().build("/qlove_wallet/page/wallet_activity").withInt("qlove_index", index).navigation(app.app);
        Intent intent = shadowOf(app.app).getNextStartedActivity();
        return Robolectric.buildActivity(WalletActivity.class, intent).setup().get();
    }

    private static List<Fragment> pages(WalletActivity activity) {
        // The fragment manager's order: the rose wallet at index 0 and the income page at index 1.
        return activity.getSupportFragmentManager().getFragments();
    }

    @Test
    public void walletShowsTheRoseBalanceAndTheIncomeWalletThatFitsTheUser() {
        signIn("7101", "kMale", 520);
        WalletActivity male = openWallet();
        // The balance must reach 520 in the account manager before the amount text is checked.
        TestApp.await(() -> WalletAccountManager.getInstance().getTotalAmount() == 520);
        assertTrue(pages(male).get(0) instanceof RoseWalletFragment);
        TestApp.await(() -> "520".contentEquals(((TextView) male.findViewById(R.id.tvAmount)).getText()));
        assertTrue(pages(male).get(1) instanceof IncomeWalletFragment);

        // A second sign-in replaces the first; a female member gets the female income page at
        // index 1.
        signIn("7102", "kFemale", 0);
        WalletActivity female = openWallet();
        assertTrue(pages(female).get(1) instanceof IncomeWalletFemaleFragment);
    }

    @Test
    public void aTypedRechargeAmountIsOrderedLeftUnpaidByThePayStandInAndCancelled() {
        Accounts.User user = signIn("7103", "kMale", 0);
        WalletActivity activity = openWallet();
        // The test polls this list while the pay callbacks add to it.
        List<String> events = new CopyOnWriteArrayList<>();
        IWalletApi wallet = UquCompManager.getModule(IWalletApi.class, IRootApi.class);
        wallet.showRechargePopup(new RechargePopupConfig().setContext(activity).setOnPayListener(new OnPayListener() {
            @Override
            public void onPaySuccess(String payMethod) {
                events.add("success");
            }

            @Override
            public void onPayCancel() {
                events.add("cancel");
            }

            @Override
            public void onPayFail() {
                events.add("fail");
            }

            @Override
            public void onPayFinished() {
                events.add("finished");
            }
        }));
        View root = activity.getWindow().getDecorView();
        // Right after showRechargePopup, the recharge popup is the top dialog.
        View popup = (View) QLoveDialogManager.getTopDialog();
        // The default option's price text shows once the options have loaded.
        TestApp.await(() -> find(popup, "(¥6.00)") != null);
        // the custom amount, typed on the keypad
        item(find(popup, "其他金额")).performClick();
        View keypad = shown();
        ((EditText) keypad.findViewById(R.id.etNumber)).setText("12.5");
        keypad.findViewById(R.id.tvSubmit).performClick();
        TestApp.await(() -> find(popup, "(¥12.50)") != null);
        // Alipay is on the left until a payment succeeds with WeChat
        find(popup, "支付宝").performClick();
        // The payment is left unpaid: cancel comes first and finished follows.
        TestApp.await(() -> events.contains("finished"));
        assertEquals("cancel", events.get(0));
        // The order is picked by member id among all of the server's orders.
        WalletService.Order order = TestApp.server().wallet.orders.values().stream()
                .filter(o -> o.memberId.equals(user.memberId)).findFirst().get();
        assertEquals(125, order.coins);
        // The server marks the order cancelled and the page shows the cancel message, with roses
        // still 0.
        TestApp.await(() -> order.status == WalletService.CANCELLED);
        TestApp.await(() -> find(root, "支付取消") != null);
        assertEquals(0, TestApp.server().wallet.wallet(user).roses);
    }

    @Test
    public void incomeIsExchangedForRosesAndWithdrawnToAPickedChannelUnderItsRules() {
        Accounts.User user = signIn("7104", "kFemale", 0);
        WalletService.Wallet account = TestApp.server().wallet.wallet(user);
        // 30 of gift income shows on the page as "30.0".
        account.giftIncome = 30;
        // One ALIPAY channel under a name, which the withdraw list shows as a row.
        account.channels.put("ALIPAY", "小美");
        WalletActivity activity = openWallet(1);
        View page = pages(activity).stream().filter(f -> f instanceof IncomeWalletFemaleFragment).findFirst().get().getView();
        TestApp.await(() -> "30.0".contentEquals(((TextView) page.findViewById(R.id.tvAmountGift)).getText()));
        TestApp.await(() -> find(page, "1.0元提现") != null);

        page.findViewById(R.id.tvChangeGift).performClick();
        View exchange = shown();
        ((EditText) exchange.findViewById(R.id.etNumber)).setText("5");
        exchange.findViewById(R.id.tvSubmit).performClick();
        // Exchanging 5 asks to confirm 50 roses, 5 × 10; once confirmed, roses reach 50 and income
        // drops from 30 to 25.
        confirm("确定兑换50朵玫瑰？");
        TestApp.await(() -> account.roses == 50);
        assertEquals(25, account.giftIncome, 1e-9);

        TestApp.await(() -> "25.0".contentEquals(((TextView) page.findViewById(R.id.tvAmountGift)).getText()));
        // Withdraw first lists the channels; the named ALIPAY row is clicked.
        page.findViewById(R.id.tvWithdrawGift).performClick();
        TestApp.await(() -> find((View) QLoveDialogManager.getTopDialog(), "小美") != null);
        item(find((View) QLoveDialogManager.getTopDialog(), "小美")).performClick();
        View withdraw = shown();
        ((EditText) withdraw.findViewById(R.id.etNumber)).setText("10");
        withdraw.findViewById(R.id.tvSubmit).performClick();
        // Withdrawing 10 records one withdrawal with channel ALIPAY and the GIFT account type, and
        // income drops from 25 to 15.
        confirm("确定提现10元？");
        TestApp.await(() -> account.withdrawals.size() == 1);
        assertEquals("ALIPAY", account.withdrawals.get(0).get("payChannelType").getAsString());
        assertEquals(WalletService.GIFT, account.withdrawals.get(0).get("accountType").getAsString());
        assertEquals(15, account.giftIncome, 1e-9);

        // The question icon opens the gift wallet's rules popup.
        page.findViewById(R.id.ivQuestionGift).performClick();
        View rules = (View) QLoveDialogManager.getTopDialog();
        TestApp.await(() -> find(rules, "每日最多提现3次") != null);
        assertNotNull(find(rules, "礼物钱包提现规则"));
        TestApp.dismissPopups();
    }

    @Test
    public void aDigitTypedBeforeTheWithdrawAmountIsTaken() {
        Accounts.User user = signIn("7107", "kFemale", 0);
        WalletService.Wallet account = TestApp.server().wallet.wallet(user);
        account.giftIncome = 30;
        account.channels.put("ALIPAY", "小美");
        WalletActivity activity = openWallet(1);
        View page = pages(activity).stream().filter(f -> f instanceof IncomeWalletFemaleFragment).findFirst().get().getView();
        TestApp.await(() -> "30.0".contentEquals(((TextView) page.findViewById(R.id.tvAmountGift)).getText()));
        page.findViewById(R.id.tvWithdrawGift).performClick();
        TestApp.await(() -> find((View) QLoveDialogManager.getTopDialog(), "小美") != null);
        item(find((View) QLoveDialogManager.getTopDialog(), "小美")).performClick();
        EditText amount = shown().findViewById(R.id.etNumber);
        // The field starts with "5" so that the next line inserts a digit ahead of it.
        amount.setText("5");
        // the cursor put before the 5, and a 1 typed
        amount.getText().insert(0, "1");
        // The field must keep the inserted digit: "5" becomes "15".
        assertEquals("15", amount.getText().toString());
        TestApp.dismissPopups();
    }

    @Test
    public void discountCardsAreQueuedAsTheServerConfigSays() {
        // as QuLoveApp.initPluginConfig sets it from the app's own host (not a plug-in)
        QuLoveConfig.X_PLATFORM = QPlatform.QXQ;
        WalletService wallet = TestApp.server().wallet;
        JsonObject gift = new JsonObject();
        gift.addProperty("giftName", "跑车");
        gift.addProperty("number", 1);
        gift.addProperty("giving", true);
        // The first top-up offer gets one gift; the daily offer below is 300 roses with 30 more.
        wallet.firstTopUpConfig.getAsJsonArray("giftGiving").add(gift);
        JsonObject daily = new JsonObject();
        daily.addProperty("roseAmount", 300);
        daily.addProperty("roseGiving", 30);
        daily.addProperty("roseGivingDesc", "加送30玫瑰");
        wallet.dailyTopUpConfig.add(daily);
        IWalletApi api = UquCompManager.getModule(IWalletApi.class, IRootApi.class);

        Accounts.User user = signIn("7105", "kMale", 0);
        WalletActivity screen = openWallet();
        // A member who has never topped up gets the first-recharge card in the CHAT scene.
        api.checkTopUpDiscount(screen, TopUpSceneType.CHAT);
        TestApp.await(() -> QLoveDialogManager.getTopDialog() instanceof FirstRechargeDiscountPopup);
        View card = (View) QLoveDialogManager.getTopDialog();
        assertNotNull(find(card, "充值6元即可获得价值超值礼包"));
        // its pay sheet orders the first top-up, which the pay stand-in leaves unpaid
        card.findViewById(R.id.tvRechargeNow).performClick();
        TestApp.await(() -> QLoveDialogManager.getTopDialog() instanceof FirstRechargePayPopup);
        BasePopupView sheet = (BasePopupView) shown();
        // The pay sheet's Alipay row places the order, and the sheet closes.
        sheet.findViewById(R.id.rlAliPay).performClick();
        TestApp.await(sheet::isDismiss);
        WalletService.Order order = wallet.orders.values().stream().filter(o -> o.memberId.equals(user.memberId)).findFirst().get();
        // The first top-up order holds 60 coins: the 6 of the card at 10 coins each, as in the
        // custom recharge.
        assertEquals(60, order.coins);
        TestApp.await(() -> order.status == WalletService.CANCELLED);
        TestApp.dismissPopups();

        // one who has topped up before and is low on roses gets the daily card
        Accounts.User payer = signIn("7106", "kMale", 10);
        // toppedUp is set after sign-in, so requestWalletAccount refreshes the app's account
        // before the MIC scene is checked.
        wallet.wallet(payer).toppedUp = true;
        api.requestWalletAccount();
        TestApp.await(() -> api.getTotalAmount() == 10);
        api.checkTopUpDiscount(screen, TopUpSceneType.MIC);
        TestApp.await(() -> QLoveDialogManager.getTopDialog() instanceof DailyRechargeDiscountPopup);
        assertNotNull(find((View) QLoveDialogManager.getTopDialog(), "加送30玫瑰"));
        TestApp.dismissPopups();
    }

    /** The top popup, once its show animation has ended (its onShow sets up its listeners). */
    private static View shown() {
        // One second of main-looper time lets the show animation and delayed posts run, so onShow
        // has set the listeners before any click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (View) QLoveDialogManager.getTopDialog();
    }

    /** Waits for the confirm dialog with this title and confirms it. */
    private static void confirm(String title) {
        TestApp.await(() -> find((View) QLoveDialogManager.getTopDialog(), title) != null);
        ((View) QLoveDialogManager.getTopDialog()).findViewById(com.norvarel.uquilib.R.id.tv_confirm).performClick();
    }

    /** The list item holding a view. */
    public static View item(View view) {
        // Climbs until the parent is a RecyclerView, so the view must have such an ancestor;
        // climbing past the view root fails.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The first visible view whose text contains the given text. */
    public static View find(View view, String text) {
        // A null view, such as no top dialog yet, gives null, so an await keeps polling; a view
        // that is not VISIBLE hides its whole subtree.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches on contains, so "(¥6.00)" finds a label with more text around it.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first, children in order, so the first match in layout order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
