/*
 * Shows an endless, slowly scrolling two-column staggered grid of watermark images that ignores
 * user touches by default. The adapter reports a huge item count and maps each position onto a
 * fixed list of drawables, so scrolling does not reach an end in practice. A timer started on
 * attach and cancelled on detach moves the list down a little on each tick. The noScroll flag
 * blocks user scrolling and touch handling but leaves that programmatic scroll running.
 */
package com.minoto.qlove.app.love.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.minoto.biz.base.adapter.QuBaseAdapter;
import com.minoto.biz.base.adapter.QuViewHolder;
import com.minoto.lib.base.async.RxTimer;
import com.minoto.qlove.app.love.R;

import java.util.ArrayList;
import java.util.List;

public class LoginWatermarkView extends RecyclerView {
    /**
     * Fourteen drawables cycled by position; position 0 alone uses a separate drawable.
     */
    private List<Integer> resources;
    /**
     * Non-null only while auto-scroll is running; replaced on each attach.
     */
    private RxTimer rxTimer;
    /**
     * True by default, so users cannot drag the list unless setNoScroll(false) is called.
     */
    private boolean noScroll = true;

    public LoginWatermarkView(Context context) {
        this(context, null);
    }

    public LoginWatermarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginWatermarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        resources = new ArrayList<>();
        // With watermark_14 at index 0, positions after 0 show watermark_1 to watermark_14 in
        // order and then repeat: positions 13, 14 and 15 map to indices 13, 0 and 1, showing
        // watermark_13, watermark_14 and watermark_1.
        resources.add(R.drawable.qlove_app_watermark_14);
        resources.add(R.drawable.qlove_app_watermark_1);
        resources.add(R.drawable.qlove_app_watermark_2);
        resources.add(R.drawable.qlove_app_watermark_3);
        resources.add(R.drawable.qlove_app_watermark_4);
        resources.add(R.drawable.qlove_app_watermark_5);
        resources.add(R.drawable.qlove_app_watermark_6);
        resources.add(R.drawable.qlove_app_watermark_7);
        resources.add(R.drawable.qlove_app_watermark_8);
        resources.add(R.drawable.qlove_app_watermark_9);
        resources.add(R.drawable.qlove_app_watermark_10);
        resources.add(R.drawable.qlove_app_watermark_11);
        resources.add(R.drawable.qlove_app_watermark_12);
        resources.add(R.drawable.qlove_app_watermark_13);

        setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        setAdapter(new QuBaseAdapter<Integer, QuViewHolder>(R.layout.qlove_app_login_watermark_item, resources) {

            @Override
            public Integer getItem(int i) {
                // Negative positions are made positive before the modulo, because Java's % keeps
                // the sign of the dividend and would give a negative index.
                if (i < 0) {
                    i = -i;
                }
                if (i == 0) {
                    return R.drawable.qlove_app_watermark_0;
                } else {
                    return LoginWatermarkView.this.resources.get(i % LoginWatermarkView.this.resources.size());
                }
            }

            @Override
            public int getItemViewType(int i) {
                return getDefItemViewType(i);
            }

            @Override
            protected void convert(QuViewHolder holder, Integer item) {
                holder.setImageResource(R.id.ivAvatar, item);
            }

            @Override
            public int getItemCount() {
                // Reports 1,073,741,823 items, far more than the auto-scroll can pass; getItem
                // maps any of these positions onto the 14-entry list by modulo.
                return Integer.MAX_VALUE / 2;
            }
        });
    }

    private void startAutoScroll() {
        // Cancels any running timer first, so repeated attaches never leave two timers scrolling.
        stopAutoScroll();
        rxTimer = RxTimer.interval(20, l -> {
            // Moves the content 2 pixels per tick. RecyclerView.scrollBy asks the layout manager
            // whether it can scroll, not the canScrollVertically override below, so this keeps
            // working while noScroll is true.
            scrollBy(0, 2);
        });
    }

    private void stopAutoScroll() {
        if (rxTimer != null) {
            rxTimer.cancel();
            rxTimer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before super so the timer does not keep scrolling a detached view.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override
    public void scrollBy(int x, int y) {
        super.scrollBy(x, y);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (noScroll) {
            return false;
        }
        return super.canScrollHorizontally(direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (noScroll) {
            return false;
        }
        return super.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning false never takes the gesture over from child views.
        if (noScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning true consumes the event, so the list does not scroll and the event does not
        // pass up to the parent.
        if (noScroll) {
            return true;
        }
        return super.onTouchEvent(e);
    }
}
