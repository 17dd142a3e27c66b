/*
 * Avatar step of profile editing. Tapping the avatar opens a menu when an avatar exists or a
 * picker when none is uploaded, both shown over the decor view the host supplies. The image and
 * its review mask are always read from the account manager. While attached, the view is registered
 * on the bus. An avatar-update event marks an upload as done, then redraws and refreshes the
 * button; a user-info event only redraws and refreshes.
 */
package com.minoto.biz.personal.widget.info;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.blankj.utilcode.util.BusUtils;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.photo.UploadImageManager;
import com.minoto.lib.imageloader.view.MaskImageView;

public class InfoAvatarView extends BaseInfoBaseView {

    public InfoAvatarView(Context context) {
        super(context);
    }

    public InfoAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfoAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private MaskImageView ivAvatar;
    private ViewGroup decorView;
    /**
     * Only refreshAvatar sets this to true. Because the initializer runs after the base
     * constructor's init, it starts false.
     */
    private boolean uploadAvatarSuccess = false;

    @Override
    protected void init(Context context) {
        super.init(context);
        ivAvatar = findViewById(R.id.ivAvatar);
        // decorView is read at click time, so setDecorView may be called after construction; until
        // then null is passed.
        ivAvatar.setOnClickListener(view -> {
            if (QuAccountManager.getInstance().hasUploadAvatar()) {
                UploadImageManager.getInstance().showAvatarMenuPopup(getContext(), ivAvatar, QuAccountManager.getInstance().getAvatar(), decorView);
            } else {
                UploadImageManager.getInstance().showAvatarSelectorPopup(getContext(), decorView);
            }
        });
        updateAvatar();
        ReportUtils.createBuild().event("head_upload_show").report();
    }

    public void setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
    }

    private void updateAvatar() {
        // findViewById returns null when the layout lacks that id, so this guard keeps updates
        // from failing.
        if (ivAvatar == null) {
            return;
        }
        // With no uploaded avatar nothing changes, and the layout's default image stays.
        if (QuAccountManager.getInstance().hasUploadAvatar()) {
            ivAvatar.asCircle().setImage(QuAccountManager.getInstance().getAvatar());
            // The mask marks an avatar that is still under review; any other state clears it.
            if (QuAccountManager.getInstance().isAvatarWaitAuth()) {
                ivAvatar.showMask("审核中");
            } else {
                ivAvatar.hideMask();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The button is refreshed from account state on every attach, so an avatar uploaded
        // earlier lets the user continue at once.
        if (onContinueStateListener != null) {
            onContinueStateListener.onButtonEnable(QuAccountManager.getInstance().hasUploadAvatar());
        }
        // Registering on attach and unregistering on detach means bus events reach only an
        // attached view.
        BusUtils.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        BusUtils.unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.qlove_personal_info_avatar;
    }

    @Override
    public void continueNext() {
        ReportUtils.createBuild().event("head_complete_click").report();
        if (onContinueStateListener != null) {
            // Reports whether an upload happened while this view lived, not whether an avatar
            // exists, so a user who already had one commits false.
            onContinueStateListener.commitStatus(this, uploadAvatarSuccess);
        }
    }

    /**
     * MAIN thread mode runs this on the main thread, where changing views is allowed.
     */
    @BusUtils.Bus(tag = "ACCOUNT_AVATAR_UPDATE", threadMode = BusUtils.ThreadMode.MAIN)
    public void refreshAvatar() {
        ReportUtils.createBuild().event("head_success_show").report();
        uploadAvatarSuccess = true;
        updateAvatar();
        if (onContinueStateListener != null) {
            onContinueStateListener.onButtonEnable(QuAccountManager.getInstance().hasUploadAvatar());
        }
    }

    @BusUtils.Bus(tag = "QLOVE_TAG_USER_INFO_UPDATED_EVENT", threadMode = BusUtils.ThreadMode.MAIN)
    public void updatePersonInfo() {
        // Unlike refreshAvatar, this leaves uploadAvatarSuccess unchanged.
        updateAvatar();
        if (onContinueStateListener != null) {
            onContinueStateListener.onButtonEnable(QuAccountManager.getInstance().hasUploadAvatar());
        }
    }
}
