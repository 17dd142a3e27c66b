/*
 * Lottie view that loads compositions from a url, asset, raw resource or JSON string through
 * LottieCompositionFactory and plays each as soon as it loads, fetching an optional error
 * placeholder when a load fails. Every fetch takes a new generation number, and results from older
 * fetches, or arriving after setImageResource, are dropped. Url and JSON sources are remembered so
 * that, with needReset off, reattaching to a window fetches them again; with needReset on,
 * detaching releases a Lottie drawable instead.
 */
package com.minoto.lib.ui.lottie;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.minoto.lib.base.logger.QuLogUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * lottie基类
 */

public class QuLottieAnimationView extends LottieAnimationView implements LottieLoadListener {

    private final String TAG = "QuLottieAnimationView";

    /**
     * Last url or JSON source, cleared by resetSource whenever another source is chosen; only
     * these two are replayed by onAttachedToWindow.
     */
    private String playUrl;
    private String playJson;

    /**
     * Applied in onCompositionLoaded each time a composition is set.
     */
    public boolean useHardwareAcceleration = false;

    private CompositionArgs errorPlaceholder = null;
    /**
     * true clears a Lottie drawable on detach; false keeps it and refetches the remembered source
     * on attach.
     */
    private boolean needReset = true;
    /**
     * Set by setImageResource so a Lottie result still in flight is ignored; each new fetch clears
     * it.
     */
    private boolean isImageResource = false;
    /**
     * Incremented on every fetch so only the most recent load delivers its result.
     */
    private int fetchGeneration = 0;

    public QuLottieAnimationView(Context context) {
        this(context, null);
    }

    public QuLottieAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Image assets referenced by compositions are looked up under images/ in assets unless a
     * caller sets another folder.
     */
    private void init(Context context) {
        //默认的images文件夹路径
        setImageAssetsFolder("images/");
    }

    @Override
    public void setImageResource(int resId) {
        // Set before super so a pending fetch cannot replace this image when it completes.
        isImageResource = true;
        resetSource();
        super.setImageResource(resId);
    }

    public void playAnimationByUrl(String playUrl) {
        // The suffix check is case-sensitive: "a.json" passes, while "a.JSON" is rejected and both
        // the current animation and playUrl stay unchanged.
        if (!TextUtils.isEmpty(playUrl) && (playUrl.endsWith(".json") || playUrl.endsWith(".zip"))) {
            resetSource();
            this.playUrl = playUrl;
            fetchAnimation(CompositionArgs.newInstance().setUrl(playUrl), this);
        } else {
            QuLogUtils.e(TAG, "url must be end with json or zip, not " + playUrl);
        }
    }

    public void playAnimationByAssetName(String assetName) {
        resetSource();
        // Asset names are not remembered, so this source is not replayed on reattach; an empty
        // name falls through in fetchAnimation and only logs.
        fetchAnimation(CompositionArgs.newInstance().setAsset(assetName), this);
    }

    public void playAnimationByRaw(int rawResId) {
        //因为内部默认读取assets/images/目录，如果不是，外部要设置全路径
        if (TextUtils.isEmpty(getImageAssetsFolder())) {
            // Only logs; the folder is left as it is.
            QuLogUtils.e(TAG, "do you forget set setImageAssetsFolder ? it will use the default value #setImageAssetsFolder(\"/images\");");
        }
        resetSource();
        // A resource id of 0 or less fetches nothing and only logs.
        fetchAnimation(CompositionArgs.newInstance().setRaw(rawResId), this);
    }

    public void playAnimationByJson(String playJson) {
        resetSource();
        this.playJson = playJson;
        fetchAnimation(CompositionArgs.newInstance().setJson(playJson), this);
    }

    public void updateReset(boolean reset) {
        this.needReset = reset;
    }

    private void resetSource() {
        this.playUrl = null;
        this.playJson = null;
    }

    /**
     * 设置加载失败时候的占位
     */
    public void setErrorPlaceholder(CompositionArgs compositionArgs) {
        this.errorPlaceholder = compositionArgs;
    }

    /**
     * Uses its own listener, so a failing placeholder only logs and does not start another
     * placeholder load.
     */
    private void setPlaceholder() {
        QuLogUtils.w(TAG, " setPlaceholder errorPlaceholder = " + errorPlaceholder);
        if (errorPlaceholder == null) {
            return;
        }

        // Runs through fetchAnimation, so it takes a new generation and silences any other load
        // still pending.
        fetchAnimation(errorPlaceholder, new LottieLoadListener() {
            @Override
            public void loadSuccess(LottieComposition composition) {
                onCompositionLoaded(composition);
            }

            @Override
            public void loadFailure(Throwable e) {
                QuLogUtils.w(TAG, e != null ? e.toString() : "");
            }
        });
    }

