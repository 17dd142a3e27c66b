/*
 * Shows a tips dialog that can't be cancelled and that ends the hosting activity on every way out:
 * the close icon, the confirm button or dismissal. showDialog builds the dialog and hands it to a
 * UPopup builder with a shadow background and dragging turned off. getLayout inflates the binding,
 * and configViews then fills it with the optional description and wires both buttons.
 */
package com.minoto.liveroom.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.minoto.liveroom.R;
import com.minoto.liveroom.databinding.QloveLiveroomDlgTipsBinding;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.impl.dialog.UqBaseDialog;

import org.json.JSONObject;

public class AdminCloseRoomTipsDialog extends UqBaseDialog {
    QloveLiveroomDlgTipsBinding binding;

    private String des;
    Activity context;

    /**
     * Does nothing for a null activity, since the activity is both the popup's host and the screen
     * that gets finished.
     */
    public static void showDialog(Activity activity, String des){
        if (activity == null){
            return;
        }
        AdminCloseRoomTipsDialog dialog = new AdminCloseRoomTipsDialog(activity, des);
        new UPopup.Builder(activity)
                .hasShadowBg(true)
                .enableDrag(false)
                .asCustom(dialog)
                .showPopup();
    }

    public AdminCloseRoomTipsDialog(Activity context, String des)
    {
        super(context, R.style.UPopupDialogStyle);
        this.des = des;
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.qlove_liveroom_dlg_tips;
    }

    @Override
    public void initData(JSONObject transiton) {

    }

    @Override
    protected View getLayout() {
        binding = QloveLiveroomDlgTipsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void requestData() {

    }

    @Override
    public void configViews() {
        // Back press and outside taps can't dismiss the dialog, so the user leaves through the two
        // buttons, and each of them finishes the activity.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if(binding == null)
        {
            return;
        }

        // A null or empty description keeps the text the layout already has.
        if(!TextUtils.isEmpty(des))
        {
            binding.qloveLiveRoomTipsDes.setText(des);
        }

        binding.qloveLiveRoomTipsClose.setOnClickListener(v -> {
            if(context != null){
                context.finish();
            }
        });

        binding.tvConfirm.setOnClickListener(view -> {
            if(context != null){
                context.finish();
            }
        });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Dismissal from any source also finishes the activity, so no path closes the tips and
        // leaves the activity running.
        if(context != null){
            context.finish();
        }
    }
}
