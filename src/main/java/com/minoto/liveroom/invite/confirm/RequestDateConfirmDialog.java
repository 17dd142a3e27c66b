/*
 * Offers a free-date or paid-date choice when requesting a date, reusing the same two-button
 * binding layout as InviteGuestConfirmDialog. The only difference is the press feedback, which is
 * alpha instead of scale. The flow is the same: createDialog, then the chained listener setters,
 * then show(fm). A tap dismisses the dialog first and then calls the matching listener, if one is
 * set.
 */
package com.minoto.liveroom.invite.confirm;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ClickUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.lib.ui.dialog.BaseDialogFragment;
import com.minoto.liveroom.databinding.QloveLiveroomDialogInviteConfirmBinding;

public class RequestDateConfirmDialog extends BaseDialogFragment {

    private QloveLiveroomDialogInviteConfirmBinding mBinding;
    private PayDateListener payDateListener;
    private FreeDateListener freeDateListener;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, and mBinding is assigned here, before
        // onViewCreated reads its buttons.
        mBinding = QloveLiveroomDialogInviteConfirmBinding.inflate(LayoutInflater.from(getContext()));
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Both buttons fade while pressed, instead of scaling as in the invite dialog.
        ClickUtils.applyPressedViewAlpha(mBinding.btnFreeDate, mBinding.btnPayDate);
        mBinding.btnFreeDate.setOnClickListener(v -> {
            // Dismissal comes before the callback, and the state-loss variant avoids an exception
            // when the host state is already saved.
            dismissAllowingStateLoss();
            // With no listener, a tap only closes the dialog.
            if (freeDateListener != null) {
                freeDateListener.onFreeDate();
            }
        });
        mBinding.btnPayDate.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (payDateListener != null) {
                payDateListener.onPayDate();
            }
        });
    }

    public RequestDateConfirmDialog setPayDateListener(PayDateListener payDateListener) {
        this.payDateListener = payDateListener;
        return this;
    }

    public RequestDateConfirmDialog setFreeDateListener(FreeDateListener freeDateListener) {
        this.freeDateListener = freeDateListener;
        return this;
    }

    public static RequestDateConfirmDialog createDialog() {
        return new RequestDateConfirmDialog();
    }

    /**
     * The class name serves as the fragment tag; any exception while showing is discarded, so the
     * dialog silently fails to appear.
     */
    public void show(FragmentManager fm) {
        try {
            this.show(fm, getClass().getName());
        } catch (Exception ignored) {
        }
    }

    @Override
    protected int dialogWidth() {
        // A fixed 288 by 197 dp box, converted to pixels with the screen density.
        return ScreenUtil.dip2px(288);
    }

    @Override
    protected int dialogHeight() {
        return ScreenUtil.dip2px(197);
    }

    public interface FreeDateListener {
        void onFreeDate();
    }

    public interface PayDateListener {
        void onPayDate();
    }
}