    /**
     * A null listener still starts the load and advances the generation, which silences earlier
     * fetches.
     */
    public void fetchAnimation(CompositionArgs args, LottieLoadListener listener) {
        if (args == null) return;
        QuLogUtils.e(TAG, "fetchAnimation args = " + args.toString());

        LottieTask<LottieComposition> lottieCompositionLottieTask = null;
        if (!TextUtils.isEmpty(args.getUrl())) {
            lottieCompositionLottieTask = LottieCompositionFactory.fromUrl(getContext(), args.getUrl());
        } else if (!TextUtils.isEmpty(args.getAsset())) {
            lottieCompositionLottieTask = LottieCompositionFactory.fromAsset(getContext(), args.getAsset());
        } else if (args.getRawRe() > 0) {
            lottieCompositionLottieTask = LottieCompositionFactory.fromRawRes(getContext(), args.getRawRe());
        } else if (!TextUtils.isEmpty(args.getJson())){
            try {
                // The MD5 of the JSON is the cache key, so identical strings share one cached
                // composition; an exception here leaves the task null and ends at the null check
                // below.
                lottieCompositionLottieTask = LottieCompositionFactory.fromJsonString(args.getJson(), md5(args.getJson()));
            } catch (Exception e) {
            }
        }else {
            QuLogUtils.e(TAG, "Don't know how to fetch animation for " + args);
            return;
        }
        if (lottieCompositionLottieTask == null) {
            QuLogUtils.e(TAG, "lottieCompositionLottieTask = null ");
            return;
        }

        isImageResource = false;
        // Example: a url fetch gets generation 1, then an asset fetch gets 2; when the url
        // finishes, 1 differs from 2, so only the asset result reaches its listener. The number is
        // taken before listeners are attached because a task that already has a result can call
        // back at once.
        final int generation = ++fetchGeneration;

        lottieCompositionLottieTask.addListener((LottieListener<LottieComposition>) result -> {
            if (listener != null && !isImageResource && generation == fetchGeneration) {
                listener.loadSuccess(result);
            }
        }).addFailureListener(result -> {
            if (listener != null && !isImageResource && generation == fetchGeneration) {
                listener.loadFailure(result);
            }
        });
    }

    private void onCompositionLoaded(final LottieComposition composition) {
        QuLogUtils.w(TAG, "onCompositionLoaded composition = " + composition);
        if (composition != null) {
            // A null composition leaves the view as it was.
            setComposition(composition);
            useHardwareAcceleration(useHardwareAcceleration);
            //保证在用户设置后设置的属性生效，比如播放模式，循环次数，开始frame，结束frame等
            playAnimation();
        }
    }

    @Override
    public void loadSuccess(LottieComposition composition) {
        onCompositionLoaded(composition);
    }

    @Override
    public void loadFailure(Throwable e) {
        QuLogUtils.w(TAG, e != null ? e.toString() : "");
        // The placeholder, if one is set, is fetched and played instead.
        setPlaceholder();
    }

    /**
     * 优化内存使用,从而释放到gc
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Drawable drawable = getDrawable();
        QuLogUtils.w(TAG, "onDetachedFromWindow getDrawable()" + drawable);
        // After this clear, reattaching with needReset true shows nothing until a new play call.
        if (drawable instanceof LottieDrawable && needReset) {
            setImageDrawable(null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!needReset) {
            // The no-argument form turns acceleration on regardless of the useHardwareAcceleration
            // field.
            useHardwareAcceleration();
            // Url wins over JSON; both go through the play methods again, so each reattach is a
            // fresh fetch with a new generation.
            if (!TextUtils.isEmpty(playUrl)) {
                playAnimationByUrl(playUrl);
            } else if (!TextUtils.isEmpty(playJson)) {
                playAnimationByJson(playJson);
            }
        }
    }

    @Override
    public void useHardwareAcceleration() {
        super.useHardwareAcceleration();
    }


    // ----------------------------------------------------------------
    // lottie缓存key采用MD5
    // ----------------------------------------------------------------
    public String md5(String str) {
        // Returned unchanged when hashing fails, so the key can be empty.
        String digestStr = "";

        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");

            // A null str throws NullPointerException here; the catches cover only a missing
            // algorithm or charset.
            byte[] digest = mDigest.digest(str.getBytes("utf-8"));

            digestStr = byte2hex(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return digestStr;
    }

    public String byte2hex(byte[] bytes) {
        StringBuffer sign = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF gives the unsigned value: byte -1 becomes 255, written "ff".
            String hex = Integer.toHexString(bytes[i] & 0xFF);

            if (hex.length() == 1) {
                // Pads single digits: byte 10 gives "a", appended as "0a", so every byte takes two
                // characters.
                sign.append("0");
                sign.append(hex);
            } else {
                sign.append(hex);
            }
        }

        // Uppercased, giving 32 characters for an MD5 digest.
        return sign.toString().toUpperCase();
    }
}
