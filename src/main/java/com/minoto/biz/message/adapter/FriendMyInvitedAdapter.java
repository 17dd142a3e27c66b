/*
 * Binds an InvitedItem to a sent-invitation row using the same layout as FriendInvitedAdapter. The
 * agree button always shows the waiting text and stays disabled. No child click listener is
 * registered, so the button is display-only here.
 */
package com.minoto.biz.message.adapter;

import com.minoto.biz.base.adapter.QuLoadMoreAdapter;
import com.minoto.biz.base.adapter.QuViewHolder;
import com.minoto.biz.message.R;
import com.minoto.biz.message.bean.InvitedItem;

import java.util.List;

public class FriendMyInvitedAdapter extends QuLoadMoreAdapter<InvitedItem> {
    public FriendMyInvitedAdapter(List<InvitedItem> data) {
        super(R.layout.qlove_message_friend_invited_list_item, data);
    }

    @Override
    protected void convert(QuViewHolder helper, InvitedItem item) {
        helper.setNetworkImage(R.id.avatar, item.avatar)
                .setText(R.id.tvName, item.getFormatNickName())
                .setText(R.id.tvMessage, item.getDisplayMotto())
                .setText(R.id.tvAge, item.getDisplayAge())
                .setText(R.id.tvLocation, item.getDisplayPosition())
                .setText(R.id.tvAgree, R.string.qlove_message_wait_agree)
                .setEnabled(R.id.tvAgree, false);
    }
}
