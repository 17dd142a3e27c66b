/*
 * Exercises UI helpers on a plain AppCompatActivity: the global popup queue, the confirm popup and
 * the bottom sheet, the dev component's trouble report and API switch, the permission pre-popup
 * and the centered toast. Before each test the app starts and a new activity is built; after each
 * test, open popups are dismissed. The calls list records callbacks in the order they run.
 * Assertions read it after TestApp.await confirms the asynchronous UI has caught up.
 */
package com.minoto.biz.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.minoto.api.dev.IDevApi;
import com.minoto.biz.base.popup.GlobalPopupManager;
import com.minoto.biz.base.popup.IPopupDlg;
import com.minoto.biz.base.popup.PopupPriority;
import com.minoto.biz.base.popup.QuBottomSheetPopup;
import com.minoto.biz.base.popup.QuCommonPopup;
import com.minoto.biz.base.service.ReopenService;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity4MainProcess;
import com.minoto.biz.base.utils.DevUtils;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.biz.base.utils.permission.QuPermissionUtils;
import com.minoto.biz.dev.DevComp;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.logger.QuLogUtils;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.impl.BasePopupView;
import com.uq.uilib.popup.impl.CenterPopupView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopupAndDevTest {
    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    private TestApp app;
    private AppCompatActivity activity;
    /**
     * JUnit builds a new instance for each test, so every test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        app = TestApp.start();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * The popup records its name only when the manager actually shows it, so calls gives the show
     * order; the priority decides where it waits in the queue.
     */
    private IPopupDlg dlg(String name, int priority) {
        IPopupDlg dlg = new IPopupDlg() {
            @Override
            protected BasePopupView showPopup() {
                calls.add(name);
                // Returns the shown view so the manager can track it as the current popup.
                return new UPopup.Builder(activity).asCustom(new CenterPopupView(activity)).showPopup();
            }
        };
        dlg.setPriority(priority);
        return dlg;
    }

    @After
    public void tearDown() {
        // Closes popups the test left open.
        TestApp.dismissPopups();
    }

    @Test
    public void globalPopupsShowOneAtATimeByPriority() {
        GlobalPopupManager manager = GlobalPopupManager.getInstance();
        manager.addPopupDlg(dlg("first", PopupPriority.PRIORITY_DEFAULT));
        // The first popup must be on screen before the others are added, so they wait behind it.
        TestApp.await(() -> manager.getCurShowing() != null && manager.getCurShowing().isShow());
        manager.addPopupDlg(dlg("low", PopupPriority.PRIORITY_LOW));
        manager.addPopupDlg(dlg("default", PopupPriority.PRIORITY_DEFAULT));
        manager.addPopupDlg(dlg("high", PopupPriority.PRIORITY_HIGH));
        // While one popup shows, the other three wait without showing.
        assertEquals(List.of("first"), calls);
        // Each dismissal brings on the next. Three rounds give high, default, low, so a waiting
        // popup with higher priority goes first whatever order it was added in.
        for (int shown = 1; shown < 4; shown++) {
            BasePopupView current = manager.getCurShowing();
            current.dismiss();
            // Copied into a final local so the lambda can capture it.
            int expected = shown + 1;
            TestApp.await(() -> calls.size() == expected);
        }
        assertEquals(List.of("first", "high", "default", "low"), calls);
        manager.getCurShowing().dismiss();
        // Once the last popup is dismissed, nothing is current.
        TestApp.await(() -> manager.getCurShowing() == null);
    }

    @Test
    public void commonPopupAndBottomSheetReturnTheChoice() {
        QuCommonPopup.newBuilder().setTitle("确定删除吗？").setOnListener(new QuCommonPopup.OnListener() {
            @Override
            public void onOK(QuCommonPopup popup, boolean isCheckBox) {
                calls.add("ok");
            }

            @Override
            public void onCancel(QuCommonPopup popup, boolean isCancelBtn) {
                calls.add("cancel");
            }

            @Override
            public void onCheckChanged(QuCommonPopup popup, boolean isCheckBox) {
            }
        }).show(activity);
        // The popup appears asynchronously, so the test waits for its OK button.
        TestApp.await(() -> activity.findViewById(R.id.tvOK) != null);
        assertEquals("确定删除吗？", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        activity.findViewById(R.id.tvOK).performClick();
        TestApp.await(() -> calls.contains("ok"));

        // Two items, the second with a true flag; clicking row 1 must report index 1.
        QuBottomSheetPopup.newBuilder().addItem("举报").addItem("拉黑", true)
                .setOnItemClickListener((popup, index) -> calls.add("item " + index)).show(activity);
        // Waits until both rows exist, since the click needs a laid-out row.
        TestApp.await(() -> activity.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount() == 2);
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        TestApp.await(() -> calls.contains("item 1"));

    }

    @Test
    public void devCompSendsTheTroubleWithTheCollectedLogAndSwitchApiSwitches() throws Exception {
        // The line logged before beginCollect must be missing from the trouble's log, and the line
        // logged after it must be present.
        QuLogUtils.initLogger(true, true, "qLove", app.app);
        DevComp dev = UquCompManager.getModule(IDevApi.class, IRootApi.class);
        QuLogUtils.d("before", "not collected");
        // The pauses keep each logged line apart from the collect and commit calls.
        Thread.sleep(300);
        dev.beginCollect();
        QuLogUtils.d("agora", "link mic joined channel 42");
        Thread.sleep(300);
        dev.commitTrouble("linkmic", true);
        TestApp.await(() -> !TestApp.server().biz.troubles.isEmpty());
        // The server receives the description and the collected log text.
        assertEquals("linkmic", TestApp.server().biz.troubles.get(0).get("description").getAsString());
        String log = TestApp.server().biz.troubles.get(0).get("log").getAsString();
        assertTrue(log, log.contains("joined channel 42"));
        assertFalse(log.contains("not collected"));

        DevUtils.switchApi(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking item 3 in the switch dialog sets the environment to pre.
        shadowOf(dialog.getListView()).performItemClick(3);
        assertEquals("pre", BlackTech.getApiEnvironment());
        // The switch also starts ReopenService, found as the next service the activity started.
        Intent restart = shadowOf(activity).getNextStartedService();
        assertEquals(ReopenService.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void permissionPrePopupExplainsThenAcceptingAsksTheSystem() {
        // Asking for the camera first shows the app's own explanation popup, which names the
        // camera.
        QuPermissionUtils.permission(activity, Manifest.permission.CAMERA, new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                calls.add("granted");
            }

            @Override
            public void onDenied() {
                calls.add("denied");
            }
        });
        TestApp.await(() -> activity.findViewById(R.id.tvContinue) != null);
        assertTrue(((TextView) activity.findViewById(R.id.tvTitle)).getText().toString().contains("“相机”"));
        assertTrue(((TextView) activity.findViewById(R.id.tvDesc)).getText().toString().contains("访问您的相机功能"));
        // No activity has started yet; the system request waits for tvContinue.
        assertNull(shadowOf(app.app).getNextStartedActivity());

        activity.findViewById(R.id.tvContinue).performClick();
        // Continue starts the library's transparent activity that makes the system request.
        TestApp.await(() -> shadowOf(app.app).peekNextStartedActivity() != null);
        // Builds that activity from the started intent so its request can be answered.
        UtilsTransActivity4MainProcess system = Robolectric.buildActivity(UtilsTransActivity4MainProcess.class,
                shadowOf(app.app).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(system).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA);
        // Grant first, then deliver the result; new int[1] holds one 0, PERMISSION_GRANTED, for
        // the single permission.
        system.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[1]);
        TestApp.await(() -> calls.contains("granted"));
    }

    @Test
    public void toastsShowTheirText() {
        QLoveToast.showCenterToast("已复制");
        TestApp.await(() -> ShadowToast.getLatestToast() != null);
        // The centered toast uses a custom view, and its text view holds the message.
        assertEquals("已复制", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
    }
}
