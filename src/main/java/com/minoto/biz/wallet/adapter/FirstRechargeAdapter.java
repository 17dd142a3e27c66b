/*
 * Binds first-recharge gift entries to list rows: the gift name, a count prefixed with "x",
 * visibility flags for the plus and gift markers, and a network icon with rounded top corners.
 */
package com.minoto.biz.wallet.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.api.wallet.bean.TopUpDiscountBean;
import com.minoto.biz.base.adapter.QuViewHolder;
import com.minoto.biz.wallet.R;
import com.minoto.lib.imageloader.round.RoundCornersTransformation;
import com.minoto.lib.imageloader.view.NetworkImageView;

import java.util.List;

public class FirstRechargeAdapter extends BaseQuickAdapter<TopUpDiscountBean.GiftGiving, QuViewHolder> {

    /**
     * Read during binding, so rows that are already bound only change after a refresh.
     */
    private boolean mNeedShowPlus;

    public FirstRechargeAdapter(List<TopUpDiscountBean.GiftGiving> items) {
        super(R.layout.qlove_wallet_layout_item_first_recharge, items);
    }

    public void setNeedShowPlus(boolean needShowPlus) {
        this.mNeedShowPlus = needShowPlus;
    }

    @Override
    protected void convert(QuViewHolder helper, TopUpDiscountBean.GiftGiving item) {
        bindData(helper, item);
    }

    private void bindData(QuViewHolder helper, TopUpDiscountBean.GiftGiving item) {
        // The plus marker depends on both the item's giving flag and this adapter-wide flag; for
        // example, a giving item with mNeedShowPlus false passes false for the plus but true for
        // the gift label.
        helper.setText(R.id.tv_gift_name, item.getGiftName())
                .setText(R.id.tv_count, "x" + item.getNumber())
                .setGone(R.id.iv_plus, item.isGiving() & mNeedShowPlus)
                .setGone(R.id.tv_gift, item.isGiving());
        NetworkImageView imageView = helper.getView(R.id.iv_gift_icon);
        imageView.setCornerType(RoundCornersTransformation.CornerType.TOP)
                .setRoundingRadius(ScreenUtil.dp2px(6.0f))
                .setImage(item.getGiftUrl());


    }
}
