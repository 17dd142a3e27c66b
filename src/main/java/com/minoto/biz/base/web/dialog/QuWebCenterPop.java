/*
 * Shows a web page in a centred popup as wide as the device, using a WebView taken from
 * PreloadWebView. showDialog stamps BrowserActivity.start_load_time, adds halfScreen=1 to the URL,
 * and shows the popup over the given decor view. getLayout stores the WebView in a field that
 * onShow, configViews, onBack and requestData all read, and each of them does nothing while it is
 * still null. Back navigation steps through the page history first and dismisses the popup only
 * when no history is left.
 */
package com.minoto.biz.base.web.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.biz.base.R;
import com.minoto.biz.base.web.BrowserActivity;
import com.minoto.biz.base.web.QUrlUtils;
import com.minoto.biz.base.web.QuLoveWebView;
import com.minoto.biz.base.web.quick.PreloadWebView;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.impl.CenterPopupView;

import org.json.JSONObject;

public class QuWebCenterPop extends CenterPopupView {
    private QuLoveWebView webview;
    private String url;

    public QuWebCenterPop(Context context, String url) {
        super(context);
        this.url = url;
    }

    public static QuWebCenterPop showDialog(Context context, String url, ViewGroup decorView) {
        // The load timer starts before the URL is built and the popup is shown, so the measured
        // time includes the popup setup.
        BrowserActivity.start_load_time = System.currentTimeMillis();
        url = QUrlUtils.builder().setBaseUrl(url).appendQuery("halfScreen", "1").build();
        QuWebCenterPop quWebViewFragment = new QuWebCenterPop(context, url);

        // Outside touches and the back key are both turned off as dismiss triggers, so closing
        // relies on dismiss() calls such as the WebView listeners set in configViews.
        UPopup.Builder builder = new UPopup.Builder(context)
                .hasShadowBg(true)
                .enableDrag(false).
                        dismissOnTouchOutside(false)
                .dismissOnBackPressed(false);
        builder.setDecorView(decorView);
        builder.asCustom(quWebViewFragment).showPopup();
        return quWebViewFragment;
    }

    @Override
    protected int getMaxWidth() {
        return ScreenUtil.getDeviceWidth(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.qlove_base_web_xpopup_center_popup_view;
    }

    @Override
    protected View getLayout() {
        // Takes a cached WebView when one is available, already rebased onto this popup's context;
        // the field must be set here because the later callbacks read it.
        webview = PreloadWebView.getInstance().getWebView(getContext());
        return webview;
    }

    @Override
    public void onShow() {
        super.onShow();
        if (webview != null) {
            // resumeTimers acts on all WebViews in the process, so this restarts JavaScript timers
            // for every WebView, not just this one.
            webview.resumeTimers();
        }
    }

    @Override
    public void initData(JSONObject data) {
    }

    @Override
    public void configViews() {
        if (webview != null) {
            webview.setCloseWebViewListener(this::dismiss);
            webview.setGoBackListener(() -> {
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    dismiss();
                }
            });
        }
    }

    @Override
    public boolean onBack() {
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
            return true;
        }

        return super.onBack();
    }

    @Override
    public void requestData() {
        if (webview != null) {
            webview.loadUrl(url);
        }
    }
}
