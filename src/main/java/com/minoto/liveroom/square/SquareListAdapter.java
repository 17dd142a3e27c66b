/*
 * Binds each square list row to its guest's avatar, nickname and an age-and-city line, using one
 * item layout.
 */
package com.minoto.liveroom.square;

import android.widget.ImageView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.lib.imageloader.ImageLoader;
import com.minoto.liveroom.R;
import com.minoto.liveroom.common.bean.SquareListBean;

public class SquareListAdapter extends BaseQuickAdapter<SquareListBean.Item, BaseViewHolder> {
    public SquareListAdapter() {
        super(R.layout.qlove_liveroom_square_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, SquareListBean.Item item) {
        // Rows whose item or guest is null are not bound.
        if (item != null && item.guest != null) {
            SquareListBean.Item.User guest = item.guest;
            ImageView ivCover = holder.getView(R.id.qlove_liveroom_square_iv_cover);
            ImageLoader.with(ivCover.getContext())
                    .load(guest.avatar)
                    .placeholderAndError(R.drawable.qlove_base_ic_def_avatar)
                    .into(ivCover);
            String city = guest.cityName;
            // A null or empty city falls back to a fixed name. For example, age 25 with no city
            // gives "25岁 | 火星".
            if (ObjectUtils.isEmpty(city)) {
                city = "火星";
            }
            holder.setText(R.id.qlove_liveroom_square_tv_name, guest.nickname);
            holder.setText(R.id.qlove_liveroom_square_iv_info, String.format("%1s岁 | %2s", guest.age, city));
        }
    }
}
