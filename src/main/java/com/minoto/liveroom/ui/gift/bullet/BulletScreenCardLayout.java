/*
 * Shows bullet-screen cards one at a time from a FIFO queue. Messages from the main-thread bus tag
 * become BulletInfo entries, and each arrival tries to play one. A card's dismiss callback tries
 * again, so the queue drains in order. The layout subscribes to the bus only while attached, and
 * detaching drops anything still queued.
 */
package com.minoto.liveroom.ui.gift.bullet;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.BusUtils;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.liveroom.im.msg.BulletScreenMessage;

import java.util.LinkedList;
import java.util.Queue;

public class BulletScreenCardLayout extends FrameLayout implements BulletScreenCardView.OnDismissListener {
    /**
     * Holds pending cards in arrival order. It is created in init, so it is never null after
     * construction.
     */
    private Queue<BulletInfo> infoQueue;

    public BulletScreenCardLayout(@NonNull Context context) {
        this(context, null);
    }

    public BulletScreenCardLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BulletScreenCardLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BulletScreenCardLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        infoQueue = new LinkedList<>();
    }

    @BusUtils.Bus(tag = "TAG_ROOM_BULLET_SCREEN_MESSAGE", threadMode = BusUtils.ThreadMode.MAIN)
    public void onReceiveBulletMsg(BulletScreenMessage bulletScreenMessage){
        if(bulletScreenMessage==null)return;
        BulletInfo info = new BulletInfo(bulletScreenMessage.senderAvatar,bulletScreenMessage.senderNickname,
                bulletScreenMessage.receiverAvatar, bulletScreenMessage.receiverNickname,bulletScreenMessage.content);
        // The message is queued before playing, so one that arrives while a card is shown waits
        // its turn.
        infoQueue.offer(info );
        playNextBullet();
    }

    private void playNextBullet() {
        // Any child counts as a card on screen, so nothing starts until the current card has
        // removed itself. For example, with two messages queued, the second starts only from the
        // first card's onDismiss.
        if(getChildCount()>0)return;
        BulletInfo bulletInfo = infoQueue.poll();
        // When the queue is empty, poll returns null and nothing is shown.
        if(bulletInfo == null)return;
        BulletScreenCardView cardView = new BulletScreenCardView(getContext());
        cardView.bindData(bulletInfo);
        cardView.setOnDismissListener(this);
        addView(cardView,new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        // One exposure event is reported per card added, not per message received.
        ReportUtils.createBuild().event("guard_room_exposed").report();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here is paired with the unregister on detach, so bus messages arrive only
        // while the view is in a window.
        BusUtils.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        BusUtils.unregister(this);
        super.onDetachedFromWindow();
        if(infoQueue!=null){
            // Queued messages that have not been shown yet are discarded, so they do not play
            // after a reattach.
            infoQueue.clear();
        }
    }

    @Override
    public void onDismiss(BulletScreenCardView bulletScreenCardView) {
        // The card removes itself from this layout before calling back, so the child count is 0
        // here and the next queued card can start.
        playNextBullet();
    }

    /**
     * Plain holder copied from a BulletScreenMessage's sender, receiver and content fields.
     */
    public static class BulletInfo{
        public String senderAvatar;
        public String senderNickname;
        public String receiverAvatar;
        public String receiverNickname;
        public String content;

        public BulletInfo(String senderAvatar, String senderNickname, String receiverAvatar, String receiverNickname, String content) {
            this.senderAvatar = senderAvatar;
            this.senderNickname = senderNickname;
            this.receiverAvatar = receiverAvatar;
            this.receiverNickname = receiverNickname;
            this.content = content;
        }

        public String getSenderAvatar() {
            return senderAvatar;
        }

        public void setSenderAvatar(String senderAvatar) {
            this.senderAvatar = senderAvatar;
        }

        public String getSenderNickname() {
            return senderNickname;
        }

        public void setSenderNickname(String senderNickname) {
            this.senderNickname = senderNickname;
        }

        public String getReceiverAvatar() {
            return receiverAvatar;
        }

        public void setReceiverAvatar(String receiverAvatar) {
            this.receiverAvatar = receiverAvatar;
        }

        public String getReceiverNickname() {
            return receiverNickname;
        }

        public void setReceiverNickname(String receiverNickname) {
            this.receiverNickname = receiverNickname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
