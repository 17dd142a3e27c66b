/*
 * Binds FavoriteItem rows with profile fields, preview text, time, an online flag for status 2,
 * and a trailing icon whose taps go through the adapter's child-click listener. setShowLikeIcon
 * decides whether that icon appears at all.
 */
package com.minoto.biz.message.adapter;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;

import com.minoto.biz.base.adapter.QuLoadMoreAdapter;
import com.minoto.biz.base.adapter.QuViewHolder;
import com.minoto.biz.message.R;
import com.minoto.biz.message.bean.FavoriteItem;

import java.util.List;

public class LikeMeListAdapter extends QuLoadMoreAdapter<FavoriteItem> {
    private boolean showLikeIcon = true;

    public LikeMeListAdapter(List<FavoriteItem> data) {
        super(R.layout.qlove_message_like_me_list_item, data);
    }

    @Override
    protected void convert(QuViewHolder helper, FavoriteItem item) {
        helper.setNetworkImage(R.id.avatar, item.getAvatar())
                .setText(R.id.tvName, item.getFormatNickName())
                .setText(R.id.tvAge, item.getAge())
                .setText(R.id.tvLocation, item.getPosition())
                .setText(R.id.tvMessage, item.getPreviewMessage())
                .setText(R.id.tvTime, item.getDisplayTime())
                .setGone(R.id.onlineState, item.getOnlineStatus() == 2)
                .addOnClickListener(R.id.ivFavorite);

        ImageView ivFavorite = helper.getView(R.id.ivFavorite);

        // Both branches set visibility because rows are recycled. The setter calls no notify
        // method, so a change reaches only rows bound afterwards.
        if (showLikeIcon) {
            ivFavorite.setVisibility(View.VISIBLE);
            // Status 3 shows the chat icon with its tint cleared; every other status shows the
            // heart tinted opaque grey, so a reused view never keeps the other branch's tint.
            if (item.getStatus() == 3) {
                ivFavorite.setImageResource(R.drawable.qlove_base_ic_chat);
                ivFavorite.setImageTintList(null);
            } else {
                ivFavorite.setImageResource(R.drawable.qlove_base_ic_heart);
                ivFavorite.setImageTintList(ColorStateList.valueOf(0xFFACACAC));
            }
        } else {
            ivFavorite.setVisibility(View.GONE);
        }


    }

    public void setShowLikeIcon(boolean showLikeIcon) {
        this.showLikeIcon = showLikeIcon;
    }
}
