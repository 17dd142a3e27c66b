/*
 * Drives the settings page reached from the home page's mine tab. It checks the menu rows, signs
 * out through one row's confirm dialog, signs back in and removes the account through another row.
 * Rows are found by menu type through BasePersonalCenterAdapter.getMenuIndex; tap scrolls a row
 * into view and clicks it, and menu waits until the list has laid out rows. The server's start
 * config must enable appUnregisterAccount before PersonalTestApp.start, because the app reads that
 * config when it starts.
 */
package com.minoto.biz.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.minoto.biz.base.TestApp;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.personal.adapter.BasePersonalCenterAdapter;
import com.minoto.biz.personal.ui.mine.PersonalCenterFragment;
import com.minoto.biz.personal.ui.setting.PersonalSettingActivity;
import com.minoto.qlove.app.love.HomeActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Accounts;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }


    @After
    public void tearDown() {
        PersonalTestApp.stop();
    }

    private static RecyclerView menu(Activity page) {
        RecyclerView menu = page.findViewById(R.id.recyclerView);
        // Waits until at least one row is laid out, that is, until the adapter has data.
        TestApp.await(() -> menu.getChildCount() > 0);
        return menu;
    }

    /** Scrolls the menu (its adapter may be set anew meanwhile) until the row of the type shows, and taps it. */
    private static void tap(RecyclerView menu, int type) {
        TestApp.await(() -> {
            // The index is taken again from the current adapter on each poll, because the adapter
            // may be replaced while waiting; a row counts as shown once a view holder is bound at
            // that position.
            menu.scrollToPosition(((BasePersonalCenterAdapter) menu.getAdapter()).getMenuIndex(type));
            return menu.findViewHolderForAdapterPosition(((BasePersonalCenterAdapter) menu.getAdapter()).getMenuIndex(type)) != null;
        });
        // Looked up once more after the wait, for the same reason.
        menu.findViewHolderForAdapterPosition(((BasePersonalCenterAdapter) menu.getAdapter()).getMenuIndex(type)).itemView.performClick();
    }

    /** The home page's mine tab, its settings row tapped. */
    private static PersonalSettingActivity settings(HomeActivity home) {
        // Selects the mine tab by its title string and returns its fragment.
        PersonalCenterFragment mine = PersonalTestApp.tab(home, com.minoto.qlove.app.love.R.string.qlove_home_mine, PersonalCenterFragment.class);
        tap(mine.getView().findViewById(R.id.recyclerView), 9);
        return PersonalTestApp.openStarted(PersonalSettingActivity.class);
    }

    @Test
    public void settingsShowTheMenuLogoutSignsOutAndUnregisterAsksFirst() {
        // Set before start so the start config read at launch carries it; the await below confirms
        // the app has read 1.
        PersonalTestApp.server().biz.startConfig.addProperty("appUnregisterAccount", 1);
        PersonalTestApp.start();
        TestApp.await(() -> ApplicationUtils.getStartManager().getIntValue("appUnregisterAccount", 0) == 1);
        Accounts.User user = PersonalTestApp.user("7201", "设置者", "kFemale");
        PersonalTestApp.signIn(user);

        PersonalSettingActivity page = settings(PersonalTestApp.home());
        RecyclerView menu = menu(page);
        BasePersonalCenterAdapter adapter = (BasePersonalCenterAdapter) menu.getAdapter();
        // With the option on there are 6 rows: type 15 is the first, at index 0, and type 11 the
        // last, at index 5.
        assertEquals(6, adapter.getItemCount());
        assertEquals(0, adapter.getMenuIndex(15));
        assertEquals(5, adapter.getMenuIndex(11));

        // The row of type 11 opens a dialog whose tvOK signs the user out.
        tap(menu, 11);
        TestApp.await(() -> page.findViewById(R.id.tvOK) != null);
        // signing out connects IM again, for no one: its answer comes before the next sign-in
        TestApp.awaitImAnswer(() -> page.findViewById(R.id.tvOK).performClick());
        TestApp.await(() -> !QuAccountManager.getInstance().isLogin());
        // Signing out ends on the home activity, which is opened here for the next sign-in.
        HomeActivity home = PersonalTestApp.openStarted(HomeActivity.class);

        PersonalTestApp.signIn(user);
        PersonalSettingActivity again = settings(home);
        // The row of type 15 opens a dialog; while it shows, the user is still signed in and the
        // server still has the account.
        tap(menu(again), 15);
        TestApp.await(() -> again.findViewById(R.id.tvCancel) != null);
        assertTrue(QuAccountManager.getInstance().isLogin());
        assertTrue(PersonalTestApp.server().accounts.get("7201") != null);
        // tvCancel carries the action here: after the click the server drops account 7201 and the
        // app signs out.
        again.findViewById(R.id.tvCancel).performClick();
        TestApp.await(() -> !QuAccountManager.getInstance().isLogin());
        assertNull(PersonalTestApp.server().accounts.get("7201"));
        assertFalse(QuAccountManager.getInstance().isLogin());
    }
}
