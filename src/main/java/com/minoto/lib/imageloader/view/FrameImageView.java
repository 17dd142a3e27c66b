/*
 * Composes an avatar image with an optional decorative frame image layered in the same
 * FrameLayout, both loaded through ImageLoader. Sizing, placeholder, circle and border settings
 * come from XML attributes in the constructor or from chained setters. They are kept in fields
 * that setImageBuilder reads each time it builds a request for the avatar child. Every source
 * setter and every border setter calls initLoadImage, which builds and starts a fresh avatar
 * request. asCircle and setPlaceHolderAndError only change fields and take effect on the next such
 * request. The frame image is loaded separately by setFrameImage with none of these options.
 */
package com.minoto.lib.imageloader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.minoto.lib.imageloader.ImageLoader;
import com.minoto.lib.imageloader.R;
import com.minoto.lib.imageloader.config.ImageLoadListener;
import com.minoto.lib.imageloader.config.ImageLoaderOptions;
import com.minoto.lib.imageloader.databinding.QloveFrameImageBinding;
import com.minoto.lib.imageloader.round.RoundCornersTransformation;

import java.io.File;

public class FrameImageView extends FrameLayout {

    private Context mContext;
    /**
     * When set, image requests are tied to this fragment instead of the context.
     */
    private Fragment mFragment;
    /**
     * Avatar sources; getImageBuilder takes the first one present in the order URL, resource id,
     * existing file, URI.
     */
    private String imageUrl;
    private Uri imageUri;
    private File imageFile;
    private String frameImageUrl;
    /**
     * Fraction of this view's exact width and height that onMeasure gives to the avatar child.
     */
    private float avatarSizeRatio = 0.64f;
    /**
     * When true, setImageBuilder fills a zero placeholder or error id with the two defaults below.
     */
    private boolean hasDefaultLoadImage = true;
    private final int defaultPlaceHolderId = R.color.color_image_loading;
    private final int defaultErrorId = R.color.color_image_load_error;
    /**
     * Passed to each avatar request only when non-null.
     */
    private ImageLoadListener imageLoadListener;
    private QloveFrameImageBinding mBinding;

    public FrameImageView(Context context) {
        this(context,null);
    }

    public FrameImageView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    /**
     * Field initializers, including the -1 and -2 defaults declared further down, run before this
     * body, so they serve as fallbacks for the attribute reads below.
     */
    public FrameImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this view attaches the avatar and frame children before any setter below
        // reaches them through mBinding.
        mBinding = QloveFrameImageBinding.inflate(LayoutInflater.from(getContext()),this);
        this.mContext = context;
        if (attrs != null){
            // Only indexes 2 and 3 are read: getLayoutDimension yields a pixel size, or -1 for
            // match_parent and -2 for wrap_content, with -1 when the attribute is absent; asCircle
            // later compares these values with WRAP_CONTENT.
            TypedArray typedArray = context.obtainStyledAttributes(attrs,new int[]{android.R.attr.id,android.R.attr.background, android.R.attr.layout_width, android.R.attr.layout_height});
            imageWidth = typedArray.getLayoutDimension(2, -1);
            imageHeight = typedArray.getLayoutDimension(3, -1);
            typedArray.recycle();
        }

        //读取配置项参数
        {
            // This block also runs when attrs is null, in which case each read returns the default
            // passed to it.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FrameImageView);

            imageResourceId = typedArray.getResourceId(R.styleable.FrameImageView_imageResourceId, 0);
            placeHolderResourceId = typedArray.getResourceId(R.styleable.FrameImageView_placeHolderResourceId, 0);
            errorResourceId = typedArray.getResourceId(R.styleable.FrameImageView_errorResourceId, 0);
            // Read after the separate ids, so a combined id overrides both of them.
            int holderAndError = typedArray.getResourceId(R.styleable.FrameImageView_placeHolderAndErrorResourceId, 0);
            if (holderAndError != 0) {
                setPlaceHolderAndError(holderAndError);
            }

            isCrossFade = typedArray.getBoolean(R.styleable.FrameImageView_isCrossFade, false);
            isGif = typedArray.getBoolean(R.styleable.FrameImageView_isGif, false);
            hasDefaultLoadImage = typedArray.getBoolean(R.styleable.FrameImageView_showDefaultImage, hasDefaultLoadImage);
            isCircle = typedArray.getBoolean(R.styleable.FrameImageView_isCircle,false);
            borderWidth = typedArray.getDimensionPixelOffset(R.styleable.FrameImageView_borderWidth,borderWidth);
            borderColor = typedArray.getColor(R.styleable.FrameImageView_borderColor,borderColor);
            avatarWidth = typedArray.getDimensionPixelOffset(R.styleable.FrameImageView_avatarWidth,avatarWidth);
            avatarHeight = typedArray.getDimensionPixelOffset(R.styleable.FrameImageView_avatarHeight,avatarHeight);

            typedArray.recycle();
        }

