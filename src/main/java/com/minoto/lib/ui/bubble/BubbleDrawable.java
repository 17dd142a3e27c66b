/*
 * Drawable that fills one path in translucent black: a rounded box across the full width, with a
 * triangle hanging from its bottom centre into a strip of arrow height. applyTo installs it on a
 * view and adds bottom padding equal to that strip. onBoundsChange rebuilds the path whenever the
 * bounds change, and draw only fills it.
 */
package com.minoto.lib.ui.bubble;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A speech bubble: a rounded box with a small arrow centred under it. The bubble views use it as
 * their background when the layout gives none, and keep the arrow clear of their content.
 */
class BubbleDrawable extends Drawable {

    /**
     * ARGB with alpha 0xCC, which is why getOpacity reports translucent.
     */
    private static final int COLOR = 0xCC000000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float radius;
    private final float arrow;

    private BubbleDrawable(float density) {
        // Both sizes are 6 dp in pixels: at density 3 the corner radius and the arrow's height and
        // half-width are 18 px.
        radius = 6 * density;
        arrow = 6 * density;
        paint.setColor(COLOR);
    }

    static void applyTo(View view) {
        // A background given in the layout wins; the bubble views call this after their super
        // constructor, so that background is already set.
        if (view.getBackground() == null) {
            float density = view.getResources().getDisplayMetrics().density;
            BubbleDrawable bubble = new BubbleDrawable(density);
            view.setBackground(bubble);
            // The extra bottom padding keeps the content inside the box, above the arrow.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                    view.getPaddingBottom() + (int) bubble.arrow);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        path.reset();
        // Example: bounds 0,0,200,100 with an 18 px arrow give a box down to y 82 and an arrow
        // from x 82 to 118 whose tip reaches y 100.
        RectF box = new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom - arrow);
        path.addRoundRect(box, radius, radius, Path.Direction.CW);
        float center = bounds.exactCenterX();
        path.moveTo(center - arrow, box.bottom);
        path.lineTo(center, bounds.bottom);
        path.lineTo(center + arrow, box.bottom);
        path.close();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
