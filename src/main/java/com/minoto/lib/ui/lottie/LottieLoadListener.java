/*
 * Receives either the loaded composition or the load error for one fetch.
 */
package com.minoto.lib.ui.lottie;

import com.airbnb.lottie.LottieComposition;

/**
 * 一般加载lottie展示回调
 */

public interface LottieLoadListener {

    public void loadSuccess(LottieComposition composition);

    public void loadFailure(Throwable e);

}
