/*
 * Centered confirm dialog with optional title, content and checkbox, plus OK and cancel buttons,
 * all configured through its Builder. Builder.build hands itself to a new popup, and configViews
 * reads it once to fill the views. Button taps only record which button was pressed and then
 * dismiss. doAfterDismiss then calls OnListener: onOK with the checkbox state, or onCancel with
 * whether the cancel button closed the popup. Checkbox toggles are reported right away through
 * onCheckChanged.
 */
package com.minoto.biz.base.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.biz.base.R;
import com.uq.uilib.popup.impl.BasePopupView;
import com.uq.uilib.popup.impl.CenterPopupView;

/**
 * 公共弹窗.
 */
public class QuCommonPopup extends CenterPopupView implements View.OnClickListener {

    /**
     * dismissType stays 0 when the popup is closed any other way, and doAfterDismiss reports that
     * as onCancel with isCancelBtn false.
     */
    private final int TYPE_CANCEL = 1;
    private final int TYPE_OK = 2;

    public interface OnListener {
        void onOK(QuCommonPopup quCommonPopup, boolean isCheckBox);

        void onCancel(QuCommonPopup quCommonPopup, boolean isCancelBtn);

        void onCheckChanged(QuCommonPopup quCommonPopup, boolean isCheckBox);
    }

    private TextView tvOK;
    private TextView tvCancel;
    private TextView tvTitle;
    private TextView tvContent;
    private CheckBox checkBox;

    private int dismissType;
    private Builder builder;

    /**
     * Private, so instances come only from Builder.build, which attaches the builder right after
     * construction.
     */
    private QuCommonPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_base_common_popup;
    }

    @Override
    public void configViews() {
        super.configViews();
        tvOK = findViewById(R.id.tvOK);
        tvCancel = findViewById(R.id.tvCancel);
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        checkBox = findViewById(R.id.checkBox);

        ClickUtils.applyPressedViewAlpha(tvCancel, tvOK);

        tvOK.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // Attached before the builder check and fired on every toggle, before OK or cancel is
        // pressed.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (builder != null && builder.onListener != null) {
                builder.onListener.onCheckChanged(this, isChecked);
            }
        });

        // Without a builder the layout's own texts and visibility stay unchanged.
        if (builder == null) {
            return;
        }

        if (builder.isTitleLargeLineSpace) {
            // Keeps the current extra spacing and sets the line multiplier to 1.48.
            tvTitle.setLineSpacing(tvTitle.getLineSpacingExtra(), 1.48f);
        }

        // A non-zero resource id wins over the string; with neither set, the title view is hidden.
        if (builder.titleResId != 0) {
            tvTitle.setText(builder.titleResId);
        } else if (!TextUtils.isEmpty(builder.title)) {
            tvTitle.setText(builder.title);
        } else {
            tvTitle.setVisibility(GONE);
        }

        // Content is made visible only when a resource or a non-empty string is given; otherwise
        // its layout visibility is left as it is.
        if (builder.contentResId != 0) {
            tvContent.setText(builder.contentResId);
            tvContent.setVisibility(VISIBLE);
        } else if (!TextUtils.isEmpty(builder.content)) {
            tvContent.setText(builder.content);
            tvContent.setVisibility(VISIBLE);
        }

        // The default -1 leaves the layout's gravity alone; only positive values are applied, so
        // Gravity.NO_GRAVITY (0) cannot be set.
        if (builder.contentGravity > 0) {
            tvContent.setGravity(builder.contentGravity);
        }

        if (builder.showCheckBox) {
            checkBox.setVisibility(VISIBLE);
            checkBox.setText(builder.resCheckBoxTxt);
        }

        // getOrDefault falls back to the resource text when no plain string was set; the resource
        // is looked up either way, because it is an argument.
        String cancelTxt = ObjectUtils.getOrDefault(builder.cancelTxt, getResources().getString(builder.resCancelTxt));
        tvCancel.setText(cancelTxt);
        String oKTxt = ObjectUtils.getOrDefault(builder.oKTxt, getResources().getString(builder.resOKTxt));
        tvOK.setText(oKTxt);
    }

    @Override
    public void onClick(View v) {
        // Records which button closed the popup; the listener is told only after dismissal, in
        // doAfterDismiss.
        if (v == tvOK) {
            dismissType = TYPE_OK;
            dismiss();
        } else if (v == tvCancel) {
            dismissType = TYPE_CANCEL;
            dismiss();
        }
    }

    @Override
    protected void doAfterDismiss() {
        super.doAfterDismiss();

        if (builder != null && builder.onListener != null) {
            if (dismissType == TYPE_OK) {
                // The checkbox state is read whether or not showCheckBox made it visible.
                builder.onListener.onOK(this, checkBox.isChecked());
            } else {
                builder.onListener.onCancel(this, dismissType == TYPE_CANCEL);
            }
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Text comes in string and resource pairs. For title and content a non-zero resource id wins,
     * while for the button labels a set string wins.
     */
    public static class Builder extends QuPopupBuilder {
        private String title;
        private String content;
        private int titleResId;
        private int contentResId;
        private boolean isTitleLargeLineSpace;
        private OnListener onListener;
        /**
         * -1 means keep the layout's gravity.
         */
        private int contentGravity = -1;

        private boolean showCheckBox;

        private int resCheckBoxTxt = R.string.qlove_base_not_tip_any_more;
        private int resCancelTxt = R.string.qlove_base_cancel;
        private int resOKTxt = R.string.qlove_base_ok;

        private String cancelTxt;
        private String oKTxt;

        /**
         * Read by QuPopupBuilder.show through the two overrides below.
         */
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;

        private Builder() {
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setTitle(@StringRes int titleResId) {
            this.titleResId = titleResId;
            return this;
        }

        public Builder setContent(@StringRes int contentResId) {
            this.contentResId = contentResId;
            return this;
        }

        public Builder setContentGravity(int contentGravity) {
            this.contentGravity = contentGravity;
            return this;
        }

        public Builder setShowCheckBox(boolean showCheckBox) {
            this.showCheckBox = showCheckBox;
            return this;
        }

        public Builder setResCheckBoxTxt(@StringRes int resCheckBoxTxt) {
            this.resCheckBoxTxt = resCheckBoxTxt;
            return this;
        }

        public Builder setResCancelTxt(@StringRes int resCancelTxt) {
            this.resCancelTxt = resCancelTxt;
            return this;
        }

        public Builder setCancelTxt(String cancelTxt) {
            this.cancelTxt = cancelTxt;
            return this;
        }

        public Builder setResOKTxt(@StringRes int resOKTxt) {
            this.resOKTxt = resOKTxt;
            return this;
        }

        public Builder setOKTxt(String oKTxt) {
            this.oKTxt = oKTxt;
            return this;
        }

        public Builder setTitleLargeLineSpace(boolean titleLargeLineSpace) {
            isTitleLargeLineSpace = titleLargeLineSpace;
            return this;
        }

        public Builder setOnListener(OnListener onListener) {
            this.onListener = onListener;
            return this;
        }

        public Builder setDismissOnBackPressed(boolean dismissOnBackPressed) {
            this.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        public Builder setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        @Override
        protected BasePopupView build(Context context) {
            QuCommonPopup popup = new QuCommonPopup(context);
            // The popup reads this builder later, in configViews and again in doAfterDismiss.
            popup.builder = this;
            return popup;
        }

        @Override
        protected boolean dismissOnBackPressed() {
            return dismissOnBackPressed;
        }

        @Override
        protected boolean dismissOnTouchOutside() {
            return dismissOnTouchOutside;
        }
    }

}
