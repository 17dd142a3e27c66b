/*
 * Extends NetworkImageView with a fixed-size override and a translucent overlay carrying centred
 * text. setAutoSize pins the measured size regardless of the parent's specs, and onSizeChanged
 * caches the centre, radius and bounds that draw then uses. The overlay's shape follows the circle
 * flag, corner radius and border width, which the overridden setters record before delegating to
 * the parent class. showMask and hideMask switch the overlay and trigger a redraw.
 */
package com.minoto.lib.imageloader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;

import com.norvarel.framework.core.utils.ScreenUtil;

public class MaskImageView extends NetworkImageView {

    /**
     * Both must be positive for onMeasure to use them.
     */
    private int autoSizeWidth;
    private int autoSizeHeight;

    private Paint mMaskPaint;
    private Paint mMaskTextPaint;
    private int borderWidth;
    private int cornerRadius;
    private int mWidth;
    private int mHeight;
    private RectF mMaskRectF; //遮罩区域
    private boolean isCircle;
    private boolean showMask;
    private String maskContent = "";
    /**
     * Half the shorter side, set in onSizeChanged.
     */
    private int mCircleRadius;
    private float mCenterX;
    private float mCenterY;

    public MaskImageView(Context context) {
        super(context);
        initMaskPaint();
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMaskPaint();
    }

    public MaskImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMaskPaint();
    }

    private void initMaskPaint() {
        mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // ARGB with alpha 0x7d, about half-opaque black.
        mMaskPaint.setColor(0x7d000000);
        mMaskPaint.setStyle(Paint.Style.FILL);

        mMaskTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMaskTextPaint.setColor(Color.WHITE);
        mMaskTextPaint.setTextSize(ScreenUtil.dp2px(14f));
        mMaskTextPaint.setTextAlign(Paint.Align.CENTER);
        mMaskTextPaint.setFakeBoldText(true);

        mMaskRectF = new RectF();
    }

    /**
     * requestLayout makes the new size take effect on the next measure pass.
     */
    public void setAutoSize(int width, int height) {
        autoSizeWidth = width;
        autoSizeHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // e.g. setAutoSize(64, 48) yields exactly 64 by 48 px, even under an EXACTLY spec of
        // another size.
        if (autoSizeWidth > 0 && autoSizeHeight > 0) {
            setMeasuredDimension(autoSizeWidth, autoSizeHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // e.g. 64 by 48 gives radius 24 and centre (32, 24).
        mCircleRadius = Math.min(w, h)/2;
        mCenterX = mWidth / 2f;
        mCenterY = mHeight / 2f;
        mMaskRectF.set(0, 0, mWidth, mHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        // The overlay is painted after super, so it lies on top of the image and everything the
        // parent draws.
        super.draw(canvas);
        if (showMask) {
            if (isCircle) {
                // The radius is reduced by the border width so the overlay stays inside the ring;
                // e.g. radius 32 with border 2 draws a radius of 30.
                canvas.drawCircle(mCenterX, mCenterY, mCircleRadius - borderWidth, mMaskPaint);
            } else {
                canvas.drawRoundRect(mMaskRectF, cornerRadius, cornerRadius, mMaskPaint);
            }
            Paint.FontMetrics fontMetrics = mMaskTextPaint.getFontMetrics();
            // Ascent is negative, so this centres the glyph box on the centre line; e.g. ascent
            // -13 and descent 3 put the baseline 5 px below centre.
            float baseline = mCenterY - (fontMetrics.ascent + fontMetrics.descent) / 2;
            canvas.drawText(maskContent, mCenterX, baseline, mMaskTextPaint);
        }
    }

    /**
     * The width is kept locally for the circular overlay inset.
     */
    @Override
    public NetworkImageView setBorder(int width, @ColorInt int color) {
        borderWidth = width;
        return super.setBorder(width, color);
    }

    @Override
    public NetworkImageView setBorderWidth(int width) {
        borderWidth = width;
        return super.setBorderWidth(width);
    }

    @Override
    public NetworkImageView setRoundingRadius(int roundingRadius) {
        // Used as both radii of the rectangular overlay.
        cornerRadius = roundingRadius;
        return super.setRoundingRadius(roundingRadius);
    }

    @Override
    public NetworkImageView asCircle() {
        // This class never clears this flag, so once set, the overlay stays circular.
        isCircle = true;
        return super.asCircle();
    }

    /**
     * Stores the text for draw and requests a redraw; hideMask keeps the text for the next show.
     */
    public void showMask(String text) {
        maskContent = text;
        showMask = true;
        invalidate();
    }

    public void hideMask() {
        showMask = false;
        invalidate();
    }
}
