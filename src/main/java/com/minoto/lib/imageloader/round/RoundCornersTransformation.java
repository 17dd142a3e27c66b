/*
 * Glide transformation that redraws a picture, at its own size, into a pooled ARGB bitmap with
 * rounded corners, painting the source through a clamped bitmap shader. With CornerType.TOP, a
 * plain rectangle then repaints the bottom strip so only the top corners stay round. equals,
 * hashCode and updateDiskCacheKey all depend on the radius and corner type, which Glide uses as
 * its memory and disk cache keys, so instances with the same settings share cached results.
 */
package com.minoto.lib.imageloader.round;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the corners of a bitmap by a radius in pixels: all four, or only the top two.
 */
public class RoundCornersTransformation extends BitmapTransformation {

    /**
     * Mixed into hashCode and the disk cache key so these keys differ from other transformations
     * with the same numbers.
     */
    private static final String ID = "com.minoto.lib.imageloader.round.RoundCornersTransformation";

    public enum CornerType {
        ALL,
        TOP
    }

    private final int radius;
    private final CornerType cornerType;

    public RoundCornersTransformation(int radius, CornerType cornerType) {
        this.radius = radius;
        // A null corner type falls back to ALL, so cornerType is never null and hashCode can call
        // ordinal on it.
        this.cornerType = cornerType == null ? CornerType.ALL : cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Alpha is switched on so the corners cut away stay transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Example: radius 20 and height 100 repaint y 80 to 100 across the full width, covering
        // both rounded bottom corners; a radius above the height starts the strip at 0 and fills
        // the whole bitmap.
        if (cornerType == CornerType.TOP) {
            // The bottom corners stay square.
            canvas.drawRect(new RectF(0, Math.max(0, height - radius), width, height), paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundCornersTransformation
                && ((RoundCornersTransformation) o).radius == radius
                && ((RoundCornersTransformation) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 31 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}
