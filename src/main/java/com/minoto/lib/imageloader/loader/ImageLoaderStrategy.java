/*
 * Contract for an image loading backend: setup with a context and debug flag, showing, preloading
 * or fetching a Bitmap from options, and per-context pause, resume and memory clearing.
 */
package com.minoto.lib.imageloader.loader;

import android.content.Context;
import android.graphics.Bitmap;

import com.minoto.lib.imageloader.config.ImageLoaderOptions;

public interface ImageLoaderStrategy {

    void init(Context context,boolean isDebug);

    void showImage(ImageLoaderOptions options);

    void preload(ImageLoaderOptions options);

    void pause(Context context);

    void resume(Context context);

    void clearMemory(Context context);

    Bitmap getBitmap(ImageLoaderOptions options);
}
