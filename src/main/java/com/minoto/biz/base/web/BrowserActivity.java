/*
 * Routed web page host that shows a shared, preloaded web view in its layout, loads the URL from
 * the launch extras and can show a title bar fed by the page title. ARouter fills navUrl,
 * hasTitleBar, title and url. initWebView runs when the view is created and again on each new
 * Intent, reattaching the same web view instead of creating another. Back presses and the web view
 * listeners step back through page history before closing, and onViewDestroyed detaches and
 * destroys the web view.
 */
package com.minoto.biz.base.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.minoto.biz.base.databinding.QloveBaseWebviewActivityBinding;
import com.minoto.biz.base.ui.activity.BaseActivity;
import com.minoto.biz.base.web.quick.PreloadWebView;
import com.minoto.lib.base.logger.QuLogUtils;

import wendu.dsbridge.DWebView;

@Route(path = "/qlove_base/page/browser_activity")
public class BrowserActivity extends BaseActivity {
    protected QuLoveWebView qLoveBaseWebView;
    /**
     * This is static, so the launch time of the latest instance can be read outside it. It is set
     * before super.onCreate, so it comes before whatever the base class does there.
     */
    public static long start_load_time = 0;
    @Autowired(name = "web_view_url")
    public String navUrl;
    @Autowired(name = "has_title_bar")
    public boolean hasTitleBar;
    @Autowired(name = "title")
    public String title;

    @Autowired(name = "nav_arg_route_key")
    public String url;

    protected QloveBaseWebviewActivityBinding mBinding;

    @Override
    public ENScreenMode getScreenMode() {
        return ENScreenMode.kSMNormal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        start_load_time = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getLayoutView() {
        mBinding = QloveBaseWebviewActivityBinding.inflate(LayoutInflater.from(this));
        return mBinding.getRoot();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before inject so that the new extras, not the old ones, are read
        // into the fields.
        setIntent(intent);
        ARouter.getInstance().inject(this);
        initWebView();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        initWebView();
    }

    private void initWebView() {
        // navUrl takes priority. url, taken from the route key extra, is used only when navUrl is
        // empty.
        if (TextUtils.isEmpty(navUrl)) {
            navUrl = url;
        }

        // The first call takes a web view from PreloadWebView. Later calls, such as from
        // onNewIntent, detach the existing view from its parent so it can be added again without
        // having two parents.
        if (qLoveBaseWebView == null) {
            qLoveBaseWebView = PreloadWebView.getInstance().getWebView(this);
            // need to remove old
            for (int i = 0; i < mBinding.webviewactivity.getChildCount(); i++) {
                View child = mBinding.webviewactivity.getChildAt(i);
                if (child instanceof DWebView) {
                    mBinding.webviewactivity.removeView(child);
                }
            }
        } else {
            ViewGroup qLoveBaseWebViewParent = ((ViewGroup) qLoveBaseWebView.getParent());
            qLoveBaseWebViewParent.removeView(qLoveBaseWebView);
        }
        // The web view is added at full width and height, after the removals above.
        mBinding.webviewactivity.addView(qLoveBaseWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (hasTitleBar) {
            mBinding.titleBar.setVisibility(View.VISIBLE);
            mBinding.tvTitle.setText(title);
            mBinding.ivBack.setOnClickListener(v -> {
                onBackPressed();
            });
        } else {
            mBinding.titleBar.setVisibility(View.GONE);
            // Without a title bar, the top margin pushes the web view below the status bar. The
            // cast relies on the container giving its children LinearLayout params.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) qLoveBaseWebView.getLayoutParams();
            layoutParams.topMargin = ImmersionBar.getStatusBarHeight(this);
        }
        // An empty URL closes the activity, but the listeners below are still attached.
        if (!ObjectUtils.isEmpty(navUrl)) {
            qLoveBaseWebView.loadUrl(navUrl);
        } else {
            QuLogUtils.e("BrowserActivity nav url is empty, just finish");
            finish();
        }
        qLoveBaseWebView.setCloseWebViewListener(() -> finish());
        qLoveBaseWebView.setGoBackListener(() -> {
            // The page's go-back request steps through history first and closes the activity once
            // there is nothing left to go back to.
            if (qLoveBaseWebView == null || !qLoveBaseWebView.canGoBack()) {
                finish();
            } else {
                qLoveBaseWebView.goBack();
            }
        });
        qLoveBaseWebView.setTitleListener(title -> {
            // A null title from the page keeps the current title text.
            if (title != null) {
                mBinding.tvTitle.setText(title);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (qLoveBaseWebView != null) {
            qLoveBaseWebView.resumeTimers();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Timers are paused in onStop and resumed in onResume. WebView timers are process-wide, so
        // this pauses timers for every WebView in the app.
        if (qLoveBaseWebView != null) {
            qLoveBaseWebView.pauseTimers();
        }
    }

    @Override
    protected void onViewDestroyed() {
        // The web view is detached before it is destroyed, and the field is cleared so that later
        // lifecycle calls skip it through their null checks.
        if (qLoveBaseWebView != null) {
            ViewParent viewParent = qLoveBaseWebView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(qLoveBaseWebView);
            }
            qLoveBaseWebView.removeAllViews();
            qLoveBaseWebView.destroy();
            qLoveBaseWebView = null;
        }
    }


    @Override
    public void onBackPressed() {
        // Each back press goes back one page in history. The default back handling runs when there
        // is no web view or no history.
        if (mBinding == null || qLoveBaseWebView == null || !qLoveBaseWebView.canGoBack()) {
            super.onBackPressed();
        } else {
            qLoveBaseWebView.goBack();
        }
    }
}
