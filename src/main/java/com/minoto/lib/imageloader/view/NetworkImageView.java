/*
 * Shows an image from a URL, resource id, file or Uri by turning this view's stored settings into
 * an ImageLoaderOptions request. Callers set placeholder, error, rounding, circle, border, blur,
 * GIF and size values on the fluent setters first; those setters only store state. The setImage
 * variants, and the border setters, then run initLoadImage, which builds a request through
 * getImageBuilder and setImageBuilder and loads it into this view. Separately, setCustomScaleType
 * and setFrame apply a matrix that fits the image to the view's width and aligns its bottom edge,
 * and the GIF methods control an already loaded GifDrawable.
 */
package com.minoto.lib.imageloader.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.StringDef;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.minoto.lib.imageloader.ImageLoader;
import com.minoto.lib.imageloader.R;
import com.minoto.lib.imageloader.config.ImageLoadListener;
import com.minoto.lib.imageloader.config.ImageLoaderOptions;
import com.minoto.lib.imageloader.round.RoundCornersTransformation;

import java.io.File;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NetworkImageView extends AppCompatImageView {
    /**
     * 设置底部对齐
     */
    public static final String SCALE_TYPE_TOP_CROP = "scale_type_top_crop";
    /**
     * Only one of these four sources is set at a time, because setImageSource overwrites all four
     * together.
     */
    private String imageUrl;
    private int imageResourceId;
    private File imageFile;
    private Uri imageUri;
    private Context context;
    private Fragment fragment;
    /**
     * When true, a zero placeholder or error id falls back to the library's loading and error
     * colours at load time.
     */
    private boolean hasDefaultLoadImage = true; //是否显示默认图片
    private final int defaultPlaceHolderId = R.color.color_image_loading;
    private final int defaultErrorId = R.color.color_image_load_error;
    private int placeHolderResourceId;
    private int errorResourceId;
    private boolean isCrossFade;
    private boolean isGif;
    private boolean isBitmap;
    private ImageLoadListener imageLoadListener;
    private int roundingRadius; //圆角大小,单位像素
    private RoundCornersTransformation.CornerType cornerType;//圆角类型
    private boolean isCircle = false;//是否为圆形
    private int borderColor;//边框颜色
    /**
     * -1 means no width was given; only values above -1 are passed to the builder.
     */
    private int borderWidth = -1;//边框宽度
    private boolean isBlur;
    /**
     * Stays WRAP_CONTENT unless XML layout attributes or setImageWidthAndHeight supply a size;
     * asCircle uses these values to reject a fully wrapped view.
     */
    private int imageWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int imageHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * -1 means unset; only counts above zero reach the builder.
     */
    private int gifLoopCount = -1;
    private BitmapTransformation transformation;
    private String mCustomScaleType;

    public NetworkImageView(Context context) {
        this(context,null);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Reads the layout size first, because asCircle and the request's size depend on it. It then
     * reads the custom attributes, and starts a load only if an image resource was given in XML.
     */
    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{
                    android.R.attr.id,//0
                    android.R.attr.background,//1
                    android.R.attr.layout_width,//2
                    android.R.attr.layout_height//3
            });
            // A missing layout_width or layout_height is read as MATCH_PARENT, not as the field's
            // WRAP_CONTENT default.
            imageWidth = ta.getLayoutDimension(2,ViewGroup.LayoutParams.MATCH_PARENT);
            imageHeight = ta.getLayoutDimension(3,ViewGroup.LayoutParams.MATCH_PARENT);
            ta.recycle();
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NetworkImageView);
        imageResourceId = ta.getResourceId(R.styleable.NetworkImageView_imageResourceId, 0);
        placeHolderResourceId = ta.getResourceId(R.styleable.NetworkImageView_placeHolderResourceId, 0);
        errorResourceId = ta.getResourceId(R.styleable.NetworkImageView_errorResourceId, 0);
        // A combined id, when present, overrides the separate placeholder and error ids read just
        // above.
        int both = ta.getResourceId(R.styleable.NetworkImageView_placeHolderAndErrorResourceId, 0);
        if (both != 0) {
            setPlaceHolderAndError(both);
        }
        isCrossFade = ta.getBoolean(R.styleable.NetworkImageView_isCrossFade, false);
        isGif = ta.getBoolean(R.styleable.NetworkImageView_isGif, false);
        hasDefaultLoadImage = ta.getBoolean(R.styleable.NetworkImageView_showDefaultImage, hasDefaultLoadImage);
        isCircle = ta.getBoolean(R.styleable.NetworkImageView_isCircle, false);
        borderWidth = ta.getDimensionPixelOffset(R.styleable.NetworkImageView_borderWidth, borderWidth);
        borderColor = ta.getColor(R.styleable.NetworkImageView_borderColor, borderColor);
        ta.recycle();
        if (imageResourceId != 0) {
            setImageSource("", imageResourceId, null, null);
        }
        // Stores the XML border values; setBorder also calls initLoadImage, which does nothing
        // unless a source has already been set.
        setBorder(borderWidth, borderColor);
    }

    public NetworkImageView setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public NetworkImageView setBitmapTransformation(BitmapTransformation transformation){
        this.transformation = transformation;
        return this;
    }

    /**
     * 参数全部都是有默认值的
     */
    private void initLoadImage() {
        // With no source at all, no request is built, so setters that call this before setImage do
        // nothing visible.
        if (TextUtils.isEmpty(imageUrl) && imageResourceId == 0 && imageFile == null && imageUri == null) {
            return;
        }
        setImageBuilder();
    }

    private void setImageBuilder() {
        ImageLoaderOptions.Builder builder = getImageBuilder();
        // asGif and asBitmap clear each other, so at most one of these branches runs.
        if (isGif) {//只能设置最后一个，有外面控制
            builder.asGif();
        } else if (isBitmap) {
            builder.asBitmap();
        }
        if (imageLoadListener != null) {
            builder.setImageLoadListener(imageLoadListener);
        }
        int placeHolderId = placeHolderResourceId;
        int errorId = errorResourceId;
        if (hasDefaultLoadImage) {
            // The defaults apply to this load only, so noDefaultLoadImage still clears them later.
            if (placeHolderId == 0) {
                placeHolderId = defaultPlaceHolderId;
            }
            if (errorId == 0) {
                errorId = defaultErrorId;
            }
        }
        // Only positive or non-default values are forwarded, so the builder's own defaults remain
        // in place for anything left unset here.
        if (roundingRadius > 0) {
            builder.setRoundingRadius(roundingRadius);
        }
        if (cornerType != null) {
            builder.setCornerType(cornerType);
        }
        if (isCircle) {
            builder.asCircle();
        }
        if (borderColor != 0) {
            builder.setBorderColor(borderColor);
        }
        if (borderWidth > -1) {
            builder.setBorderWidth(borderWidth);
        }
        if (isBlur) {
            builder.asBlur();
        }
        if (gifLoopCount > 0) {
            builder.setGifLoopCount(gifLoopCount);
        }
        // Always sent, even as WRAP_CONTENT; the builder decides how to treat those values.
        builder.setImageWidthAndHeight(imageWidth, imageHeight);

        if (transformation != null){
            builder.setBitmapTransformation(transformation);
        }
        builder.placeholder(placeHolderId)
                .error(errorId)
                .setCrossFade(isCrossFade)
                .into(this);
    }

    /**
     * Uses the fragment when one is set, otherwise the context, then loads the first source
     * present in this order: URL, resource id, a file that exists, Uri. If none is found, for
     * example when the file is missing, the builder is returned without a source.
     */
    public ImageLoaderOptions.Builder getImageBuilder() {
        ImageLoaderOptions.Builder builder;
        if (fragment != null) {
            builder = ImageLoader.with(fragment);
        } else {
            builder = ImageLoader.with(context);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            // "empty" is the marker that setImage(String) stores for a null or empty URL. It gets
            // past the early return in initLoadImage, and is turned back into an empty string
            // here, so a request is still issued and the placeholder and error settings apply.
            if (TextUtils.equals(imageUrl, "empty")) {
                imageUrl = "";
            }
            return builder.load(imageUrl);
        }
        if (imageResourceId != 0) {
            return builder.load(imageResourceId);
        }
        if (imageFile != null && imageFile.exists()) {
            return builder.load(imageFile);
        }
        if (imageUri != null) {
            return builder.load(imageUri);
        }
        return builder;
    }

    /**
     * Call after the other setters, because this is what starts the load.
     */
    public void setImage(String imageUrl) {
        setImageSource(TextUtils.isEmpty(imageUrl) ? "empty" : imageUrl, 0, null, null);
    }

    public void setImage(int imageResourceId) {
        setImageSource("", imageResourceId, null, null);
    }

    /**
     * The File is created even if the path does not exist; getImageBuilder then skips it, and the
     * request carries no source.
     */
    public void setImageFilePath(String filePath) {
        setImageSource("", 0, new File(filePath), null);
    }

    public void setImage(File file) {
        setImageSource("", 0, file, null);
    }

    public void setImage(Uri uri) {
        setImageSource("", 0, null, uri);
    }

    /**
     * Clears every other source so the priority order in getImageBuilder cannot pick up a value
     * left over from an earlier call.
     */
    private void setImageSource(String url, int resId, File file, Uri uri) {
        this.imageUrl = url;
        this.imageResourceId = resId;
        this.imageFile = file;
        this.imageUri = uri;
        initLoadImage();
    }

    public NetworkImageView setPlaceHolder(int placeHolderId) {
        placeHolderResourceId = placeHolderId;
        return this;
    }

    public NetworkImageView setError(int errorId) {
        errorResourceId = errorId;
        return this;
    }

    public NetworkImageView setIsCrossFade(boolean isCrossFade) {
        this.isCrossFade = isCrossFade;
        return this;
    }

    public NetworkImageView setPlaceHolderAndError(int drawableId) {
        placeHolderResourceId = drawableId;
        errorResourceId = drawableId;
        return this;
    }

    public NetworkImageView setRoundingRadius(int roundingPX) {
        roundingRadius = roundingPX;
        return this;
    }

    public NetworkImageView setCornerType(RoundCornersTransformation.CornerType type) {
        cornerType = type;
        return this;
    }

    public NetworkImageView asGif() {
        isGif = true;
        isBitmap = false;
        return this;
    }

    public NetworkImageView asBitmap() {
        isBitmap = true;
        isGif = false;
        return this;
    }

    /**
     * 是否加载默认的图片，默认需要
     */
    public NetworkImageView noDefaultLoadImage() {
        hasDefaultLoadImage = false;
        return this;
    }

    public NetworkImageView setImageLoadListener(ImageLoadListener imageLoadListener) {
        this.imageLoadListener = imageLoadListener;
        return this;
    }

    /**
     * Refuses circle mode when width and height are both WRAP_CONTENT, checking both the stored
     * size and the current layout params. For example, a view with layout params of WRAP_CONTENT
     * by WRAP_CONTENT stays non-circular and logs a message.
     */
    public NetworkImageView asCircle() {
        if (imageWidth == ViewGroup.LayoutParams.WRAP_CONTENT && imageHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            isCircle = false;
            Log.i("image", "宽高不能同时为 wrap");
            return this;
        }
        if (getLayoutParams() != null && getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT
                && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            isCircle = false;
            Log.i("image", "宽高不能同时为 wrap");
            return this;
        }
        isCircle = true;
        return this;
    }

    /**
     * Unlike most setters, the three border setters reload immediately when a source is already
     * set.
     */
    public NetworkImageView setBorder(int width, int color) {
        borderColor = color;
        borderWidth = width;
        initLoadImage();
        return this;
    }

    public NetworkImageView setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        initLoadImage();
        return this;
    }

    public NetworkImageView setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        initLoadImage();
        return this;
    }

    public NetworkImageView setImageWidthAndHeight(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
        return this;
    }

    public NetworkImageView asBlur() {
        this.isBlur = true;
        return this;
    }

    public NetworkImageView setGifLoopCount(int gifLoopCount) {
        this.gifLoopCount = gifLoopCount;
        return this;
    }

    private Bitmap getDrawable(Resources resources, int drawableId) {
        InputStream is = resources.openRawResource(drawableId);
        return BitmapFactory.decodeStream(is);
    }

    /**
     * Does nothing when the current drawable is not a GIF or is already playing. When start is
     * true, playback restarts from the first frame; otherwise it resumes from the current frame.
     */
    public void startGif(boolean start){
        GifDrawable gifDrawable = getGifDrawable();
        if (gifDrawable != null && !gifDrawable.isRunning()){
            if (start){
                gifDrawable.startFromFirstFrame();
            }else {
                gifDrawable.start();
            }
        }
    }

    public void stopGif(){
        GifDrawable gifDrawable = getGifDrawable();
        if (gifDrawable != null && gifDrawable.isRunning()){
            gifDrawable.stop();
        }
    }

    public boolean isGifRunning(){
        GifDrawable gifDrawable = getGifDrawable();
        if (gifDrawable != null){
            return gifDrawable.isRunning();
        }
        return false;
    }

    /**
     * Returns null for anything other than a GifDrawable, so every GIF control method quietly does
     * nothing for still images.
     */
    private GifDrawable getGifDrawable(){
        if (getDrawable() instanceof GifDrawable){
            return (GifDrawable)getDrawable();
        }
        return null;
    }

    /**
     * Switches to MATRIX so the matrix that setFrame computes is the one used for drawing; a null
     * or empty type leaves the scale type as it is.
     */
    public void setCustomScaleType(String type) {
        mCustomScaleType = type;
        if (!TextUtils.isEmpty(type)){
            setScaleType(ScaleType.MATRIX);
        }
    }

    /**
     * Recomputes the matrix whenever the frame is set. The image is scaled so its width fills the
     * padded width, then shifted vertically so its bottom meets the view's bottom. For example,
     * with a 300x200 content area and a 100x100 drawable, the scale is 3, the scaled height is
     * 300, and translateY is 200-300 = -100, so the top 100 pixels are cut off.
     */
    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        if (TextUtils.equals(mCustomScaleType,SCALE_TYPE_TOP_CROP)){

            Drawable drawable = getDrawable();
            // Without a drawable there are no intrinsic sizes to scale from, so the normal layout
            // path is used.
            if (drawable == null) {
                return super.setFrame(l, t, r, b);
            }
            Matrix matrix = getImageMatrix();
            int width = (r - l) - getPaddingLeft() - getPaddingRight();
            int height = (b - t) - getPaddingTop() - getPaddingBottom();
            float scaleFactor, scaleFactorWidth;
            scaleFactorWidth = (float) width / (float) drawable.getIntrinsicWidth();
            scaleFactor = scaleFactorWidth;
            float translateX = 0, translateY = height - drawable.getIntrinsicHeight() * scaleFactor;
            matrix.setScale(scaleFactor, scaleFactor, 0, 0);
            matrix.postTranslate(translateX, translateY);
            setImageMatrix(matrix);
            invalidate();
        }
        return super.setFrame(l, t, r, b);
    }

    /**
     * Source-only annotation that limits annotated strings to the listed custom scale type
     * constants for lint checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {
            SCALE_TYPE_TOP_CROP
    })
    private @interface CustomScaleType {
    }
}
