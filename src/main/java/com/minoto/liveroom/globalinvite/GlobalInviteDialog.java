/*
 * Centered popup that shows a global date invite through an InviteView body. A GlobalInvite built
 * in setData handles accept, refuse and the auto-dismiss timer, and the popup forwards its show
 * and dismiss events to it.
 */
package com.minoto.liveroom.globalinvite;

import android.content.Context;

import com.minoto.liveroom.R;
import com.minoto.liveroom.databinding.QloveLiveroomDialogAutoinviteBinding;
import com.minoto.liveroom.im.msg.InviteMessage;
import com.uq.uilib.popup.impl.CenterPopupView;

/**
 * The global date invite in the middle of the screen, shown outside the live room.
 */
public class GlobalInviteDialog extends CenterPopupView {

    private InviteMessage msg;
    private GlobalInvite invite;

    public GlobalInviteDialog(Context context) {
        super(context);
    }

    /**
     * Has to be called before the popup is shown, because configViews, onShow and onDismiss all
     * use msg and invite and would fail on null.
     */
    public void setData(InviteMessage msg) {
        this.msg = msg;
        invite = new GlobalInvite(this, msg);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_liveroom_dialog_autoinvite;
    }

    @Override
    public void configViews() {
        super.configViews();
        // Binds to the InviteView already in the inflated layout and does not inflate again.
        QloveLiveroomDialogAutoinviteBinding binding = QloveLiveroomDialogAutoinviteBinding.bind(findViewById(R.id.autoInviteView));
        binding.autoInviteView.setData(msg, invite);
    }

    @Override
    protected void onShow() {
        super.onShow();
        invite.onShow();
    }

    @Override
    protected void onDismiss() {
        // Runs before super so that the pending auto-dismiss is removed and the shown flag is
        // cleared while the popup is closing.
        invite.onDismiss();
        super.onDismiss();
    }
}
