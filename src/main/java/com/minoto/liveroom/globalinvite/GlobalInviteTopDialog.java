/*
 * Popup bar at the top of the screen that shows a global date invite with the anchor's avatar,
 * nickname, role and an accept and a refuse button. The GlobalInvite built in setData takes both
 * button taps and the show and dismiss events, the same as in the centered dialog.
 */
package com.minoto.liveroom.globalinvite;

import android.content.Context;

import com.minoto.lib.imageloader.ImageLoader;
import com.minoto.liveroom.R;
import com.minoto.liveroom.databinding.QloveLiveroomViewAutoinviteTopBinding;
import com.minoto.liveroom.im.msg.InviteMessage;
import com.uq.uilib.popup.impl.PositionPopupView;

/**
 * The global date invite as a bar at the top, shown inside another anchor's live room.
 */
public class GlobalInviteTopDialog extends PositionPopupView {

    private InviteMessage msg;
    private GlobalInvite invite;

    public GlobalInviteTopDialog(Context context) {
        super(context);
    }

    /**
     * Must run before the popup is shown, since configViews reads msg and the button and lifecycle
     * calls need invite.
     */
    public void setData(InviteMessage msg) {
        this.msg = msg;
        invite = new GlobalInvite(this, msg);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_liveroom_view_autoinvite_top;
    }

    @Override
    public void configViews() {
        super.configViews();
        QloveLiveroomViewAutoinviteTopBinding binding = QloveLiveroomViewAutoinviteTopBinding.bind(findViewById(R.id.autoInviteView));
        InviteMessage.AutoInviteAnchorInfo anchor = msg.anchor;
        // Anchor gender 1 picks the first role label, and any other value, 0 included, picks the
        // second.
        String role = msg.getAnchorGender() == 1 ? "月老" : "红娘";
        // With no anchor info the load gets null and the default avatar is shown as the
        // placeholder.
        ImageLoader.with(getContext()).asCircle().placeholderAndError(R.drawable.qlove_base_ic_def_avatar)
                .load(anchor != null ? anchor.avatar : null).into(binding.ivAvatar);
        // An empty nickname is shown when the anchor info is missing.
        binding.tvNickname.setText(anchor != null ? anchor.nickname : "");
        binding.tvRole.setText(role);
        binding.tvInviteDesc.setText(role + "邀请你上麦相亲");
        // Both buttons hand the tap to GlobalInvite, which does the room entry or the server
        // refusal and closes this popup.
        binding.tvAccept.setOnClickListener(v -> invite.onAccept());
        binding.tvRefuse.setOnClickListener(v -> invite.onRefuse());
    }

    @Override
    protected void onShow() {
        super.onShow();
        invite.onShow();
    }

    @Override
    protected void onDismiss() {
        invite.onDismiss();
        super.onDismiss();
    }
}
