/*
 * Draws a hit count as an "x" image followed by digit images, each read from raw resources.
 * setCharSequence sums the width table into widthTotal, starting from paddingLeft plus the x
 * width, and preloads the x and each needed digit bitmap. draw places the x at paddingLeft and
 * lowered by 30 pixels, then the digits at the top edge. Bitmaps are cached per index through weak
 * references and decoded again once cleared.
 */
package com.minoto.liveroom.ui.gift.giftcard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.minoto.liveroom.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class GiftHitNumberDrawable extends Drawable {

    /**
     * Widths indexed like drawableIds: entries 0–9 for digits and the last for the x image.
     */
    private static final int[] drawableWidths = new int[]{63,33,63,57,63,60,54,63,60,54,63};

    private static final int[] drawableIds = new int[]{R.drawable.biz_live_ic_num_0,
            R.drawable.biz_live_ic_num_1, R.drawable.biz_live_ic_num_2,
            R.drawable.biz_live_ic_num_3, R.drawable.biz_live_ic_num_4,
            R.drawable.biz_live_ic_num_5, R.drawable.biz_live_ic_num_6,
            R.drawable.biz_live_ic_num_7, R.drawable.biz_live_ic_num_8,
            R.drawable.biz_live_ic_num_9, R.drawable.biz_live_ic_num_x};

    /**
     * Index 10, the x image that precedes every number.
     */
    private static final int X_INDEX = drawableIds.length - 1;

    private CharSequence charSequence;

    /**
     * Cache slot per index, x included; a null or cleared reference leads to a fresh decode.
     */
    private WeakReference<Bitmap>[] bitmapMap = new WeakReference[11];

    private Context context;

    private int paddingLeft;

    private int widthTotal = 0;


    public GiftHitNumberDrawable(Context context, CharSequence charSequence, int paddingLeft) {
        this.charSequence = charSequence;
        this.context = context;
        this.paddingLeft = paddingLeft;
        setCharSequence(charSequence);
    }

    public void setCharSequence(CharSequence charSequence) {
        // Empty or null text keeps the old widthTotal, and draw then draws nothing.
        this.charSequence = charSequence;
        if (TextUtils.isEmpty(charSequence)) {
            return;
        }
        // For "23" with paddingLeft 0: 63 for x, plus 63 and 57 for the digits, gives 183.
        widthTotal = drawableWidths[X_INDEX] + paddingLeft;
        getBitmap(X_INDEX);
        for (int i = 0; i < charSequence.length(); i ++) {
            // Each character must be '0'–'9'; any other yields an index outside the arrays and an
            // exception.
            int index = charSequence.charAt(i) - '0';
            getBitmap(index);
            widthTotal += drawableWidths[index];
        }
    }

    private Bitmap getBitmap(int charAt) {
        WeakReference<Bitmap> bitmapWeakReference = bitmapMap[charAt];
        Bitmap bitmap = null;
        if (bitmapWeakReference != null) {
            bitmap = bitmapWeakReference.get();
        }
        if (bitmap == null) {
            bitmap = getBitmapByIndex(charAt);
            bitmapMap[charAt] = new WeakReference<>(bitmap);
        }
        return bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!TextUtils.isEmpty(charSequence)) {
            // 画x
            int left = paddingLeft;
            // The x sits 30 pixels lower than the digits, which are drawn at top 0.
            canvas.drawBitmap(getBitmap(X_INDEX), left, 30, null);
            left += drawableWidths[X_INDEX];
            // 画数字
            for (int i = 0; i < charSequence.length(); i ++) {
                int index = charSequence.charAt(i) - '0';
                Bitmap bitmap = getBitmap(index);
                canvas.drawBitmap(bitmap, left, 0, null);
                // Digits advance by their actual bitmap width, not by the width table.
                left += bitmap.getWidth();
            }
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // Never narrower than paddingLeft + 315, e.g. "23" with padding 0 gives max(315, 183) =
        // 315.
        return Math.max(paddingLeft + 315, widthTotal);
    }


    @Override
    public int getIntrinsicHeight() {
        // Fixed height regardless of the text.
        return 84;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }


    @Override
    public void setAlpha(int alpha) {

    }

    private Bitmap getBitmapByIndex(int index) {
        Resources resources = context.getResources();
        // Opens the raw resource for this index, decodes it and closes the stream in finally,
        // ignoring close errors.
        InputStream inputStream = resources.openRawResource(drawableIds[index]);
        try {
            return BitmapFactory.decodeStream(inputStream);
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }
}
