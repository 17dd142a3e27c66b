package com.minoto.biz.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minoto.api.api_im.IMApi;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.api.wallet.config.OnPayListener;
import com.minoto.api.wallet.config.RechargePopupConfig;
import com.minoto.biz.base.TestApp;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.wallet.account.WalletAccountManager;
import com.minoto.biz.wallet.ui.activity.WalletActivity;
import com.minoto.biz.wallet.ui.fragment.IncomeWalletFemaleFragment;
import com.minoto.biz.wallet.ui.fragment.IncomeWalletFragment;
import com.minoto.biz.wallet.ui.fragment.RoseWalletFragment;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.im.IMComp;
import com.uq.uilib.popup.QLoveDialogManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Accounts;
import server.WalletService;

@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private TestApp app;

    @Before
    public void setUp() {
        app = TestApp.start();
        // as Components.register and QuLoveApp.initWallet do
        IMComp im = new IMComp();
        UquCompManager.registerComp(IMApi.class, im);
        im.initContext(app.app);
        UquCompManager.registerComp(IWalletApi.class, new WalletModule());
        ((WalletModule) UquCompManager.getModule(IWalletApi.class, IRootApi.class)).initContext(app.app);
    }

    private Accounts.User signIn(String memberId, String gender, long roses) {
        Accounts.User user = TestApp.signIn(memberId);
        TestApp.server().biz.base(user).addProperty("gender", gender);
        TestApp.server().biz.base(user).addProperty("initialized", true);
        TestApp.server().wallet.wallet(user).roses = roses;
        QuAccountManager.getInstance().onQttLogin(user.memberId, user.token);
        boolean[] done = {false};
        QuAccountManager.getInstance().requestUserInfo().subscribe(ok -> done[0] = true, e -> done[0] = true);
        TestApp.await(() -> done[0]);
        return user;
    }

    private WalletActivity openWallet() {
        ARouter.getInstance().build("/qlove_wallet/page/wallet_activity").withInt("qlove_index", 0).navigation(app.app);
        Intent intent = shadowOf(app.app).getNextStartedActivity();
        return Robolectric.buildActivity(WalletActivity.class, intent).setup().get();
    }

    private static List<Fragment> pages(WalletActivity activity) {
        return activity.getSupportFragmentManager().getFragments();
    }

    @Test
    public void walletShowsTheRoseBalanceAndTheIncomeWalletThatFitsTheUser() {
        signIn("7101", "kMale", 520);
        WalletActivity male = openWallet();
        TestApp.await(() -> WalletAccountManager.getInstance().getTotalAmount() == 520);
        assertTrue(pages(male).get(0) instanceof RoseWalletFragment);
        TestApp.await(() -> "520".contentEquals(((TextView) male.findViewById(R.id.tvAmount)).getText()));
        assertTrue(pages(male).get(1) instanceof IncomeWalletFragment);

        signIn("7102", "kFemale", 0);
        WalletActivity female = openWallet();
        assertTrue(pages(female).get(1) instanceof IncomeWalletFemaleFragment);
    }

    @Test
    public void rechargeCreatesAnOrderThatThePayStandInLeavesUnpaidAndCancels() {
        Accounts.User user = signIn("7103", "kMale", 0);
        WalletActivity activity = openWallet();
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
        View popup = (View) QLoveDialogManager.getTopDialog();
        TestApp.await(() -> find(popup, "(¥6.00)") != null);
        // Alipay is on the left until a payment succeeds with WeChat
        find(popup, "支付宝").performClick();
        TestApp.await(() -> events.contains("finished"));
        assertEquals("cancel", events.get(0));
        WalletService.Order order = TestApp.server().wallet.orders.values().stream()
                .filter(o -> o.memberId.equals(user.memberId)).findFirst().get();
        assertEquals(60, order.coins);
        TestApp.await(() -> order.status == WalletService.CANCELLED);
        TestApp.await(() -> find(root, "支付取消") != null);
        assertEquals(0, TestApp.server().wallet.wallet(user).roses);
    }

    /** The first visible view whose text contains the given text. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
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
