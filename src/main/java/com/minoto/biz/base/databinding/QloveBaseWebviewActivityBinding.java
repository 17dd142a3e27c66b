/*
 * Binds qlove_base_webview_activity, a LinearLayout root with a QuActionBar title bar, a back
 * ImageView, title and right-title TextViews, and a LinearLayout with id webviewactivity, to a
 * ViewBinding. Creation always ends in bind, either on an existing view or after an inflate
 * overload that inflates detached and adds the result to a parent only when attachToRoot is true.
 * bind resolves the five ids in field order and throws a NullPointerException at the first missing
 * one, so a returned binding has every field non-null.
 */
package com.minoto.biz.base.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoto.biz.base.R;
import com.minoto.biz.base.widget.QuActionBar;

public final class QloveBaseWebviewActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final QuActionBar titleBar;

    @NonNull
    public final TextView tvRightTitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Because findViewById checks the root first, this is the root itself if the root carries the
     * webviewactivity id; otherwise it is a descendant LinearLayout.
     */
    @NonNull
    public final LinearLayout webviewactivity;

    private QloveBaseWebviewActivityBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivBack, @NonNull QuActionBar titleBar,
            @NonNull TextView tvRightTitle, @NonNull TextView tvTitle,
            @NonNull LinearLayout webviewactivity) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.titleBar = titleBar;
        this.tvRightTitle = tvRightTitle;
        this.tvTitle = tvTitle;
        this.webviewactivity = webviewactivity;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QloveBaseWebviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false yields a detached view with no parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QloveBaseWebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.qlove_base_webview_activity, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QloveBaseWebviewActivityBinding bind(@NonNull View rootView) {
        ImageView ivBack = (ImageView) rootView.findViewById(R.id.ivBack);
        if (ivBack == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("ivBack"));
        }

        // The titleBar view must be a QuActionBar or a subclass. Otherwise this cast throws
        // ClassCastException before the remaining ids are checked.
        QuActionBar titleBar = (QuActionBar) rootView.findViewById(R.id.titleBar);
        if (titleBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("titleBar"));
        }

        TextView tvRightTitle = (TextView) rootView.findViewById(R.id.tvRightTitle);
        if (tvRightTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvRightTitle"));
        }

        TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvTitle"));
        }

        LinearLayout webviewactivity = (LinearLayout) rootView.findViewById(R.id.webviewactivity);
        if (webviewactivity == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("webviewactivity"));
        }

        return new QloveBaseWebviewActivityBinding((LinearLayout) rootView, ivBack, titleBar,
                tvRightTitle, tvTitle, webviewactivity);
    }
}
