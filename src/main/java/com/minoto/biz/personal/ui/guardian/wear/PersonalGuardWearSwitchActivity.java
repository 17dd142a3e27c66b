/*
 * A screen with one switch that turns the guardian wear privilege on or off on the server through
 * UserGuardianService.changeWearAbility. The switch starts from mIsOn. Turning it on sends status
 * 1 at once. Turning it off first opens a confirm dialog and sends status 0 only on confirm. A
 * failed request or a cancel flips the switch back while its listener is detached, so the revert
 * does not re-enter onCheckedChanged. Both the back press and finish return the switch's current
 * state under the same key the screen was opened with.
 */
package com.minoto.biz.personal.ui.guardian.wear;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import com.blankj.utilcode.util.ToastUtils;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.ui.activity.BaseActivity;
import com.minoto.biz.personal.databinding.QlovePersonalLayoutActivityGuardWearSwitchBinding;
import com.minoto.biz.personal.http.UserGuardianService;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.http.manager.ApiManager;
import com.minoto.lib.http.manager.QuRequestUtil;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.core.SimplePopupListener;
import com.uq.uilib.popup.impl.dialog.ConfirmPopupDialog;

@Route(path = "/qlove_personal/page/personal_guard_wear_switch_activity")
public class PersonalGuardWearSwitchActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Set in getLayoutView; onViewCreated, onBackPressed and finish all read through it.
     */
    private QlovePersonalLayoutActivityGuardWearSwitchBinding mWearBinding;

    /**
     * Only seeds the switch in onViewCreated. It is not updated after toggles, so the switch
     * itself holds the live state.
     */
    @Autowired(name = "bundle_key_wear_state")
    public boolean mIsOn;

    @Override
    protected View getLayoutView() {
        mWearBinding = QlovePersonalLayoutActivityGuardWearSwitchBinding.inflate(LayoutInflater.from(getContext()));
        return mWearBinding.getRoot();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        mWearBinding.ivBack.setOnClickListener((v) -> finish());
        // The state is set before the listener is attached, so seeding the switch does not fire a
        // server request or open the dialog.
        mWearBinding.switchWear.setChecked(mIsOn);
        mWearBinding.switchWear.setOnCheckedChangeListener(this);
        ReportUtils.createBuild().event("guard_rights_page_exposed").report();
    }

    @Override
    protected void onViewDestroyed() {

    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // The result uses the switch's state rather than mIsOn, because mIsOn still holds the
        // value the screen was opened with.
        data.putExtra("bundle_key_wear_state", mWearBinding.switchWear.isChecked());
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    /**
     * The back arrow also ends here through finish, so that path reports the same state as the
     * system back press.
     */
    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("bundle_key_wear_state", mWearBinding.switchWear.isChecked());
        setResult(RESULT_OK, data);
        super.finish();
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        final boolean isChecking = buttonView.isChecked();
        ReportUtils.createBuild().event("guard_rights_button_click")
                .appendExtendInfo("guard_rights_button",isChecked? "on":"off")
                .report();
        // Turning the switch on needs no confirmation. The switch already shows on, so a
        // successful response needs no handling.
        if (isChecking) {
            ApiManager.getInstance().getService(UserGuardianService.class)
                    .changeWearAbility(new QuRequestUtil.Builder().append("status", 1).build())
                    .compose(QuScheduler.<Object>composeThread())
                    .compose(QuScheduler.<Object>composeLifecycle(bindUntilEvent(Lifecycle.Event.ON_DESTROY)))
                    .subscribe(o -> {
                    }, throwable -> {
                        // revert the switch without triggering this listener again
                        buttonView.setOnCheckedChangeListener(null);
                        // The server did not accept the change, so the switch returns to off.
                        buttonView.setChecked(false);
                        buttonView.setOnCheckedChangeListener(PersonalGuardWearSwitchActivity.this);
                        ToastUtils.showLong("网络出错～");
                    });
        } else {
            // At this point the switch already shows off, but nothing has been sent. The confirm
            // or cancel callback decides the final state.
            ConfirmPopupDialog confirmPopupDialog = new ConfirmPopupDialog(this);
            confirmPopupDialog.setTitleContent("确认关闭守护特权", "关闭后不佩戴任何特权", "");
            // Outside touches and cancel are turned off, so the dialog should end only through one
            // of its two buttons, and each button settles the switch.
            confirmPopupDialog.setCanceledOnTouchOutside(false);
            confirmPopupDialog.setCancelable(false);
            confirmPopupDialog.setConfirmText("确定关闭");
            confirmPopupDialog.setCancelText("取消");
            UPopup.Builder builder = new UPopup.Builder(this);
            builder.hasShadowBg(true).setListener(new SimplePopupListener() {
                @Override
                public void onShow() {

                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onConfirm() {
                    // Status 0 is sent only after the user confirms. If it fails, the switch goes
                    // back to on.
                    ApiManager.getInstance().getService(UserGuardianService.class)
                            .changeWearAbility(new QuRequestUtil.Builder().append("status", 0).build())
                            .compose(QuScheduler.<Object>composeThread())
                            .compose(QuScheduler.<Object>composeLifecycle(bindUntilEvent(Lifecycle.Event.ON_DESTROY)))
                            .subscribe(o -> {
                            }, t -> {
                                buttonView.setOnCheckedChangeListener(null);
                                buttonView.setChecked(true);
                                buttonView.setOnCheckedChangeListener(PersonalGuardWearSwitchActivity.this);
                                ToastUtils.showLong("网络出错～");
                            });
                    // This is reported as soon as the request is sent, not when it succeeds.
                    ReportUtils.createBuild().event("guard_rights_window_yes").report();
                }

                @Override
                public void onCancel() {
                    // The user kept the privilege, so the switch goes back to on without
                    // triggering another onCheckedChanged.
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(true);
                    buttonView.setOnCheckedChangeListener(PersonalGuardWearSwitchActivity.this);
                    ReportUtils.createBuild().event("guard_rights_window_no").report();
                }
            }).autoDismiss(true).asCustom(confirmPopupDialog).showPopup();
            // The exposure event is reported right after showPopup is called.
            ReportUtils.createBuild().event("guard_rights_window_exposed").report();
        }
    }
}
