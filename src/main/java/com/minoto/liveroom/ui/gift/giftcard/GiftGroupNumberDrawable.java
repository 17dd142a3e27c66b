/*
 * Draws a number as a row of digit images, one bitmap per digit '0'–'9' read from raw resources.
 * setCharSequence stores the text, sums the width table into widthTotal for getIntrinsicWidth and
 * preloads each needed bitmap. draw then lays the bitmaps left to right along the top edge.
 * Bitmaps are cached per digit through weak references, so a cleared one is decoded again on next
 * use.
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

public class GiftGroupNumberDrawable extends Drawable {

    /**
     * Per-digit widths indexed by digit value, summed into widthTotal; draw advances by each
     * bitmap's actual width instead.
     */
    int[] drawableWidths = new int[]{36, 18, 33, 33, 36, 33, 33, 33, 33, 36};

    /**
     * Entry i must be the image for digit i, since the index is the character minus '0'.
     */
    int[] drawableIds = new int[]{R.drawable.biz_live_ic_group_num_0,
            R.drawable.biz_live_ic_group_num_1, R.drawable.biz_live_ic_group_num_2,
            R.drawable.biz_live_ic_group_num_3, R.drawable.biz_live_ic_group_num_4,
            R.drawable.biz_live_ic_group_num_5, R.drawable.biz_live_ic_group_num_6,
            R.drawable.biz_live_ic_group_num_7, R.drawable.biz_live_ic_group_num_8,
            R.drawable.biz_live_ic_group_num_9};

    private CharSequence charSequence;

    /**
     * Cache slot per digit; a null or cleared reference triggers a fresh decode in getBitmap.
     */
    private WeakReference<Bitmap>[] bitmapMap = new WeakReference[10];

    private Context context;

    private int widthTotal = 0;


    public GiftGroupNumberDrawable(Context context, CharSequence charSequence) {
        this.charSequence = charSequence;
        this.context = context;
        setCharSequence(charSequence);
    }

    public void setCharSequence(CharSequence charSequence) {
        // Empty or null text keeps the old widthTotal, and draw then draws nothing. For "12",
        // widthTotal is 18 + 33 = 51.
        this.charSequence = charSequence;
        if (TextUtils.isEmpty(charSequence)) {
            return;
        }
        widthTotal = 0;
        for (int i = 0; i < charSequence.length(); i ++) {
            // Each character must be '0'–'9'; any other gives an index outside 0..9 and an array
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
        // The first digit starts at the left edge at top 0, and each next one follows the previous
        // bitmap's width.
        if (!TextUtils.isEmpty(charSequence)) {
            int left = 0;
            for (int i = 0; i < charSequence.length(); i ++) {
                int index = charSequence.charAt(i) - '0';
                Bitmap bitmap = getBitmap(index);
                canvas.drawBitmap(bitmap, left, 0, null);
                left += bitmap.getWidth();
            }
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return widthTotal;
    }


    @Override
    public int getIntrinsicHeight() {
        // Fixed height regardless of the text.
        return 48;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }


    @Override
    public void setAlpha(int alpha) {

    }

    /**
     * Decodes the raw resource for one digit and closes the stream in finally, ignoring close
     * errors.
     */
    private Bitmap getBitmapByIndex(int index) {
        Resources resources = context.getResources();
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
