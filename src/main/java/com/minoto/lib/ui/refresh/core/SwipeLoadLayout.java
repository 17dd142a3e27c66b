/*
 * Container that moves its list, header and footer by one vertical offset. A touch becomes a drag
 * only once it passes the touch slop in a direction the list cannot scroll any further. The drag
 * moves the offset at half the finger's speed, and lifting the finger starts a refresh or a load
 * more when the offset has reached the header's or footer's height; otherwise the offset animates
 * back to zero. A status field holds one of five states and decides which trigger hears of each
 * move, and setRefreshing and setLoadingMore enter and leave the busy states from code.
 */
package com.minoto.lib.ui.refresh.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.minoto.lib.ui.R;
import com.minoto.lib.ui.refresh.OnLoadMoreListener;
import com.minoto.lib.ui.refresh.OnRefreshListener;

/**
 * Pull-to-refresh and pull-to-load-more container. Its children are found by id: the header
 * lib_ui_swipe_refresh_header, the list lib_ui_swipe_target and the footer
 * lib_ui_swipe_load_more_footer. Pulling the list down past the header's height refreshes, pulling
 * it up past the footer's height loads more. The header and footer follow the gesture through
 * {@link SwipeTrigger}, and start their work through {@link SwipeRefreshTrigger} and
 * {@link SwipeLoadMoreTrigger}.
 */
public class SwipeLoadLayout extends ViewGroup {

    /**
     * One state at a time: at rest, pulling toward refresh or load more, or busy with either. A
     * busy state blocks new pulls and a second start of the same kind.
     */
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING_TO_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_SWIPING_TO_LOAD_MORE = 3;
    private static final int STATUS_LOADING_MORE = 4;
    /**
     * The offset moves half as far as the finger.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Milliseconds for each animated change of the offset.
     */
    private static final long SCROLL_DURATION = 200;

    private View headerView;
    private View targetView;
    private View footerView;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private int status = STATUS_DEFAULT;
    /** The list's shift: positive shows the header, negative the footer. */
    private int offset;
    /**
     * Distance in pixels a finger must travel before a gesture counts as a pull.
     */
    private final int touchSlop;
    /**
     * downY is where the gesture began, for the slop test; lastY is the finger position that has
     * already been turned into offset.
     */
    private float downY;
    private float lastY;
    /**
     * True from the moment a pull is recognised until the finger lifts; it routes touch events to
     * this layout and tells triggers the move is by hand.
     */
    private boolean dragging;
    /**
     * The one running offset animation; a new animation or a new drag cancels it.
     */
    private ValueAnimator scroller;

