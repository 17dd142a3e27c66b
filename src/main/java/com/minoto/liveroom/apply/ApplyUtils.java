/*
 * Decides whether the current user may ask to join the anchor's mic and sends that request.
 * applyDate and applyDateUserCard start the flow, first queueing an init-info dialog through
 * GlobalPopupManager when the account is not initialized. After camera and microphone permission,
 * requestDate checks login, user info and gender. The card path applies at once. Gender code 1
 * outside QLS may get a cost prompt, and then checkApply compares the wallet balance with the
 * video price and opens a recharge popup when it falls short. apply sends the request, posts bus
 * events on success, and answers a certification error with a confirm popup.
 */
package com.minoto.liveroom.apply;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.minoto.api.wallet.config.RechargePopupConfig;
import com.minoto.api.wallet.config.SimplePayListener;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.bean.user.UserInfo;
import com.minoto.biz.base.popup.GlobalPopupManager;
import com.minoto.biz.base.popup.IPopupDlg;
import com.minoto.biz.base.popup.QuCommonPopup;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.biz.base.utils.QuSpUtils;
import com.minoto.biz.base.utils.permission.QuPermissionUtils;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.liveroom.common.RoomInfo;
import com.minoto.liveroom.http.BizRoomExceptionCodeEnum;
import com.minoto.liveroom.http.RoomApis;
import com.minoto.liveroom.manager.DataCenter;
import com.minoto.liveroom.report.LiveRoomReport;
import com.minoto.liveroom.utils.ModuleUtils;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.core.SimplePopupListener;
import com.uq.uilib.popup.impl.BasePopupView;
import com.lanmerio.api_liveroom.bean.GuestApplyResult;

import java.util.Arrays;

public class ApplyUtils {

    /**
     * Remembers the certification popup so a second error does not open another one while it is
     * showing; each entry point builds a new ApplyUtils, so this guard holds only within one
     * instance.
     */
    private BasePopupView inviteDialog;

    /**
     * 未区分类型，废弃该接口，请使用下面两个接口
     */
    @Deprecated
    public static int getApplyPayRose() {
        // Prices come from the start manager config, with 20 as the default when the key is
        // missing.
        return ApplicationUtils.getStartManager().getIntValue("roomConnectPrice", 20);
    }

    /**
     * 语音申请上麦价格
     */
    public static int getVoiceApplyPayRose() {
        return ApplicationUtils.getStartManager().getIntValue("roomVoiceConnectPrice", 20);
    }

    /**
     * 视频申请上麦价格
     */
    public static int getVideoApplyPayRose() {
        return ApplicationUtils.getStartManager().getIntValue("roomVideoConnectPrice", 20);
    }

    /**
     * 判断语音上麦是否免费
     */
    public static boolean isVoiceApplyFree() {
        // Any price of zero or below counts as free, so a negative config value also makes it
        // free.
        return getVoiceApplyPayRose() <= 0;
    }

    /**
     * 判断视频上麦是否免费
     */
    public static boolean isVideoApplyFree() {
        return getVideoApplyPayRose() <= 0;
    }

    public static void applyDate(final Context activityContext) {
        if (activityContext == null) {
            return;
        }

        if (QuAccountManager.getInstance().isInitialized()) {
            new ApplyUtils().onRequestDateClick(activityContext, false);
        } else {
            GlobalPopupManager.getInstance().addPopupDlg(new IPopupDlg() {
                @Override
                protected BasePopupView showPopup() {
                    // The dialog helper returns an Object; anything that is not a BasePopupView
                    // becomes null for the popup manager. Its callback re-runs the request flow in
                    // a new instance.
                    Object obj = ModuleUtils.showInitInfoDialog(activityContext, () -> new ApplyUtils().onRequestDateClick(activityContext, false), 3);
                    return (obj != null && obj instanceof BasePopupView) ? (BasePopupView) obj : null;
                }
            });
        }
    }

