/*
 * Eager singleton that implements ImageLoaderStrategy by delegating each call to a Glide-backed
 * strategy. If any method runs before init, the strategy is created on demand. showImage,
 * clearMemory, pause and resume always run the delegate on the main thread: they call it directly
 * when already there, and otherwise post through ThreadUtil.runOnUiThread. preload and getBitmap
 * run on the caller's thread. The class also stores an OkHttpClient.Builder for other code to
 * read.
 */
package com.minoto.lib.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.norvarel.framework.core.utils.ThreadUtil;
import com.minoto.lib.imageloader.config.ImageLoaderOptions;
import com.minoto.lib.imageloader.loader.ImageLoaderStrategy;
import com.minoto.lib.imageloader.loader.glide.GlideImageLoaderImpl;

import okhttp3.OkHttpClient;

/**
 * 图片加载框架管理者
 */
public class ImageLoaderManager implements ImageLoaderStrategy {

    /**
     * Null until init or the first call of any strategy method. After that it is replaced only by
     * the three-argument init.
     */
    private ImageLoaderStrategy imageLoaderStrategy;
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    /**
     * Only stored and returned here. getHttpBuilder returns null until initImageHttp has been
     * called.
     */
    private OkHttpClient.Builder builder;

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean isDebug, @LoaderType.ImageLoaderType int imageLoaderType) {
        // 目前总是创建 Glide，imageLoaderType 未使用
        imageLoaderStrategy = new GlideImageLoaderImpl();
        // The fresh instance is already set, so the null check in the two-argument init keeps it
        // and only forwards the Context.
        init(context, isDebug);
    }

    /**
     * Only the init methods pass a Context to the delegate's init. This fallback constructs the
     * delegate and nothing more.
     */
    private void checkImageLoaderImplNull() {
        if (imageLoaderStrategy == null) {
            imageLoaderStrategy = new GlideImageLoaderImpl();
        }
    }

    @Override
    public void init(Context context, boolean isDebug) {
        checkImageLoaderImplNull();
        imageLoaderStrategy.init(context, isDebug);
    }

    @Override
    public void showImage(final ImageLoaderOptions options) {
        checkImageLoaderImplNull();
        // Comparing the main looper with the current thread's looper detects the UI thread. Called
        // from a worker thread, the work is posted, so showImage returns before the delegate sees
        // the options.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (imageLoaderStrategy != null) {
                imageLoaderStrategy.showImage(options);
            }
        } else {
            showImageInMainThread(options);
        }
    }

    private void showImageInMainThread(final ImageLoaderOptions imageLoaderOptions) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (imageLoaderStrategy != null) {
                    imageLoaderStrategy.showImage(imageLoaderOptions);
                }
            }
        });
    }

    @Override
    public void preload(ImageLoaderOptions options) {
        checkImageLoaderImplNull();
        imageLoaderStrategy.preload(options);
    }

    @Override
    public Bitmap getBitmap(ImageLoaderOptions options) {
        checkImageLoaderImplNull();
        // No thread switch: the delegate runs on the caller's thread, and its return value is
        // passed back unchanged.
        return imageLoaderStrategy.getBitmap(options);
    }

    @Override
    public void clearMemory(final Context context) {
        checkImageLoaderImplNull();
        // Same main-thread dispatch as showImage. From a worker thread the memory clear happens
        // later, after this method has returned.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (imageLoaderStrategy != null) {
                imageLoaderStrategy.clearMemory(context);
            }
        } else {
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (imageLoaderStrategy != null) {
                        imageLoaderStrategy.clearMemory(context);
                    }
                }
            });
        }
    }

    @Override
    public void pause(final Context context) {
        // pause and resume use the same dispatch, so from a worker thread their order relative to
        // other posted work follows the main-thread queue.
        checkImageLoaderImplNull();
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (imageLoaderStrategy != null) {
                imageLoaderStrategy.pause(context);
            }
        } else {
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (imageLoaderStrategy != null) {
                        imageLoaderStrategy.pause(context);
                    }
                }
            });
        }
    }

    @Override
    public void resume(final Context context) {
        checkImageLoaderImplNull();
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (imageLoaderStrategy != null) {
                imageLoaderStrategy.resume(context);
            }
        } else {
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (imageLoaderStrategy != null) {
                        imageLoaderStrategy.resume(context);
                    }
                }
            });
        }
    }

    public void initImageHttp(OkHttpClient.Builder builder) {
        this.builder = builder;
    }

    public OkHttpClient.Builder getHttpBuilder() {
        return builder;
    }
}
