/*
 * Keeps up to two WebViews built ahead of time, so a screen that opens a web page can take one
 * instead of constructing it. Each view is created on a MutableContextWrapper around the
 * Application, which lets getWebView swap in the caller's context before handing it out. preload()
 * adds one view when the current thread's message queue goes idle, and preload(url) adds one right
 * away. getWebView pops from the stack, or builds a fresh view when the stack is empty.
 */
package com.minoto.biz.base.web.quick;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.os.MessageQueue;

import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.web.QuLoveWebView;

import java.util.Stack;

/**
 * 预加载空的WebView并缓存，供后续打开H5时复用
 */
public class PreloadWebView {
    public static final String PRELOAD_URL = "about:blank";
    private static final int CACHED_WEBVIEW_MAX_NUM = 2;
    private static final Stack<QuLoveWebView> mCachedWebViewStack = new Stack<>();

    private PreloadWebView() {
    }

    public static PreloadWebView getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The nested holder creates the single instance on the first getInstance call.
     */
    private static class Holder {
        private static final PreloadWebView INSTANCE = new PreloadWebView();
    }

    public void preload(String url) {
        if (mCachedWebViewStack.size() >= CACHED_WEBVIEW_MAX_NUM) {
            return;
        }
        QuLoveWebView webView = createWebView();
        webView.loadUrl(url);
        mCachedWebViewStack.push(webView);
    }

    public void preload() {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (mCachedWebViewStack.size() < CACHED_WEBVIEW_MAX_NUM) {
                    mCachedWebViewStack.push(createWebView());
                }
                // Returning false removes the idle handler after one run, so each preload() call
                // adds at most one WebView.
                return false;
            }
        });
    }

    private QuLoveWebView createWebView() {
        QuLoveWebView webView = new QuLoveWebView(new MutableContextWrapper(ApplicationUtils.getApplication()));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(PRELOAD_URL);
        return webView;
    }


    public QuLoveWebView getWebView(Context context) {
        if (mCachedWebViewStack != null && !mCachedWebViewStack.isEmpty()) {
            QuLoveWebView webView = mCachedWebViewStack.pop();
            MutableContextWrapper mutableContextWrapper = (MutableContextWrapper) webView.getContext();
            mutableContextWrapper.setBaseContext(context);
            // Clearing the history keeps the preloaded page out of back navigation in the new
            // screen.
            webView.clearHistory();
            return webView;
        }
        QuLoveWebView webView = createWebView();
        MutableContextWrapper mutableContextWrapper = (MutableContextWrapper) webView.getContext();
        mutableContextWrapper.setBaseContext(context);
        return webView;
    }
}
