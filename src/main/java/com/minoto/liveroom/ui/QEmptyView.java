/*
 * Placeholder view that fills its parent and shows one of three states: empty, network error with
 * a retry label, or loading. Each show method sets the image, the description and the retry
 * label's visibility from the current Builder. That Builder starts with built-in defaults and can
 * be replaced through Builder.build. The show methods return the view for chaining, except
 * showLoading. setDark dims only the center image.
 */
package com.minoto.liveroom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.minoto.liveroom.R;
import com.minoto.liveroom.databinding.QloveLiveroomQemptyViewBinding;

/**
 * 空布局view
 */
public class QEmptyView extends FrameLayout {

    /**
     * Defaults used when a constructor creates the view directly; the texts are Chinese messages
     * for network error, retry, no data and loading.
     */
    private Builder mBuilder = new Builder()
            .setNetErrorResId(R.drawable.qlove_liveroom_ic_empty_net_error)
            .setNetErrorDes("您的网络出现了问题")
            .setTryAgainText("点击重试")
            .setEmptyResId(R.drawable.qlove_base_ic_empty_empty)
            .setEmptyDes("暂无数据")
            .setLoadingResId(R.drawable.qlove_liveroom_ic_empty_loading)
            .setLoadingDes("正在加载...");


    private QloveLiveroomQemptyViewBinding mBinding;
    private boolean dark;

    public QEmptyView(Context context) {
        super(context);
        // Inflated with attach set to true, so the layout's views become children of this frame.
        mBinding = QloveLiveroomQemptyViewBinding.inflate(LayoutInflater.from(context), this, true);
        initView();
    }

    public QEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = QloveLiveroomQemptyViewBinding.inflate(LayoutInflater.from(context), this, true);
        initView();
    }

    private void initView() {
        try {
            // The params are cast to FrameLayout.LayoutParams; any exception is swallowed, and the
            // view keeps whatever params it has.
            LayoutParams layoutParams = (LayoutParams) getLayoutParams();
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            setLayoutParams(layoutParams);
        } catch (Exception e) {
            //这里主要是为了让该view铺满全屏用的
        }

    }

    /**
     * Swaps in the given builder; the show methods read its fields, so a state must be shown
     * afterwards for them to take effect.
     */
    private QEmptyView createView(Builder builder){
        mBuilder = builder;
        return this;
    }



    /**
     * The empty state hides the retry label.
     */
    public QEmptyView showEmpty() {
        if (mBinding != null && mBuilder != null) {
            mBinding.qloveLiveroomIvCenterImg.setImageResource(mBuilder.emptyResId);
            mBinding.qloveLiveroomTvEmptyDes.setText(mBuilder.emptyDes);
            mBinding.qloveLiveroomTvTryagain.setVisibility(View.GONE);
        }
        return this;
    }

    public QEmptyView showError() {
        if (mBinding != null && mBuilder != null) {
            mBinding.qloveLiveroomIvCenterImg.setImageResource(mBuilder.netErrorResId);
            mBinding.qloveLiveroomTvEmptyDes.setText(mBuilder.netErrorDes);
            // A null retry text keeps the label's current text, but the label is still shown.
            if (mBuilder.tryAgainText != null) {
                mBinding.qloveLiveroomTvTryagain.setText(mBuilder.tryAgainText);
            }
            mBinding.qloveLiveroomTvTryagain.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Returns void, so it cannot be chained like the other show methods.
     */
    public void showLoading() {
        if (mBinding != null && mBuilder != null) {
            mBinding.qloveLiveroomIvCenterImg.setImageResource(mBuilder.loadingResId);
            mBinding.qloveLiveroomTvEmptyDes.setText(mBuilder.loadingDes);
            mBinding.qloveLiveroomTvTryagain.setVisibility(View.GONE);
        }
    }

    /**
     * Setters return this for chaining; ints left unset stay 0 and strings left unset stay null,
     * and both are passed unchanged to the views.
     */
    public static class Builder {
        private int emptyResId;
        private String emptyDes;
        private int loadingResId;
        private String loadingDes;
        private String tryAgainText;
        private String netErrorDes;
        private int netErrorResId;

        public Builder setEmptyDes(String emptyDes) {
            this.emptyDes = emptyDes;
            return this;
        }

        public Builder setEmptyResId(int emptyResId) {
            this.emptyResId = emptyResId;
            return this;
        }

        public Builder setLoadingResId(int loadingResId) {
            this.loadingResId = loadingResId;
            return this;
        }

        public Builder setLoadingDes(String loadingDes) {
            this.loadingDes = loadingDes;
            return this;
        }

        public Builder setTryAgainText(String tryAgainText) {
            this.tryAgainText = tryAgainText;
            return this;
        }

        public Builder setNetErrorDes(String netErrorDes) {
            this.netErrorDes = netErrorDes;
            return this;
        }

        public Builder setNetErrorResId(int netErrorResId) {
            this.netErrorResId = netErrorResId;
            return this;
        }

        /**
         * The view starts with the defaults until createView swaps in this builder, and no state
         * is shown yet.
         */
        public QEmptyView build(Context context) {
            return new QEmptyView(context).createView(this);
        }
    }

    /**
     * Dark mode halves the center image's opacity; the texts are unchanged, and the flag is only
     * stored.
     */
    public void setDark(boolean dark) {
        this.dark = dark;
        if (dark) {
            mBinding.qloveLiveroomIvCenterImg.setAlpha(0.5F);
        } else {
            mBinding.qloveLiveroomIvCenterImg.setAlpha(1.0F);
        }
    }
}
