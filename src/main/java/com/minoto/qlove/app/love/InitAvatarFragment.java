/*
 * Onboarding step that asks the user to upload an avatar and then hands control back to the host
 * activity's home page. Tapping the avatar or the upload text opens either the menu for an
 * existing avatar or the selector for a new one, while skip and back go straight to the main page.
 * The fragment registers on the event bus when its view is created and unregisters when the view
 * is destroyed. An avatar-update event arriving in between redraws the image and also ends this
 * step.
 */
package com.minoto.qlove.app.love;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.BusUtils;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.ui.fragment.BaseFragment;
import com.minoto.biz.personal.photo.UploadImageManager;
import com.minoto.qlove.app.love.databinding.FragmentInitAvatarBinding;

public class InitAvatarFragment extends BaseFragment implements View.OnClickListener {

    private FragmentInitAvatarBinding binding;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup bindView) {
        binding = FragmentInitAvatarBinding.inflate(LayoutInflater.from(getContext()));
        return binding.getRoot();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        binding.back.setOnClickListener(this);
        binding.tvSkip.setOnClickListener(this);
        binding.ivAvatar.setOnClickListener(this);
        binding.tvUpload.setOnClickListener(this);
        BusUtils.register(this);
        updateAvatar();
        new ReportUtils.Build().event("profile_upload_signin_exposure").report();
    }

    @Override
    public void onClick(View view) {
        if (view == binding.tvSkip) {
            new ReportUtils.Build().event("profile_upload_skip_click").report();
            showMain();
        } else if (view == binding.tvUpload || view == binding.ivAvatar) {
            new ReportUtils.Build().event("profile_upload_signin_click").report();
            // An account that already has an avatar gets the menu, anchored on the image view, so
            // it can change it; otherwise the selector opens directly.
            if (QuAccountManager.getInstance().hasUploadAvatar()) {
                UploadImageManager.getInstance().showAvatarMenuPopup(getContext(), binding.ivAvatar, QuAccountManager.getInstance().getAvatar(), null);
            } else {
                UploadImageManager.getInstance().showAvatarSelectorPopup(getContext(), null);
            }
        } else if (view == binding.back) {
            // The flag is set only when the host is HomeActivity; with any other host the back
            // button just leaves this step.
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).fromSplash = true;
            }
            showMain();
        }
    }

    /**
     * Does nothing when the host activity does not implement IHomeView, so the fragment stays on
     * screen.
     */
    private void showMain() {
        // 切换到首页
        if (getActivity() instanceof IHomeView) {
            ((IHomeView) getActivity()).setDefaultTab("user");
            ((IHomeView) getActivity()).switchPage();
        }
    }

    private void updateAvatar() {
        // Nothing is drawn until an avatar has been uploaded, so the image view keeps its layout
        // default.
        if (QuAccountManager.getInstance().hasUploadAvatar()) {
            binding.ivAvatar
                    .asCircle()
                    .setImage(QuAccountManager.getInstance().getAvatar());
            // An avatar still waiting for review keeps a mask label over the image; once approved,
            // the mask is removed.
            if (QuAccountManager.getInstance().isAvatarWaitAuth()) {
                binding.ivAvatar.showMask("审核中");
            } else {
                binding.ivAvatar.hideMask();
            }
        }
    }

    /**
     * Delivered on the main thread because it touches views; any avatar update, including one
     * started from the menu above, ends this step by switching to the main page.
     */
    @BusUtils.Bus(tag = "ACCOUNT_AVATAR_UPDATE", threadMode = BusUtils.ThreadMode.MAIN)
    public void refreshAvatar() {
        ReportUtils.createBuild().event("head_success_show").report();
        updateAvatar();
        showMain();
    }

    @Override
    protected void onViewDestroyed() {
        BusUtils.unregister(this);
    }
}
