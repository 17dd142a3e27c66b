package com.minoto.liveroom.globalinvite;

import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.liveroom.http.RoomApis;
import com.minoto.liveroom.im.msg.InviteMessage;
import com.minoto.liveroom.manager.InviteController;
import com.minoto.liveroom.manager.LiveManager;
import com.minoto.liveroom.utils.ModuleUtils;
import com.uq.uilib.popup.impl.BasePopupView;

/**
 * What both global invite dialogs do. While one shows, InviteController shows no other; it closes
 * by itself after the configured invite time. Accepting enters the anchor's room with the invite
 * kept in LiveManager, where the room's date view takes it up; refusing tells the server.
 */
final class GlobalInvite implements InviteView.OnInviteListener {

    private final BasePopupView dialog;
    private final InviteMessage msg;
    private final Runnable timeout;

    GlobalInvite(BasePopupView dialog, InviteMessage msg) {
        this.dialog = dialog;
        this.msg = msg;
        timeout = dialog::dismiss;
    }

    void onShow() {
        LiveManager.getInstance().setGlobalInviteShowed(true);
        dialog.postDelayed(timeout, InviteController.getInvitePupupTime());
    }

    void onDismiss() {
        dialog.removeCallbacks(timeout);
        LiveManager.getInstance().setGlobalInviteShowed(false);
    }

    @Override
    public void onAccept() {
        LiveManager.getInstance().setInviteMessage(msg);
        dialog.dismiss();
        ModuleUtils.getLiveRoomApi().goToLiveRoom(msg.getAnchorQid());
    }

    @Override
    public void onRefuse() {
        RoomApis.refuseInvite(msg.getAnchorQid())
                .compose(QuScheduler.composeThread())
                .subscribe();
        dialog.dismiss();
    }
}
