/*
 * Vertical layout that builds its whole content in setData: a top part chosen by the invite
 * message, then a bottom row of accept and refuse buttons. When the message carries a guest with a
 * positive qid, the top shows that guest with the anchor's small avatar. Otherwise it shows the
 * anchor alone. The buttons only call the given OnInviteListener, and the listener decides what
 * accepting or refusing does.
 */
package com.minoto.liveroom.globalinvite;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.minoto.lib.imageloader.ImageLoader;
import com.minoto.liveroom.R;
import com.minoto.liveroom.databinding.QloveLiveroomViewAutoInviteBinding;
import com.minoto.liveroom.databinding.QloveLiveroomViewAutoinviteHalfGuestBinding;
import com.minoto.liveroom.databinding.QloveLiveroomViewAutoinviteHalfHostBinding;
import com.minoto.liveroom.im.msg.InviteMessage;

/**
 * The body of the global invite dialog: the inviting anchor (a manual invite), or the guest the
 * anchor recommends together with the anchor (an automatic invite), above accept and refuse.
 */
public class InviteView extends LinearLayout {

    /**
     * Callbacks for the two buttons. The popup's GlobalInvite implements them.
     */
    public interface OnInviteListener {
        void onAccept();

        void onRefuse();
    }

    public InviteView(@NonNull Context context) {
        this(context, null);
    }

    public InviteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Clears old children first, so calling this again replaces the content instead of stacking a
     * second invite below it.
     */
    public void setData(InviteMessage msg, OnInviteListener listener) {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The top half gets its own FrameLayout so that either the guest or the host layout can be
        // inflated into it.
        FrameLayout top = new FrameLayout(getContext());
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        InviteMessage.AutoInviteAnchorInfo anchor = msg.anchor;
        // Gender 1 selects the first role label and any other value selects the second, the same
        // rule as the top bar.
        String role = msg.getAnchorGender() == 1 ? "月老" : "红娘";
        // A guest object with qid 0 or below counts as no guest. For example a guest with qid 0
        // falls through to the host-only layout.
        if (msg.guest != null && msg.guest.qid > 0) {
            QloveLiveroomViewAutoinviteHalfGuestBinding guest = QloveLiveroomViewAutoinviteHalfGuestBinding.inflate(inflater, top);
            ImageLoader.with(getContext()).asCircle().placeholderAndError(R.drawable.qlove_base_ic_def_avatar)
                    .load(msg.guest.avatar).into(guest.ivAvatar);
            ImageLoader.with(getContext()).asCircle().placeholderAndError(R.drawable.qlove_base_ic_def_avatar)
                    .load(anchor != null ? anchor.avatar : null).into(guest.ivHostAvatar);
            guest.tvNickname.setText(msg.guest.nickname);
            // The age is shown as a number followed by the unit suffix, for example 28 gives
            // "28岁".
            guest.tvAge.setText(msg.guest.age + "岁");
            guest.tvCity.setText(msg.guest.cityName);
            guest.tvRole.setText(role);
            guest.tvInviteDesc.setText(role + "邀请你和TA上麦相亲");
        } else {
            // Host-only layout. Every anchor field falls back to null or an empty string when the
            // anchor info is missing.
            QloveLiveroomViewAutoinviteHalfHostBinding host = QloveLiveroomViewAutoinviteHalfHostBinding.inflate(inflater, top);
            ImageLoader.with(getContext()).asCircle().placeholderAndError(R.drawable.qlove_base_ic_def_avatar)
                    .load(anchor != null ? anchor.avatar : null).into(host.ivAvatar);
            host.tvNickname.setText(anchor != null ? anchor.nickname : "");
            host.tvRole.setText(role);
            host.tvTags.setText(anchor != null ? anchor.tag : "");
        }
        // The button row goes in a second frame added after the top one, so it always sits below
        // it in this vertical layout.
        FrameLayout bottom = new FrameLayout(getContext());
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        QloveLiveroomViewAutoInviteBinding buttons = QloveLiveroomViewAutoInviteBinding.inflate(inflater, bottom);
        // The listener is read only at tap time, and the taps go to the object passed into the
        // latest setData call.
        buttons.tvAccept.setOnClickListener(v -> listener.onAccept());
        buttons.tvRefuse.setOnClickListener(v -> listener.onRefuse());
    }
}
