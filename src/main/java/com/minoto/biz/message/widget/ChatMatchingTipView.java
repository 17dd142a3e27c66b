package com.minoto.biz.message.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.minoto.biz.message.databinding.QloveMessageChatMatchingTipViewBinding;

/**
 * Tip over the chat while the peer is on a date in a live room; a tap opens that room.
 */
public class ChatMatchingTipView extends LinearLayout {

    private final QloveMessageChatMatchingTipViewBinding binding;

    public ChatMatchingTipView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        binding = QloveMessageChatMatchingTipViewBinding.inflate(LayoutInflater.from(context), this);
    }

    public void setAvatar(String avatar) {
        binding.avatar.setImage(avatar);
    }
}
