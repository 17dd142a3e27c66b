/*
 * Keeps a status view inside a CoordinatorLayout placed relative to a list. While the child is
 * visible and the dependency is a SwipeRecyclerView, it finds the inner RecyclerView and sets the
 * child's top margin from how far that list has moved, plus a base offset. It takes that base
 * offset once, from the height of the list's first item. All positioning happens inside
 * layoutDependsOn, which the CoordinatorLayout calls for each sibling, so the state in the fields
 * builds up across those calls.
 */
package com.minoto.biz.message.message;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.biz.message.widget.ChatListStatusView;
import com.minoto.lib.ui.refresh.recyclerview.SwipeRecyclerView;

public class MessageEmptyBehavior extends CoordinatorLayout.Behavior {
    public static final String TAG = MessageEmptyBehavior.class.getSimpleName();
    /**
     * Base offset in pixels. It is static, so a value measured by one instance is used by every
     * instance after that.
     */
    public static int MARGIN_TOP = ScreenUtil.dip2px(150.0F);
    private View mTargetView;
    private View mView;
    /**
     * Sentinel meaning no list top has been recorded yet; the first top seen becomes the baseline.
     */
    private int mLastTop = Integer.MIN_VALUE;
    private boolean mHasSetMarginTop;

    public MessageEmptyBehavior() {
        super();
    }

    public MessageEmptyBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        if (mView == null) {
            mView = child;
        }
        // The non-short-circuit & evaluates both sides. The dependency only counts while the child
        // is visible.
        boolean isDepend = child.getVisibility() == View.VISIBLE & dependency instanceof SwipeRecyclerView;
        if (isDepend) {
            if (mTargetView == null) {
                SwipeRecyclerView swipeRv = (SwipeRecyclerView) dependency;
                for (int i = 0; i < swipeRv.getChildCount(); i++) {
                    View view = swipeRv.getChildAt(i);
                    if (view instanceof RecyclerView) {
                        mTargetView = view;
                        break;
                    }
                }
            }
            // This block runs on each call until a first item has been measured, and it re-applies
            // the inner child's top-centred placement each time.
            if (!mHasSetMarginTop && mView instanceof ChatListStatusView) {
                View saulView = ((ChatListStatusView) mView).getChildAt(0);
                FrameLayout.LayoutParams saulParams = (FrameLayout.LayoutParams) saulView.getLayoutParams();
                RecyclerView recyclerView = (RecyclerView) mTargetView;
                if (recyclerView.getChildCount() > 0) {
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
                    if (viewHolder != null) {
                        MARGIN_TOP = viewHolder.itemView.getMeasuredHeight();
                        mHasSetMarginTop = true;
                    }
                }
                saulParams.topMargin = ScreenUtil.dp2px(150.0F);
                saulParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                saulView.setLayoutParams(saulParams);
            }
            int top = mTargetView.getTop();
            if (mLastTop == Integer.MIN_VALUE) {
                mLastTop = top;
            }
            // Example: with a baseline top of 0 and MARGIN_TOP of 300, a list top that moves to
            // -50 gives a margin of 250.
            int calHeight = top - mLastTop + MARGIN_TOP;
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
            // Params are only re-applied when the margin changes, so no layout update is requested
            // on calls where nothing moved.
            if (calHeight != marginLayoutParams.topMargin) {
                marginLayoutParams.topMargin = calHeight;
                mView.setLayoutParams(marginLayoutParams);
            }
        }
        return isDepend;
    }
}
