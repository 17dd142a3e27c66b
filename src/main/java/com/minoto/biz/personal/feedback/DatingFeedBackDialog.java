/*
 * Shows a bottom popup that asks the user to rate an anchor as satisfied, normal or unsatisfied,
 * and sends the chosen grade to the server. configViews binds the three rating buttons and the
 * close icon to this class's onClick, then reports that the popup was shown. A rating tap marks
 * its button as selected, locks all three buttons and posts the grade with the anchor id. On a
 * successful reply the popup shows a thank-you toast, reports success and dismisses itself.
 * Closing only reports the close tap, with the user type reduced to 0 or 1.
 */
package com.minoto.biz.personal.feedback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.bean.QloveUserGradeEnum;
import com.minoto.biz.personal.http.PersonService;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.http.manager.ApiManager;
import com.minoto.lib.http.manager.QuRequestUtil;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.impl.BottomPopupView;

import java.util.HashMap;
import java.util.Map;

public class DatingFeedBackDialog extends BottomPopupView implements View.OnClickListener {
    private ImageView mIvClose;
    private ImageButton mIbSatisfied;
    private ImageButton mIbNormal;
    private ImageButton mIbUnSatisfied;

    /**
     * Sent as "anchorQid" in the feedback request body.
     */
    private long mAnchorQid;
    /**
     * Read only when the close icon is tapped, to build the "user_type" report value.
     */
    private int mUserType;

    /**
     * Uses the builder's default decor view, with a shadow behind the popup.
     */
    public static void showDatingFeedBackDialog(Context context, long anchorQid, int userType) {
        new UPopup.Builder(context).hasShadowBg(true).asCustom(new DatingFeedBackDialog(context, anchorQid, userType)).showPopup();
    }

    /**
     * Same as showDatingFeedBackDialog, but passes decorView to the builder's setDecorView so the
     * popup is placed in the given view group.
     */
    public static void showDatingFeedBackDialogFromHomePage(Context context, long anchorQid, int userType, ViewGroup decorView) {
        new UPopup.Builder(context).hasShadowBg(true).setDecorView(decorView).asCustom(new DatingFeedBackDialog(context, anchorQid, userType)).showPopup();
    }

    public DatingFeedBackDialog(Context context, long anchorQid, int userType) {
        super(context);
        this.mAnchorQid = anchorQid;
        this.mUserType = userType;
    }

    /**
     * initView must run first, because onClick and postFeedback use the button fields it assigns.
     * The show event is reported on every call.
     */
    @Override
    public void configViews() {
        super.configViews();
        initView();
        reportFeedbackDialogShow();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_personal_feed_back_bottom_popup;
    }

    /**
     * Each rating button reports its index in reportFeedbackDialogClick's scheme (satisfied 0,
     * normal 1, unsatisfied 2) after posting the matching QloveUserGradeEnum description. The
     * close icon dismisses without posting anything.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose) {
            reportFeedbackDialogCloseBtnClick(mUserType);
            dismiss();
        } else if (v.getId() == R.id.ibSatisfied) {
            mIbSatisfied.setSelected(true);
            postFeedback(QloveUserGradeEnum.SATISFACTION.getDesc());
            reportFeedbackDialogClick(0);
        } else if (v.getId() == R.id.ibNormal) {
            mIbNormal.setSelected(true);
            postFeedback(QloveUserGradeEnum.GENERAL.getDesc());
            reportFeedbackDialogClick(1);
        } else if (v.getId() == R.id.ibUnSatisfied) {
            mIbUnSatisfied.setSelected(true);
            postFeedback(QloveUserGradeEnum.DISSATISTFIED.getDesc());
            reportFeedbackDialogClick(2);
        }
    }

    /**
     * Also clears the selected state of all three rating buttons, so no grade appears chosen when
     * the popup opens.
     */
    private void initView() {
        mIvClose = findViewById(R.id.ivClose);
        mIbSatisfied = findViewById(R.id.ibSatisfied);
        mIbNormal = findViewById(R.id.ibNormal);
        mIbUnSatisfied = findViewById(R.id.ibUnSatisfied);

        mIvClose.setOnClickListener(this);
        mIbSatisfied.setOnClickListener(this);
        mIbNormal.setOnClickListener(this);
        mIbUnSatisfied.setOnClickListener(this);

        mIbSatisfied.setSelected(false);
        mIbNormal.setSelected(false);
        mIbUnSatisfied.setSelected(false);
    }

    /**
     * All three buttons stop being clickable before the request is sent, so a second tap cannot
     * post another grade while the first is in flight. Only onNext is overridden; any other
     * outcome goes to HttpSubscriber's handling, and this method does not dismiss the popup in
     * that case.
     */
    private void postFeedback(String grade) {
        QuLogUtils.d("postFeedback grade is:" + grade);
        mIbSatisfied.setClickable(false);
        mIbNormal.setClickable(false);
        mIbUnSatisfied.setClickable(false);
        ApiManager.getInstance().getService(PersonService.class)
                .feedBack(QuRequestUtil.newBuilder()
                        .append("anchorQid", mAnchorQid)
                        .append("userGrade", grade)
                        .build())
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        QLoveToast.showRoomToast("感谢您的评价");
                        DatingFeedBackDialog.this.reportFeedbackDialogSuccess();
                        DatingFeedBackDialog.this.dismiss();
                    }
                });
    }

    /**
     * 满意度反馈-点击
     * int evaluateType 0满意 1一般 2不满意
     */
    private void reportFeedbackDialogClick(int evaluateType) {
        HashMap<String, Object> customer = new HashMap<>(1);
        customer.put("evaluate_type", evaluateType);
        ReportUtils.createBuild()
                .event("evaluate_window_click")
                .extendInfo(customer)
                .report();
    }

    /**
     * 满意度反馈-关闭按钮点击
     *
     * @param userType 用户身份，为 3 时上报 0，其余上报 1
     */
    private void reportFeedbackDialogCloseBtnClick(int userType) {
        HashMap<String, Object> customer = new HashMap<>(1);
        // For example, userType 3 is reported as 0, and userType 1 or 5 is reported as 1.
        customer.put("user_type", userType == 3 ? 0 : 1);
        ReportUtils.createBuild()
                .event("evaluate_window_close_click")
                .extendInfo(customer)
                .report();
    }

    /**
     * 满意度反馈-弹窗曝光
     */
    private void reportFeedbackDialogShow() {
        ReportUtils.createBuild()
                .event("evaluate_window_show")
                .report();
    }

    /**
     * 评价成功
     */
    private void reportFeedbackDialogSuccess() {
        ReportUtils.createBuild()
                .event("evaluate_success")
                .report();
    }

}
