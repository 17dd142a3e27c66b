/*
 * Binds each single-group member row to its framed avatar, nickname and an age, height and area
 * summary line, and makes a tap on the row open that member's user info dialog by qid.
 */
package com.minoto.liveroom.ui.singlegroup;

import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.lib.imageloader.view.FrameImageView;
import com.minoto.liveroom.R;
import com.minoto.liveroom.utils.ModuleUtils;
import com.lanmerio.api_liveroom.bean.SingleGroupListBean;

/**
 * 单身团列表
 */
public class SingleGroupAdapter extends
        BaseQuickAdapter<SingleGroupListBean.ListBean, BaseViewHolder> {


    public SingleGroupAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleGroupListBean.ListBean item) {
        final FrameImageView ivAvatar = (FrameImageView) helper.getView(R.id.ivAvatar);
        // The frame overlay is set before the avatar image on the same view; the frame URL is the
        // guard avatar that the presenter copied onto the item, so it may be absent.
        ivAvatar.setFrameImage(item.getFrameAvatar())
                .setImage(item.getAvatar());
        ((TextView) helper.getView(R.id.tvNickname)).setText(item.getNickname());
        ((TextView) helper.getView(R.id.tvDetail)).setText(getInfo(item));
        helper.itemView.setOnClickListener(v -> ModuleUtils.showUserInfoDialog(ivAvatar.getContext(), item.getQid()));

    }

    /**
     * A missing age or height falls back to "0" through getOrDefault, and an empty area shows a
     * fixed placeholder word instead of a blank gap.
     */
    private String getInfo(SingleGroupListBean.ListBean item) {
        return String.format("%1s岁 | %2scm | %3s",
                ObjectUtils.getOrDefault(item.getAge(), "0"),
                ObjectUtils.getOrDefault(item.getHeight(), "0"),
                ObjectUtils.isEmpty(item.getArea()) ? "火星" : item.getArea());
    }
}
