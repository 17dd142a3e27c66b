/*
 * Centered popup warning that a free mic session is about to end. Its title counts down the
 * remaining seconds, and the male participant gets a gift button that lifts the limit. configViews
 * reads the male and female info from DataCenter and compares the male qid with the current user
 * id to set isMale, which decides whether the gift button shows and how the layout is adjusted.
 * doAfterShow starts a one-second timer that decrements mLimitSec. When the time runs out, the
 * male's client posts a bus event to check gifts and remove himself, and the popup dismisses. If
 * no gift was sent and time remains, dismissal shrinks the popup into the male info view of the
 * date video area. Every dismissal posts TAG_ROOM_SHOW_GIFT_GIVE_LIMIT_VIEW.
 */
package com.minoto.liveroom.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.api.gift.common.bean.GiftDialogParams;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.popup.GlobalPopupManager;
import com.minoto.biz.base.popup.IPopupDlg;
import com.minoto.lib.base.async.RxTimer;
import com.minoto.lib.imageloader.ImageLoader;
import com.minoto.lib.imageloader.config.ImageLoaderOptions;
import com.minoto.liveroom.R;
import com.minoto.liveroom.common.RoomInfo;
import com.minoto.liveroom.databinding.QloveLiveroomMaleMicLimitDialogBinding;
import com.minoto.liveroom.manager.DataCenter;
import com.minoto.liveroom.utils.ModuleUtils;
import com.uq.uilib.popup.impl.BasePopupView;
import com.uq.uilib.popup.impl.CenterPopupView;

import java.util.Locale;

public class MaleMicLimitDialog extends CenterPopupView {

    private QloveLiveroomMaleMicLimitDialogBinding binding;
    /**
     * Seconds left. It is 60 until configViews copies the DataCenter count, and it goes to -1 when
     * the timer ends. Only while it is above 0 do dismissals use the shrink-to-target animation.
     */
    private int mLimitSec = 60;
    /**
     * True only when the current user's id equals the male info's qid. It picks the gift button
     * layout, the tick-self event, and the target size and scale of the exit animation.
     */
    private boolean isMale = false;
    /**
     * Set after sendGift and before dismiss, so a dismissal that follows sending a gift uses the
     * default exit.
     */
    private boolean isSendGift = false;

