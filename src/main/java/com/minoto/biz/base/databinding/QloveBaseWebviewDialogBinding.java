/*
 * View binding for the qlove_base_webview_dialog layout, whose root view is itself a
 * QuLoveWebView. The inflate overloads inflate the layout and pass the view to bind, which looks
 * up the web view by ID and builds the binding.
 */
package com.minoto.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.minoto.biz.base.R;
import com.minoto.biz.base.web.QuLoveWebView;

/**
 * A view Binding object for views in layout file 'qlove_base_webview_dialog.xml'.
 */
public final class QloveBaseWebviewDialogBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts the view it receives to QuLoveWebView, so the
     * layout's root must be that type.
     */
    private final QuLoveWebView rootView;

    /**
     * Web view found by the qLoveBaseWebViewDialog ID. It can be the root view itself, because
     * findViewById also checks the view it is called on.
     */
    public final QuLoveWebView qLoveBaseWebViewDialog;

    private QloveBaseWebviewDialogBinding(QuLoveWebView rootView,
            QuLoveWebView qLoveBaseWebViewDialog) {
        this.rootView = rootView;
        this.qLoveBaseWebViewDialog = qLoveBaseWebViewDialog;
    }

    @Override
    public QuLoveWebView getRoot() {
        return rootView;
    }

    public static QloveBaseWebviewDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static QloveBaseWebviewDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the view by hand, so a null parent works when
        // attachToParent is false.
        View view = inflater.inflate(R.layout.qlove_base_webview_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static QloveBaseWebviewDialogBinding bind(View view) {
        QuLoveWebView qLoveBaseWebViewDialog = (QuLoveWebView) view.findViewById(R.id.qLoveBaseWebViewDialog);
        if (qLoveBaseWebViewDialog == null) {
            // Fails fast when the layout lacks the required ID, rather than returning a binding
            // with a null field.
            throw new NullPointerException("Missing required view with ID: ".concat("qLoveBaseWebViewDialog"));
        }

        return new QloveBaseWebviewDialogBinding((QuLoveWebView) view, qLoveBaseWebViewDialog);
    }
}
