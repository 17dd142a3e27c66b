/*
 * Bottom sheet that lets the user choose an image source: album, camera, or cancel. The album and
 * camera entries first request a permission group through QuPermissionUtils. Only when it is
 * granted do they hand off to the shared UploadImageManager, dismiss the sheet, and log analytics.
 * A denial shows a toast and leaves the sheet open. The isPhotoSelector flag chooses between photo
 * and avatar event names for every report, including the show event sent from onShow.
 */
package com.minoto.biz.personal.popup;

import android.Manifest;
import android.content.Context;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.utils.permission.QuPermissionUtils;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.photo.UploadImageManager;
import com.minoto.biz.personal.report.PersonalReport;
import com.uq.uilib.popup.impl.BottomPopupView;

import java.util.Arrays;

public class PhotoSelectorPopupView extends BottomPopupView {
    /**
     * When true, the photo event names are used. When false, the avatar names are used, and in the
     * QLove app the extra profile_upload events are also sent. The flag is protected and never
     * changed here, so false has to come from a subclass or same-package code.
     */
    protected boolean isPhotoSelector = true;

    public PhotoSelectorPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_personal_layout_photo_choose_popup;
    }

    @Override
    public void configViews() {
        super.configViews();
        findViewById(R.id.tvAlbum).setOnClickListener(v -> {
            // This requests the whole storage permission group, and the gallery opens only from
            // onGranted.
            QuPermissionUtils.permission(getContext(), Arrays.asList(Manifest.permission_group.STORAGE), new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    UploadImageManager.getInstance().openGallery();
                    // The popup is dismissed only after the gallery request has been made.
                    dismiss();
                    // This extra event goes through the generic reporter and is sent only in
                    // avatar mode within the QLove app. PersonalReport below runs in both modes.
                    if (QuLoveConfig.get().isQLoveApp() && !isPhotoSelector) {
                        ReportUtils.createBuild()
                                .event("profile_upload_photo_click")
                                .report();
                    }
                    PersonalReport.reportEvent(isPhotoSelector ?
                            "upload_photo_album_click" :
                            "upload_avatar_album_click");
                }

                @Override
                public void onDenied() {
                    // On denial the popup stays open, so the user can try again or pick another
                    // source.
                    ToastUtils.showShort("请先授予存储权限");
                }
            });
        });

        findViewById(R.id.tvCamera).setOnClickListener(v -> {
            // This follows the same flow as the album entry, but uses the camera permission group
            // and openCamera.
            QuPermissionUtils.permission(getContext(), Arrays.asList(Manifest.permission_group.CAMERA), new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    UploadImageManager.getInstance().openCamera();
                    dismiss();
                    if (QuLoveConfig.get().isQLoveApp() && !isPhotoSelector) {
                        ReportUtils.createBuild()
                                .event("profile_upload_camera_click")
                                .report();
                    }
                    PersonalReport.reportEvent(isPhotoSelector ?
                            "upload_photo_take_photo_click" :
                            "upload_avatar_take_photo_click");
                }

                @Override
                public void onDenied() {
                    ToastUtils.showShort("请先授予相机权限");
                }
            });
        });

        findViewById(R.id.tvCancel).setOnClickListener(v -> {
            // Cancel needs no permission, so it dismisses first and then reports.
            dismiss();
            if (QuLoveConfig.get().isQLoveApp() && !isPhotoSelector) {
                ReportUtils.createBuild()
                        .event("profile_upload_no_click")
                        .report();
            }
            PersonalReport.reportEvent(isPhotoSelector ?
                    "upload_photo_window_quit" :
                    "upload_avatar_window_quit");
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
        // This is reported each time the popup becomes visible, before the user makes any choice.
        PersonalReport.reportEvent(isPhotoSelector ?
                "upload_photo_window_show" :
                "upload_avatar_window_show");
    }
}
