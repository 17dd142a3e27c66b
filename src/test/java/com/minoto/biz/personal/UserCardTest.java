/*
 * Opens the personal module's user card twice for one guest. First it opens from the home page
 * with only a member id, where the manage action is hidden. Then it opens as the room's anchor,
 * where the manage button opens a sheet whose option reports an action code to the caller's
 * callback. card waits for Robolectric's latest dialog to be showing and returns it.
 */
package com.minoto.biz.personal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.minoto.api.personal.IPersonalApi;
import com.minoto.biz.base.TestApp;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.Accounts;

@RunWith(RobolectricTestRunner.class)
public class UserCardTest {
    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }


    @After
    public void tearDown() {
        PersonalTestApp.stop();
    }

    private static Dialog card() {
        // The latest dialog must also be showing, so a card dismissed earlier does not satisfy the
        // wait.
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theCardShowsTheUserInAndOutOfARoomWithManagerActionsForTheAnchor() {
        PersonalTestApp.start();
        Accounts.User anchor = PersonalTestApp.user("7401", "主持人", "kFemale");
        Accounts.User guest = PersonalTestApp.user("7402", "来宾", "kMale");
        PersonalTestApp.server().biz.base(guest).addProperty("height", 178);
        PersonalTestApp.signIn(anchor);
        Activity page = PersonalTestApp.home();
        IPersonalApi personal = UquCompManager.getModule(IPersonalApi.class, IRootApi.class);

        personal.showUserInfoDialog(page, Long.parseLong(guest.memberId));
        Dialog outside = card();
        TextView name = outside.findViewById(R.id.tvName);
        TestApp.await(() -> "来宾".contentEquals(name.getText()));
        // Without room roles the manage action is hidden.
        assertEquals(View.GONE, outside.findViewById(R.id.tvManage).getVisibility());
        // Closed before the second card opens, so card() waits for the new one.
        outside.dismiss();

        // in the room, as its anchor (role 4) looking at a visitor (role 0)
        List<Integer> actions = new ArrayList<>();
        // actions::add records each action code the card reports; the ids are the anchor's and the
        // guest's, with roles 4 and 0.
        personal.showUserInfoDialog(actions::add, page, Long.parseLong(anchor.memberId), Long.parseLong(guest.memberId), 4, 0);
        Dialog inRoom = card();
        TestApp.await(() -> "来宾".contentEquals(((TextView) inRoom.findViewById(R.id.tvName)).getText()));
        View manage = inRoom.findViewById(R.id.tvManage);
        assertEquals(View.VISIBLE, manage.getVisibility());
        manage.performClick();
        // The manage sheet's views are searched from the card's root view.
        View root = manage.getRootView();
        // The option's label confirms the sheet is for a guest who is not yet a manager.
        TestApp.await(() -> root.findViewById(R.id.tvCancelManage) != null
                && "设置管理".contentEquals(((TextView) root.findViewById(R.id.tvCancelManage)).getText()));
        root.findViewById(R.id.tvCancelManage).performClick();
        // One click reports exactly one action, code 1.
        assertEquals(List.of(1), actions);
    }
}
