/*
 * Loads images for the popup viewer in two passes. A request sized to the constructor's width and
 * height goes straight into the view, while a full-size request is submitted in the background.
 * When it is ready, PhotoImageListener posts it to the main thread. FirstIdleListener swaps it in
 * only once the PhotoView has also reported its first idle, whichever event comes last. Views that
 * are not PhotoView never get the full-size drawable.
 */
package com.minoto.biz.message.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.minoto.biz.message.R;
import com.uq.uilib.popup.interfaces.UPopupImageLoader;
import com.uq.uilib.popup.photoview.PhotoView;

import java.io.File;
import java.lang.ref.WeakReference;

public class PhotoImageLoader implements UPopupImageLoader {
    /**
     * Passed to override() for the first, view-bound request only.
     */
    private int width;
    private int height;

    public PhotoImageLoader(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The first request carries the placeholder and error images. The second is not bound to the
     * view, so its result reaches the screen only through the listener.
     */
    @Override
    public void loadImage(int position, Object url, ImageView imageView) {
        //先加载 偏向于显示实际尺寸的图片
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions()
                        .override(width, height)
                        .placeholder(R.drawable.qlove_base_image_preview_default)
                        .error(R.drawable.qlove_base_image_preview_default))
                .into(imageView);


        //再加载原图 保证能够在需要时卡片放大
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions()
                        .override(Target.SIZE_ORIGINAL)
                        .error(R.drawable.qlove_base_image_preview_default))
                .listener(new PhotoImageListener(imageView))
                .submit();
    }

    @Override
    public File getImageFile(Context context, Object uri) {
        // Blocks the calling thread on get() until the download ends; any failure is printed and
        // null is returned.
        File file = null;
        try {
            file = Glide.with(context)
                    .downloadOnly()
                    .load(uri)
                    .submit()
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }




    private static class PhotoImageListener implements RequestListener<Drawable> {
        /**
         * Held weakly so a pending full-size request does not keep a discarded view alive.
         */
        private WeakReference<ImageView> imageViewReference;
        private FirstIdleListener firstIdleListener;

        public PhotoImageListener(ImageView imageView) {
            imageViewReference = new WeakReference<>(imageView);
            // Each load registers a fresh FirstIdleListener, so its idle flag and resource start
            // empty for every image.
            if (imageView instanceof PhotoView) {
                firstIdleListener = new FirstIdleListener();
                ((PhotoView)imageView).setFirstIdleListener(firstIdleListener);
            }
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            ImageView imageView = imageViewReference.get();
            if (imageView != null && firstIdleListener != null) {
                // submit() reports on Glide's thread; the view and the idle state belong to the
                // main thread.
                imageView.post(() -> {
                    firstIdleListener.resource = resource;
                    firstIdleListener.startGift(imageView);
                });
            }
            // Returning false leaves Glide's normal handling of the resource in place.
            return false;
        }
    }

    /**
     * PhotoView 首次空闲后显示原图
     */
    private static class FirstIdleListener implements PhotoView.FirstIdleListener {
        boolean isIdle;
        private Drawable resource;

        @Override
        public void onIdle(PhotoView photoView) {
            isIdle = true;
            startGift(photoView);
        }

        /**
         * Called from both onIdle and the posted ready callback. It acts only once idle and
         * resource are both set, so the later event displays the drawable; GIFs are started
         * explicitly.
         */
        private void startGift(ImageView imageView) {
            if (isIdle && imageView != null) {
                if(resource != null){
                    imageView.setImageDrawable(resource);
                    if (resource instanceof GifDrawable) {
                        ((GifDrawable) resource).start();
                    }
                }
            }
        }
    }
}
