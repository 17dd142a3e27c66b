package com.minoto.biz.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minoto.biz.base.TestApp;
import com.minoto.biz.personal.bean.UserGuardianModel;
import com.minoto.biz.personal.ui.guardian.PersonalGuardianActivity;
import com.minoto.biz.personal.ui.guardian.PersonalIGuardFragment;
import com.minoto.biz.personal.ui.guardian.wear.PersonalGuardWearSwitchActivity;
import com.minoto.lib.ui.refresh.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.Accounts;

@RunWith(RobolectricTestRunner.class)
public class GuardianTest {
    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }


    @After
    public void tearDown() {
        PersonalTestApp.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theGuardianPageListsGuardiansAndTheWearSwitchReturnsItsChoice() {
        TestApp app = PersonalTestApp.start();
        Accounts.User me = PersonalTestApp.user("7301", "守护者", "kMale");
        Accounts.User gold = PersonalTestApp.user("7302", "金主播", "kFemale");
        Accounts.User bronze = PersonalTestApp.user("7303", "铜主播", "kFemale");
        // The two guard relations get different third arguments, 3 and 1. The list below is then
        // expected with gold first and bronze second.
        PersonalTestApp.server().personal.guard(me, gold, 3);
        PersonalTestApp.server().personal.guard(me, bronze, 1);
        PersonalTestApp.signIn(me);

        ARouter.getInstance().build("/qlove_personal/page/personal_guardian_activity").navigation(app.app);
        PersonalGuardianActivity page = PersonalTestApp.openStarted(PersonalGuardianActivity.class);
        PersonalIGuardFragment mine = null;
        // If several fragments match, the last one wins. If none does, mine stays null and the
        // next line throws.
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonalIGuardFragment) {
                mine = (PersonalIGuardFragment) fragment;
            }
        }
        SwipeRecyclerView list = mine.getView().findViewById(R.id.recyclerView);
        // The adapter's element type is lost at runtime, hence the unchecked cast.
        BaseQuickAdapter<UserGuardianModel, ?> guardians = (BaseQuickAdapter<UserGuardianModel, ?>) list.getTargetView().getAdapter();
        // The list fills from the server asynchronously, so its size is awaited before any item is
        // read.
        TestApp.await(() -> guardians.getData().size() == 2);
        assertEquals("金主播", guardians.getData().get(0).getNickname());
        // The second item's qid is compared as the string "7303".
        assertEquals("7303", guardians.getData().get(1).getQid());
        TextView wearAbility = mine.getView().findViewById(R.id.tv_wear_ability);
        TestApp.await(() -> "已开启".contentEquals(wearAbility.getText()));

        // the wear switch: turned off after confirming, its state comes back to the list
        mine.getView().findViewById(R.id.iv_arrow_right).performClick();
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PersonalGuardWearSwitchActivity.class.getName(), started.intent.getComponent().getClassName());
        // open registers the controller, so PersonalTestApp.stop tears the switch page down too.
        PersonalGuardWearSwitchActivity switchPage = PersonalTestApp.open(Robolectric.buildActivity(PersonalGuardWearSwitchActivity.class, started.intent));
        Switch wear = switchPage.findViewById(R.id.switch_wear);
        assertTrue(wear.isChecked());
        wear.setChecked(false);
        // Unchecking the switch opens a confirm dialog. The wait is needed because the dialog is
        // shown asynchronously.
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        TestApp.await(() -> PersonalTestApp.server().personal.wearShown(me) == false);
        switchPage.finish();
        // Robolectric does not route a finished activity's result back to its caller, so the test
        // delivers it with receiveResult.
        shadowOf(page).receiveResult(started.intent, shadowOf(switchPage).getResultCode(), shadowOf(switchPage).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(switchPage).getResultCode());
        // The default is true, so a missing extra would fail the check as well.
        assertFalse(shadowOf(switchPage).getResultIntent().getBooleanExtra("bundle_key_wear_state", true));
        assertEquals("已关闭", wearAbility.getText().toString());
    }
}