    public SwipeLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        parseAttrs(context, attrs, defStyleAttr);
    }

    /**
     * Reads the XML attributes; subclasses read theirs here, before their own constructors run.
     */
    protected void parseAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A child without its id stays null; canPullDown and canPullUp then refuse pulls toward
        // it, and setRefreshing and setLoadingMore return early.
        headerView = findViewById(R.id.lib_ui_swipe_refresh_header);
        targetView = findViewById(R.id.lib_ui_swipe_target);
        footerView = findViewById(R.id.lib_ui_swipe_load_more_footer);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public boolean isRefreshing() {
        return status == STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return status == STATUS_LOADING_MORE;
    }

    /**
     * true shows the header and starts a refresh (the listener is called); false ends it.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            // Returns when refresh is off, there is no header, or a refresh is already running.
            if (!refreshEnabled || headerView == null || status == STATUS_REFRESHING) {
                return;
            }
            // A pull in progress has already prepared the header, so only a start from rest
            // prepares it here.
            if (status == STATUS_DEFAULT) {
                trigger(headerView).onPrepare();
            }
            startRefresh();
        } else if (status == STATUS_REFRESHING) {
            finish(headerView);
        }
    }

    /**
     * true shows the footer and starts loading more (the listener is called); false ends it.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (!loadMoreEnabled || footerView == null || status == STATUS_LOADING_MORE) {
                return;
            }
            if (status == STATUS_DEFAULT) {
                trigger(footerView).onPrepare();
            }
            startLoadMore();
        } else if (status == STATUS_LOADING_MORE) {
            finish(footerView);
        }
    }

    private void startRefresh() {
        // Status changes before the scroll, so moveTo keeps onMove from the header while it
        // animates into place.
        status = STATUS_REFRESHING;
        trigger(headerView).onRelease();
        // Scrolls until the whole header shows; the header view, then the listener, start the
        // work.
        scrollTo(headerView.getMeasuredHeight(), null);
        if (headerView instanceof SwipeRefreshTrigger) {
            ((SwipeRefreshTrigger) headerView).onRefresh();
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        status = STATUS_LOADING_MORE;
        trigger(footerView).onRelease();
        scrollTo(-footerView.getMeasuredHeight(), null);
        if (footerView instanceof SwipeLoadMoreTrigger) {
            ((SwipeLoadMoreTrigger) footerView).onLoadMore();
        }
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    /** The work is done: the trigger shows it, and the list goes back. */
    private void finish(final View triggerView) {
        // onComplete comes first; then the scroll back, whose end calls onReset.
        trigger(triggerView).onComplete();
        scrollBack(triggerView, true);
    }

    private void scrollBack(final View triggerView, boolean completed) {
        // Back to rest before animating, so each step of the scroll back reaches the trigger's
        // onMove, with completed telling a finished job from an abandoned pull.
        status = STATUS_DEFAULT;
        scrollTo(0, completed, () -> trigger(triggerView).onReset());
    }

    private void scrollTo(int to, Runnable end) {
        scrollTo(to, false, end);
    }

    private void scrollTo(int to, final boolean completed, final Runnable end) {
        if (scroller != null) {
            // Stopping the old animation leaves the offset where it was, and the new one starts
            // from there.
            scroller.cancel();
        }
        scroller = ValueAnimator.ofInt(offset, to);
        scroller.setDuration(SCROLL_DURATION);
        scroller.addUpdateListener(animation -> moveTo((Integer) animation.getAnimatedValue(), completed));
        if (end != null) {
            // cancel also fires onAnimationEnd, so the flag keeps end from running for an
            // interrupted scroll, such as a scroll back overtaken by a new drag.
            scroller.addListener(new AnimatorListenerAdapter() {
                private boolean canceled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    canceled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!canceled) {
                        end.run();
                    }
                }
            });
        }
        scroller.start();
    }

    /** Moves the list; the trigger hears of it unless it is busy refreshing or loading. */
    private void moveTo(int newOffset, boolean completed) {
        offset = newOffset;
        // The sign of the offset picks the trigger: positive the header, negative the footer, zero
        // neither.
        View triggerView = offset > 0 ? headerView : offset < 0 ? footerView : null;
        if (triggerView != null && status != STATUS_REFRESHING && status != STATUS_LOADING_MORE) {
            // automatic is true whenever no finger is dragging, that is, during animations.
            trigger(triggerView).onMove(offset, completed, !dragging);
        }
        // onLayout places the children from offset, so a layout pass is needed to show the move.
        requestLayout();
    }

    private static SwipeTrigger trigger(View view) {
        // A view that is not a SwipeTrigger gets NO_TRIGGER, whose methods do nothing, so callers
        // need no type checks.
        return view instanceof SwipeTrigger ? (SwipeTrigger) view : NO_TRIGGER;
    }

    private static final SwipeTrigger NO_TRIGGER = new SwipeTrigger() {
        @Override
        public void onReset() {
        }

        @Override
        public void onPrepare() {
        }

        @Override
        public void onMove(int y, boolean isComplete, boolean automatic) {
        }

        @Override
        public void onRelease() {
        }

        @Override
        public void onComplete() {
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets this layout's own size from the specs; the children are measured below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (targetView != null) {
            // The list fills the padded area exactly.
            targetView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // The header and footer take their own heights, margins included, from this layout's
        // specs; those heights are the pull thresholds.
        measureEdge(headerView, widthMeasureSpec, heightMeasureSpec);
        measureEdge(footerView, widthMeasureSpec, heightMeasureSpec);
    }

    private void measureEdge(View view, int widthMeasureSpec, int heightMeasureSpec) {
        if (view != null) {
            measureChildWithMargins(view, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // The bottom edge in this view's own coordinates, inside the padding.
        int bottom = b - t - getPaddingBottom();
        if (headerView != null) {
            // The header sits just above the list and follows it: offset 0 hides it above the
            // padding, and an offset equal to its height shows it fully. Example: top padding 0,
            // header 150 and offset 60 put it from -90 to 60.
            headerView.layout(left, top + offset - headerView.getMeasuredHeight(),
                    left + headerView.getMeasuredWidth(), top + offset);
        }
        if (targetView != null) {
            targetView.layout(left, top + offset, left + targetView.getMeasuredWidth(),
                    top + offset + targetView.getMeasuredHeight());
        }
        // The footer starts at the padded bottom and rises into view as the offset goes negative.
        if (footerView != null) {
            footerView.layout(left, bottom + offset, left + footerView.getMeasuredWidth(),
                    bottom + offset + footerView.getMeasuredHeight());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // measureChildWithMargins casts each child's params to MarginLayoutParams, so every
        // generator returns that type and checkLayoutParams requires it.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts with no drag; lastY is reset along with downY.
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a layout at rest can start a pull, so children keep their touches while a
                // refresh or load more runs.
                if (status == STATUS_DEFAULT) {
                    float dy = event.getY() - downY;
                    // The pull must also go a way the list cannot scroll any further: down at its
                    // top, up at its bottom.
                    if (dy > touchSlop && canPullDown()) {
                        status = STATUS_SWIPING_TO_REFRESH;
                        trigger(headerView).onPrepare();
                    } else if (dy < -touchSlop && canPullUp()) {
                        status = STATUS_SWIPING_TO_LOAD_MORE;
                        trigger(footerView).onPrepare();
                    }
                    if (status != STATUS_DEFAULT) {
                        // A drag takes over from any animation still moving the offset.
                        if (scroller != null) {
                            scroller.cancel();
                        }
                        dragging = true;
                        // The offset is counted from here, so the slop distance is not added to
                        // the pull.
                        lastY = event.getY();
                    }
                }
                break;
            default:
                break;
        }
        // true takes the rest of the gesture away from the children.
        return dragging;
    }

    private boolean canPullDown() {
        // canScrollVertically(-1) is false when the list is at its top.
        return refreshEnabled && headerView != null && targetView != null && !targetView.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return loadMoreEnabled && footerView != null && targetView != null && !targetView.canScrollVertically(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture when no child took the down event, so the moves arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // Runs the same slop test as interception, for gestures that came to this
                    // layout directly.
                    return onInterceptTouchEvent(event);
                }
                int moved = offset + (int) ((event.getY() - lastY) * DRAG_RATE);
                // Advances lastY only by the finger distance the offset used, so what the int cast
                // dropped carries into the next event. Example: offset 0, lastY 100 and a finger
                // at 103 give moved = (int) 1.5 = 1, and lastY becomes 102.
                lastY += (moved - offset) / DRAG_RATE;
                if (status == STATUS_SWIPING_TO_REFRESH) {
                    // Clamped so a pull to refresh never crosses into the footer's side; a pull to
                    // load more stops at zero the same way.
                    moveTo(Math.max(0, moved), false);
                } else if (status == STATUS_SWIPING_TO_LOAD_MORE) {
                    moveTo(Math.min(0, moved), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up or cancel ends a drag; with no drag the event is only consumed.
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                // Other actions, such as extra pointers, are claimed only during a drag.
                return dragging;
        }
    }

    /** The finger is lifted: far enough starts the work, else the list goes back. */
    private void release() {
        if (status == STATUS_SWIPING_TO_REFRESH) {
            // Example: with a 150 px header, a 300 px pull gives offset 150 and starts a refresh,
            // while a 200 px pull gives 100 and scrolls back with completed false.
            if (offset >= headerView.getMeasuredHeight()) {
                startRefresh();
            } else {
                scrollBack(headerView, false);
            }
        } else if (status == STATUS_SWIPING_TO_LOAD_MORE) {
            if (-offset >= footerView.getMeasuredHeight()) {
                startLoadMore();
            } else {
                scrollBack(footerView, false);
            }
        }
    }
}
