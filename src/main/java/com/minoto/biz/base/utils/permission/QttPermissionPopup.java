/*
 * Shows a centered popup with a shaded background that names a permission and explains its use
 * before the system prompt, then reports the user's choice through OnPermissionListner once the
 * popup is dismissed. show fills in the title, description and listener before display.
 * configViews builds the texts and buttons from them, and onDismiss turns the accept flag into one
 * callback.
 */
package com.minoto.biz.base.utils.permission;

import android.content.Context;

import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.R;
import com.minoto.biz.base.databinding.QloveBaseQttPermissionPopupBinding;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.impl.CenterPopupView;

import java.util.Locale;

public class QttPermissionPopup extends CenterPopupView {

    private String title;
    private String desc;

    private QloveBaseQttPermissionPopupBinding binding;
    private OnPermissionListner listner;
    /**
     * Only the continue button sets this. Any other way the popup closes, the refuse button
     * included, leaves it false and is reported as a refusal.
     */
    private boolean accept = false;

    public static void show(Context context, String title, String desc, OnPermissionListner listner) {
        QttPermissionPopup popup = new QttPermissionPopup(context);

        // The setters must run before showPopup, because configViews reads title and desc when the
        // views are set up.
        popup.setTitle(title);
        popup.setDesc(desc);
        popup.setListner(listner);

        new UPopup.Builder(context)
                .hasShadowBg(true)
                .asCustom(popup)
                .showPopup();
    }

    public QttPermissionPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_base_qtt_permission_popup;
    }

    @Override
    public void configViews() {
        super.configViews();

        binding = QloveBaseQttPermissionPopupBinding.bind(findViewById(R.id.clContainer));

        // Joins the host app name from the platform config with the permission title inside the
        // fixed title template.
        binding.tvTitle.setText(String.format(Locale.CHINA, "%sAPP将使用“%s”", QuLoveConfig.X_PLATFORM.hostName, title));
        binding.tvDesc.setText(desc);

        binding.tvRefuse.setOnClickListener(v -> dismiss());

        binding.tvContinue.setOnClickListener(v -> {
            accept = true;
            dismiss();
        });

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Without a listener, dismissing the popup reports nothing.
        if (listner == null) {
            return;
        }
        if (accept) {
            listner.onAccept();
        } else {
            listner.onRefuse();
        }
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setListner(OnPermissionListner listner) {
        this.listner = listner;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public interface OnPermissionListner {
        void onAccept();

        void onRefuse();
    }
}
