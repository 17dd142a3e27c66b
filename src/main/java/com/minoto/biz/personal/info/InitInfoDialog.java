/*
 * A bottom popup that walks a logged-in user through up to three profile steps (basic info,
 * birthday, avatar), showing one step view at a time. The steps are bit flags: stepTotal holds the
 * steps this user needs and stepProgress the steps reached so far. showNextStep advances
 * stepProgress in the fixed order basic info, birthday, avatar, and swaps in the matching view.
 * Step views report back through OnContinueStateListener, whose commit callbacks call
 * showNextStep. The dialog closes once progress equals the total or the avatar step is done, while
 * a close by the user passes through a quit confirmation first.
 */
package com.minoto.biz.personal.info;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.api.personal.InitInfoListener;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.biz.base.utils.QuViewUtils;
import com.minoto.biz.personal.PersonalSpDataHelper;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.report.PersonalReport;
import com.minoto.biz.personal.widget.info.BaseInfoBaseView;
import com.minoto.biz.personal.widget.info.InfoAvatarView;
import com.minoto.biz.personal.widget.info.InfoBaseView;
import com.minoto.biz.personal.widget.info.InfoBirthdayView;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.impl.BasePopupView;
import com.uq.uilib.popup.impl.BottomPopupView;

import java.lang.ref.WeakReference;

