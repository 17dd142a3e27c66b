/*
 * Draws a horizontal progress bar: a pale rounded track across the whole view, with a darker
 * rounded fill over it whose width is the progress share of the view width.
 */
package com.minoto.qlove.app.love.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度条：圆角底槽上按进度填充
 */
public class RampageProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public RampageProgressBar(Context context) {
        this(context, null);
    }

    public RampageProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param progress 0 - 100
     */
    public void setProgress(int progress) {
        // Clamps to 0..100, so 150 draws a full bar and -5 an empty one.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height gives both bars fully round ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.parseColor("#FFE3EC"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Reuses the track rectangle and only moves its right edge: a width of 300 and progress 40
        // fill up to x = 120.
        rect.right = getWidth() * progress / 100f;
        paint.setColor(Color.parseColor("#FF4F8C"));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
