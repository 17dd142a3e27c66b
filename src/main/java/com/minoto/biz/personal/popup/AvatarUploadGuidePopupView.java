/*
 * Centered popup that asks the user to upload an avatar. The close icon and the cancel button both
 * dismiss it and report the same close event. The upload button opens the avatar selector popup
 * through the UploadImageManager singleton, then dismisses and reports a click event.
 */
package com.minoto.biz.personal.popup;

import android.content.Context;

import com.minoto.biz.personal.R;
import com.minoto.biz.personal.photo.UploadImageManager;
import com.minoto.biz.personal.report.PersonalReport;
import com.uq.uilib.popup.impl.CenterPopupView;

/**
 * 上传头像引导弹窗
 */
public class AvatarUploadGuidePopupView extends CenterPopupView {
    public AvatarUploadGuidePopupView(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_personal_layout_avatar_upload_guide_popup;
    }

    @Override
    public void configViews() {
        super.configViews();

        findViewById(R.id.ivClose).setOnClickListener(v -> {
            dismiss();
            PersonalReport.reportEvent("guide_upload_avatar_window_close");
        });

        // Cancel behaves exactly like the close icon, including the reported event name.
        findViewById(R.id.tvCancel).setOnClickListener(v -> {
            dismiss();
            PersonalReport.reportEvent("guide_upload_avatar_window_close");
        });

        findViewById(R.id.tvUpload).setOnClickListener((v) -> {
            // The selector is opened before dismiss(), with null as its second argument.
            UploadImageManager.getInstance().showAvatarSelectorPopup(getContext(), null);
            dismiss();
            PersonalReport.reportEvent("guide_upload_avatar_click");
        });

    }
}
