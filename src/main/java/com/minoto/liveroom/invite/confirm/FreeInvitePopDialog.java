/*
 * Shows a confirmation popup with a close icon, a cancel button and an OK button, laid out from a
 * fixed layout and sized to a fixed width. Only OK reaches the caller: the listener set fluently
 * through setOnConfirmListener runs, then the dialog dismisses itself. Close and cancel just
 * dismiss without notifying anyone.
 */
package com.minoto.liveroom.invite.confirm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.blankj.utilcode.util.ClickUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.lib.ui.dialog.BaseDialogFragment;
import com.minoto.liveroom.R;

public class FreeInvitePopDialog extends BaseDialogFragment {

    private OnConfirmListener onConfirmListener;

    @Override
    protected int provideInflateLayoutId() {
        return R.layout.qlove_liveroom_free_invite_pop;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View ok = view.findViewById(R.id.tvOK);
        View cancel = view.findViewById(R.id.tvCancel);

        // OK and cancel shrink slightly while pressed; the close icon gets no press effect.
        ClickUtils.applyPressedViewScale(ok, cancel);

        View close = view.findViewById(R.id.ivClose);
        close.setOnClickListener(v -> {
            dismiss();
        });
        cancel.setOnClickListener(v -> {
            dismiss();
        });
        // The listener runs before dismiss, so it still receives a dialog that is showing; with no
        // listener set, OK acts like cancel.
        ok.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm(this);
            }
            dismiss();
        });
    }

    /**
     * Returns this so the listener can be chained onto construction before the dialog is shown.
     */
    public FreeInvitePopDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }


    @Override
    protected int dialogWidth() {
        // 288 dp is converted to pixels for the current screen density.
        return ScreenUtil.dip2px(288);
    }

    public interface OnConfirmListener {
        void onConfirm(FreeInvitePopDialog dialog);
    }
}
