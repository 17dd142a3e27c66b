/*
 * Describes one image request and sends it to the loader. The nested Builder picks a source with
 * load, sets placeholders, listeners, size and shape with chained setters, then ends with into,
 * preload or downloadBitmap. The terminal call builds the options once and passes them through
 * private methods to the ImageLoaderManager singleton. The options class exposes only getters,
 * apart from getContext caching the fragment's context, so the strategy reads a fixed snapshot of
 * the builder.
 */
package com.minoto.lib.imageloader.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.minoto.lib.imageloader.ImageLoaderManager;
import com.minoto.lib.imageloader.round.RoundCornersTransformation;

import java.io.File;

/**
 * 图片加载配置类
 */
public class ImageLoaderOptions {

    private Context context;//上下文
    private Fragment fragment;
    private View target;//目标View
    private String imageUrl;//url
    /**
     * Sources are exclusive. Every load overload resets the other three, with "" for the URL, 0
     * for the resource id and null for file and uri.
     */
    private int imageResourceId = 0;//资源id
    private Uri uri;
    private File file;

    private int placeHolderResourceId = 0;//占位图资源id
    private int errorResourceId = 0;//错误占位图资源id
    private boolean isCrossFade;//是否启用动画逐渐的显示加载的图片到ImageView上
    private ProgressListener progressListener;//监听进度
    private ImageLoadListener imageLoadListener;//图片加载监听
    private boolean isGif;//是否是GIF加载
    private int gifLoopCount = -1;
    private boolean isBitmap;//是否是Bitmap加载
    private boolean isCircle;//是否是圆形图片
    private int roundingRadius;//圆角图片 角度
    private boolean isBlur;//是否是模糊图片
    private int imageWidth;//图片宽度
    private int imageHeight;//图片高度
    private int borderWidth = -1;
    private int borderColor;
    private BitmapTransformation transformation;//自定义形状，例如：圆角、圆形、模糊。
    private RoundCornersTransformation.CornerType cornerType; // 圆角类型


    /**
     * Copies every builder field, so the initializers above are overwritten. For example,
     * gifLoopCount ends as 0 and borderWidth as 0 unless the builder set them.
     */
    public ImageLoaderOptions(Builder builder) {
        this.context = builder.context;
        this.fragment = builder.fragment;
        this.target = builder.target;
        this.imageUrl = builder.imageUrl;
        this.imageResourceId = builder.imageResourceId;
        this.uri = builder.uri;
        this.file = builder.file;
        this.placeHolderResourceId = builder.placeHolderResourceId;
        this.errorResourceId = builder.errorResourceId;
        this.isCrossFade = builder.isCrossFade;
        this.progressListener = builder.progressListener;
        this.imageLoadListener = builder.imageLoadListener;
        this.isGif = builder.isGif;
        this.isBitmap = builder.isBitmap;
        this.isCircle = builder.isCircle;
        this.roundingRadius = builder.roundingRadius;
        this.imageWidth = builder.imageWidth;
        this.imageHeight = builder.imageHeight;
        this.borderWidth = builder.borderWidth;
        this.borderColor = builder.borderColor;
        this.isBlur = builder.isBlur;
        this.gifLoopCount = builder.gifLoopCount;
        this.transformation = builder.transformation;
        this.cornerType = builder.cornerType;
    }

    /**
     * Private and called only by the Builder's terminal methods, which check for a usable Context
     * first.
     */
    private void show() {
        ImageLoaderManager.getInstance().showImage(this);
    }

    private void preload() {
        ImageLoaderManager.getInstance().preload(this);
    }

    /**
     * Returns whatever the strategy returns, on the calling thread, because the manager's
     * getBitmap does not switch threads.
     */
    private Bitmap downloadBitmap() {
        return ImageLoaderManager.getInstance().getBitmap(this);
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }

    public ImageLoadListener getImageLoadListener() {
        return imageLoadListener;
    }

