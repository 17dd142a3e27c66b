/*
 * Shows the anchor one pending applicant at a time with an agree button, fed by bus events and
 * held back while a date is in progress. Applicants arrive through onReceiveApply into a queue.
 * When nothing is shown and hasDateInfo is false, showNextUserInfo moves the head of the queue
 * into dateUserInfo. finishApply hides the card, returns an unfinished current applicant to the
 * front of the queue, and drops every queued entry with the given qid. Bus events arrive only
 * while attached, and detaching discards all pending applicants.
 */
package com.minoto.liveroom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.imageloader.ImageLoader;
import com.minoto.liveroom.R;
import com.minoto.liveroom.databinding.QloveLiveroomViewCardAnchorAgreeBinding;
import com.minoto.liveroom.im.msg.ExitRoomRemoveApplyMessage;
import com.minoto.liveroom.manager.LiveManager;
import com.lanmerio.api_liveroom.bean.DateUserInfo;

import java.util.LinkedList;
import java.util.List;

/**
 * 房主同意
 */
public class DateCardAnchorAgreeView extends FrameLayout {

    private static final String TAG = "DateCardAnchorAgreeView";
    private QloveLiveroomViewCardAnchorAgreeBinding binding;
    /**
     * Set by onStateChanged. While it is true, showNextUserInfo shows nothing, and clearing it
     * does not by itself show the next applicant.
     */
    private boolean hasDateInfo;
    /**
     * Applicant currently on screen, or null when the card is hidden.
     */
    private DateUserInfo dateUserInfo;

    private List<DateUserInfo> dateUserInfoList;

    public DateCardAnchorAgreeView(Context context) {
        this(context, null);
    }

    public DateCardAnchorAgreeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateCardAnchorAgreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        dateUserInfoList = new LinkedList<>();
        setBackgroundColor(0xff241426);

        binding = QloveLiveroomViewCardAnchorAgreeBinding.inflate(LayoutInflater.from(context), this);
        binding.tvCountDown.setOnClickListener(v -> {
            // The agree request is sent without waiting for its result. The card is cleared at
            // once, and the next applicant appears only on a later bus event.
            if (dateUserInfo == null || dateUserInfo.qid <= 0) return;
            long qid = dateUserInfo.qid;
            QuLogUtils.d(TAG, "agree qid:" + qid);
            LiveManager.getInstance()
                    .anchorApplyAgree(qid)
                    .subscribe(new HttpSubscriber<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            QuLogUtils.d(TAG, "agree " + qid + " success");
                        }
                    });
            finishApply(qid);
            ReportUtils.createBuild().event("quick_agree_click").appendExtendInfo("qid", qid + "").report();
        });
    }

    // 连续邀请
    @BusUtils.Bus(tag = "TAG_APPLY_INFO", threadMode = BusUtils.ThreadMode.MAIN)
    public void onReceiveApply(DateUserInfo dateUserInfo) {
        // A new applicant is queued at the end and shown at once only if the card is free and no
        // date is in progress.
        if (dateUserInfo == null) {
            return;
        }
        // 忽略重复的
        if (this.dateUserInfo != null && this.dateUserInfo.qid == dateUserInfo.qid) return;
        for (DateUserInfo user : dateUserInfoList) {
            if (user.qid == dateUserInfo.qid) {
                return;
            }
        }
        dateUserInfoList.add(dateUserInfo);
        showNextUserInfo();
    }

    @BusUtils.Bus(tag = "qloveExitRoomRemoveApply", threadMode = BusUtils.ThreadMode.MAIN)
    public void onExitRoom(ExitRoomRemoveApplyMessage message) {
        // Example: with A shown and B queued, B leaving removes B and A is shown again. A leaving
        // removes A and B is shown next.
        finishApply(message.qid);
        showNextUserInfo();
    }

    public void onStateChanged(boolean hasDate) {
        this.hasDateInfo = hasDate;
    }

    public void showNextUserInfo() {
        // 相亲中
        if (hasDateInfo) {
            return;
        }
        if (dateUserInfo != null) {
            return;
        }
        if (ObjectUtils.isEmpty(dateUserInfoList)) {
            finishApply();
            return;
        }
        // remove(0) takes the oldest waiting applicant, so applicants appear in arrival order,
        // except that an interrupted one goes back to the front.
        DateUserInfo dateUserInfo = dateUserInfoList.remove(0);
        if (dateUserInfo == null) {
            finishApply();
            return;
        }
        setUserInfo(dateUserInfo);
    }

    private void setUserInfo(DateUserInfo dateUserInfo) {
        this.dateUserInfo = dateUserInfo;
        setVisibility(View.VISIBLE);
        ImageLoader.with(getContext())
                .asCircle()
                .placeholderAndError(R.drawable.qlove_base_user_avatar_default_60)
                .load(dateUserInfo.avatar)
                .into(binding.ivAvatar);
        binding.tvNickname.setText(dateUserInfo.nickname);
        binding.tvCountDown.setText("同意");
        // 房主收到上麦申请
        ReportUtils.createBuild().event("quick_agree_show").appendExtendInfo("qid", dateUserInfo.qid + "").report();
    }


    private void finishApply() {
        // The agree button needs a qid above 0, so this hides the card and puts the current
        // applicant back at the front of the queue.
        finishApply(0);
    }

    public void finishApply(long qid) {
        setVisibility(View.GONE);
        binding.tvCountDown.stopTimer();
        if (dateUserInfo != null) {
            // The current applicant is kept only if its qid differs; the one being finished is
            // dropped.
            if (qid != dateUserInfo.qid) {
                dateUserInfoList.add(0, dateUserInfo);
            }
            dateUserInfo = null;
        }
        // 移除相同
        for (int i = dateUserInfoList.size() - 1; i >= 0; i--) {
            if (dateUserInfoList.get(i).qid == qid) {
                dateUserInfoList.remove(i);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusUtils.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        BusUtils.unregister(this);
        // finishApply runs before the queue is cleared, so the current applicant is discarded too.
        finishApply(0);
        dateUserInfoList.clear();
        dateUserInfo = null;
        super.onDetachedFromWindow();
    }
}
