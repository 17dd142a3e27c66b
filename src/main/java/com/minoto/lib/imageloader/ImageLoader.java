/*
 * Static entry point. The init overloads default to non-debug mode and LoaderType.GLIDE and hand
 * off to the ImageLoaderManager singleton. The with overloads each start a fresh
 * ImageLoaderOptions.Builder bound to a Context or a support Fragment.
 */
package com.minoto.lib.imageloader;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.minoto.lib.imageloader.config.ImageLoaderOptions;

/**
 * 外界使用直接调用的类
 */
public class ImageLoader {

    public static void init(Context context) {
        init(context, false);
    }

    public static void init(Context context, boolean isDebug) {
        init(context, isDebug, LoaderType.GLIDE);
    }

    public static void init(Context context, boolean isDebug, int imageLoaderType) {
        ImageLoaderManager.getInstance().init(context, isDebug, imageLoaderType);
    }

    public static ImageLoaderOptions.Builder with(Context context) {
        return new ImageLoaderOptions.Builder(context);
    }

    public static ImageLoaderOptions.Builder with(Fragment fragment) {
        return new ImageLoaderOptions.Builder(fragment);
    }
}