        // setBorder below also starts a load, so construction always ends with an avatar request,
        // even when no source attribute is set.
        if (imageResourceId != 0) {
            setImageSource("", imageResourceId, null,null);
        }

        setBorder(borderWidth, borderColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wsMode = MeasureSpec.getMode(widthMeasureSpec);
        int hsMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only when both sides are exact; e.g. 100 by 75 px gives a 64 by 48 px avatar, with the
        // cast truncating any fraction. Otherwise setAutoSize is not called here.
        if (wsMode == MeasureSpec.EXACTLY && hsMode == MeasureSpec.EXACTLY){
            avatarWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * avatarSizeRatio);
            avatarHeight = (int) (MeasureSpec.getSize(heightMeasureSpec) * avatarSizeRatio);
            mBinding.ivInnerAvatar.setAutoSize(avatarWidth,avatarHeight);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private boolean isGif;
    private boolean isCircle = false;
    /**
     * Stays WRAP_CONTENT unless the constructor reads layout_width and layout_height, so a view
     * built without attrs keeps both at -2 and asCircle turns the circle off for it.
     */
    private int imageWidth = -2;
    private int imageHeight = -2;
    private RoundCornersTransformation.CornerType cornerType;
    private int gifLoopCount = -1;
    private int roundingRadius;
    private BitmapTransformation transformation;
    /**
     * -1 means unset: setImageBuilder passes the width only when it is above -1, so 0 is sent as a
     * real width.
     */
    private int borderWidth = -1;
    private boolean isBitmap;
    private boolean isBlur;
    private int avatarWidth = -1;
    private int avatarHeight = -1;

    /**
     * 0 counts as unset and is not passed to the builder.
     */
    private int borderColor;
    private int imageResourceId;
    private int placeHolderResourceId;
    private int errorResourceId;
    private boolean isCrossFade;

    /**
     * Sets the fields only; the ids reach the loader on the next request.
     */
    public FrameImageView setPlaceHolderAndError(@DrawableRes int holderAndError) {
        this.placeHolderResourceId = holderAndError;
        this.errorResourceId = holderAndError;
        return this;
    }

    /**
     * An empty URL loads the placeholder resource as the image itself; if no placeholder has been
     * set or defaulted yet, that id is 0 and the request has no source.
     */
    public void setImage(@NonNull String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            setImageSource("", placeHolderResourceId, null, null);
        } else {
            setImageSource(imageUrl, 0, null, null);
        }
    }

