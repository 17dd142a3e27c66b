/*
 * Shows a web page in a bottom popup capped at 445dp tall, using a WebView taken from
 * PreloadWebView. showDialog stamps BrowserActivity.start_load_time, adds halfScreen=1 to the URL
 * and shows the popup with dragging off. Unlike the centred variant, it leaves the builder's
 * outside-touch and back-press dismiss settings at their defaults. getLayout fills the WebView
 * field that onShow, configViews, onBack and requestData read, and each skips its work while it is
 * null.
 */
package com.minoto.biz.base.web.dialog;

import android.content.Context;
import android.view.View;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.biz.base.R;
import com.minoto.biz.base.web.BrowserActivity;
import com.minoto.biz.base.web.QUrlUtils;
import com.minoto.biz.base.web.QuLoveWebView;
import com.minoto.biz.base.web.quick.PreloadWebView;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.enums.PopupStatus;
import com.uq.uilib.popup.impl.BottomPopupView;

import org.json.JSONObject;

public class QuWebDialog extends BottomPopupView {
    private QuLoveWebView webview;
    private String url;

    public QuWebDialog(Context context, String url) {
        super(context);
        this.url = url;
    }

    public static QuWebDialog showDialog(Context context, String url) {
        BrowserActivity.start_load_time = System.currentTimeMillis();
        url = QUrlUtils.builder().setBaseUrl(url).appendQuery("halfScreen", "1").build();
        QuWebDialog quWebViewFragment = new QuWebDialog(context, url);
        new UPopup.Builder(context)
                .hasShadowBg(true)
                .enableDrag(false)
                .maxHeight(ScreenUtil.dip2px(445))
                .asCustom(quWebViewFragment).showPopup();
        return quWebViewFragment;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.qlove_base_webview_dialog;
    }

    @Override
    protected View getLayout() {
        webview = PreloadWebView.getInstance().getWebView(getContext());
        return webview;
    }

    @Override
    public void onShow() {
        super.onShow();
        if (webview != null) {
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
        // Returns true to consume the back press while the page has history; only an empty history
        // falls through to the base popup handling.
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

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Status becomes Show as soon as the view is attached, so code that checks popupStatus
        // sees the popup as shown from that point.
        popupStatus = PopupStatus.Show;
    }
}
