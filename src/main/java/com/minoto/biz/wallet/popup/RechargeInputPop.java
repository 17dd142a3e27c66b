/*
 * A bottom popup around a RechargeInputView that forwards each number change to a listener and
 * closes on submit. The wiring happens in onShow. The forwarding lambda reads mListener each time
 * the number changes, so the listener may be set before or after showing, or not at all. Submit
 * tries to hide the soft keyboard before dismissing.
 */
package com.minoto.biz.wallet.popup;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.minoto.biz.wallet.R;
import com.minoto.biz.wallet.widget.RechargeInputView;
import com.uq.uilib.popup.impl.BottomPopupView;

public class RechargeInputPop extends BottomPopupView {

    private RechargeInputView.NumberChangedListener mListener;

    public RechargeInputPop(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.qlove_wallet_layout_pop_recharge_input;
    }

    @Override
    protected void onShow() {
        super.onShow();
        RechargeInputView inputView = findViewById(R.id.rechargeInputView);
        inputView.setInputType(1);
        // mListener is checked on every change, so with no listener the input still works and
        // nothing is forwarded.
        inputView.setInputChangedListener(text -> {
            if (mListener != null) {
                mListener.onNumberChanged(text);
            }
        });
        TextView tvSubmit = findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Toggles the keyboard only when the input method manager reports an active view, so
            // that it closes before the popup goes away.
            if (imm != null && imm.isActive()) {
                imm.toggleSoftInput(0, 2);
            }
            dismiss();
        });
    }

    /**
     * Returns this so it can be chained on creation.
     */
    public RechargeInputPop setInputChangedListener(RechargeInputView.NumberChangedListener inputChangedListener) {
        mListener = inputChangedListener;
        return this;
    }
}
