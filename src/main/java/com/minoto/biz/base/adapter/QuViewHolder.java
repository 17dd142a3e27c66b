/*
 * View holder with fluent setters for NetworkImageView and QuLottieAnimationView children, found
 * by view id. Each setter returns the holder itself, so calls can be chained. The overloads
 * without an error image pass 0, meaning no error image.
 */
package com.minoto.biz.base.adapter;

import android.net.Uri;
import android.view.View;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.lib.imageloader.view.NetworkImageView;
import com.minoto.lib.ui.lottie.QuLottieAnimationView;

import java.io.File;

public class QuViewHolder extends BaseViewHolder {
    public QuViewHolder(View view) {
        super(view);
    }

    public QuViewHolder setNetworkImage(int viewId, String imageUrl) {
        return setNetworkImage(viewId, imageUrl, 0);
    }

    public QuViewHolder setNetworkImage(int viewId, String imageUrl, int errorImage) {
        NetworkImageView imageView = getView(viewId);
        imageView.setImage(imageUrl);
        // The error image is applied only when a nonzero resource is given. Otherwise the view's
        // current placeholder settings stay as they are.
        if (errorImage != 0) {
            imageView.setPlaceHolderAndError(errorImage);
        }
        return this;
    }

    public QuViewHolder setNetworkLocalImage(int viewId, String file) {
        return setNetworkLocalImage(viewId, file, 0);
    }

    public QuViewHolder setNetworkLocalImage(int viewId, String file, int errorImage) {
        NetworkImageView imageView = getView(viewId);
        // For an empty path, the error image is shown instead. If errorImage is 0, the view is
        // left as it was.
        if (ObjectUtils.isNotEmpty(file)) {
            imageView.setImage(new File(file));
        } else if (errorImage != 0) {
            imageView.setImage(errorImage);
        }
        return this;
    }

    public QuViewHolder setNetworkLocalImage(int viewId, Uri file) {
        return setNetworkLocalImage(viewId, file, 0);
    }

    public QuViewHolder setNetworkLocalImage(int viewId, Uri file, int errorImage) {
        NetworkImageView imageView = getView(viewId);
        // Same rule as the String overload: for an empty Uri, fall back to the error image if one
        // is given, and otherwise leave the view unchanged.
        if (ObjectUtils.isNotEmpty(file)) {
            imageView.setImage(file);
        } else if (errorImage != 0) {
            imageView.setImage(errorImage);
        }
        return this;
    }

    public QuViewHolder setLottiePlayAnimationByUrl(int viewId, String url) {
        QuLottieAnimationView lottieView = getView(viewId);
        // Passes false to updateReset before loading by URL. setLottieImageResource passes true.
        lottieView.updateReset(false);
        lottieView.playAnimationByUrl(url);
        return this;
    }

    public QuViewHolder setLottieImageResource(int viewId, int resourceId) {
        QuLottieAnimationView lottieView = getView(viewId);
        lottieView.updateReset(true);
        lottieView.setImageResource(resourceId);
        return this;
    }

    /**
     * A null adapter is skipped rather than passed to setAdapter. The return type is
     * BaseViewHolder, not QuViewHolder, so chaining after this call loses the Qu setters.
     */
    public BaseViewHolder resetAdapter(BaseQuickAdapter adapter) {
        if (adapter != null) {
            setAdapter(adapter);
        }
        return this;
    }
}
