/*
 * Draws a small rounded tag showing a user's gender icon, age, or both, on a coloured background.
 * setGenderAndAge stores the values and requests layout. onMeasure then sizes the width from which
 * of the two are present, and onDraw repeats the same three-way choice to paint the background,
 * icon and text. Gender 0 means unknown, 1 male and any other value female; an age of zero or less
 * counts as absent, and with both absent the view is GONE. Text size and colour come from XML
 * attributes, and the two icons are decoded once at construction.
 */
package com.minoto.biz.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.biz.base.R;

import java.util.Locale;

public class QuGenderAgeTagView extends View {
    private int mWidth;
    private int mHeight;
    private int mCornerRadius;
    private int mTextSize;
    private int mTextColor;
    private Paint mPaint;
    private Paint mTextPaint;


    private RectF mRectF;
    private Bitmap mMaleBitmap;//男
    private Bitmap mFemaleBitmap;//女
    private RectF mGenderRectF;

    private int gender;
    private int age;


    private static final int BG_COLOR_UNKNOWN = 0xffad86fc; //未知
    private static final int BG_COLOR_MALE = 0xff6b8df2;  //男
    private static final int BG_COLOR_FEMALE = 0xfff879a4; //女
    /**
     * Pixel sizes are converted once per view: dp4 and dp10 are side paddings, dp8 is the icon
     * size, and dp14 is both the default height and the text start in the combined layout.
     */
    private int dp4 = ScreenUtil.dip2px(4);
    private int dp8 = ScreenUtil.dip2px(8);
    private int dp10 = ScreenUtil.dip2px(10);
    private int dp14 = ScreenUtil.dip2px(14);
    private int dp34 = ScreenUtil.dip2px(34);


    public QuGenderAgeTagView(Context context) {
        this(context, null);
    }

    public QuGenderAgeTagView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public QuGenderAgeTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.QuGenderAgeTagView);
        // Text size defaults to 10dp and colour to opaque white when the attributes are absent.
        mTextSize = ta.getDimensionPixelSize(R.styleable.QuGenderAgeTagView_gatTextSize, ScreenUtil.dp2px(10));
        mTextColor = ta.getColor(R.styleable.QuGenderAgeTagView_gatTextColor, 0xffffffff);
        ta.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(mTextColor);
        setTextSize(mTextSize);

        mRectF = new RectF();
        mGenderRectF = new RectF();

        mMaleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qlove_base_ic_male);
        mFemaleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qlove_base_ic_female);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        mCornerRadius = w / 2;
        // mRectF covers the whole view and is the rounded background in every visible case.
        mRectF.set(0, 0, w, h);
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
        mTextPaint.setTextSize(textSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Height defaults to 14dp unless the parent fixes it exactly; the incoming width spec is
        // ignored and the width comes from the content.
        int height = dp14;
        int width = 0;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        }

        if (gender == 0 && age <= 0) {
            setVisibility(GONE);
        } else if (gender == 0) {//只有年龄
            // Age only: dp4 on each side around the age followed by its suffix character. For
            // example, with 4dp as 12px and text 40px wide, the width is 64px.
            width = (int) (dp4 * 2 + mTextPaint.measureText(String.format(Locale.getDefault(), "%d岁", age)));
            setVisibility(VISIBLE);
        } else if (age <= 0) {//只有性别
            // Gender only: a square as wide as it is tall, which holds the centred icon.
            width = height;
            setVisibility(VISIBLE);
        } else {//性别和年龄
            // Both: width is 2×dp10 plus the digits. For example, age 25 with text 20px wide and
            // 10dp as 30px gives 80px; the icon sits from dp4 to dp12 and the text starts at dp14.
            width = (int) (dp10 * 2 + mTextPaint.measureText(String.valueOf(age)));
            setVisibility(VISIBLE);
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gender == 0 && age <= 0) {//未知
            return;
        } else if (gender == 0) {//只有年龄
            mPaint.setColor(BG_COLOR_UNKNOWN);
            canvas.drawRoundRect(mRectF, mCornerRadius, mCornerRadius, mPaint);

            Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
            float x = dp4;
            // Subtracting half of ascent plus descent (ascent is negative) puts the baseline where
            // the glyphs sit vertically centred in the view.
            float y = mHeight / 2f - (fontMetrics.descent + fontMetrics.ascent) / 2f;
            canvas.drawText(String.format(Locale.getDefault(), "%d岁", age), x, y, mTextPaint);

        } else if (age <= 0) {//只有性别
            // Gender 1 picks the male colour and icon; any other non-zero value picks the female
            // ones.
            mPaint.setColor(gender == 1 ? BG_COLOR_MALE : BG_COLOR_FEMALE);
            canvas.drawRoundRect(mRectF, mCornerRadius, mCornerRadius, mPaint);

            // Centres a dp8 square; with a height of 14dp it spans 3dp to 11dp on both axes.
            mGenderRectF.set((mHeight - dp8) / 2f, (mHeight - dp8) / 2f, (mHeight + dp8) / 2f, (mHeight + dp8) / 2f);
            canvas.drawBitmap(gender == 1 ? mMaleBitmap : mFemaleBitmap, null, mGenderRectF, null);

        } else {//性别和年龄
            mPaint.setColor(gender == 1 ? BG_COLOR_MALE : BG_COLOR_FEMALE);
            canvas.drawRoundRect(mRectF, mCornerRadius, mCornerRadius, mPaint);

            mGenderRectF.set(dp4, (mHeight - dp8) / 2f, dp4 + dp8, (mHeight + dp8) / 2f);
            canvas.drawBitmap(gender == 1 ? mMaleBitmap : mFemaleBitmap, null, mGenderRectF, null);

            Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
            float x = dp14;
            float y = mHeight / 2f - (fontMetrics.descent + fontMetrics.ascent) / 2f;
            canvas.drawText(String.valueOf(age), x, y, mTextPaint);
        }
    }

    public void setGenderAndAge(int gender, int age) {
        this.gender = gender;
        this.age = age;
        setVisibility(VISIBLE);
        if (gender == 0 && age <= 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // requestLayout is needed because the width depends on gender and age; onMeasure
            // recomputes it and onDraw paints with the new values.
            requestLayout();
        }

    }
}
