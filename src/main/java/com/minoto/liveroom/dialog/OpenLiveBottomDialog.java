/*
 * Bottom sheet with two text options whose labels come from a string array. Tapping either option
 * only dismisses it. The constructor is private, so instances come only from showBottomDialog,
 * which sets the contents before showing.
 */
package com.minoto.liveroom.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.minoto.lib.ui.dialog.BaseBottomSheetDialog;
import com.minoto.liveroom.databinding.QloveLiveroomDialogBottomBinding;

public class OpenLiveBottomDialog extends BaseBottomSheetDialog implements View.OnClickListener {

    private String[] mContents;
    private QloveLiveroomDialogBottomBinding mBinding;

    private OpenLiveBottomDialog(Context context) {
        super(context);
    }

    public static void showBottomDialog(Context context, String[] contents) {
        OpenLiveBottomDialog contentDialog = new OpenLiveBottomDialog(context);
        contentDialog.setContents(contents);
        contentDialog.show();
    }

    @Override
    protected void bindClickEvent() {

    }

    @Override
    protected View getLayoutView() {
        // mBinding is kept so that initView and setContents can reach the two text views.
        mBinding = QloveLiveroomDialogBottomBinding.inflate(LayoutInflater.from(getContext()));
        return mBinding.getRoot();
    }

    @Override
    public void initView() {
        super.initView();
        mBinding.tvFirst.setOnClickListener(this);
        mBinding.tvMore.setOnClickListener(this);
    }

    /**
     * Writes straight into mBinding, so mBinding must already be inflated when this runs.
     */
    public void setContents(String[] contents) {
        this.mContents = contents;
        // Uses only the first two entries. A null array or one with fewer than two entries keeps
        // the layout's own texts.
        if (this.mContents != null && this.mContents.length >= 2) {
            mBinding.tvFirst.setText(mContents[0]);
            mBinding.tvMore.setText(mContents[1]);
        }
    }

    @Override
    public void onClick(View view) {
        // Both options only dismiss the sheet. Nothing reports which option was picked.
        dismiss();
    }
}