    public Context getContext() {
        // Options built from a Fragment start with a null context. The first call asks the
        // fragment and caches a non-null result. If the fragment is not attached, null is returned
        // and the next call asks again.
        if (context == null && fragment != null) {
            context = fragment.getContext();
        }
        return context;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public View getTarget() {
        return target;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public Uri getUri() {
        return uri;
    }

    public File getFile() {
        return file;
    }

    public int getPlaceHolderResourceId() {
        return placeHolderResourceId;
    }

    public int getErrorResourceId() {
        return errorResourceId;
    }

    public boolean isCrossFade() {
        return isCrossFade;
    }

    public boolean isGif() {
        return isGif;
    }

    public boolean isBitmap() {
        return isBitmap;
    }

    public boolean isCircle() {
        return isCircle;
    }

    public int getRoundingRadius() {
        return roundingRadius;
    }

    public boolean isBlur() {
        return isBlur;
    }

    public int getGifLoopCount() {
        return gifLoopCount;
    }

    public BitmapTransformation getBitmapTransformation() {
        return transformation;
    }

    public RoundCornersTransformation.CornerType getCornerType() {
        return cornerType;
    }

    /**
     * 描述：建造者模式，构建ImageLoaderOptions配置类，
     * 只能通过Builder类，对ImageLoaderOptions中所有的字段赋值
     */
    public static final class Builder {
        private Context context;
        private Fragment fragment;
        private boolean isGif = false;
        private boolean isBitmap;
        private boolean isCircle = false;
        private boolean isBlur;
        private int roundingRadius;

        private View target;
        private String imageUrl;
        private int imageResourceId;
        private Uri uri;
        private File file;
        private int placeHolderResourceId = 0;
        private int errorResourceId = 0;

        private boolean isCrossFade = false;
        private ImageLoadListener imageLoadListener;
        private ProgressListener progressListener;
        private int imageWidth;
        private int imageHeight;
        private int borderWidth;
        private int borderColor;
        private int gifLoopCount;
        private BitmapTransformation transformation;
        private RoundCornersTransformation.CornerType cornerType; // 圆角类型

        /**
         * Built lazily by the first terminal call and then reused by later ones.
         */
        private ImageLoaderOptions imageLoaderOptions = null;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        /**
         * All four load overloads go through the private load, so the last call wins. Example:
         * load(url) then load(id) leaves imageUrl "" and imageResourceId id.
         */
        public Builder load(String url) {
            load(url, 0, null, null);
            return this;
        }

        public Builder load(int resourceId) {
            load("", resourceId, null, null);
            return this;
        }

        public Builder load(Uri uri) {
            load("", 0, null, uri);
            return this;
        }

        public Builder load(File file) {
            load("", 0, file, null);
            return this;
        }

        /**
         * If no load overload is called, imageUrl stays null and imageResourceId stays 0.
         */
        private void load(String url, int resourceId, File file, Uri uri) {
            this.imageUrl = url;
            this.imageResourceId = resourceId;
            this.file = file;
            this.uri = uri;
        }

        public Builder placeholder(int resourceId) {
            // A zero id is ignored and any earlier placeholder is kept, because 0 is not a valid
            // Android resource id.
            if (resourceId != 0) this.placeHolderResourceId = resourceId;
            return this;
        }

        public Builder placeholderAndError(int placeHolderResId) {
            // Sets the same drawable for loading and failure. Calling error afterwards can still
            // change the failure drawable alone.
            if (placeHolderResId != 0) {
                this.placeHolderResourceId = placeHolderResId;
                this.errorResourceId = placeHolderResId;
            }
            return this;
        }

        public Builder error(int resourceId) {
            if (resourceId != 0) this.errorResourceId = resourceId;
            return this;
        }

        public Builder setCrossFade(boolean isCrossFade) {
            this.isCrossFade = isCrossFade;
            return this;
        }

        public Builder setProgressListener(ProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        public Builder setImageLoadListener(ImageLoadListener imageLoadListener) {
            this.imageLoadListener = imageLoadListener;
            return this;
        }

        public Builder asGif() {
            this.isGif = true;
            return this;
        }

        public Builder asBitmap() {
            this.isBitmap = true;
            return this;
        }

        public Builder asCircle() {
            this.isCircle = true;
            return this;
        }

        public Builder setBorderWidth(int borderWidth) {
            this.borderWidth = borderWidth;
            return this;
        }

        public Builder setBorderColor(int borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        public Builder setRoundingRadius(int roundingRadius) {
            // Stored as given and passed to the strategy unchanged.
            this.roundingRadius = roundingRadius;
            return this;
        }

        public Builder setBitmapTransformation(BitmapTransformation transformation) {
            this.transformation = transformation;
            return this;
        }

        public Builder setCornerType(RoundCornersTransformation.CornerType cornerType) {
            this.cornerType = cornerType;
            return this;
        }

        public Builder setImageWidthAndHeight(int imageWidth, int imageHeight) {
            // Both values are replaced together. Passing 0 leaves the size unset for the strategy
            // to interpret.
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            return this;
        }

        public Builder asBlur() {
            this.isBlur = true;
            return this;
        }

        public Builder setGifLoopCount(int imageLoopCount) {
            this.gifLoopCount = imageLoopCount;
            return this;
        }

        public void into(View target) {
            // A Context, or a Fragment attached to an Activity, is required. Otherwise the request
            // is only logged and dropped, and no listener hears about it.
            if (context == null && (fragment == null || fragment.getActivity() == null)) {
                Log.i("ImageLoaderOptions", "context 不能为 null");
                return;
            }
            if (target == null) {
                Log.i("ImageLoaderOptions", "targetView 不能为 null");
                return;
            }
            // Set on the builder before the options are built. If options already exist from an
            // earlier terminal call, they keep the target captured then.
            this.target = target;
            checkNullImageLoaderOptions();
            imageLoaderOptions.show();
        }

        public void preload() {
            // Needs no target view, only the same context check as into.
            if (context == null && (fragment == null || fragment.getActivity() == null)) {
                Log.i("ImageLoaderOptions", "context 不能为 null");
                return;
            }
            checkNullImageLoaderOptions();
            imageLoaderOptions.preload();
        }

        public Bitmap downloadBitmap() {
            if (context == null && (fragment == null || fragment.getActivity() == null)) {
                Log.i("ImageLoaderOptions", "context 不能为 null");
                // Returns null when there is no usable context, without calling the loader.
                return null;
            }
            checkNullImageLoaderOptions();
            return imageLoaderOptions.downloadBitmap();
        }

        /**
         * Builds at most once per Builder. Setter calls made after the first into, preload or
         * downloadBitmap do not reach the stored options.
         */
        private void checkNullImageLoaderOptions() {
            if (imageLoaderOptions == null) {
                imageLoaderOptions = new ImageLoaderOptions(this);
            }
        }
    }
}
