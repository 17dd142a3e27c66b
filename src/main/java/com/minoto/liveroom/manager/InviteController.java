/*
 * Decides whether an incoming automatic date invite may be shown and, if so, how it is shown.
 * handleAutoInviteMessage checks live status, an already-shown flag and the user's role, and
 * reports the outcome code to analytics for every message. An accepted invite goes one of three
 * ways: a popup over the home view when there is no top activity, a bus event when the user is
 * already in the inviting anchor's live room, or a global popup over the top activity. Popups are
 * queued through GlobalPopupManager, which calls showPopup later.
 */
package com.minoto.liveroom.manager;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.BusUtils;
import com.minoto.api.personal.IPersonalApi;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.popup.GlobalPopupManager;
import com.minoto.biz.base.popup.IPopupDlg;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.liveroom.activity.liveactivity.LiveActivity;
import com.minoto.liveroom.globalinvite.GlobalInviteDialog;
import com.minoto.liveroom.globalinvite.GlobalInviteTopDialog;
import com.minoto.liveroom.im.msg.InviteMessage;
import com.minoto.liveroom.utils.ModuleUtils;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.impl.BasePopupView;

public class InviteController {

    /**
     * Set from outside through the setter; while it is true, every new invite is rejected with
     * result 2.
     */
    private boolean globalInviteShowed;

    private InviteMessage inviteMessage;

    private final int INVITE_HANDLE_RESULT_OK = 0;
    private final int INVITE_HANDLE_RESULT_LIVING = 1;
    private final int INVITE_HANDLE_RESULT_SHOWED = 2;
    private final int INVITE_HANDLE_RESULT_LESS_TIME = 3;
    private final int INVITE_HANDLE_RESULT_IN_AGORA = 4;

    private long lastInvitedTime = 0;


    public InviteController() {
        globalInviteShowed = false;
    }

    /**
     * 处理约会邀请
     */
    public void handleAutoInviteMessage(final InviteMessage msg) {
        // The checks run in order, so the first one that matches sets the reported code: live
        // first, then already shown, then a role type other than 3, which gives code 4.
        int canShow = INVITE_HANDLE_RESULT_OK;
        if (DataCenter.getInstance().isLiving()) {
            //如果直播中，就不显示全局邀请了
            canShow = INVITE_HANDLE_RESULT_LIVING;
        } else if (globalInviteShowed) {
            canShow = INVITE_HANDLE_RESULT_SHOWED;
        } else if (!(DataCenter.getInstance().getRoleTypeByUid(QuAccountManager.getInstance().getLongUserId()) == 3)) {
            canShow = INVITE_HANDLE_RESULT_IN_AGORA;
        }
        // Reported before the early return, so rejected invites are counted too.
        reportInviteResult(canShow);

        if (canShow != INVITE_HANDLE_RESULT_OK) {
            return;
        }
        lastInvitedTime = System.currentTimeMillis();
        final Activity taskTop = ApplicationUtils.getTaskTop();

        // With no top activity, the popup is shown only if the personal module supplies a home
        // view that is a ConstraintLayout.
        if (taskTop == null) {
            IPersonalApi api = ModuleUtils.getPersonalApi();
            if (api != null) {
                View homeView = api.getHomeView();
                if (!(homeView instanceof ConstraintLayout)) {
                    return;
                }
                GlobalPopupManager.getInstance().addPopupDlg(new IPopupDlg() {
                    @Override
                    protected BasePopupView showPopup() {
                        GlobalInviteDialog dialog = null;
                        // The home view is read again when the queued popup actually shows,
                        // because it may have changed since queuing; if it is null, null is
                        // returned and nothing is shown.
                        View homeView = api.getHomeView();
                        if (homeView != null) {
                            dialog = new GlobalInviteDialog(homeView.getContext());
                            dialog.setData(msg);
                            new UPopup.Builder(homeView.getContext()).hasShadowBg(true).setDecorView((ViewGroup) homeView.getParent()).asCustom(dialog).showPopup();
                        }
                        return dialog;
                    }
                });
            }

        } else if (taskTop instanceof LiveActivity && DataCenter.getInstance().getAnchorQid() == msg.getAnchorQid()) {
            //已在邀请方主播的直播间内，交由直播间处理
            BusUtils.post("TAG_AUTO_INVITE_BE_INVITED", msg);
        } else {//弹起全局邀请界面
            // Reached when the top activity is not the inviting anchor's live room; inside any
            // LiveActivity the top-style dialog is used, elsewhere the standard dialog.
            GlobalPopupManager.getInstance().addPopupDlg(new IPopupDlg() {
                @Override
                protected BasePopupView showPopup() {

                    BasePopupView dialog;
                    if (taskTop instanceof LiveActivity) {
                        dialog = new GlobalInviteTopDialog(taskTop);
                        ((GlobalInviteTopDialog) dialog).setData(msg);
                    } else {
                        dialog = new GlobalInviteDialog(taskTop);
                        ((GlobalInviteDialog) dialog).setData(msg);
                    }
                    new UPopup.Builder(taskTop)
                            .isCenterHorizontal(true)
                            .hasShadowBg(true)
                            .asCustom(dialog)
                            .showPopup();
                    return dialog;
                }
            });
        }
    }

    public static long getInvitePupupTime() {
        // Config value in seconds, defaulting to 15, returned as milliseconds: 15 becomes 15000.
        return ApplicationUtils.getStartManager().getIntValue("invitePopupTime", 15) * 1000;
    }

    public void setGlobalInviteShowed(boolean globalInviteShowed) {
        this.globalInviteShowed = globalInviteShowed;
    }

    /**
     * Held only for callers through the getter and setter; handleAutoInviteMessage does not read
     * it.
     */
    public InviteMessage getInviteMessage() {
        return inviteMessage;
    }

    public void setInviteMessage(InviteMessage inviteMessage) {
        this.inviteMessage = inviteMessage;
    }

    private void reportInviteResult(int result) {
        ReportUtils.createBuild()
                .appendExtendInfo("result", result + "")
                .event("global_invite_result")
                .report();
    }
}
