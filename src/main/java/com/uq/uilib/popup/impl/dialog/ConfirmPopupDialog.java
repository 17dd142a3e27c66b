/*
 * Shows the confirm layout in a Dialog, the same layout ConfirmPopupView uses. The setters store
 * text only. getLayout inflates the layout and keeps the binding, and configViews fills it through
 * ConfirmPopupView.bindConfirm with this dialog as the popup. As a result, button handling,
 * listener calls and autoDismiss work the same way in both forms.
 */
package com.uq.uilib.popup.impl.dialog;

import android.content.Context;
import android.view.View;

import com.norvarel.uquilib.R;
import com.norvarel.uquilib.databinding.XpopupCenterImplConfirmBinding;
import com.uq.uilib.popup.impl.ConfirmPopupView;

/**
 * Dialog 形式的确认框，与 ConfirmPopupView 同一布局：按钮回调 popupInfo 的监听，autoDismiss 时随后消失
 */
public class ConfirmPopupDialog extends UqBaseDialog {
    private String title;
    private String content;
    private String cancelText;
    private String confirmText;
    /**
     * Set in getLayout and read in configViews; configViews needs getLayout to have run first.
     */
    private XpopupCenterImplConfirmBinding binding;

    public ConfirmPopupDialog(Context context) {
        super(context);
    }

    /**
     * @param hint 未使用，保留调用方的形式
     */
    public void setTitleContent(String title, String content, String hint) {
        // Stored fields are read only in configViews, so the text must be set before the views are
        // configured.
        this.title = title;
        this.content = content;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    @Override
    public int getLayoutId() {
        return R.layout._xpopup_center_impl_confirm;
    }

    @Override
    protected View getLayout() {
        // Inflated without a parent, since the dialog window becomes its container.
        binding = XpopupCenterImplConfirmBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void configViews() {
        // Passes false for hideCancel, so the cancel button is always visible in this form. The
        // dialog itself is the IPopup whose PopupInfo and dismiss the buttons use.
        ConfirmPopupView.bindConfirm(binding, title, content, cancelText, confirmText, false, this);
    }
}
