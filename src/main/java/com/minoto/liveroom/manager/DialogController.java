/*
 * Queues the room's popups through GlobalPopupManager: incoming friend applications and the
 * anchor's invitation to take a mic seat. Each popup is wrapped in an IPopupDlg whose showPopup
 * builds and shows the view only when the manager calls it, not when it is queued. The invite
 * popup closes itself after InviteController's timeout, using the single inviteDialogTimer field
 * shared by all invitations. Accepting asks for camera and microphone permission before passing
 * the invite to LiveManager, and refusing sends a refuse request for the anchor.
 */
package com.minoto.liveroom.manager;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.popup.GlobalPopupManager;
import com.minoto.biz.base.popup.IPopupDlg;
import com.minoto.biz.base.utils.permission.QuPermissionUtils;
import com.minoto.lib.base.async.RxTimer;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.liveroom.dialog.ApplyFriendDialog;
import com.minoto.liveroom.http.RoomApis;
import com.minoto.liveroom.im.msg.FriendApplyMessage;
import com.minoto.liveroom.report.LiveRoomReport;
import com.minoto.liveroom.videocontain.DateVideoContainViewPresenter;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.core.SimplePopupListener;
import com.uq.uilib.popup.impl.BasePopupView;

import java.util.Arrays;
import java.util.List;

public class DialogController {

    private static final String TAG = "DialogController";
    /**
     * 收到主播邀请的dialog的timer
     */
    private RxTimer inviteDialogTimer;

    /**
     * If a friend-apply dialog is already on screen and its resetTimer reports this qid as
     * handled, nothing new is queued. In every other case a fresh dialog is queued.
     */
    public void addApplyFriend(FriendApplyMessage applyMessage) {
        {
            BasePopupView popupView = GlobalPopupManager.getInstance().getCurShowing();
            if (popupView instanceof ApplyFriendDialog) {
                boolean handled = ((ApplyFriendDialog)popupView).resetTimer(applyMessage.qid);
                if (handled) {
                    return;
                }
            }
        }

        IPopupDlg popupDlg = new IPopupDlg() {
            @Override
            protected BasePopupView showPopup() {
                // The activity is looked up at display time, since the queue may show the popup
                // later; with no top activity nothing is shown and null is returned.
                Activity topActivity = ApplicationUtils.getTaskTop();
                if (topActivity == null) {
                    return null;
                }
                ApplyFriendDialog applyFriendDialog = new ApplyFriendDialog(topActivity);
                applyFriendDialog.setApplyMessage(applyMessage);

                new UPopup.Builder(topActivity)
                        .hasShadowBg(false) //背景是否阴影
                        .asCustom(applyFriendDialog)
                        .showPopup();

                return applyFriendDialog;
            }
        };

        GlobalPopupManager.getInstance().addPopupDlg(popupDlg);
    }

    /**
     * The invite's gender picks the title's role word, and reportRole is attached to the accept
     * and refuse report events.
     */
    public void showBeInviteDialog(final DateVideoContainViewPresenter.InviteInfo inviteMessage,
                                    final boolean mHaveCard,
                                    String content,
                                    final Context context, final int reportRole) {
        IPopupDlg popupDlg = new IPopupDlg() {
            // Keeps the shown view so the timer and the button callbacks can close it. Each
            // closing path calls dismiss itself: the timeout, granted permissions and refusal.
            BasePopupView inviteDialog = null;
            @Override
            protected BasePopupView showPopup() {
                //接受主播邀请
                inviteDialog = new UPopup.Builder(context)
                        .hasShadowBg(true) //背景是否阴影
                        .autoDismiss(false)
                        .popupName("HOST_INVITE")
                        .asConfirm((inviteMessage.gender == 1 ? "月老" : "红娘") + "邀请你上麦相亲",
                                content,
                                "拒绝",
                                "接受", new SimplePopupListener() {
                            @Override
                            public void onShow() {
                                //设置邀请弹框显示的计时器
                                cancelTimer();
                                inviteDialogTimer = RxTimer.timer(InviteController.getInvitePupupTime(), () -> {
                                    if (inviteDialog != null) {
                                        inviteDialog.dismiss();
                                    }
                                });
                            }

                            @Override
                            public void onDismiss() {
                                super.onDismiss();
                                // However the popup closes, its timeout timer is stopped so it
                                // does not fire on a closed popup.
                                cancelTimer();
                            }

                            @Override
                            public void onConfirm() {
                                super.onConfirm();
                                LiveRoomReport.reportEventAndRole("roominvite_accept_click", reportRole);
                                BusUtils.post("TAG_GUEST_BE_ACCEPTED_CLICK");
                                // Both permission groups are requested together; the accept goes
                                // through only when the callback reports them granted.
                                List<String> strings = Arrays.asList("android.permission-group.CAMERA",
                                        "android.permission-group.MICROPHONE");
                                QuPermissionUtils.permission(context, strings,
                                        new PermissionUtils.SimpleCallback() {
                                    @Override
                                    public void onGranted() {
                                        // The invite is accepted and the popup closed only on
                                        // grant; on denial a toast is shown and the popup stays
                                        // until it times out or is refused.
                                        LiveManager.getInstance().checkGuestAcceptInvite(inviteMessage, context, mHaveCard);
                                        if (inviteDialog != null) {
                                            inviteDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onDenied() {
                                        ToastUtils.showShort("没有摄像头或者麦克风权限");
                                    }
                                }) ;
                            }

                            @Override
                            public void onCancel() {
                                super.onCancel();
                                // The refuse request is subscribed without callbacks, so its
                                // outcome is not observed here.
                                RoomApis.refuseInvite(inviteMessage.anchorQid)
                                        .compose(QuScheduler.composeThread())
                                        .subscribe();

                                LiveRoomReport.reportEventAndRole("roominvite_refuse_click", reportRole);
                                if (inviteDialog != null) {
                                    inviteDialog.dismiss();
                                }
                            }
                        }, false)
                        .showPopup();

                return inviteDialog;
            }
        };

        GlobalPopupManager.getInstance().addPopupDlg(popupDlg, true, true, true);
    }

    /**
     * Nulls the field after cancelling so later calls can tell no timer is pending.
     */
    private void cancelTimer() {
        if (inviteDialogTimer != null) {
            inviteDialogTimer.cancel();
            inviteDialogTimer = null;
        }
    }
}
