/*
 * Avatar variant of the photo selector popup: it clears the inherited isPhotoSelector flag, uses
 * the avatar layout, and reports an exposure event on show inside the QLove app.
 */
package com.minoto.biz.personal.popup;

import android.content.Context;

import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.personal.R;

/**
 * 选择上传头像弹框
 */
public class AvatarSelectorPopupView extends PhotoSelectorPopupView {

    public AvatarSelectorPopupView(Context context) {
        super(context);
        // Set after super(context), so it overrides any value the parent constructor left.
        isPhotoSelector = false;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_personal_layout_avatar_choose_popup;
    }

    @Override
    protected void onShow() {
        super.onShow();
        if(QuLoveConfig.get().isQLoveApp()){
            ReportUtils.createBuild().event("profile_upload_window_exposure").report();
        }
    }
}
