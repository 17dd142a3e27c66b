package com.minoto.biz.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.minoto.api.wallet.IWalletApi;
import com.minoto.api.wallet.bean.AccountBalanceData;
import com.minoto.biz.base.TestApp;
import com.minoto.biz.base.utils.QLoveUtils;
import com.minoto.biz.personal.adapter.BasePersonalCenterAdapter;
import com.minoto.biz.personal.ui.mine.PersonalCenterFragment;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Accounts;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }


    @After
    public void tearDown() {
        PersonalTestApp.stop();
    }

    private static boolean balanceShown(RecyclerView menu, String balance) {
        // The header holder is null until position 0 is laid out, so callers poll this check.
        RecyclerView.ViewHolder header = menu.findViewHolderForAdapterPosition(0);
        return header != null && balance.contentEquals(((TextView) header.itemView.findViewById(R.id.tvRoseBalance)).getText());
    }

    @Test
    public void theMineTabShowsTheHeaderTheBalanceAndTheMenu() {
        PersonalTestApp.start();
        Accounts.User me = PersonalTestApp.user("7501", "我自己", "kFemale");
        // The balance is set before sign-in, so the first fetch already returns 520.
        PersonalTestApp.server().wallet.wallet(me).roses = 520;
        PersonalTestApp.signIn(me);

        // the home page's last tab
        PersonalCenterFragment mine = PersonalTestApp.tab(PersonalTestApp.home(), com.minoto.qlove.app.love.R.string.qlove_home_mine, PersonalCenterFragment.class);

        RecyclerView menu = mine.getView().findViewById(R.id.recyclerView);
        BasePersonalCenterAdapter adapter = (BasePersonalCenterAdapter) menu.getAdapter();
        // getMenuIndex(10) must be the first position, and ids 2, 16 and 9 must each come after
        // it.
        assertEquals(0, adapter.getMenuIndex(10));
        assertTrue(adapter.getMenuIndex(2) > 0);
        assertTrue(adapter.getMenuIndex(16) > 0);
        assertTrue(adapter.getMenuIndex(9) > 0);
        // The expected text goes through QLoveUtils.formatNum, so the check follows the app's own
        // number format.
        TestApp.await(() -> balanceShown(menu, QLoveUtils.formatNum(520)));
        TextView name = menu.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName);
        assertEquals("我自己", name.getText().toString());

        // a balance change in the wallet module reaches the mine tab (wallet event, bus, header)
        PersonalTestApp.server().wallet.wallet(me).roses = 1314;
        IWalletApi wallet = UquCompManager.getModule(IWalletApi.class, IRootApi.class);
        wallet.updateWalletAccount(new AccountBalanceData());
        TestApp.await(() -> balanceShown(menu, QLoveUtils.formatNum(1314)));
    }
}
