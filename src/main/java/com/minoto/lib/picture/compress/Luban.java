/*
 * Compresses a batch of pictures on one background thread that all runs share. Each path is
 * checked against the filter and the ignore size, read once for its bounds, decoded with a
 * power-of-two sample size, turned upright from its EXIF orientation and written as a JPEG to the
 * target or cache directory. Paths may be files or content URIs, and length, rotation and open
 * each pick the way to read them. The Builder collects the settings, and launch stores each result
 * in its media's compress path before reporting to the listener through a main-thread Handler.
 */
package com.minoto.lib.picture.compress;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.minoto.lib.picture.config.PictureMimeType;
import com.minoto.lib.picture.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Picture compression: each picture is scaled down until its longer side is at most
 * {@link #MAX_SIDE} and written again as a JPEG. Pictures smaller than the ignoreBy size, and
 * those the filter refuses, keep their own path. The work runs off the main thread; the listener
 * is told on the main thread.
 */
public final class Luban {
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality on the 0 to 100 scale that Bitmap.compress takes.
     */
    private static final int QUALITY = 60;
    /**
     * Static and single-threaded, so runs from different builders execute one after another in the
     * order they were launched.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Builder builder;

    private Luban(Builder builder) {
        this.builder = builder;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<LocalMedia> medias = new ArrayList<>();
        /**
         * Default threshold: pictures of 100 KB (102400 bytes) or less keep their own path.
         */
        private int ignoreKb = 100;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * The media objects are shared with the caller's list, and the worker thread later writes
         * their compress path.
         */
        public Builder loadMediaData(List<LocalMedia> list) {
            medias.addAll(list);
            return this;
        }

        /** Pictures of at most this many KB are not compressed. */
        public Builder ignoreBy(int kb) {
            ignoreKb = kb;
            return this;
        }

        public Builder setTargetDir(String dir) {
            targetDir = dir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            new Luban(this).launch();
        }
    }

    private void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        OnCompressListener listener = builder.listener;
        if (listener != null) {
            // onStart runs on the calling thread, before the work is queued.
            listener.onStart();
        }
        EXECUTOR.execute(() -> {
            try {
                for (LocalMedia media : builder.medias) {
                    // A failure on one picture stops the loop: pictures before it already hold
                    // their new path, and those after it keep whatever compress path they had.
                    media.setCompressPath(compress(media.getPath()));
                }
                if (listener != null) {
                    // Reports the builder's own list, which holds the same media objects that were
                    // passed to loadMediaData.
                    main.post(() -> listener.onSuccess(builder.medias));
                }
            } catch (IOException | RuntimeException e) {
                if (listener != null) {
                    main.post(() -> listener.onError(e));
                }
            }
        });
    }

    private String compress(String path) throws IOException {
        if (builder.predicate != null && !builder.predicate.apply(path)) {
            return path;
        }
        // Long arithmetic keeps large KB values from overflowing int.
        if (length(path) <= builder.ignoreKb * 1024L) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes only the size, so the sample size is chosen without loading the
        // pixels.
        options.inJustDecodeBounds = true;
        try (InputStream in = open(path)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // A size of zero or less means the decoder could not read the stream as a picture.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture: " + path);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles until the longer side divided by the sample size fits. Example: 4000x3000 goes
        // through 1 (4000), 2 (2000) and 4 (1000), so it decodes at about 1000x750; the longer
        // side can end up well under MAX_SIDE.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        // A new stream is opened because the bounds pass consumed the first.
        try (InputStream in = open(path)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        // Rotates the pixels by the EXIF angle so the written JPEG shows upright.
        int degrees = rotation(path);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap may return the same bitmap when nothing changes, and recycling it then
            // would destroy the picture still in use.
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        // Without a target directory the app's cache directory is used; mkdirs creates it when
        // absent.
        File dir = new File(builder.targetDir != null ? builder.targetDir : builder.context.getCacheDir().getPath());
        dir.mkdirs();
        // nanoTime keeps file names distinct between calls on the single worker thread.
        File out = new File(dir, "luban-" + System.nanoTime() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
        } finally {
            // The bitmap is recycled whether or not writing succeeded; an IOException from the
            // stream still reaches launch's catch.
            bitmap.recycle();
        }
        return out.getPath();
    }

    private long length(String path) throws IOException {
        if (!PictureMimeType.isContent(path)) {
            return new File(path).length();
        }
        try (AssetFileDescriptor fd = builder.context.getContentResolver().openAssetFileDescriptor(Uri.parse(path), "r")) {
            // An unavailable or unknown length becomes Long.MAX_VALUE, so such pictures are never
            // skipped by the ignore size.
            return fd == null || fd.getLength() == AssetFileDescriptor.UNKNOWN_LENGTH ? Long.MAX_VALUE : fd.getLength();
        }
    }

    private int rotation(String path) throws IOException {
        ExifInterface exif;
        if (!PictureMimeType.isContent(path)) {
            exif = new ExifInterface(path);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try (InputStream in = open(path)) {
                exif = new ExifInterface(in);
            }
        } else {
            return 0;
        }
        // Only the three plain rotations are handled; flips and a missing tag give 0.
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Content URIs go through the content resolver, which may return null; anything else is opened
     * as a file path.
     */
    private InputStream open(String path) throws IOException {
        if (PictureMimeType.isContent(path)) {
            InputStream in = builder.context.getContentResolver().openInputStream(Uri.parse(path));
            if (in == null) {
                throw new IOException("cannot open " + path);
            }
            return in;
        }
        return new FileInputStream(path);
    }
}
