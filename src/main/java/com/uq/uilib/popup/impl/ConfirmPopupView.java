/*
 * Builds a centred confirm dialog with a title, a content line and cancel and confirm buttons. The
 * chained setters only store text. getLayout inflates the confirm layout, and configViews hands
 * everything to the static bindConfirm, which ConfirmPopupDialog reuses. A button press calls each
 * popup listener and then, through onButton, may dismiss the popup.
 */
package com.uq.uilib.popup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.norvarel.uquilib.databinding.XpopupCenterImplConfirmBinding;
import com.norvarel.uquilib.databinding.XpopupConfirmBottomBinding;
import com.uq.uilib.popup.core.IPopup;
import com.uq.uilib.popup.core.IPopupListener;
import com.uq.uilib.popup.core.PopupInfo;

/**
 * 确认框：标题、内容、取消和确定按钮。按钮回调 popupInfo 的监听，autoDismiss 时随后消失。
 */
public class ConfirmPopupView extends CenterPopupView {
    private CharSequence title;
    private String content;
    private String cancelText;
    private String confirmText;
    private boolean isHideCancel;
    /**
     * Set in getLayout and read in configViews, so getLayout has to run first or configViews fails
     * on a null binding.
     */
    private XpopupCenterImplConfirmBinding binding;

    public ConfirmPopupView(Context context) {
        super(context);
    }

    /**
     * @param hint 未使用，保留调用方的形式
     */
    public ConfirmPopupView setTitleContent(CharSequence title, String content, String hint) {
        // These fields are read only in configViews, so setters take effect only if they are
        // called before the views are configured.
        this.title = title;
        this.content = content;
        return this;
    }

    /**
     * null 时保留布局中的文字
     */
    public ConfirmPopupView setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmPopupView setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmPopupView hideCancelBtn() {
        isHideCancel = true;
        return this;
    }

    @Override
    protected View getLayout() {
        // centerPopupContainer is passed only for layout params; with attachToRoot false the view
        // is returned, not added.
        binding = XpopupCenterImplConfirmBinding.inflate(LayoutInflater.from(getContext()), centerPopupContainer, false);
        return binding.getRoot();
    }

    @Override
    public void configViews() {
        super.configViews();
        bindConfirm(binding, title, content, cancelText, confirmText, isHideCancel, this);
    }

    /**
     * Fills the confirm layout and has its buttons call the popup's listeners, then dismiss it
     * when autoDismiss is on (or when it has no PopupInfo). Shared with ConfirmPopupDialog.
     */
    public static void bindConfirm(XpopupCenterImplConfirmBinding binding, CharSequence title, String content,
                                   String cancelText, String confirmText, boolean hideCancel, IPopup popup) {
        // A null or empty title hides its view completely instead of leaving a blank line; the
        // same rule applies to content.
        binding.tvTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        binding.tvTitle.setText(title);
        binding.tvContent.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
        binding.tvContent.setText(content);
        // The button ids are looked up under the same root, so the confirm layout must contain the
        // views from the button layout.
        XpopupConfirmBottomBinding buttons = XpopupConfirmBottomBinding.bind(binding.getRoot());
        if (cancelText != null) {
            buttons.tvCancel.setText(cancelText);
        }
        if (confirmText != null) {
            buttons.tvConfirm.setText(confirmText);
        }
        buttons.tvCancel.setVisibility(hideCancel ? GONE : VISIBLE);
        // Both buttons share onButton; the flag alone decides whether listeners get onConfirm or
        // onCancel.
        buttons.tvCancel.setOnClickListener(v -> onButton(popup, false));
        buttons.tvConfirm.setOnClickListener(v -> onButton(popup, true));
    }

    private static void onButton(IPopup popup, boolean confirm) {
        PopupInfo info = popup.getPopupInfo();
        if (info != null) {
            // Every registered listener is called, in list order, before any dismiss happens.
            for (IPopupListener listener : info.getPopUpListeners()) {
                if (confirm) {
                    listener.onConfirm();
                } else {
                    listener.onCancel();
                }
            }
        }
        // With no PopupInfo the popup always closes. With PopupInfo and autoDismiss false it stays
        // open, and the listener has to close it.
        if (info == null || info.autoDismiss) {
            popup.dismiss();
        }
    }
}
