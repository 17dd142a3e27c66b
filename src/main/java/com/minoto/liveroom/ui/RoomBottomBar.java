/*
 * Builds the live room's bottom bar of chat, gift, share, admin and task buttons and sends each
 * tap to its dialog or share action, each behind a fast-double-click guard. Which buttons show is
 * decided at construction from app config, the account's system role and the host activity, and
 * later bus events adjust it. Those events arrive only while the view is attached, since bus
 * registration is tied to attach and detach. For an account that is not yet initialized, chat and
 * gift taps queue a popup whose callback rechecks initialization before acting. Room data is read
 * from DataCenter at tap time.
 */
package com.minoto.liveroom.ui;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.minoto.api.gift.common.bean.GiftDialogParams;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.bean.enums.QLoveUserSysRoleEnum;
import com.minoto.biz.base.bean.user.UserInfo;
import com.minoto.biz.base.popup.GlobalPopupManager;
import com.minoto.biz.base.popup.IPopupDlg;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.web.WebUtils;
import com.minoto.biz.base.web.dialog.QuWebDialog;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.imageloader.ImageLoader;
import com.minoto.lib.ui.utils.ButtonUtils;
import com.minoto.liveroom.R;
import com.minoto.liveroom.activity.liveactivity.AnchorLiveActivity;
import com.minoto.liveroom.authority.AdminManagerDialog;
import com.minoto.liveroom.chat.ChatInputDialog;
import com.minoto.liveroom.common.RoomInfo;
import com.minoto.liveroom.common.bean.QlsTaskStatus;
import com.minoto.liveroom.dailytask.LiveDailyTaskHandler;
import com.minoto.liveroom.databinding.QloveLiveroomBottomBarCBinding;
import com.minoto.liveroom.manager.DataCenter;
import com.minoto.liveroom.report.LiveRoomReport;
import com.minoto.liveroom.utils.ModuleUtils;
import com.uq.uilib.popup.impl.BasePopupView;
import com.valrotor.live.sdkbridge.CallHandle;
import com.valrotor.live.sdkbridge.qlove.IQlovePluginCallHostInterface;

import java.util.Random;

public class RoomBottomBar extends ConstraintLayout {

    QloveLiveroomBottomBarCBinding binding;

    /**
     * Created in initView; handle() runs on every attach and release() on every detach.
     */
    private LiveDailyTaskHandler mDailyTaskHandler;