    /**
     * Empty input hides the frame child and starts no request; otherwise the frame is shown and
     * loaded with no placeholder, border or shape options.
     */
    public FrameImageView setFrameImage(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)){
            this.frameImageUrl = "";
            mBinding.ivInnerFrame.setVisibility(GONE);
            return this;
        }
        mBinding.ivInnerFrame.setVisibility(VISIBLE);
        this.frameImageUrl = imageUrl;
        getFrameImageBuilder().into(mBinding.ivInnerFrame);
        return this;
    }

    /**
     * All four sources are overwritten together because getImageBuilder takes the first present
     * one, so a stale URL would otherwise win over a new resource.
     */
    private void setImageSource(String imageUrl, int imageResourceId,File imageFile,Uri imageUri) {
        this.imageUrl = imageUrl;
        this.imageResourceId = imageResourceId;
        this.imageFile = imageFile;
        this.imageUri = imageUri;
        initLoadImage();
    }

    /**
     * Only sets the flag, without reloading. The circle is turned off when both XML sizes are
     * wrap_content, or both current layout params are; e.g. XML width wrap_content with height
     * 48dp passes both tests and gives true.
     */
    public FrameImageView asCircle(){
        if (imageWidth == ViewGroup.LayoutParams.WRAP_CONTENT && imageHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            isCircle = false;
        }else if (getLayoutParams() != null && getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT){
            isCircle = false;
        }else {
            isCircle = true;
        }

        return this;
    }

    private void initLoadImage() {
        if (TextUtils.isEmpty(imageUrl) && imageResourceId == 0 && imageFile == null && imageUri == null) {
            //维持空框
        }
        setImageBuilder();
    }

    /**
     * Each border setter starts a new avatar request at once.
     */
    public FrameImageView setBorderColor(@ColorInt int borderColor) {
        this.borderColor = borderColor;
        initLoadImage();
        return this;
    }

    public FrameImageView setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        initLoadImage();
        return this;
    }

    public FrameImageView setBorder(int borderWidth, @ColorInt int borderColor) {
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        initLoadImage();
        return this;
    }

    private void setImageBuilder() {
        ImageLoaderOptions.Builder builder = getImageBuilder();


        // GIF wins when both GIF and bitmap are flagged.
        if (isGif) {
            builder.asGif();
        }else if (isBitmap){
            builder.asBitmap();
        }

        if (imageLoadListener != null){
            builder.setImageLoadListener(imageLoadListener);
        }

        // The defaults are written back into the fields, so later requests and setImage with an
        // empty URL see them as already set.
        if (hasDefaultLoadImage) {
            if (placeHolderResourceId == 0) {
                placeHolderResourceId = defaultPlaceHolderId;
            }
            if (errorResourceId == 0) {
                errorResourceId = defaultErrorId;
            }
        }

        // Radius and circle shape also go to the avatar child, so its own outline follows the same
        // shape as the loaded image.
        if (roundingRadius > 0) {
            mBinding.ivInnerAvatar.setRoundingRadius(roundingRadius);
            builder.setRoundingRadius(roundingRadius);
        }

        if (cornerType != null) {
            builder.setCornerType(cornerType);
        }

        if (isCircle) {
            mBinding.ivInnerAvatar.asCircle();
            builder.asCircle();
        }

        if (borderColor != 0){
            builder.setBorderColor(borderColor);
        }

        if (borderWidth > -1){
            builder.setBorderWidth(borderWidth);
        }


        if (isBlur) {
            builder.asBlur();
        }

        if (gifLoopCount > 0) {
            builder.setGifLoopCount(gifLoopCount);
        }


        if (transformation != null) {
            builder.setBitmapTransformation(transformation);
        }

        // Placeholder and error are passed even when 0, which happens when defaults are off and
        // none was set.
        builder
                .placeholder(placeHolderResourceId)
                .error(errorResourceId)
                .setCrossFade(isCrossFade)
                .into(mBinding.ivInnerAvatar);
    }

    public ImageLoaderOptions.Builder getImageBuilder() {
        // A fragment-bound request is used whenever a fragment is held.
        ImageLoaderOptions.Builder builder = mFragment != null ? ImageLoader.with(mFragment) : ImageLoader.with(mContext);

        // The URL wins over every other source; the literal "empty" is cleared to an empty string,
        // both in the field and in the value loaded.
        if (!TextUtils.isEmpty(imageUrl)) {
            if (TextUtils.equals(imageUrl, "empty")) {
                imageUrl = "";
            }
            return builder.load(imageUrl);
        } else if (imageResourceId != 0) {
            return builder.load(imageResourceId);
        } else if (imageFile != null && imageFile.exists()){
            return builder.load(imageFile);
        }else if (imageUri != null){
            return builder.load(imageUri);
        }
        // With no usable source, the builder is returned without any load call.
        return builder;
    }

    public ImageLoaderOptions.Builder getFrameImageBuilder(){
        ImageLoaderOptions.Builder builder = mFragment != null ? ImageLoader.with(mFragment) : ImageLoader.with(mContext);
        if (!TextUtils.isEmpty(frameImageUrl)){
            return builder.load(frameImageUrl);
        }

        return builder;
    }

    /**
     * Delegates to the avatar child only; the frame child is not covered.
     */
    public void showMask(String text){
        mBinding.ivInnerAvatar.showMask(text);
    }

    public void hideMask(){
        mBinding.ivInnerAvatar.hideMask();
    }

    public ImageView getAvatarView(){
        return mBinding.ivInnerAvatar;
    }
}