    public static void applyDateUserCard(final Context activityContext) {
        if (activityContext == null) {
            return;
        }

        if (QuAccountManager.getInstance().isInitialized()) {
            new ApplyUtils().onRequestDateClick(activityContext, true);
        } else {
            GlobalPopupManager.getInstance().addPopupDlg(new IPopupDlg() {
                @Override
                protected BasePopupView showPopup() {
                    Object obj = ModuleUtils.showInitInfoDialog(activityContext, () -> new ApplyUtils().onRequestDateClick(activityContext, true), 3);
                    return (obj != null && obj instanceof BasePopupView) ? (BasePopupView) obj : null;
                }
            });
        }
    }

    private void onRequestDateClick(Context mActivityContext, final boolean shouldUseuserCard) {
        // Both the camera and microphone groups are requested together; denial only shows a toast
        // and the request stops.
        QuPermissionUtils.permission(mActivityContext, Arrays.asList("android.permission-group.CAMERA", "android.permission-group.MICROPHONE"), new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                requestDate(mActivityContext, shouldUseuserCard);
            }

            @Override
            public void onDenied() {
                ToastUtils.showShort("没有摄像头或者麦克风权限");
            }
        });
    }

    /**
     * @param mActivityContext 业务方context上下文
     * @param shouldUseuserCard 是否使用上麦月卡
     */
    private void requestDate(final Context mActivityContext, final boolean shouldUseuserCard) {
        // The video price is used for both the cost prompt and the later balance check in this
        // flow.
        int needApplyPay = getVideoApplyPayRose();
        if (mActivityContext == null) {
            return;
        }
        if (!QuAccountManager.getInstance().isLogin()) {
            // A user who is not logged in is only sent to login; the request is not resumed
            // afterwards here.
            QuAccountManager.getInstance().login(mActivityContext);
        } else {
            UserInfo userInfo = QuAccountManager.getInstance().getUserInfo();
            if (ObjectUtils.isEmpty(userInfo)) {
                QLoveToast.showRoomToast("用户信息为空，不能申请");
                return;
            }
            // Gender code 0 is treated as unfilled and blocks the request.
            if (userInfo.getGenderEnum().getCode() == 0) {
                QLoveToast.showRoomToast("性别信息未填写，不能申请");
                return;
            }
            if (shouldUseuserCard) {
                // The card path skips the cost prompt and balance check and requests without
                // payment.
                apply(mActivityContext, true, false);
            } else {
                // 只拦截男性用户
                if (userInfo.getGenderEnum().getCode() == 1 && !QuLoveConfig.get().isQLS()) {
                    // The flag defaults to true, so the prompt shows until the user confirms with
                    // the box ticked. For example, ticked on OK stores false and later taps go
                    // straight to checkApply.
                    boolean applyPay = QuSpUtils.getSharedBooleanData("SP_KEY_APPLY_PAY", true);
                    if (applyPay && needApplyPay > 0) {// 使用申请上麦提示
                        QuCommonPopup.newBuilder().setTitle("申请上麦将消耗" + needApplyPay + "玫瑰" + "\n" + "确定上麦？").setTitleLargeLineSpace(true)
                                .setShowCheckBox(true).setOnListener(new QuCommonPopup.OnListener() {
                            @Override
                            public void onCancel(QuCommonPopup popup, boolean checkBoxChecked) {
                                // Cancel only reports the event; nothing is sent.
                                LiveRoomReport.reportEvent("apply_cancel_click");
                            }

                            @Override
                            public void onOK(QuCommonPopup popup, boolean checkBoxChecked) {
                                if (checkBoxChecked) {
                                    LiveRoomReport.reportEvent("apply_notips_click");
                                }
                                LiveRoomReport.reportEvent("apply_confirm_click");
                                QuSpUtils.setSharedBooleanData("SP_KEY_APPLY_PAY", !checkBoxChecked);
                                checkApply(mActivityContext);
                            }

                            @Override
                            public void onCheckChanged(QuCommonPopup popup, boolean checkBoxChecked) {
                            }
                        }).show(mActivityContext);
                        // Reported when show is called, before the user has chosen anything.
                        LiveRoomReport.reportEvent("apply_popup_show");
                    } else {// 不使用申请上麦提示
                        checkApply(mActivityContext);
                    }
                } else {
                    // Other genders, or QLS builds, apply directly without the prompt or balance
                    // check.
                    apply(mActivityContext, false ,false);
                }
            }
        }
    }

    private void checkApply(Context context) {
        long totalAmount = ModuleUtils.getWalletApi().getTotalAmount();
        // Despite the name, true means the balance covers the price. For example, a balance of 15
        // against a price of 20 opens the recharge popup instead.
        boolean isForbirdnApply = totalAmount >= getVideoApplyPayRose();
        if (isForbirdnApply) {
            apply(context, false, true);
        } else {
            RechargePopupConfig config = new RechargePopupConfig()
                    .setAnchorId("" + DataCenter.getInstance().getAnchorQid())
                    .setContext(ApplicationUtils.getTaskTop())
                    .setRoomId(ObjectUtils.getOrDefault(DataCenter.getInstance().getRoomInfo(), new RoomInfo()).roomId)
                    .setShowBalance(true)
                    .setTitle("玫瑰不足")
                    .setRechargeReason(1)
                    .setSubtitle("上麦需要" + getVideoApplyPayRose() + "玫瑰")
                    .setOnPayListener(new SimplePayListener() {
                        @Override
                        public void onPaySuccess(String payResult) {
                            // After a successful recharge, the request is sent without checking
                            // the balance again.
                            apply(context, false, true);
                        }
                    });
            ModuleUtils.getWalletApi().showRechargePopup(config);
        }
    }

    private void apply(final Context mActivityContext, final boolean shouldUseuserCard, final boolean shouldPay) {
        // The request carries the anchor id from DataCenter and the card flag, and its result is
        // delivered through QuScheduler's thread composition.
        RoomApis.guestApply(DataCenter.getInstance().getAnchorQid(), shouldUseuserCard).compose(QuScheduler.<GuestApplyResult>composeThread())
                .subscribe(new HttpSubscriber<GuestApplyResult>() {

                    @Override
                    public void onNext(GuestApplyResult applyResult) {
                        QLoveToast.showRoomToast("申请成功");
                        // Both bus tags are posted on every success so other listeners can stop
                        // the feed card and react to the new request.
                        BusUtils.post("TAG_STOP_FEED_CARD");
                        BusUtils.post("TAG_APPLY_SUCCESS");
                        ReportUtils.createBuild().event("apply_love_success").appendExtendInfo("anchorId", "" + DataCenter.getInstance().getAnchorQid()).report();
                    }

                    @Override
                    protected void onApiError(int code, String msg) {
                        // The API code is an int while the enum code is a string, so the int is
                        // converted to a string before comparing.
                        if (BizRoomExceptionCodeEnum.QLOVE_CIRTIFY.getCode().equals("" + code)) {
                            // A certification popup that is already showing is left alone rather
                            // than stacked.
                            if (inviteDialog != null && inviteDialog.isShow()) {
                                return;
                            }

                            inviteDialog = new UPopup.Builder(mActivityContext)
                                    .hasShadowBg(true)
                                    .autoDismiss(true)
                                    .asConfirm("上麦相亲需要实名认证喔", "",
                                            "取消", "立即认证",
                                            new SimplePopupListener() {
                                                @Override
                                                public void onDismiss() {
                                                    super.onDismiss();
                                                }

                                                @Override
                                                public void onConfirm() {
                                                    super.onConfirm();
                                                    // Confirming opens the certification page by route;
                                                    // the request is not retried after certification.
                                                    ARouter.getInstance().build("/qlove_liveroom/page/alipaycertifyactivity").navigation();
                                                }

                                                @Override
                                                public void onCancel() {
                                                    super.onCancel();
                                                }

                                                @Override
                                                public void onShow() {
                                                }
                                            }, false);
                            inviteDialog.showPopup();
                        } else {
                            // Every other error code falls back to the default HttpSubscriber
                            // handling.
                            super.onApiError(code, msg);
                        }
                    }
                });
    }
}
