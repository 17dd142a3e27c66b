/*
 * Shows a centred loading popup: a spinner from the layout and an optional text line below it.
 * setTitle stores the text, getLayout inflates the loading layout, and configViews shows or hides
 * the text.
 */
package com.uq.uilib.popup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.norvarel.uquilib.databinding.XpopupCenterImplLoadingBinding;

/**
 * 加载等待框：转圈和可选的文字
 */
public class LoadingPopupView extends CenterPopupView {
    private String title;
    private XpopupCenterImplLoadingBinding binding;

    public LoadingPopupView(Context context) {
        super(context);
    }

    public LoadingPopupView setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected View getLayout() {
        // Inflated with centerPopupContainer as the parent for layout params only; the returned
        // root is attached elsewhere.
        binding = XpopupCenterImplLoadingBinding.inflate(LayoutInflater.from(getContext()), centerPopupContainer, false);
        return binding.getRoot();
    }

    @Override
    public void configViews() {
        super.configViews();
        // A null or empty title hides the text view, leaving only the spinner.
        binding.tvTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        binding.tvTitle.setText(title);
    }
}
