/*
 * Shows guardian entrance cards one at a time for visit-room messages that arrive on the bus,
 * queueing the rest in arrival order. onReceiveGuardian turns each message that carries guard data
 * into an Info, enqueues it and tries to play. playNextGuardian adds a new GuardianCardView only
 * while the layout has no child, and the card's dismiss callback calls it again to pull the next
 * Info. Bus registration follows window attachment, and detaching drops every pending entry.
 */
package com.minoto.liveroom.ui.guardian;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BusUtils;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.liveroom.im.msg.VisitRoomMessage;

import java.util.LinkedList;
import java.util.Queue;

public class GuardianCardLayout extends FrameLayout implements GuardianCardView.OnDismissListener {
    /**
     * First-in first-out list of cards waiting to be shown; filled by onReceiveGuardian, drained
     * one entry per card by playNextGuardian, emptied on detach.
     */
    private Queue<Info> infoQueue;

    public GuardianCardLayout(@NonNull Context context) {
        this(context, null);
    }

    public GuardianCardLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuardianCardLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GuardianCardLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        infoQueue = new LinkedList<>();
    }

    @BusUtils.Bus(tag = "TAG_ROOM_VISIT_ROOM_MESSAGE", threadMode = BusUtils.ThreadMode.MAIN)
    public void onReceiveGuardian(VisitRoomMessage visitRoomMessage) {
        // Messages without guard data are dropped before anything is queued, so getGuard() below
        // cannot be null.
        if (null == visitRoomMessage || visitRoomMessage.getGuard() == null ) {
            return;
        }
        // The message nickname becomes guardianName and guardNickname becomes hostName; setInfo
        // prints hostName before "的守护" and guardianName after it.
        Info info = new Info(visitRoomMessage.getGuard().level, visitRoomMessage.nickname, visitRoomMessage.getGuard().guardNickname);

        infoQueue.offer(info);
        playNextGuardian();
    }

    private void playNextGuardian() {
        // A child means a card is still on screen; that card removes itself before calling
        // onDismiss, so the count is zero when this runs again from the callback.
        if (getChildCount() > 0) {
            return;
        }

        Info info = infoQueue.poll();
        if (info == null) {
            return;
        }

        GuardianCardView guardianCardView = new GuardianCardView(getContext());
        guardianCardView.setInfo(info.level, info.guardianName, info.hostName);
        guardianCardView.setOnDismissListener(this);
        addView(guardianCardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // One exposure event is reported for each card actually added.
        ReportUtils.createBuild().event("guard_room_exposed").report();
    }

    @Override
    public void onDismiss(GuardianCardView view) {
        playNextGuardian();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusUtils.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        BusUtils.unregister(this);
        super.onDetachedFromWindow();
        // Pending entries are discarded so none are shown after a later reattach.
        infoQueue.clear();
    }

    private static final class Info {
        private int level;
        private String guardianName;
        private String hostName;

        private Info(int level, String guardianName, String hostName) {
            this.level = level;
            this.guardianName = guardianName;
            this.hostName = hostName;
        }
    }
}
