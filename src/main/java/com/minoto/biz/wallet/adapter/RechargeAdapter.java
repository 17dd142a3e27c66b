/*
 * Renders recharge amount tiles and merges daily top-up discount text into them. convert styles
 * each tile by its selected state and treats an item whose id and currency are both non-positive
 * as the custom-amount tile. It shows the giving label when the item's giving flag is set, and
 * buildDiscountData sets that flag and its text from a config list before binding.
 */
package com.minoto.biz.wallet.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.noober.background.drawable.DrawableCreator;
import com.minoto.api.wallet.bean.TopUpDiscountBean;
import com.minoto.biz.wallet.R;
import com.minoto.biz.wallet.bean.RechargeItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeAdapter extends BaseQuickAdapter<RechargeItem, BaseViewHolder> {
    /**
     * When true, every tile also gets a white fill; otherwise only the stroke and corners are set.
     */
    private boolean mFromDailyRecharge;

    public RechargeAdapter(List<RechargeItem> data) {
        super(R.layout.qlove_wallet_layout_item_recharge, data);
    }

    public void setFromDailyRecharge(boolean fromDailyRecharge) {
        this.mFromDailyRecharge = fromDailyRecharge;
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeItem item) {
        View rootLayout = helper.getView(R.id.rootLayout);
        // A new background is built on each bind because the stroke depends on selection: selected
        // tiles get a 1.6dp accent stroke and accent text, the others a 1dp grey stroke.
        DrawableCreator.Builder builder = new DrawableCreator.Builder();
        if (item.isSelected()) {
            builder.setStrokeColor(0xFFFD583F)
                    .setCornersRadius(ScreenUtil.dip2px(6.0f))
                    .setStrokeWidth(ScreenUtil.dip2px(1.6f));
            helper.setTextColor(R.id.tvAmount, 0xFFFD583F);
            helper.setTextColor(R.id.tvPrice, 0xFFFD583F);
            helper.setTextColor(R.id.tvRose, 0xFFFD583F);
        } else {
            builder.setStrokeColor(0xFFDDDDDD)
                    .setCornersRadius(ScreenUtil.dip2px(6.0f))
                    .setStrokeWidth(ScreenUtil.dip2px(1.0f));
            helper.setTextColor(R.id.tvAmount, 0xFF333333);
            helper.setTextColor(R.id.tvPrice, 0xFF999999);
            helper.setTextColor(R.id.tvRose, 0xFF333333);
        }
        if (mFromDailyRecharge) {
            builder.setSolidColor(Color.WHITE);
        }
        rootLayout.setBackground(builder.build());
        // A tile counts as custom only when both id and currency are non-positive: the price and
        // amount are hidden, and the label reads "other amount".
        if (item.getId() <= 0 && item.getCurrency() <= 0) {
            helper.setText(R.id.tvRose, "其他金额");
            helper.setGone(R.id.tvPrice, false);
            helper.setGone(R.id.tvAmount, false);
        } else {
            helper.setText(R.id.tvAmount, String.valueOf(item.getCurrency()));
            helper.setText(R.id.tvRose, "玫瑰");
            helper.setText(R.id.tvPrice, item.getMoneyStr());
            helper.setGone(R.id.tvPrice, true);
            helper.setGone(R.id.tvAmount, true);
        }
        // setGone shows the view when given true and sets it to GONE when given false; here the
        // giving flag decides.
        helper.setGone(R.id.tv_gift, item.isHasGiving()).setText(R.id.tv_gift, item.getGivingDesc());
    }

    /**
     * Changes and returns the same list; if either list is null or empty, dataList is returned
     * unchanged, which may be null.
     */
    public static List<RechargeItem> buildDiscountData(List<RechargeItem> dataList, List<TopUpDiscountBean.DailyTopUpConfig> configList) {
        if (configList == null || configList.isEmpty() || dataList == null || dataList.isEmpty()) return dataList;
        // Maps each rose amount to its giving text; when a rose amount repeats, the text from the
        // later config wins.
        Map<Object, String> giftingMap = new HashMap<>(configList.size());
        for (TopUpDiscountBean.DailyTopUpConfig topUpConfig : configList) {
            giftingMap.put(topUpConfig.getRoseAmount(), topUpConfig.getRoseGivingDesc());
        }
        for (RechargeItem item : dataList) {
            // 排除自定义充值金额
            if (item.getId() <= 0 || item.getCurrency() <= 0) continue;
            String newGifting = giftingMap.get(item.getCurrency());
            // Items with no match, or with empty text, keep their existing giving flag and text
            // rather than having them cleared.
            if (!TextUtils.isEmpty(newGifting)) {
                item.setGivingDesc(newGifting);
                item.setHasGiving(true);
            }
        }
        return dataList;
    }
}
