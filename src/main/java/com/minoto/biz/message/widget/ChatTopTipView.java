/*
 * Bar of tip text with an optional action button. The three show methods all go through show,
 * which always replaces the tip and shows the action only when given a string resource; the one
 * click listener on the action stays attached across every state.
 */
package com.minoto.biz.message.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoto.biz.message.R;
import com.minoto.biz.message.databinding.QloveMessageChatTopTipViewBinding;

/**
 * Bar under the chat title about becoming friends: invite with a gift, wait for the peer, or
 * accept the peer's invitation.
 */
public class ChatTopTipView extends LinearLayout {

    private final TextView tvTip;
    private final TextView tvAction;

    public ChatTopTipView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        QloveMessageChatTopTipViewBinding.inflate(LayoutInflater.from(context), this);
        tvTip = findViewById(R.id.tvTip);
        tvAction = findViewById(R.id.tvAction);
    }

    public void showInviteFriend(String tip) {
        show(tip, R.string.qlove_chat_invite_friend);
    }

    public void showInviteFriendSuccess(String tip) {
        show(tip, 0);
    }

    public void showInviteMe(String tip) {
        show(tip, R.string.qlove_chat_accept_friend);
    }

    /**
     * The same listener serves both the invite and the accept state, so it has to know which state
     * is showing.
     */
    public void setActionClickListener(OnClickListener listener) {
        tvAction.setOnClickListener(listener);
    }

    /**
     * An action of 0 hides the button and leaves its old label untouched; showInviteFriendSuccess
     * uses this so only the tip remains.
     */
    private void show(String tip, int action) {
        tvTip.setText(tip);
        tvAction.setVisibility(action != 0 ? VISIBLE : GONE);
        if (action != 0) {
            tvAction.setText(action);
        }
    }
}
