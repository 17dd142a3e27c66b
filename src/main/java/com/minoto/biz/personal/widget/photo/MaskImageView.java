/*
 * Draws a translucent overlay with a centred bold white label on top of the loaded image when
 * showMask is called. onSizeChanged caches the centre, the circle radius and the full-bounds
 * rectangle. draw reads these after the parent has painted, so the overlay sits above the image.
 * The border, radius and circle overrides record their values before delegating, so the overlay
 * can follow the shape the parent was given. showMask and hideMask only flip the flag, store the
 * text and invalidate.
 */
package com.minoto.biz.personal.widget.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.lib.imageloader.view.NetworkImageView;

/**
 * 自定义圆角蒙层头像
 */
public class MaskImageView extends NetworkImageView {
    private Paint mMaskPaint;
    private int mWidth;
    private int mHeight;
    private float mCenterX;
    private float mCenterY;
    private int mCircleRadius;
    private Paint mMaskTextPaint;
    private boolean showMask;
    private String maskContent = "";

    private int borderWidth;
    private RectF mMaskRectF;
    private int cornerRadius;
    private boolean isCircle;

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
        // Semi-transparent black, so the image stays visible under the label.
        mMaskPaint.setColor(0x7D000000);
        mMaskPaint.setStyle(Paint.Style.FILL);

        mMaskTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMaskTextPaint.setColor(Color.WHITE);
        mMaskTextPaint.setTextSize(ScreenUtil.dp2px(14.0f));
        mMaskTextPaint.setTextAlign(Paint.Align.CENTER);
        mMaskTextPaint.setFakeBoldText(true);
        mMaskRectF = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.mWidth = w;
        this.mHeight = h;
        // Uses the shorter side, so the circle fits the view. For example, a 100x80 view gives a
        // radius of 40.
        mCircleRadius = Math.min(w, h) / 2;
        mCenterX = mWidth / 2.0f;
        mCenterY = mHeight / 2.0f;
        mMaskRectF.set(0, 0, mWidth, mHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (showMask) {
            if (isCircle) {
                // The circle is inset by the border width so it stays inside the border. For
                // example, radius 40 and border 2 draw a mask of radius 38.
                canvas.drawCircle(mCenterX, mCenterY, mCircleRadius - borderWidth, mMaskPaint);
            } else {
                // The rounded mask covers the full bounds and is not inset by borderWidth.
                canvas.drawRoundRect(mMaskRectF, cornerRadius, cornerRadius, mMaskPaint);
            }
            Paint.FontMetrics fontMetrics = mMaskTextPaint.getFontMetrics();
            // Ascent is negative and descent positive. With ascent -13 and descent 3, the baseline
            // is centreY + 5, which centres the glyphs vertically.
            float baseLineY = mCenterY - (fontMetrics.descent + fontMetrics.ascent) / 2;
            canvas.drawText(maskContent, mCenterX, baseLineY, mMaskTextPaint);
        }
    }

    @Override
    public NetworkImageView setBorder(int borderWidth, int colorResId) {
        this.borderWidth = borderWidth;
        return super.setBorder(borderWidth, colorResId);
    }

    @Override
    public NetworkImageView setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        return super.setBorderWidth(borderWidth);
    }

    @Override
    public NetworkImageView setRoundingRadius(int roundingRadius) {
        this.cornerRadius = roundingRadius;
        return super.setRoundingRadius(roundingRadius);
    }

    @Override
    public NetworkImageView asCircle() {
        // isCircle is never set back to false in this class, so once this is called, the mask
        // stays circular.
        this.isCircle = true;
        return super.asCircle();
    }

    /**
     * Shows until hideMask is called. Calling it again just replaces the text.
     */
    public void showMask(String maskContent) {
        this.maskContent = maskContent;
        this.showMask = true;
        invalidate();
    }

    public void hideMask() {
        this.showMask = false;
        invalidate();
    }
}
