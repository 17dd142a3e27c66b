/*
 * Amount entry row made of an edit text, a hint label and a clear button in a rounded grey
 * horizontal strip. Each text change recomputes the hint from the amount times ten according to
 * mType, shows or hides the clear button and passes the raw text to the listener. Touching the row
 * focuses the edit text and forces the soft keyboard up. Call setInputType before
 * setDefaultContent, because the default value's rounding reads mType.
 */
package com.minoto.biz.wallet.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ObjectUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.noober.background.drawable.DrawableCreator;
import com.minoto.biz.wallet.databinding.QloveWalletLayoutRechargeInputViewBinding;

import java.math.BigDecimal;
import java.util.Locale;

public class RechargeInputView extends LinearLayout {

    private QloveWalletLayoutRechargeInputViewBinding mBinding;

    /**
     * Shown whenever the field is empty. setHint replaces it, and the text watcher restores it
     * after the field is cleared.
     */
    private String hint = "输入充值金额";

    public RechargeInputView(Context context) {
        this(context, null);
    }

    public RechargeInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RechargeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private NumberChangedListener mListener;
    private @RechargeInputType int mType = RechargeInputType.RECHARGE;

    private void initView(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        setPadding(ScreenUtil.dip2px(16), 0, 0, 0);
        setFocusableInTouchMode(true);
        setFocusable(true);
        setOnTouchListener((v, event) -> {
            v.performClick();
            // Focusability is set on the edit text before requestFocus, so the focus request can
            // succeed.
            mBinding.etNumber.setFocusable(true);
            mBinding.etNumber.setFocusableInTouchMode(true);
            mBinding.etNumber.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            }
            return false;
        });
        mBinding = QloveWalletLayoutRechargeInputViewBinding.inflate(LayoutInflater.from(context), this);
        Drawable bgDrawable = new DrawableCreator.Builder()
                .setCornersRadius(ScreenUtil.dp2px(6)).setSolidColor(0xFFF5F5F5).build();
        setBackground(bgDrawable);
        mBinding.tvHint.setText(hint);
        // Default rule: 0.1 to 999999 with at most one decimal digit. setFilters replaces this
        // whole array, including this filter.
        mBinding.etNumber.setFilters(new InputFilter[]{new RechargeInputFilter(0.1, 999999)});
        mBinding.etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Blank or whitespace-only text restores the hint and hides the clear button.
                if (ObjectUtils.isEmpty(s) || ObjectUtils.isEmpty(s.toString().trim())) {
                    mBinding.tvHint.setText(hint);
                    mBinding.ivClear.setVisibility(GONE);
                } else {
                    // Ten times the amount, rounded half-up to a whole number: "12.35" gives
                    // 123.50, shown as 124, and "12.3" gives 123. A trailing point, as in "0.",
                    // still parses.
                    BigDecimal turnOverBigDecimal = new BigDecimal(s.toString());
                    String numberStr = turnOverBigDecimal.multiply(BigDecimal.valueOf(10))
                            .setScale(0, BigDecimal.ROUND_HALF_UP).toString();
                    if (mType == RechargeInputType.RECHARGE) {
                        mBinding.tvHint.setText(String.format(Locale.getDefault(), "可充值%s玫瑰", numberStr));
                    } else if (mType == RechargeInputType.EXCHANGE) {
                        mBinding.tvHint.setText(String.format(Locale.getDefault(), "可兑换%s玫瑰", numberStr));
                    } else {
                        // WITHDRAW, and any other mode, shows no hint while text is present.
                        mBinding.tvHint.setText("");
                    }
                    mBinding.ivClear.setVisibility(VISIBLE);
                }
                // Called on every change, including when the text becomes empty.
                if (mListener != null) {
                    mListener.onNumberChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBinding.ivClear.setOnClickListener(v -> {
            // Setting empty text runs onTextChanged, which restores the hint, hides this button
            // and notifies the listener.
            mBinding.etNumber.setText("");
        });
    }

    public void setFilters(InputFilter[] filters){
        mBinding.etNumber.setFilters(filters);
    }

    public void setInputChangedListener(NumberChangedListener listener) {
        this.mListener = listener;
    }

    public void setHint(String hint) {
        this.hint = hint;
        // While text is present, the new hint appears only after the field is next cleared.
        if (ObjectUtils.isEmpty(mBinding.etNumber.getText())) {
            mBinding.tvHint.setText(hint);
        }
    }

    /**
     * Null or empty input is ignored, and parse errors are printed. Outside WITHDRAW, the value is
     * floored to one decimal and trailing zeros are stripped: "12.39" becomes "12.3", "5.0"
     * becomes "5", and "100" becomes 100.0 and then "100" through toPlainString. The caret is
     * moved to the end.
     */
    public void setDefaultContent(String defaultContent) {
        if (!TextUtils.isEmpty(defaultContent)) {
            try {
                BigDecimal bigDecimal = new BigDecimal(defaultContent);
                BigDecimal scaledValue = mType == RechargeInputType.WITHDRAW ? bigDecimal : bigDecimal.setScale(1, BigDecimal.ROUND_FLOOR);
                mBinding.etNumber.setText(scaledValue.stripTrailingZeros().toPlainString());
                if (mBinding.etNumber.getText() != null && !ObjectUtils.isEmpty(mBinding.etNumber.getText().toString())) {
                    mBinding.etNumber.setSelection(mBinding.etNumber.getText().toString().length());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only stores the mode. The hint for text already shown is not recomputed until the next
     * change.
     */
    public void setInputType(int type) {
        this.mType = type;

    }

    /**
     * Receives the raw field text, which may be empty, after each change.
     */
    public interface NumberChangedListener {

        void onNumberChanged(String number);
    }
}
