/*
 * A horizontal three-step progress indicator for the certification flow: it inflates a fixed
 * layout of step markers, connecting lines and titles, and marks the steps up to the current one
 * as selected. Callers drive it only through setAlipayCertifyStep, which clears every selection
 * and then re-selects cumulatively, so each call fully replaces the previous state.
 */
package com.minoto.liveroom.activity.certify.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoto.liveroom.R;

/**
 * 支付宝认证-流程
 */
public class AlipayCertifyStepView extends LinearLayout {

    /**
     * Step markers and the two connecting lines between them; tvLine1 joins steps 1 and 2, and
     * tvLine2 joins steps 2 and 3.
     */
    private TextView tvStep1;
    private TextView tvLine1;
    private TextView tvStep2;
    private TextView tvLine2;
    private TextView tvStep3;
    private TextView tvTitle1;
    private TextView tvTitle2;
    private TextView tvTitle3;
    /**
     * The inflated layout, which is the single child of this LinearLayout.
     */
    View root;

    public AlipayCertifyStepView(Context context) {
        this(context, null);
    }

    public AlipayCertifyStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlipayCertifyStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated with a null parent, so its root gets default LinearLayout params
        // from addView rather than those written in the XML.
        root = LayoutInflater.from(context).inflate(R.layout.qlove_liveroom_layout_alipay_certify_step, null);
        addView(root);
        setGravity(Gravity.CENTER);
        initView(root);
    }

    private void initView(View view) {
        tvStep1 = view.findViewById(R.id.tvStep1);
        tvLine1 = view.findViewById(R.id.tvLine1);
        tvStep2 = view.findViewById(R.id.tvStep2);
        tvLine2 = view.findViewById(R.id.tvLine2);
        tvStep3 = view.findViewById(R.id.tvStep3);

        tvTitle1 = view.findViewById(R.id.tvTitle1);
        tvTitle2 = view.findViewById(R.id.tvTitle2);
        tvTitle3 = view.findViewById(R.id.tvTitle3);
    }


    /**
     * @param index 当前步骤（0~2）
     */
    public void setAlipayCertifyStep(int index) {
        // Without this reset, steps selected by an earlier, higher index would stay selected when
        // moving back.
        reset();

        switch (index) {
            case 0:
                tvStep1.setSelected(true);
                tvTitle1.setSelected(true);
                break;
            case 1:
                tvStep1.setSelected(true);
                tvTitle1.setSelected(true);

                tvStep2.setSelected(true);
                tvLine1.setSelected(true);
                tvTitle2.setSelected(true);
                break;
            case 2:
                tvStep1.setSelected(true);
                tvTitle1.setSelected(true);

                tvStep2.setSelected(true);
                tvLine1.setSelected(true);
                tvTitle2.setSelected(true);

                tvStep3.setSelected(true);
                tvLine2.setSelected(true);
                tvTitle3.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Clears the selected state of all eight child views.
     */
    private void reset() {
        tvStep1.setSelected(false);
        tvLine1.setSelected(false);

        tvStep2.setSelected(false);
        tvLine2.setSelected(false);

        tvStep3.setSelected(false);

        tvTitle1.setSelected(false);
        tvTitle2.setSelected(false);
        tvTitle3.setSelected(false);
    }
}
