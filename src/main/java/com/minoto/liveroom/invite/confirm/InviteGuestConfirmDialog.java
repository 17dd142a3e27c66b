/*
 * Asks the user to choose between a free date and a paid date for an invited guest, using a
 * view-binding layout with two buttons. A caller builds the dialog with createDialog, chains
 * setFreeDateListener and setPayDateListener, then calls show(fm). Each button dismisses the
 * dialog first and then fires its own listener, if one was set. Width and height are fixed dp
 * values converted to pixels.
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

public class InviteGuestConfirmDialog extends BaseDialogFragment {

    private QloveLiveroomDialogInviteConfirmBinding mBinding;
    private PayDateListener payDateListener;
    private FreeDateListener freeDateListener;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is inflated with no parent container, and its root becomes the fragment's
        // view; mBinding must exist before onViewCreated wires the buttons.
        mBinding = QloveLiveroomDialogInviteConfirmBinding.inflate(LayoutInflater.from(getContext())) ;
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Each button gets a press-scale effect with a factor of 0.1.
        ClickUtils.applyPressedViewScale(mBinding.btnFreeDate,0.1F);
        ClickUtils.applyPressedViewScale(mBinding.btnPayDate,0.1F);
        mBinding.btnFreeDate.setOnClickListener(v -> {
            // The dialog is dismissed before the callback, and the state-loss variant does not
            // throw if the host's state has already been saved.
            dismissAllowingStateLoss();
            // A missing listener makes the button only close the dialog.
            if (freeDateListener != null){
                freeDateListener.onFreeDate();
            }
        });
        mBinding.btnPayDate.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (payDateListener != null){
                payDateListener.onPayDate();
            }
        });
    }

    public InviteGuestConfirmDialog setPayDateListener(PayDateListener payDateListener) {
        this.payDateListener = payDateListener;
        return this;
    }

    public InviteGuestConfirmDialog setFreeDateListener(FreeDateListener freeDateListener) {
        this.freeDateListener = freeDateListener;
        return this;
    }

    /**
     * Plain factory; listeners are attached afterwards through the chained setters.
     */
    public static InviteGuestConfirmDialog createDialog() {
        return new InviteGuestConfirmDialog();
    }

    /**
     * Uses the class name as the fragment tag, and swallows any exception from showing, so a
     * failed show leaves no dialog and gives the caller no signal.
     */
    public void show(FragmentManager fm) {
        try {
            this.show(fm, getClass().getName());
        } catch (Exception ignored) {
        }
    }

    @Override
    protected int dialogWidth() {
        // 288 dp wide and 197 dp tall, converted to pixels for the current density.
        return ScreenUtil.dip2px(288);
    }

    @Override
    protected int dialogHeight() {
        return ScreenUtil.dip2px(197);
    }

    public interface FreeDateListener{
        void onFreeDate();
    }

    public interface PayDateListener{
        void onPayDate();
    }
}
