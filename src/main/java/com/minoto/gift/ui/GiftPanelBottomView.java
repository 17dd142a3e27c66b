/*
 * Bottom bar of the gift panel that shows the rose balance and a recharge button. Construction
 * inflates the layout, wires the button and logs a show event. A recharge click is broadcast on
 * BusUtils under TAG_GIFT_PANEL_RECHARGE for any subscriber, and is also logged. setLightMode
 * restyles the bar and setRemainingValue updates the balance text; both work any time after
 * construction, because every constructor creates the binding.
 */
package com.minoto.gift.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.noober.background.drawable.DrawableCreator;
import com.minoto.api.R;
import com.minoto.api.databinding.QloveGiftViewPanelBottomBinding;
import com.minoto.gift.report.GiftReport;
import com.minoto.gift.utils.ModuleUtils;

import java.text.NumberFormat;

public class GiftPanelBottomView extends ConstraintLayout implements View.OnClickListener {

    private QloveGiftViewPanelBottomBinding binding;

    public GiftPanelBottomView(Context context) {
        super(context);
        initView(context);
    }

    public GiftPanelBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GiftPanelBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor funnels here, so each new instance reports gift_recharge_show once at
     * construction time.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = QloveGiftViewPanelBottomBinding.inflate(inflater, this);

        ClickUtils.applyPressedViewScale(binding.tvConfirm,0.2f);
        binding.tvConfirm.setOnClickListener(this);

        GiftReport.reportEventAndRole("gift_recharge_show", ModuleUtils.getCurrentUserReportRole());
    }

    public void setLightMode() {
        binding.tvRemain.setTextColor(ContextCompat.getColor(getContext(), R.color.qlove_gift_panel_gift_balance_light));

        ConstraintLayout.LayoutParams layoutParams = (LayoutParams) binding.tvConfirm.getLayoutParams();
        // Sizes are given in dp and converted to pixels so the button keeps the same physical size
        // across screen densities. setLayoutParams must be called again for the changed width and
        // margin to take effect.
        layoutParams.width = ScreenUtil.dip2px(getContext(), 62);
        layoutParams.rightMargin = ScreenUtil.dip2px(getContext(), 11);
        binding.tvConfirm.setLayoutParams(layoutParams);

        binding.tvConfirm.setTextColor(ContextCompat.getColor(getContext(), R.color.qlove_base_white));
        Drawable drawable = new DrawableCreator.Builder()
                .setGradientAngle(0)
                .setGradientColor(ContextCompat.getColor(getContext(), R.color.qlove_base_gradient_start_color),
                        ContextCompat.getColor(getContext(), R.color.qlove_base_gradient_end_color))
                .setCornersRadius(ScreenUtil.dip2px(14))
                .build();
        binding.tvConfirm.setBackground(drawable);
    }

    public void setRemainingValue(long amount) {
        String amountStr;
        // Amounts of one hundred million or more are shown in units of 亿 with at most one decimal.
        // For example, 250000000 becomes 2.5 and then "2.5亿", and 123456789 becomes 1.2345679 as a
        // float and is formatted as "1.2". The default-locale NumberFormat also applies that
        // locale's decimal separator.
        if (amount >= 100000000) {
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(1);
            String result = numberFormat.format((float) amount * 1.0f / (float) 100000000);
            amountStr = result + "亿";
        } else {
            amountStr = amount + "";
        }

        binding.tvRemain.setText("玫瑰：" + amountStr + "朵");
    }

    @Override
    public void onClick(View v) {
        // The identity check limits the recharge post and report to clicks on the confirm button.
        if (v == binding.tvConfirm) {
            BusUtils.post("TAG_GIFT_PANEL_RECHARGE");
            GiftReport.reportEventAndRole("gift_recharge_click", ModuleUtils.getCurrentUserReportRole());
        }
    }
}
