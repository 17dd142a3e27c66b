/*
 * Binds a VisitorItem to a row showing avatar, name, age, location, motto and visit time, with the
 * online flag true only for status 2. There are no click targets, and every field is set on each
 * bind, so recycled rows carry nothing over.
 */
package com.minoto.biz.message.adapter;

import com.minoto.biz.base.adapter.QuLoadMoreAdapter;
import com.minoto.biz.base.adapter.QuViewHolder;
import com.minoto.biz.message.R;
import com.minoto.biz.message.bean.VisitorItem;

import java.util.List;

public class VisitorListAdapter extends QuLoadMoreAdapter<VisitorItem> {
    public VisitorListAdapter(List<VisitorItem> data) {
        super(R.layout.qlove_message_visitor_list_item, data);
    }

    @Override
    protected void convert(QuViewHolder helper, VisitorItem item) {
        helper.setNetworkImage(R.id.avatar, item.getAvatar())
                .setText(R.id.tvName, item.getFormatNickName())
                .setText(R.id.tvAge, item.getAge())
                .setText(R.id.tvLocation, item.getPosition())
                .setText(R.id.tvMessage, item.getMotto())
                .setText(R.id.tvTime, item.getDisplayTime())
                .setGone(R.id.onlineState, item.getOnlineStatus() == 2);

    }
}
