/*
 * Draws solid divider lines between RecyclerView items in one orientation. getItemOffsets reserves
 * dividerSize pixels below each item in vertical mode or to its right in horizontal mode, and
 * onDraw paints a rectangle into that reserved strip with the shared Paint. Colour and thickness
 * come from resources in the constructor and can be changed with the setters; offsetSize insets
 * every line from both ends.
 */
package com.minoto.biz.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.minoto.biz.base.R;

public class QuDividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "QuDividerItemDecoration";

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Holds HORIZONTAL or VERTICAL; setOrientation throws for any other value.
     */
    private int mOrientation;

    /**
     * Reused for each child's decorated bounds, so drawing makes no new Rect per item.
     */
    private final Rect mBounds = new Rect();
    private Paint paint;
    private int dividerSize;

    /**
     * Inset in pixels at both ends of every divider; it is zero until setOffsetSize is called.
     */
    private int offsetSize;

    public QuDividerItemDecoration(Context context, int orientation) {
        setOrientation(orientation);
        paint = new Paint();
        setDividerColor(ContextCompat.getColor(context, R.color.qlove_base_divider_line));
        setDividerSize(context.getResources().getDimensionPixelOffset(R.dimen.qlove_base_divider_line_height));
    }

    public QuDividerItemDecoration(Context context) {
        this(context, VERTICAL);
    }

    public void setDividerSize(int dividerSize) {
        this.dividerSize = dividerSize;
    }

    public void setOffsetSize(int offsetSize) {
        this.offsetSize = offsetSize;
    }

    public void setDividerColor(int color) {
        paint.setColor(color);
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Nothing is drawn until a layout manager is set; drawHorizontal also calls the layout
        // manager directly.
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (mOrientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        c.save();
        final int left;
        final int right;
        // When the list clips to its padding, both the line span and the canvas clip stay inside
        // the padding. For example, width 1080, no padding and offsetSize 32 give a line from x 32
        // to 1048.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft() + offsetSize;
            right = parent.getWidth() - parent.getPaddingRight() - offsetSize;
            c.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = offsetSize;
            right = parent.getWidth() - offsetSize;
        }

        final int childCount = parent.getChildCount();
        // The loop stops one short of the child count, so no line is drawn under the last attached
        // child even though getItemOffsets reserved space for it.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Adding the translation keeps the line with a child that is being animated; the line
            // fills the last dividerSize pixels of the decorated bounds, which is the strip
            // getItemOffsets reserved.
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - dividerSize;
            c.drawRect(left, top, right, bottom, paint);
        }
        c.restore();
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        c.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop() + offsetSize;
            bottom = parent.getHeight() - parent.getPaddingBottom() - offsetSize;
            c.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = offsetSize;
            bottom = parent.getHeight() - offsetSize;
        }

        final int childCount = parent.getChildCount();
        // Unlike the vertical case, every child, the last one included, gets a line at its right
        // edge.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
            final int right = mBounds.right + Math.round(child.getTranslationX());
            final int left = right - dividerSize;
            c.drawRect(left, top, right, bottom, paint);
        }
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        if (mOrientation == VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }
}
