/*
 * A horizontal layout that shows a per-second countdown for a mic seat, with a help icon that
 * opens a MaleMicLimitDialog popup and a send-gift button. startCount reads the remaining seconds
 * from DataCenter, works out whether the local user is the male seat's user, and drives an RxTimer
 * that decrements mCountDown and refreshes the text until checkEnd sees zero. At the end, a bus
 * event is posted for the male user, and stopCount cancels the timer and hides the view; detaching
 * from the window does the same. Gift taps open the gift dialog directly once the account is
 * initialized, and otherwise queue an info popup whose callback opens it.
 */
package com.minoto.liveroom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.blankj.utilcode.util.BusUtils;
import com.noober.background.view.BLLinearLayout;
import com.minoto.api.gift.common.bean.GiftDialogParams;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.popup.GlobalPopupManager;
import com.minoto.biz.base.popup.IPopupDlg;
import com.minoto.lib.base.async.RxTimer;
import com.minoto.liveroom.common.RoomInfo;
import com.minoto.liveroom.databinding.QloveLiveroomViewCardMaleLimitBinding;
import com.minoto.liveroom.dialog.MaleMicLimitDialog;
import com.minoto.liveroom.manager.DataCenter;
import com.minoto.liveroom.utils.ModuleUtils;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.impl.BasePopupView;

import java.util.Locale;

/**
 * 限时任务组件
 */
public class DateMaleLimitView extends BLLinearLayout {

    /**
     * Recomputed on each startCount; it decides whether the send button shows and whether the end
     * event is posted.
     */
    private boolean isMale = false;

    private QloveLiveroomViewCardMaleLimitBinding binding;
    /**
     * Remaining seconds, read from DataCenter and decremented once per tick.
     */
    private int mCountDown;
    private RxTimer mTimer;

    public DateMaleLimitView(Context context) {
        this(context, null);
    }

    public DateMaleLimitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateMaleLimitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        binding = QloveLiveroomViewCardMaleLimitBinding.inflate(LayoutInflater.from(context), this, true);
        binding.ivQuestion.setOnClickListener(v -> {
            new UPopup.Builder(getContext())
                    .asCustom(new MaleMicLimitDialog(getContext()))
                    .showPopup();
        });
        binding.flSendGift.setOnClickListener(v -> {
            sendGift();
        });
    }

    private void sendGift() {

        if (QuAccountManager.getInstance().isInitialized()) {
            openGift(getContext());
        } else {
            // The popup is queued through GlobalPopupManager; showPopup returns the dialog only
            // when ModuleUtils hands back a BasePopupView, and otherwise returns null.
            GlobalPopupManager.getInstance().addPopupDlg(new IPopupDlg() {
                @Override
                protected BasePopupView showPopup() {
                    Object object = ModuleUtils.showInitInfoDialog(DateMaleLimitView.this.getContext(), () -> {
                        openGift(DateMaleLimitView.this.getContext());
                    }, 2);
                    if (object instanceof BasePopupView) {
                        return (BasePopupView) object;
                    }
                    return null;
                }
            });
        }
    }

    private void openGift(Context context) {
        // Checked again because the popup callback can run after initialization completes.
        if (QuAccountManager.getInstance().isInitialized()) {
            RoomInfo roomInfo = DataCenter.getInstance().getRoomInfo();
            if (roomInfo == null) {
                return;
            }
            // Passes 2 to convertToGiftReceivers when female info exists, otherwise 0.
            int targetUserNum = roomInfo.femaleUserInfo != null ? 2 : 0;
            ModuleUtils.getGiftApi().showGiftDialog(context, new GiftDialogParams(
                    DataCenter.getInstance().convertToGiftReceivers(targetUserNum),
                    false, null));
        }
    }

    private void setSendBtnVisible(boolean visible) {
        binding.flSendGift.setVisibility(visible ? VISIBLE : GONE);
    }


    public void startCount() {
        // Cancels any earlier timer so that restarting never leaves two timers decrementing the
        // same count.
        stopTimer();
        mCountDown = DataCenter.getInstance().getMicCountDown();
        isMale = DataCenter.getInstance().getMaleInfo() != null
                && DataCenter.getInstance().getMaleInfo().qid == QuAccountManager.getInstance().getLongUserId();
        // A count that is already zero or negative ends at once, so the view hides and no timer
        // starts.
        if (checkEnd()) {
            return;
        }
        setVisibility(VISIBLE);

        setSendBtnVisible(isMale);
        // checkEnd runs before the text update, so 0 is never displayed; for example, a count of 2
        // shows 2s, then 1s, and the next tick ends it.
        mTimer = RxTimer.intervalSecond(1L, aLong -> {
            mCountDown--;
            if (checkEnd()) {
                return;
            }
            updateCount();
        });
        // Shows the starting value immediately rather than waiting for the first tick.
        updateCount();
    }

    private boolean checkEnd() {
        if (mCountDown <= 0) {
            if (isMale) {
                BusUtils.post("TAG_ROOM_CHECK_GIFT_GIVE_AND_TICK_SELF");
            }
            stopCount();
            return true;
        }
        return false;
    }

    private void updateCount() {
        binding.txtCountdown.setText(String.format(Locale.CHINA, "%ds", mCountDown));
    }

    private void stopTimer() {
        // Cancels only when a timer was started; the reference is kept afterwards.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    public void stopCount() {
        stopTimer();
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching stops the timer, so it does not outlive the view.
        stopCount();
        super.onDetachedFromWindow();
    }
}
