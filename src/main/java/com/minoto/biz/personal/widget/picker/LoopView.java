/*
 * Draws up to five rows of a string list centred on the selected index, and turns vertical drags
 * into index steps. The index changes only through setItems, setCurrentPosition and drags, each
 * kept inside the list. Only the end of a drag that moved the index calls the listener, so code
 * that sets a position itself must react on its own.
 */
package com.minoto.biz.personal.widget.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: the selected one in the middle, its neighbours above and below in grey.
 * Dragging turns the wheel one item per row height; on release the listener hears the new item.
 */
public class LoopView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /**
     * Rows -2 to 2 around the selected one are drawn, and the measured height is five rows.
     */
    private static final int VISIBLE_ROWS = 5;
    private static final int SELECTED_COLOR = 0xff202225;
    private static final int OTHER_COLOR = 0xffa7a7a7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rowHeight;
    private List<String> items = new ArrayList<>();
    private int selected;
    private float dragStartY;
    private int dragStartIndex;
    private OnItemSelectedListener listener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(17 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        // A row is 40dp, e.g. 120px at density 3, and one row of finger travel moves one item.
        rowHeight = 40 * density;
    }

    public void setItems(List<String> items) {
        this.items = new ArrayList<>(items);
        // Keeps the old index where it can: index 30 in a 28-item list becomes 27, and an empty
        // list gives 0.
        selected = Math.max(0, Math.min(selected, this.items.size() - 1));
        invalidate();
    }

    public void setCurrentPosition(int position) {
        // A position outside the list is ignored, not clamped.
        if (position >= 0 && position < items.size()) {
            selected = position;
            invalidate();
        }
    }

    public int getSelectedItem() {
        return selected;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(Math.round(rowHeight * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        // Ascent is negative, so this offset centres the text vertically on each row's centre
        // line.
        float baseline = -(paint.descent() + paint.ascent()) / 2;
        for (int offset = -VISIBLE_ROWS / 2; offset <= VISIBLE_ROWS / 2; offset++) {
            int index = selected + offset;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            paint.setColor(offset == 0 ? SELECTED_COLOR : OTHER_COLOR);
            canvas.drawText(items.get(index), getWidth() / 2f, centerY + offset * rowHeight + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragStartY = event.getY();
                dragStartIndex = selected;
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up raises the index: 50dp up with 40dp rows rounds 1.25 to one
                // item.
                int moved = Math.round((dragStartY - event.getY()) / rowHeight);
                setCurrentPosition(Math.max(0, Math.min(items.size() - 1, dragStartIndex + moved)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The index is compared with the one at drag start, so a drag that returns to its
                // start reports nothing.
                if (selected != dragStartIndex && listener != null) {
                    listener.onItemSelected(selected);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
