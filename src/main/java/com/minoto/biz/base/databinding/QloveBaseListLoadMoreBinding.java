/*
 * Binds qlove_base_list_load_more, a FrameLayout root holding a loading LinearLayout plus
 * load-failure and no-more TextViews, to a ViewBinding. Both inflate overloads end in bind, which
 * resolves the three ids and throws on the first missing one, so all three fields are non-null
 * once built. The class sets no visibility on these views; it only holds references to them.
 */
package com.minoto.biz.base.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoto.biz.base.R;

public final class QloveBaseListLoadMoreBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView loadFailView;

    @NonNull
    public final LinearLayout loadingView;

    @NonNull
    public final TextView noMoreView;

    private QloveBaseListLoadMoreBinding(@NonNull FrameLayout rootView,
            @NonNull TextView loadFailView, @NonNull LinearLayout loadingView,
            @NonNull TextView noMoreView) {
        this.rootView = rootView;
        this.loadFailView = loadFailView;
        this.loadingView = loadingView;
        this.noMoreView = noMoreView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QloveBaseListLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QloveBaseListLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.qlove_base_list_load_more, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QloveBaseListLoadMoreBinding bind(@NonNull View rootView) {
        // The layout ids are snake_case (load_fail_view), while the fields and error messages use
        // camelCase (loadFailView). A missing-view message therefore names the field, not the XML
        // id.
        TextView loadFailView = (TextView) rootView.findViewById(R.id.load_fail_view);
        if (loadFailView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("loadFailView"));
        }

        LinearLayout loadingView = (LinearLayout) rootView.findViewById(R.id.loading_view);
        if (loadingView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("loadingView"));
        }

        TextView noMoreView = (TextView) rootView.findViewById(R.id.no_more_view);
        if (noMoreView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("noMoreView"));
        }

        // Because the FrameLayout cast comes last, a wrong root type surfaces as
        // ClassCastException only after every child id has been found.
        return new QloveBaseListLoadMoreBinding((FrameLayout) rootView, loadFailView, loadingView,
                noMoreView);
    }
}
