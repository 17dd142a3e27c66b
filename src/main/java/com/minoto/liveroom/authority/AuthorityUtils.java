/*
 * Dispatches room-moderation commands, identified by Action constants, to the matching
 * AuthorityApis request and shows a success toast when the request emits a result. Disconnect is
 * handled differently: it builds no request directly but opens a confirmation popup on the top
 * activity. On confirm, it either kicks the connected guest through LiveManager while this client
 * is living, or falls back to the admin disconnect API. Errors are left to HttpSubscriber's own
 * handling.
 */
package com.minoto.liveroom.authority;

import android.app.Activity;
import android.support.annotation.IntDef;

import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.liveroom.manager.DataCenter;
import com.minoto.liveroom.manager.LiveManager;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.core.SimplePopupListener;
import com.uq.uilib.popup.impl.dialog.ConfirmPopupDialog;

import io.reactivex.Flowable;

public class AuthorityUtils {


    /**
     * 主持操作
     */
    public static void action(long anchorId, @AuthorityUtils.Action int action) {
        // Overload for anchor-only actions. It passes qid 0, which the warning, warning-removal
        // and close-room requests leave out of the body.
        action(anchorId, 0, action);
    }

    public static void action(long anchorId, long qid, @Action int action) {

        // Stays null for DISCONNECT_USER, which does its own work in disconnect, and for any value
        // outside the Action set. In both cases the method returns below without subscribing.
        Flowable<Object> flowable = null;
        switch (action) {
            case Action.ADD_MANAGER:
                flowable = AuthorityApis.addManager(anchorId, qid);
                break;
            case Action.DEL_MANAGER:
                flowable = AuthorityApis.delManager(anchorId, qid);
                break;
            case Action.BAN_CHAT:
                flowable = AuthorityApis.banChat(anchorId, qid);
                break;
            case Action.REMOVE_CHAT:
                flowable = AuthorityApis.removeChat(anchorId, qid);
                break;
            case Action.KICK_USER_LEAVE_ROOM:
                flowable = AuthorityApis.kickUserLeaveRoom(anchorId, qid);
                break;
            case Action.WARNING:
                flowable = AuthorityApis.warning(anchorId);
                break;
            case Action.REMOVE_WARNING:
                flowable = AuthorityApis.removerWarning(anchorId);
                break;
            case Action.DISCONNECT_USER:
                disconnect(anchorId, qid);
                break;
            case Action.ADMIN_CLOSE_ROOM:
                flowable = AuthorityApis.adminCloseRoom(anchorId);
                break;

        }
        if (flowable == null) {
            return;
        }
        // One toast appears per emitted result. Failures show nothing here beyond whatever
        // HttpSubscriber does.
        flowable.subscribe(new HttpSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                QLoveToast.showRoomToast("操作成功");
            }
        });
    }

    /**
     * Does nothing when no activity is on top of the task, because the popup needs one as its
     * context. The popup dismisses itself after a button press.
     */
    private static void disconnect(long anchorQid, long qid) {
        Activity topActivity = ApplicationUtils.getTaskTop();
        if (topActivity == null) {
            return;
        }
        ConfirmPopupDialog confirmDialog = new ConfirmPopupDialog(topActivity);
        confirmDialog.setTitleContent("确定将嘉宾下麦", "", "");
        confirmDialog.setConfirmText("确定");
        confirmDialog.setCancelText("取消");
        new UPopup.Builder(topActivity).hasShadowBg(true)
                .setListener(new SimplePopupListener() {
                    @Override
                    public void onConfirm() {
                        // While living, the guest is removed through the live connection, with no
                        // server call and no success toast. Otherwise the adminKick request is
                        // sent with both ids.
                        if (DataCenter.getInstance().isLiving()) {
                            LiveManager.getInstance().hostKickConnect(qid);
                        } else {
                            AuthorityApis.adminDisconnectUser(anchorQid, qid)
                                    .subscribe(new HttpSubscriber<Object>() {
                                        @Override
                                        public void onNext(Object o) {
                                            QLoveToast.showRoomToast("操作成功");
                                        }
                                    });
                        }
                    }
                })
                .autoDismiss(true)
                .asCustom(confirmDialog).showPopup();
    }

    /**
     * Allowed action codes, 1 to 9. A code that has no case in the action switch leaves the
     * flowable null and does nothing.
     */
    @IntDef({
            Action.ADD_MANAGER,
            Action.DEL_MANAGER,
            Action.KICK_USER_LEAVE_ROOM,
            Action.BAN_CHAT,
            Action.REMOVE_CHAT,
            Action.WARNING,
            Action.REMOVE_WARNING,
            Action.DISCONNECT_USER,
            Action.ADMIN_CLOSE_ROOM,
    })
    public @interface Action {

        int ADD_MANAGER = 1;
        int DEL_MANAGER = 2;

        int BAN_CHAT = 3;
        int REMOVE_CHAT = 4;

        int KICK_USER_LEAVE_ROOM = 5;

        int DISCONNECT_USER = 6;

        int WARNING = 7;

        int REMOVE_WARNING = 8;

        /**
         * 管理中专用
         */
        int ADMIN_CLOSE_ROOM = 9;

    }

}
