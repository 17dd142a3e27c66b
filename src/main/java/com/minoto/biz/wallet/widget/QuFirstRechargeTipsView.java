/*
 * Shows a first-recharge promotion banner. It inflates its layout into itself, loads the
 * background image from URL_ICON and fills the subtitle for a default amount of 1. Callers then
 * call bindData with the real amount, and each call rebuilds the whole subtitle.
 */
package com.minoto.biz.wallet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SpanUtils;
import com.minoto.biz.wallet.databinding.QloveWalletLayoutViewFirstRechargeDiscountTipsBinding;

public class QuFirstRechargeTipsView extends FrameLayout {
    QloveWalletLayoutViewFirstRechargeDiscountTipsBinding mBinding;
    public static final String URL_ICON = "https://img.example/icon/wallet_ic_bg_first_recharge_discount.png";

    public QuFirstRechargeTipsView(Context context) {
        super(context);
        initView();
    }

    public QuFirstRechargeTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuFirstRechargeTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public QuFirstRechargeTipsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    private void initView() {
        mBinding = QloveWalletLayoutViewFirstRechargeDiscountTipsBinding.inflate(LayoutInflater.from(getContext()), this, true);
        mBinding.ivBg.setImage(URL_ICON);
        bindData(1D);

    }

    /**
     * The amount is truncated, not rounded, in both parts: 6.5 shows 6 in the first span and
     * (int)(65.0) = 65 in the second. The second part and the gift-pack words get the highlight
     * color.
     */
    public void bindData(double amount) {
        SpanUtils.with(mBinding.tvTipsSubtitle)
                .append(String.format("充值%d元购", (int) amount))
                .append(String.format("%d玫瑰", (int) (amount * 10))).setForegroundColor(0xFFFFDC25)
                .append("，还将额外获得").append("大礼包").setForegroundColor(0xFFFFDC25)
                .create();
    }

}