    /**
     * The only constructor is the two-argument inflation one, so the bar can be built from a
     * layout but not with a context alone.
     */
    public RoomBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = QloveLiveroomBottomBarCBinding.inflate(LayoutInflater.from(getContext()), this);
        initView();
    }

    private void initView() {
        binding.qloveLiveroomIvBottomGift.setOnClickListener(this::onGiftClick);
        // The share button gets a listener and becomes visible only when QuLoveConfig reports the
        // QLove app; otherwise it keeps its layout state.
        if (QuLoveConfig.get().isQLoveApp()) {
            binding.qloveLiveroomIvBottomShare.setVisibility(View.VISIBLE);
            binding.qloveLiveroomIvBottomShare.setOnClickListener(this::onShareClick);
        }
        binding.qloveLiveroomLlChat.setOnClickListener(this::onChatClick);
        binding.qloveLiveroomIvBottomAdmin.setOnClickListener(this::onAdminClick);
        // Hidden first, so only an app-level admin, checked below, sees it at construction;
        // setRoomInfo later overrides this with the room role.
        binding.qloveLiveroomIvBottomAdmin.setVisibility(GONE);

        // The hint comes from the start config key chatContent, with the built-in text as the
        // fallback when the key is absent.
        String contactSrc = ApplicationUtils.getStartManager().getStringValue("chatContent", "和大家聊聊…");
        binding.qloveLiveroomTvChatHint.setText(contactSrc);

        ClickUtils.applyPressedViewScale(binding.qloveLiveroomLlChat, binding.qloveLiveroomIvBottomGift, binding.qloveLiveroomIvBottomShare, binding.qloveLiveroomIvBottomAdmin, binding.qloveLiveroomBottomTask);

        UserInfo info = QuAccountManager.getInstance().getUserInfo();
        if (info != null && QLoveUserSysRoleEnum.kAppAdmin.equals(info.getSysRoleEnum())) {
            binding.qloveLiveroomIvBottomAdmin.setVisibility(View.VISIBLE);
        }
        configGiftIcon();
        // The task button gets a listener and is shown only when getContext() is an
        // AnchorLiveActivity itself; a wrapping context fails the instanceof check.
        if (getContext() instanceof AnchorLiveActivity) {
            binding.qloveLiveroomBottomTask.setVisibility(View.VISIBLE);
            binding.qloveLiveroomBottomTask.setOnClickListener(this::onTaskClick);
        }
        // The handler receives the daily-task tip views and the daily-task icon.
        mDailyTaskHandler = new LiveDailyTaskHandler(binding.qloveLiveRoomBottomDailyTaskTips, binding.ivTaskTipsIcon, binding.tvDailyTips, binding.qloveLiveroomIvBottomDailyTask);
    }

    private void onTaskClick(View view) {
        if (ButtonUtils.isFastDoubleClick(view.getId())) {
            return;
        }
        // Opens the task web page, then hides the tips bubble that showTaskTips may have shown,
        // and reports the tap.
        QuWebDialog.showDialog(getContext(), WebUtils.getWebUrl("task/index.html"));
        if (binding != null) {
            binding.qloveLiveRoomBottomTaskTips.setVisibility(GONE);
        }
        reportTaskBtnClicked();
    }

    /**
     * Uses the remote icon from the start config key roomGiftIcon when it is set, with the bundled
     * drawable as placeholder and error image; an empty or missing value shows the bundled
     * drawable directly.
     */
    private void configGiftIcon() {
        String url = ApplicationUtils.getStartManager().getStringValue("roomGiftIcon");
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.with(getContext()).load(url).placeholderAndError(R.drawable.qlove_liveroom_room_gift_icon).into(binding.qloveLiveroomIvBottomGift);
        } else {
            binding.qloveLiveroomIvBottomGift.setImageResource(R.drawable.qlove_liveroom_room_gift_icon);
        }
    }

    /**
     * Plays the gift box Lottie animation over the gift button; the static icon is cleared when
     * the animation starts and restored through configGiftIcon when it ends.
     */
    private void showGiftIconAnim() {
        binding.qloveLiveroomLottieBottomGift.setVisibility(VISIBLE);
        binding.qloveLiveroomLottieBottomGift.playAnimationByUrl("http://cdn.example/qlove/qlove_gift_box_anim.zip");
        binding.qloveLiveroomLottieBottomGift.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                binding.qloveLiveroomIvBottomGift.setImageResource(0);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The listener removes itself when the animation ends or is cancelled.
                binding.qloveLiveroomLottieBottomGift.removeAnimatorListener(this);
                binding.qloveLiveroomLottieBottomGift.setVisibility(GONE);
                configGiftIcon();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                binding.qloveLiveroomLottieBottomGift.removeAnimatorListener(this);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    /**
     * Plays the gift animation only when DataCenter holds a task status whose task type is 2; a
     * null status or any other type does nothing.
     */
    @BusUtils.Bus(tag = "TAG_TASK_COIN_BTN_CLICK", threadMode = BusUtils.ThreadMode.MAIN)
    public void onTaskCoinBtnClick() {
        QlsTaskStatus status = DataCenter.getInstance().getQlsTaskStatus();
        if (status != null && status.getTaskType() == 2) {
            showGiftIconAnim();
        }
    }

    /**
     * Runs on room entry. Only a room role of exactly 4 shows the admin button; any other role
     * hides it, which also hides a button initView showed for an app-level admin.
     */
    @BusUtils.Bus(tag = "TAG_ROOM_ENTER_ROOM", threadMode = BusUtils.ThreadMode.MAIN)
    public void setRoomInfo(RoomInfo roomInfo) {
        int role = roomInfo.getMyRoomRole();
        boolean isRoomAdmin = role == 4;
        if (binding != null) {
            binding.qloveLiveroomIvBottomAdmin.setVisibility(isRoomAdmin ? VISIBLE : GONE);
        }
    }

    /**
     * Shows the tips bubble with the pending or done text and reports the matching exposure event;
     * a posted runnable hides it after 10 * 1000 = 10000 ms.
     */
    @BusUtils.Bus(tag = "TAG_SHOW_TASK_BOTTOM_TIPS", threadMode = BusUtils.ThreadMode.MAIN)
    public void showTaskTips(boolean isDone) {
        if (binding != null) {
            if (!isDone) {
                binding.tvTips.setText("完成时长任务，得现金奖励");
                ReportUtils.createBuild().event("task_todo_pop_show").report();
            } else {
                binding.tvTips.setText("今日任务已完成");
                ReportUtils.createBuild().event("task_done_pop_show").report();
            }
            binding.qloveLiveRoomBottomTaskTips.setVisibility(VISIBLE);
            binding.qloveLiveRoomBottomTaskTips.postDelayed(() -> binding.qloveLiveRoomBottomTaskTips.setVisibility(GONE), 10 * 1000);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusUtils.register(this);
        long qid = QuAccountManager.getInstance().getLongUserId();
        LiveRoomReport.reportEventAndRole("biggift_box_show", LiveRoomReport.getReportRolById(qid));
        LiveRoomReport.reportEventAndRole("share_entry_show", LiveRoomReport.getReportRolById(qid));
        LiveRoomReport.reportEventAndRole("speak_entry_show", LiveRoomReport.getReportRolById(qid));
        if (mDailyTaskHandler != null) {
            mDailyTaskHandler.handle();
        }
    }


    /**
     * Undoes the attach work: bus events stop reaching this view and the daily task handler is
     * released.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusUtils.unregister(this);
        if (mDailyTaskHandler != null) {
            mDailyTaskHandler.release();
        }
    }

    private void onAdminClick(View view) {
        if (ButtonUtils.isFastDoubleClick(view.getId())) {
            return;
        }
        // The admin dialog is opened for the anchor's qid from DataCenter, not for the current
        // user.
        long qid = DataCenter.getInstance().getAnchorQid();
        AdminManagerDialog.showDialog(getContext(), qid);
    }

    private void onChatClick(View view) {
        if (ButtonUtils.isFastDoubleClick(view.getId())) {
            return;
        }
        LiveRoomReport.reportEventAndRole("speak_entry_click", LiveRoomReport.getReportRolById(QuAccountManager.getInstance().getLongUserId()));

        // An initialized account opens chat at once; otherwise a popup queued with
        // GlobalPopupManager shows the info-init dialog with showChat as its callback and 1 as its
        // third argument.
        if (QuAccountManager.getInstance().isInitialized()) {
            showChat();
        } else {
            GlobalPopupManager.getInstance().addPopupDlg(new IPopupDlg() {
                @Override
                protected BasePopupView showPopup() {
                    // Any result that is not a BasePopupView is returned as null.
                    Object popup = ModuleUtils.showInitInfoDialog(RoomBottomBar.this.getContext(), () -> showChat(), 1);
                    if (popup instanceof BasePopupView) {
                        return (BasePopupView) popup;
                    }
                    return null;
                }
            });
        }


    }

    private void showChat() {
        // Rechecks initialization because this also runs as the info dialog's callback.
        // getContext() must be an Activity, or the cast throws ClassCastException.
        if (QuAccountManager.getInstance().isInitialized()) {
            ChatInputDialog.showChat(DataCenter.getInstance().getAnchorQid(), (Activity) getContext());
        }
    }

    private void onShareClick(View view) {
        if (ButtonUtils.isFastDoubleClick(view.getId())) {
            return;
        }
        LiveRoomReport.reportEventAndRole("share_entry_click", LiveRoomReport.getReportRolById(QuAccountManager.getInstance().getLongUserId()));

        RoomInfo info = DataCenter.getInstance().getRoomInfo();
        // Sharing needs room info with a non-empty share URL and an anchor user; otherwise the tap
        // only reports.
        if (info != null && !TextUtils.isEmpty(info.shareUrl) && info.anchorUserInfo != null) {
            String shareUrl = info.shareUrl + "&playUrl=\"\"";
            try {
                // The share goes to the host through the plugin bridge; a null service skips it,
                // and any exception from the lookup or the share is only logged.
                IQlovePluginCallHostInterface iPluginService = CallHandle.ins().callHandler(IQlovePluginCallHostInterface.class);
                if (iPluginService != null) {
                    // The title begins with one of two prefixes chosen by anchor gender (2 or any
                    // other value), followed by the nickname and a fixed suffix.
                    StringBuilder stringBuilder = new StringBuilder(info.anchorUserInfo.gender == 2 ? "红娘" : "月老");
                    stringBuilder.append(info.anchorUserInfo.nickname).append("的相亲房间");
                    iPluginService.share(getContext(), R.id.roomBottomBar, stringBuilder.toString(), "有合适的相亲对象等你来聊天哦~", shareUrl, getSharePic());
                }
            } catch (Exception e) {
                QuLogUtils.d("分享直播间失败！");
            }
        }
    }

    private void onGiftClick(View view) {
        if (ButtonUtils.isFastDoubleClick(view.getId())) {
            return;
        }
        RoomInfo roomInfo = DataCenter.getInstance().getRoomInfo();
        // Without room info the tap neither reports nor opens anything.
        if (roomInfo == null) {
            return;
        }

        LiveRoomReport.reportEventAndRole("biggift_box_click", LiveRoomReport.getReportRolById(QuAccountManager.getInstance().getLongUserId()));

        // Same deferred flow as chat, but the queued info-init dialog gets 2 as its third argument
        // and openGift as its callback.
        if (QuAccountManager.getInstance().isInitialized()) {
            openGift(view.getContext());
        } else {
            GlobalPopupManager.getInstance().addPopupDlg(new IPopupDlg() {
                @Override
                protected BasePopupView showPopup() {
                    Object popup = ModuleUtils.showInitInfoDialog(RoomBottomBar.this.getContext(), () -> openGift(view.getContext()), 2);
                    if (popup instanceof BasePopupView) {
                        return (BasePopupView) popup;
                    }
                    return null;
                }
            });
        }
    }

    private void openGift(Context context) {
        // Rechecks initialization and rereads room info, because on the callback path this can run
        // well after the tap.
        if (QuAccountManager.getInstance().isInitialized()) {
            RoomInfo roomInfo = DataCenter.getInstance().getRoomInfo();
            if (roomInfo == null) {
                return;
            }
            int sendState;
            // A room with female user info uses send state 2, otherwise 0; DataCenter turns that
            // state into the gift receiver list.
            if (roomInfo.femaleUserInfo != null) {
                sendState = 2;
            } else {
                sendState = 0;
            }

            ModuleUtils.getGiftApi().showGiftDialog(context, new GiftDialogParams(DataCenter.getInstance().convertToGiftReceivers(sendState), false, null));
        }
    }

    private void reportTaskBtnClicked() {
        // Gender 1 reports user_type "1"; any other gender value reports "0".
        int source = QuAccountManager.getInstance().getGender() == 1 ? 1 : 0;
        ReportUtils.createBuild().event("dating_room_button_click").appendExtendInfo("user_type", source + "").report();
    }

    private String getSharePic() {
        // nextInt(16) yields 0 to 15, and adding one gives 1 to 16, so a draw of 0 picks 1.png and
        // a draw of 15 picks 16.png.
        int i = new Random().nextInt(16) + 1;
        return "http://cdn.example/qlove/share/pics/" + i + ".png";
    }
}
