/*
 * Bottom popup that shows an avatar and a thanks button. The avatar URL and click listener come
 * from chained setters and are read when configViews builds the views, so they must be set before
 * that point.
 */
package com.minoto.biz.message.popup;

import android.content.Context;
import android.view.View;

import com.minoto.biz.message.R;
import com.minoto.lib.imageloader.view.NetworkImageView;
import com.uq.uilib.popup.impl.BottomPopupView;

public class ChatReceiveGiftThxPopup extends BottomPopupView {
    private long qid;
    private String avatarUrl;
    private View.OnClickListener listener;

    public ChatReceiveGiftThxPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_chat_dialog_receive_gift_thx;
    }

    public ChatReceiveGiftThxPopup setInfo(long qid, String avatarUrl) {
        this.qid = qid;
        this.avatarUrl = avatarUrl;
        return this;
    }

    public ChatReceiveGiftThxPopup setThxClickListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void configViews() {
        super.configViews();
        NetworkImageView avatar = findViewById(R.id.avatar);
        avatar.setImage(avatarUrl);
        // Tapping thanks runs the optional listener first, then always dismisses the popup.
        findViewById(R.id.tvThx).setOnClickListener((View view) -> {
            if (listener != null) {
                listener.onClick(view);
            }
            this.dismiss();
        });
    }

}
