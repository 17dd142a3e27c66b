/*
 * Positioned confirm popup with an optional title and cancel and confirm buttons, set up through
 * chained setters after create. The top activity's status bar is hidden while the popup shows and
 * made visible again on dismiss. The views are bound in doAfterShow, so setters called before
 * showing take effect. Each button runs its listener, if one is set, and then dismisses.
 */
package com.minoto.liveroom.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.liveroom.R;
import com.uq.uilib.popup.impl.PositionPopupView;

public class QTopConfirmDialog extends PositionPopupView {

    private String title;
    private CancelListener cancelListener;
    private ConfirmListener confirmListener;

    public static QTopConfirmDialog create(Context context) {
        return new QTopConfirmDialog(context);
    }

    public QTopConfirmDialog(Context context) {
        super(context);
    }

    public QTopConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_liveroom_dlg_top_confirm;
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Skipped when there is no top activity. onDismiss makes the same check before showing the
        // status bar again.
        if (ApplicationUtils.getTaskTop() != null) {
            BarUtils.setStatusBarVisibility(ApplicationUtils.getTaskTop(), false);
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (ApplicationUtils.getTaskTop() != null) {
            BarUtils.setStatusBarVisibility(ApplicationUtils.getTaskTop(), true);
        }
    }

    @Override
    protected void doAfterShow() {
        super.doAfterShow();
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        ClickUtils.applyPressedViewScale(tvCancel, tvConfirm);

        // A null or empty title hides the title view instead of showing a blank line.
        if (ObjectUtils.isEmpty(title)) {
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        // The listener runs before dismiss, while the popup is still shown. A missing listener
        // makes the button a plain close.
        tvCancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancelClick();
            }
            dismiss();
        });

        tvConfirm.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirmClick();
            }
            dismiss();
        });
    }



    public QTopConfirmDialog setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public QTopConfirmDialog setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }


    public interface CancelListener {
        void onCancelClick();
    }

    public interface ConfirmListener {
        void onConfirmClick();
    }
}
