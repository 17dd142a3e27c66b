/*
 * Shows the current user's guardian page in a full-screen web view. The view comes from a shared
 * preload pool rather than an inflated layout. Once it is created, it loads the guardian mine page
 * with the logged-in user's id passed as anchorId.
 */
package com.minoto.biz.personal.ui.guardian;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.ui.fragment.BaseFragment;
import com.minoto.biz.base.web.QuLoveWebView;
import com.minoto.biz.base.web.WebUtils;
import com.minoto.biz.base.web.quick.PreloadWebView;

/**
 * @description: 守护我的fragment页面
 */
public class PersonalGuardMeFragment extends BaseFragment {

    private QuLoveWebView mWebView;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        // The pooled web view has no layout params of its own, so they are set here to fill the
        // container.
        mWebView = PreloadWebView.getInstance().getWebView(getContext());
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        return mWebView;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        // The URL is built in onViewCreated, after inflateView has assigned mWebView, so the page
        // loads into a view that already exists.
        String url = WebUtils.getWebUrlBuilder("guardian/mine.html")
                .appendQuery("anchorId", QuAccountManager.getInstance().getUserId())
                .build();
        mWebView.loadUrl(url);
    }

    @Override
    protected void onViewDestroyed() {

    }
}
