/*
 * Maps ImageLoaderOptions onto Glide requests. showImage, preload and getBitmap share three
 * helpers: requestManager picks the Glide scope, load picks the image source, and requestOptions
 * builds placeholders, size and transformations. A change in those helpers therefore reaches all
 * three callers. init swaps Glide's network loader for the configured OkHttp client, while pause,
 * resume and clearMemory pass straight to Glide.
 */
package com.minoto.lib.imageloader.loader.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.minoto.lib.imageloader.R;
import com.minoto.lib.imageloader.ImageLoaderManager;
import com.minoto.lib.imageloader.config.ImageLoadListener;
import com.minoto.lib.imageloader.config.ImageLoaderOptions;
import com.minoto.lib.imageloader.loader.ImageLoaderStrategy;
import com.minoto.lib.imageloader.round.RoundCornersTransformation;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * The Glide backend of ImageLoader. Images from the network go through the OkHttp client given to
 * ImageLoaderManager.initImageHttp, when there is one.
 */
public class GlideImageLoaderImpl implements ImageLoaderStrategy {

    static {
        // Glide keeps its request under this id, so the views' own setTag (the avatar views use it)
        // stays theirs.
        ViewTarget.setTagId(R.id.lib_imageloader_glide_request);
    }

    @Override
    public void init(Context context, boolean isDebug) {
        // Without a builder Glide keeps its own network loader. With one, a new client is built
        // each time init runs.
        OkHttpClient.Builder builder = ImageLoaderManager.getInstance().getHttpBuilder();
        if (builder != null) {
            // The replacement applies to loads started after it, so init must run before network
            // images load.
            Glide.get(context).getRegistry().replace(GlideUrl.class, InputStream.class,
                    new OkHttpUrlLoader.Factory(builder.build()));
        }
    }

