/*
 * Paints its whole bounds as a rounded rectangle, filled with color and then outlined with
 * strokeColor on top, using the same rectangle and radius.
 */
package com.uq.uilib.popup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 大图浏览时来源图片位置上的占位块：圆角矩形，填充色和描边色
 */
public class BlankView extends View {
    /**
     * The public fields are read at draw time. Changing them takes effect on the next redraw,
     * which setting them does not request.
     */
    public int color = Color.WHITE;
    public int strokeColor = Color.parseColor("#DDDDDD");
    /**
     * Corner radius in pixels; the default 0 gives square corners.
     */
    public int radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public BlankView(Context context) {
        super(context);
    }

    public BlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle follows the current size on each draw, so a resize needs no extra call.
        rect.set(0, 0, getWidth(), getHeight());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
