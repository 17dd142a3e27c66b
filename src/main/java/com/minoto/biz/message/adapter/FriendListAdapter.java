/*
 * Binds a Friend to a row showing avatar, name, motto, age and location, with no click targets of
 * its own. Every bound field is set on each bind, so recycled rows never show stale values.
 */
package com.minoto.biz.message.adapter;

import com.minoto.biz.base.adapter.QuLoadMoreAdapter;
import com.minoto.biz.base.adapter.QuViewHolder;
import com.minoto.biz.message.R;
import com.minoto.biz.message.bean.Friend;

import java.util.List;

public class FriendListAdapter extends QuLoadMoreAdapter<Friend> {
    public FriendListAdapter(List<Friend> data) {
        super(R.layout.qlove_message_friend_list_item, data);
    }

    @Override
    protected void convert(QuViewHolder helper, Friend item) {
        helper.setNetworkImage(R.id.avatar, item.getAvatar())
                .setText(R.id.tvName, item.getFormatNickName())
                .setText(R.id.tvMessage, item.getMotto())
                .setText(R.id.tvAge, item.getDisplayAge())
                .setText(R.id.tvLocation, item.getDisplayPosition());

    }
}