    @Override
    public void showImage(final ImageLoaderOptions options) {
        // Other targets, and a missing manager below, end the call silently without calling the
        // load listener.
        if (!(options.getTarget() instanceof ImageView)) {
            return;
        }
        RequestManager manager = requestManager(options);
        if (manager == null) {
            return;
        }
        RequestBuilder<?> request;
        // Gif wins over bitmap when both flags are set.
        if (options.isGif()) {
            request = manager.asGif();
        } else if (options.isBitmap()) {
            request = manager.asBitmap();
        } else {
            request = manager.asDrawable();
        }
        request = load(request, options).apply(requestOptions(options));
        // Cross-fade is added only to drawable requests, the only kind the cast to Drawable fits.
        if (options.isCrossFade() && !options.isGif() && !options.isBitmap()) {
            ((RequestBuilder<Drawable>) request).transition(DrawableTransitionOptions.withCrossFade());
        }
        ((RequestBuilder<Object>) request).listener(new RequestListener<Object>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
                ImageLoadListener listener = options.getImageLoadListener();
                if (listener != null) {
                    listener.onFailed(e == null ? "load failed" : e.getMessage());
                }
                // Returning false lets Glide go on as usual and show the error image.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
                // A count of zero or less leaves the GIF's own looping untouched.
                if (resource instanceof GifDrawable && options.getGifLoopCount() > 0) {
                    ((GifDrawable) resource).setLoopCount(options.getGifLoopCount());
                }
                ImageLoadListener listener = options.getImageLoadListener();
                if (listener != null) {
                    listener.onSuccess();
                }
                // As on failure, false lets Glide put the resource into the view.
                return false;
            }
        }).into((ImageView) options.getTarget());
    }

    @Override
    public void preload(ImageLoaderOptions options) {
        RequestManager manager = requestManager(options);
        if (manager != null) {
            // Always loaded as a drawable, whatever the gif or bitmap flags say.
            load(manager.asDrawable(), options).apply(requestOptions(options)).preload();
        }
    }

    @Override
    public void pause(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resume(Context context) {
        Glide.with(context).resumeRequests();
    }

    @Override
    public void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * Blocks until the image is there, so it must not run on the main thread; null on failure.
     */
    @Override
    public Bitmap getBitmap(ImageLoaderOptions options) {
        RequestManager manager = requestManager(options);
        if (manager == null) {
            return null;
        }
        try {
            // submit() with no target size loads at the original size unless requestOptions sets
            // an override. get() waits, and any failure or interruption returns null.
            return load(manager.asBitmap(), options).apply(requestOptions(options)).submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    private RequestManager requestManager(ImageLoaderOptions options) {
        // A fragment without an activity is passed over because Glide refuses unattached
        // fragments. The context is used instead, and with neither the load is dropped.
        if (options.getFragment() != null && options.getFragment().getActivity() != null) {
            return Glide.with(options.getFragment());
        }
        return options.getContext() == null ? null : Glide.with(options.getContext());
    }

    private <T> RequestBuilder<T> load(RequestBuilder<T> request, ImageLoaderOptions options) {
        // Sources are tried in order: resource id, file, uri, then URL. Options with both a file
        // and a URL load the file.
        if (options.getImageResourceId() != 0) {
            return request.load(options.getImageResourceId());
        }
        if (options.getFile() != null) {
            return request.load(options.getFile());
        }
        if (options.getUri() != null) {
            return request.load(options.getUri());
        }
        return request.load(options.getImageUrl());
    }

    private RequestOptions requestOptions(ImageLoaderOptions options) {
        RequestOptions requestOptions = new RequestOptions();
        // Zero means no placeholder or error image.
        if (options.getPlaceHolderResourceId() != 0) {
            requestOptions = requestOptions.placeholder(options.getPlaceHolderResourceId());
        }
        if (options.getErrorResourceId() != 0) {
            requestOptions = requestOptions.error(options.getErrorResourceId());
        }
        // Both sizes must be positive; one alone is ignored.
        if (options.getImageWidth() > 0 && options.getImageHeight() > 0) {
            requestOptions = requestOptions.override(options.getImageWidth(), options.getImageHeight());
        }
        // Transformations run in list order: the custom one first, then either a circle crop with
        // an optional border or rounded corners. The circle wins when both are asked for.
        List<Transformation<Bitmap>> transformations = new ArrayList<>();
        if (options.getBitmapTransformation() != null) {
            transformations.add(options.getBitmapTransformation());
        }
        if (options.isCircle()) {
            transformations.add(new CircleCrop());
            // The border exists only for circles, so rounded corners never get one.
            if (options.getBorderWidth() > 0) {
                transformations.add(new CircleBorder(options.getBorderWidth(), options.getBorderColor()));
            }
        } else if (options.getRoundingRadius() > 0) {
            transformations.add(new RoundCornersTransformation(options.getRoundingRadius(), options.getCornerType()));
        }
        if (!transformations.isEmpty()) {
            // Once transforms are set, Glide skips the crop it would derive from the ImageView's
            // scale type.
            requestOptions = requestOptions.transforms(transformations.toArray(new Transformation[0]));
        }
        return requestOptions;
    }

    /**
     * Draws a ring of the given width and colour along the edge of a circular image.
     */
    private static class CircleBorder extends BitmapTransformation {

        private final int width;
        private final int color;

        CircleBorder(int width, int color) {
            this.width = width;
            this.color = color;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Draws on a mutable ARGB_8888 copy, since Canvas needs a mutable bitmap and the
            // incoming one may be immutable.
            Bitmap result = toTransform.copy(Bitmap.Config.ARGB_8888, true);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width);
            paint.setColor(color);
            float size = Math.min(result.getWidth(), result.getHeight());
            // The stroke is centred on the radius, so (size - width) / 2 puts its outer edge on
            // the image edge. For 100px and width 4 the radius is 48 and the stroke covers 46 to
            // 50.
            new Canvas(result).drawCircle(result.getWidth() / 2f, result.getHeight() / 2f, (size - width) / 2f, paint);
            return result;
        }

        @Override
        public boolean equals(Object o) {
            // Width and colour decide equality, the hash and the disk key, so Glide caches each
            // border separately.
            return o instanceof CircleBorder && ((CircleBorder) o).width == width && ((CircleBorder) o).color == color;
        }

        @Override
        public int hashCode() {
            return width * 31 + color;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // Width 4 and colour -1 give the key text CircleBorder4/-1.
            messageDigest.update(("CircleBorder" + width + "/" + color).getBytes(Charset.forName("UTF-8")));
        }
    }
}