public class InitInfoDialog extends BottomPopupView implements
        View.OnClickListener,
        BaseInfoBaseView.OnContinueStateListener {

    /**
     * Each step is a distinct bit, so a set of steps fits in one int; basic info plus avatar is
     * 1|4 = 5.
     */
    private static final int STEP_INIT = 1;
    private static final int STEP_BIRTHDAY = 2;
    private static final int STEP_AVATAR = 4;

    private InfoBaseView infoBaseView;
    private InfoBirthdayView infoBirthdayView;
    private InfoAvatarView infoAvatarView;

    /**
     * Weak reference to the last dialog created, so the static show path can refuse a second
     * dialog while one is showing without keeping a dismissed dialog alive.
     */
    private static WeakReference<InitInfoDialog> weakReference;
    private ConstraintLayout rootLayout;
    private TextView mTvSubmit;

    private TextView tvTitle;

    /**
     * Bitmask of the steps this dialog shows; initView computes it only while stepProgress is
     * still 0.
     */
    private int stepTotal;
    /**
     * Bitmask of the steps reached, including the one on screen; 0 means none shown yet.
     */
    private int stepProgress;

    private InitInfoListener mListener;
    private InfoBirthdayView.BirthdaySelectedListener mBirthdaySelectedListener;
    /**
     * Optional view passed to the popup builder when there is no top activity, and handed on to
     * the avatar step view.
     */
    private ViewGroup decorView;

    /**
     * Set by a successful avatar commit, so a success toast follows the final dismiss.
     */
    private boolean uploadAvatarSuccess = false;


    public InitInfoDialog(Context context) {
        super(context);
    }

    /**
     * 展示初始化弹窗
     */
    public static BasePopupView showInitInfoDialog(Context context, InitInfoListener listener, int from) {
        return showInitInfoDialog(context, listener, from, null);
    }

    /**
     * 初始化设置生日弹窗
     */
    public static BasePopupView showInitBirthdayDialog(Context context, InfoBirthdayView.BirthdaySelectedListener birthdaySelectedListener, int from) {
        // Reuses the normal show path without an InitInfoListener, then limits the steps to basic
        // info and birthday with basic info counted as done. With these values showNextStep moves
        // progress from 1 to 3 and shows the birthday view, and after that commit progress equals
        // the total and the dialog closes. A null result, with the error toast, comes from any
        // refusal of the show path: not logged in, base info already present, or a dialog already
        // open.
        InitInfoDialog initInfoDialog = (InitInfoDialog) showInitInfoDialog(context, null, from, null);
        if (initInfoDialog != null) {
            initInfoDialog.mBirthdaySelectedListener = birthdaySelectedListener;
            //设置只显示生日
            initInfoDialog.stepProgress = STEP_INIT;
            initInfoDialog.stepTotal = STEP_BIRTHDAY | STEP_INIT;
        } else {
            ToastUtils.showLong("页面出错啦～");
        }
        return initInfoDialog;
    }


    public static BasePopupView showInitInfoDialog(Context context,
                                                   InitInfoListener listener,
                                                   int from,
                                                   ViewGroup decorView) {
        // When the user is not logged in, login starts instead and null is returned, so callers
        // must cope with a null popup.
        if (!QuAccountManager.getInstance().isLogin()) {
            QuAccountManager.getInstance().login(context);
            return null;
        }
        // Users who already have base info never see the dialog, and the listener is told of
        // success at once.
        if (isInitialized()) {
            if (listener != null) {
                listener.onSuccess();
            }
            return null;
        }
        // Only one dialog is allowed at a time: while the last one is still showing, nothing is
        // created and null is returned.
        if (weakReference != null) {
            InitInfoDialog showing = weakReference.get();
            if (showing != null && !showing.isDismiss()) {
                return null;
            }
        }


        InitInfoDialog dialog = new InitInfoDialog(context).setInitInfoListener(listener);
        dialog.decorView = decorView;
        weakReference = new WeakReference<>(dialog);
        // Without a top activity, the popup is attached to the supplied decorView instead.
        if (ApplicationUtils.getTaskTop() != null) {
            new UPopup.Builder(context)
                    .hasShadowBg(true)
                    .enableDrag(false)
                    .asCustom(dialog)
                    .showPopup();
        } else {
            new UPopup.Builder(context)
                    .hasShadowBg(true)
                    .enableDrag(false)
                    .setDecorView(decorView)
                    .asCustom(dialog)
                    .showPopup();
        }

        // The show is reported, and the show counter raised, only when a dialog was actually
        // built.
        PersonalReport.reportInitInfoShow(from);
        PersonalSpDataHelper.addInitInfoTimes();

        return dialog;
    }

    private static boolean isInitialized() {
        return QuAccountManager.getInstance().hasBaseInfo();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_personal_info_bottom_popup;
    }

    @Override
    public void configViews() {
        super.configViews();
        initView();
    }


    /**
     * Closes for real without the quit confirmation. The listener's onSuccess runs on every such
     * close, including a quit from the confirmation and a skip past the last step.
     */
    public void superDismiss() {
        tryHideSoftInput();
        super.dismiss();
        if (mListener != null) {
            mListener.onSuccess();
        }

        if (uploadAvatarSuccess) {
            QLoveToast.showCenterToast("头像上传成功");
        }
    }

    /**
     * Every dismiss, the close button included, opens the quit confirmation instead of closing.
     * Only its quit choice reaches superDismiss; choosing to continue leaves this dialog open.
     */
    @Override
    public void dismiss() {
        tryHideSoftInput();
        PersonalReport.reportEvent("personal_information_window_double_confirm_show");
        QuitModifyPersonalInfoDialog.showQuitModifyPersonalInfoDialog(getContext(),
                new QuitModifyPersonalInfoDialog.ClickListener() {
                    @Override
                    public void onConfirm() {
                        //二次确认框的继续完善按钮
                        PersonalReport.reportEvent("personal_information_window_double_confirm_continue");
                    }

                    @Override
                    public void onCancel() {
                        PersonalReport.reportEvent("personal_information_window_double_confirm_quit");
                        superDismiss();
                    }
                },
                getDecView());
    }


    private void initView() {
        rootLayout = findViewById(R.id.rootLayout);
        tvTitle = findViewById(R.id.tvTitle);
        mTvSubmit = findViewById(R.id.tvSubmit);

        findViewById(R.id.rootLayout).setOnClickListener(this);
        findViewById(R.id.ivClose).setOnClickListener(this);

        findViewById(R.id.tvSkip).setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        ClickUtils.applyPressedBgAlpha(mTvSubmit, 0.7f);

        // A stepProgress of 0 means nothing was preset, so the needed steps come from the account.
        // Basic info is added if the account is not initialized, birthday if user info exists and
        // its birthday is 0 or less, and avatar if none was uploaded. If no step is needed,
        // stepTotal stays 0, equals stepProgress, and showNextStep closes at once.
        if (stepProgress == 0) {
            stepTotal = 0;

            if (!QuAccountManager.getInstance().isInitialized()) {
                stepTotal = stepTotal | STEP_INIT;
            }

            if (QuAccountManager.getInstance().getUserInfo() != null) {
                if (QuAccountManager.getInstance().getUserInfo().getBirthday() <= 0) {
                    stepTotal = stepTotal | STEP_BIRTHDAY;
                }
            }

            if (!QuAccountManager.getInstance().hasUploadAvatar()) {
                stepTotal = stepTotal | STEP_AVATAR;
            }
        }


        showNextStep();

    }

    private void tryHideSoftInput() {
        if (infoBaseView != null) {
            infoBaseView.hideSoftInput();
        }
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Tapping the background only hides the keyboard opened by the basic-info step.
        if (i == R.id.rootLayout) {
            tryHideSoftInput();
        } else if (i == R.id.ivClose) {
            PersonalReport.reportEvent("personal_information_shut_click");
            dismiss();
        } else if (i == R.id.tvSkip) {
            // Skip reports which step was skipped, then advances as a commit would, but without
            // calling continueNext on the step view.
            if (infoBirthdayView != null) {
                ReportUtils.createBuild().event("age_skip_click").report();
            } else if (infoAvatarView != null) {
                ReportUtils.createBuild().event("head_skip_click").report();
            }

            showNextStep();
        } else if (i == R.id.tvSubmit) {
            // Submit is forwarded to whichever step view is live; moving on happens later, when
            // that view calls commitStatus or commitStatusWithResult.
            if (infoBaseView != null) {
                infoBaseView.continueNext();
            } else if (infoBirthdayView != null) {
                infoBirthdayView.continueNext();
            } else if (infoAvatarView != null) {
                infoAvatarView.continueNext();
            }
        }
    }

    @Override
    public void onButtonEnable(boolean enable) {
        mTvSubmit.setEnabled(enable);
        mTvSubmit.setClickable(enable);
    }

    @Override
    public void onButtonVisible(boolean isVisible) {
        mTvSubmit.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void commitStatus(BaseInfoBaseView baseInfoBaseView, boolean success) {
        // Only a successful avatar commit sets the toast flag; a failed commit still advances.
        if (success && baseInfoBaseView instanceof InfoAvatarView) {
            uploadAvatarSuccess = true;
        }
        showNextStep();

    }

    @Override
    public void commitStatusWithResult(BaseInfoBaseView baseInfoBaseView, boolean success, String result) {
        if (success && baseInfoBaseView instanceof InfoAvatarView) {
            uploadAvatarSuccess = true;
        }
        showNextStep();
        // Called after advancing. The selected result is handed to the birthday listener, which
        // only the birthday-only dialog has.
        if (mBirthdaySelectedListener != null) {
            mBirthdaySelectedListener.onSelected(result);
        }
    }

    /**
     * Ends the dialog when progress has reached the total or the avatar step; otherwise adds the
     * next step's bit, then rebuilds the title, buttons and step view. With stepTotal 5 (basic
     * info and avatar), progress goes from 0 to 1 and shows basic info as step 1 of 2. Next,
     * birthday is not in the total, so 1 becomes 5 and the avatar view shows as step 2 of 2. The
     * call after that finds 5 equal to 5 and dismisses.
     */
    private void showNextStep() {
        if (stepProgress == stepTotal) {
            superDismiss();
            return;
        }

        // Avatar is the final step, so once its bit is set the next call closes.
        if ((stepProgress & STEP_AVATAR) == STEP_AVATAR) {
            superDismiss();
            return;
        }

        if ((stepProgress & STEP_BIRTHDAY) == STEP_BIRTHDAY) {
            stepProgress = stepProgress | STEP_AVATAR;
        } else if ((stepProgress & STEP_INIT) == STEP_INIT) {
            // The birthday step only when it is part of this dialog; otherwise on to the avatar.
            stepProgress = stepProgress | ((stepTotal & STEP_BIRTHDAY) == STEP_BIRTHDAY ? STEP_BIRTHDAY : STEP_AVATAR);
        } else if ((stepTotal & STEP_INIT) == STEP_INIT) {
            // With nothing reached yet, the first step is the lowest bit present in stepTotal.
            stepProgress = stepProgress | STEP_INIT;
        } else if ((stepTotal & STEP_BIRTHDAY) == STEP_BIRTHDAY) {
            stepProgress = stepProgress | STEP_BIRTHDAY;
        } else if ((stepTotal & STEP_AVATAR) == STEP_AVATAR) {
            stepProgress = stepProgress | STEP_AVATAR;
        }


        // Once birthday or avatar is on screen, close is hidden and skip is shown; neither is
        // reset later, because steps only move forward.
        if ((stepProgress & STEP_BIRTHDAY) == STEP_BIRTHDAY
                || (stepProgress & STEP_AVATAR) == STEP_AVATAR) {
            QuViewUtils.setGone(findViewById(R.id.ivClose));
            QuViewUtils.setVisible(findViewById(R.id.tvSkip));
        }

        // In the birthday-only flow a fixed title replaces the step count and skip is hidden
        // again.
        if (mBirthdaySelectedListener != null) {
            tvTitle.setText("创建相亲信息");
            QuViewUtils.setGone(findViewById(R.id.tvSkip));
        } else {
            // The title gets the number of steps reached and the number needed, each counted from
            // set bits; progress 5 with total 7 gives 2 and 3.
            tvTitle.setText(getResources().getString(
                    R.string.qlove_personal_info_step,
                    getStepCount(stepProgress),
                    getStepCount(stepTotal)));
        }


        ConstraintLayout.LayoutParams lp =
                new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ScreenUtil.dip2px(getContext(), 310));


        // Earlier step views are removed before the new one is added, because all step views share
        // one id and the constraints below must find a single view with it.
        if ((stepProgress & STEP_AVATAR) == STEP_AVATAR) {

            if (infoBirthdayView != null && infoBirthdayView.getParent() != null) {
                rootLayout.removeView(infoBirthdayView);
                infoBirthdayView = null;
            }
            if (infoBaseView != null && infoBaseView.getParent() != null) {
                rootLayout.removeView(infoBaseView);
                infoBaseView = null;
            }

            infoAvatarView = new InfoAvatarView(getContext());
            infoAvatarView.setDecorView(decorView);
            infoAvatarView.setOnContinueStateListener(this);
            infoAvatarView.setId(R.id.qlove_personal_info_dialog_content_id);
            rootLayout.addView(infoAvatarView, lp);
        } else if ((stepProgress & STEP_BIRTHDAY) == STEP_BIRTHDAY) {
            if (infoBaseView != null && infoBaseView.getParent() != null) {
                rootLayout.removeView(infoBaseView);
                infoBaseView = null;
            }
            infoBirthdayView = new InfoBirthdayView(getContext());
            infoBirthdayView.setOnContinueStateListener(this);
            infoBirthdayView.setId(R.id.qlove_personal_info_dialog_content_id);
            rootLayout.addView(infoBirthdayView, lp);
        } else if ((stepProgress & STEP_INIT) == STEP_INIT) {
            infoBaseView = new InfoBaseView(getContext());
            infoBaseView.setId(R.id.qlove_personal_info_dialog_content_id);
            infoBaseView.setOnContinueStateListener(this);
            rootLayout.addView(infoBaseView, lp);
        }


        // The set is cloned after the new view is added so that it includes that view; it then
        // places the view under topDivider and the submit button under the view.
        ConstraintSet lastSet = new ConstraintSet();
        lastSet.clone(rootLayout);
        lastSet.connect(R.id.qlove_personal_info_dialog_content_id, ConstraintSet.TOP, R.id.topDivider, ConstraintSet.BOTTOM);
        lastSet.connect(R.id.tvSubmit, ConstraintSet.TOP, R.id.qlove_personal_info_dialog_content_id, ConstraintSet.BOTTOM);
        lastSet.applyTo(rootLayout);
    }

    private InitInfoDialog setInitInfoListener(InitInfoListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Counts the set step bits, so 5 (basic info and avatar) gives 2.
     */
    private int getStepCount(int progress) {
        int result = 0;
        if ((progress & STEP_INIT) == STEP_INIT) {
            result = result + 1;
        }
        if ((progress & STEP_BIRTHDAY) == STEP_BIRTHDAY) {
            result = result + 1;
        }
        if ((progress & STEP_AVATAR) == STEP_AVATAR) {
            result = result + 1;
        }
        return result;
    }
}
