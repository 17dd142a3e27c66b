/*
 * Shows applicant cards one after another in a single reused ApplyCardView. Bus events whose
 * gender matches are queued, capped at 20 with the oldest dropped. A Handler sequences the cycle:
 * nextCard binds the next entry, plays the in animation and schedules DELAY_TO_OUT_MESSAGE after
 * showDuration. That message plays the out animation and schedules DELAY_TO_NEXT_MESSAGE 500 ms
 * later, which shows the next card. New entries start the cycle only when neither message is
 * pending. Detaching unregisters, cancels both messages and empties the queue.
 */
package com.minoto.liveroom.ui.host;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BusUtils;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.liveroom.ui.gift.anim.AnimUtils;
import com.lanmerio.api_liveroom.bean.DateUserInfo;

import java.util.LinkedList;
import java.util.Queue;

public class ApplyCardLayout extends FrameLayout {

    /**
     * Milliseconds a card stays before its out animation; the config value is in seconds and
     * defaults to 3, giving 3000.
     */
    private long showDuration;

    private static final int DELAY_TO_OUT_MESSAGE = 1;

    private static final int DELAY_TO_NEXT_MESSAGE = 2;

    /**
     * Both timing messages are handled here; returning true marks each one as handled.
     */
    private final Handler handler = new Handler(msg -> {
        switch (msg.what) {
            case DELAY_TO_OUT_MESSAGE:
                outAnim();
                // The next card is requested 500 ms after the out animation starts; if the queue
                // is empty, nextCard returns and the cycle stops.
                nextCardDelay();
                break;
            case DELAY_TO_NEXT_MESSAGE:
                nextCard();
                break;
        }
        return true;
    });

    private final Queue<DateUserInfo> queues = new LinkedList<>();

    private ApplyCardView contentView;
    /**
     * Only bus events with this same gender are shown, and the value is applied to the card when
     * it is first created.
     */
    private int gender = 1;// 1：男，其他：女

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusUtils.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusUtils.unregister(this);
        handler.removeMessages(DELAY_TO_OUT_MESSAGE);
        handler.removeMessages(DELAY_TO_NEXT_MESSAGE);
        queues.clear();
    }

    public ApplyCardLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ApplyCardLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ApplyCardLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        showDuration = ApplicationUtils.getStartManager().getIntValue("applyCardShowDuration", 3) * 1000L;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void addApplyInfo(DateUserInfo model) {
        queues.add(model);
        // 超过20条时丢弃最早的一条
        if (queues.size() > 20) {
            queues.poll();
        }
        // A pending message means a cycle is running and will poll the queue itself, so a new
        // cycle starts only when idle.
        if (!handler.hasMessages(DELAY_TO_OUT_MESSAGE) && !handler.hasMessages(DELAY_TO_NEXT_MESSAGE)) {
            nextCard();
        }
    }

    private void nextCardDelay() {
        handler.sendEmptyMessageDelayed(DELAY_TO_NEXT_MESSAGE, 500);
    }

    private void nextCard() {
        DateUserInfo info = queues.poll();
        // An empty queue ends the cycle with nothing scheduled, so the next addApplyInfo restarts
        // it.
        if (null == info) {
            return;
        }
        ensureContentView();
        contentView.setUserInfo(info);
        inAnim();
        handler.sendEmptyMessageDelayed(DELAY_TO_OUT_MESSAGE, showDuration);
    }

    public void ensureContentView() {
        // The card is created once and reused; gender is applied only here, so a later setGender
        // on this layout does not recolour an existing card.
        if (null == contentView) {
            contentView = new ApplyCardView(getContext());
            addView(contentView);
            contentView.setGender(gender);
        }
    }

    private void inAnim() {
        if (null == contentView) {
            return;
        }
        Animation animation = AnimUtils.getApplyInAnimation(getContext());
        contentView.startAnimation(animation);
    }

    private void outAnim() {
        if (null == contentView) {
            return;
        }
        Animation animation = AnimUtils.getApplyOutAnimation(getContext());
        // fillAfter keeps the card in its end state between cards until the next in animation
        // replaces it.
        animation.setFillAfter(true);
        contentView.startAnimation(animation);
    }

    @BusUtils.Bus(tag = "TAG_APPLY_INFO", threadMode = BusUtils.ThreadMode.MAIN)
    public void onApplyInfo(DateUserInfo model) {
        // Events for the other gender are ignored.
        if (model.gender == gender) {
            addApplyInfo(model);
        }
    }
}