    public MaleMicLimitDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_liveroom_male_mic_limit_dialog;
    }

    @Override
    public void configViews() {
        super.configViews();

        binding = QloveLiveroomMaleMicLimitDialogBinding.bind(findViewById(R.id.cl_male_limit_dlg));

        String maleAvatar = "";
        String femaleAvatar = "";
        // When the current user is the male, the avatar comes from the account manager rather than
        // the room data. Missing info leaves an empty string, so the loaders below show only the
        // placeholder.
        if(DataCenter.getInstance().getMaleInfo() != null){
            if(DataCenter.getInstance().getMaleInfo().qid == QuAccountManager.getInstance().getLongUserId()){
                maleAvatar = QuAccountManager.getInstance().getAvatar();
                isMale = true;
            }
            else {
                maleAvatar = DataCenter.getInstance().getMaleInfo().avatar;
            }
        }
        if(DataCenter.getInstance().getFemaleInfo() != null){
            femaleAvatar = DataCenter.getInstance().getFemaleInfo().avatar;
        }

        mLimitSec = DataCenter.getInstance().getMicCountDown();
        updateTitle();

        // The price comes from the start config and falls back to 10. With 10, the pink middle
        // span reads "10玫瑰", because setForegroundColor colours the span appended just before it.
        int freeMicNeedPrice = ApplicationUtils.getStartManager().getIntValue("freeMicNeedPrice", 10);
        SpanUtils.with(binding.txtDesc)
                .append("赠送[")
                .append(String.format(Locale.CHINA, "%d玫瑰", freeMicNeedPrice))
                .setForegroundColor(0xFFFF2B6B)
                .append("]以上的礼物即可不限时畅聊")
                .create();

        if(isMale){
            showSendGiftBtn();
        }
        else {
            hideSentGiftBtn();
        }

        ImageLoaderOptions.Builder builderMale = ImageLoader.with(binding.ivMaleAvatar.getContext())
                .asCircle()
                .placeholderAndError(R.drawable.qlove_base_ic_def_avatar_limit)
                .asCircle()
                .setBorderWidth(6)
                .setBorderColor(0xFF6B8DF2);
        // load is skipped for an empty URL, so the view keeps the builder's placeholder.
        if(!TextUtils.isEmpty(maleAvatar)){
            builderMale.load(maleAvatar);
        }
        builderMale.into(binding.ivMaleAvatar);

        ImageLoaderOptions.Builder builderFemale = ImageLoader.with(binding.ivFemaleAvatar.getContext())
                .asCircle()
                .placeholderAndError(R.drawable.qlove_base_ic_def_avatar_limit)
                .asCircle()
                .setBorderWidth(6)
                .setBorderColor(0xFF6B8DF2);
        if(!TextUtils.isEmpty(femaleAvatar)){
            builderFemale.load(femaleAvatar);
        }
        builderFemale.into(binding.ivFemaleAvatar);

        binding.vClose.setOnClickListener(v -> {
            dismiss();
        });

        // sendGift runs first, then the flag is set before dismiss so the popup closes with the
        // default exit while the gift panel or the init-info popup opens.
        binding.tvSendGift.setOnClickListener(v -> {
            sendGift();
            isSendGift = true;
            dismiss();
        });
    }

    @Override
    protected void doDismissAnimation() {
        // Flies to the male info view only when the popup is closed without a gift while seconds
        // remain. Otherwise, or when the video area or info view is missing, the default exit
        // runs.
        if (!isSendGift && mLimitSec > 0 && getContext() instanceof Activity) {
            View actionBarContainer = null;
            if (getContext() instanceof Activity) {
                View videoContain = ((Activity)getContext()).findViewById(R.id.qlove_liveroom_date_video_contain);
                if(videoContain != null) {
                    actionBarContainer = videoContain.findViewById(R.id.male_date_info_view);
                }
            }
            if(actionBarContainer != null){

                if (popupInfo.hasShadowBg) {
                    shadowBgAnimator.animateDismiss();
                }

                //获取靠近目标View一侧，并修正translationX定位问题
                int[] location1 = new int[2];
                getPopupContentView().getLocationOnScreen(location1);
                int[] location2 = new int[2];
                actionBarContainer.getLocationOnScreen(location2);
                // Centers the popup on a 100dp-wide box that starts 6dp inside the target, 74dp
                // tall for the male and 50dp otherwise, and shrinks it to 0.28 or 0.24 to match.
                // Example at 3 px/dp: target x=40, popup x=60 and 900 px wide gives
                // 40+18-60-(900-300)/2 = -302.
                getPopupContentView()
                        .animate()
                        .translationX(location2[0] + ScreenUtil.dip2px(getContext(), 6) - location1[0] - (getPopupContentView().getWidth() - ScreenUtil.dip2px(getContext(), 100)) / 2.0f)
                        .translationY(location2[1] + ScreenUtil.dip2px(getContext(), 6) - location1[1] -  (getPopupContentView().getHeight() - ScreenUtil.dip2px(getContext(), isMale?74:50)) / 2.0f)
                        .scaleX(isMale?0.28f:0.24f)
                        .scaleY(isMale?0.28f:0.24f)
                        .alpha(0.6f)
                        .setInterpolator(new FastOutSlowInInterpolator())
                        .setDuration(getAnimationDuration())
                        .start();
                return;
            }
        }
        super.doDismissAnimation();
    }

    @Override
    public int getAnimationDuration() {
        // Returns 400 ms under the same condition as the fly-to-target exit, which takes its
        // duration from here.
        if (!isSendGift && mLimitSec > 0) {
            return 400;
        }
        return super.getAnimationDuration();
    }

    @Override
    protected void onDismiss() {
        // Posted before the base dismissal logic, on every way the popup closes.
        BusUtils.post("TAG_ROOM_SHOW_GIFT_GIVE_LIMIT_VIEW");
        super.onDismiss();
    }

    /**
     * Opens the gift panel at once for an initialized account. Otherwise it queues a global popup
     * that shows the init-info dialog and opens the panel from that dialog's callback. showPopup
     * returns null when the dialog it gets back isn't a BasePopupView.
     */
    private void sendGift() {
        if(QuAccountManager.getInstance().isInitialized()) {
            openGift(getContext());
        }
        else {
            IPopupDlg mPopupDlg = new IPopupDlg() {
                @Override
                protected BasePopupView showPopup() {
                    Object dialog = ModuleUtils.showInitInfoDialog(MaleMicLimitDialog.this.getContext(), () -> {
                        openGift(MaleMicLimitDialog.this.getContext());
                    }, 2);
                    if(dialog instanceof BasePopupView){
                        return (BasePopupView) dialog;
                    }
                    else {
                        return null;
                    }
                }
            };
            GlobalPopupManager.getInstance().addPopupDlg(mPopupDlg);
        }
    }

    private void openGift(Context context){
        // Checks initialization again, which also covers the callback after the init-info dialog.
        // Nothing opens without room info. The receiver type passed is 2 when the room has female
        // user info and 0 otherwise.
        if(QuAccountManager.getInstance().isInitialized()) {
            RoomInfo roomInfo = DataCenter.getInstance().getRoomInfo();
            if (roomInfo == null) {
                return;
            }
            int defaultType = 0;
            if (roomInfo.femaleUserInfo != null) {
                defaultType = 2;
            }

            ModuleUtils.getGiftApi().showGiftDialog(context,
                    new GiftDialogParams(DataCenter.getInstance().convertToGiftReceivers(defaultType), false, null));
        }
    }

    private void updateTitle(){
        SpanUtils.with(binding.txtTitle)
                .append("免费体验即将结束")
                .append(mLimitSec + "s")
                .setForegroundColor(0xFFFF2B6B)
                .append("后自动下麦")
                .create();
    }

    @Override
    protected void doAfterShow() {
        super.doAfterShow();

        // Cancels any earlier timer so that showing again doesn't leave two timers each taking a
        // second off.
        stopTimerCountDown();

        mTimerCountDown = RxTimer.intervalSecond(1, aLong -> {
            // Post-decrement compares the old value. Starting from 2: the first tick shows 1s, the
            // second shows 0s, and the third sees 0, leaves -1, and ends. So the popup closes one
            // tick after showing 0s, and with -1 the default exit runs.
            if (mLimitSec-- <= 0) {
                if (isMale) {
                    BusUtils.post("TAG_ROOM_CHECK_GIFT_GIVE_AND_TICK_SELF");
                }
                stopTimerCountDown();
                dismiss();
            } else {
                updateTitle();
            }
        });

        // Redraws the title at once, without waiting for the first tick one second later.
        updateTitle();
    }

    private RxTimer mTimerCountDown;
    private void stopTimerCountDown() {
        if (mTimerCountDown != null) {
            mTimerCountDown.cancel();
            mTimerCountDown = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {

        // Cancels the timer so its callback no longer changes the title or dismisses after the
        // popup has left the window.
        stopTimerCountDown();
        super.onDetachedFromWindow();
    }
    /**
     * Shows the gift button and removes only the male avatar's bottom constraint. clone copies the
     * layout's current constraints, so applyTo changes nothing else.
     */
    private void showSendGiftBtn(){
        binding.tvSendGift.setVisibility(View.VISIBLE);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.clMaleLimitDlg);
        constraintSet.clear(R.id.ivMaleAvatar, ConstraintSet.BOTTOM);
        constraintSet.applyTo(binding.clMaleLimitDlg);
    }

    /**
     * Hides the gift button and pins the male avatar's bottom to the parent's bottom. The 36dp
     * margin is written after applyTo, because applying the set writes the 0 margin given in
     * connect into the layout params.
     */
    private void hideSentGiftBtn(){
        binding.tvSendGift.setVisibility(View.GONE);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.clMaleLimitDlg);
        constraintSet.connect(R.id.ivMaleAvatar, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        constraintSet.applyTo(binding.clMaleLimitDlg);

        ConstraintLayout.LayoutParams maleLp = (ConstraintLayout.LayoutParams)binding.ivMaleAvatar.getLayoutParams();
        maleLp.bottomMargin = ScreenUtil.dip2px(36);
    }
}
