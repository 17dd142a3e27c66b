/*
 * Binds qlove_base_view_ugly_toast, whose root is a TextView, to a ViewBinding with a separate
 * text field. Both inflate overloads end in bind, which requires a view with the id text before
 * casting the root.
 */
package com.minoto.biz.base.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.minoto.biz.base.R;

public final class QloveBaseViewUglyToastBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView text;

    private QloveBaseViewUglyToastBinding(@NonNull TextView rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static QloveBaseViewUglyToastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QloveBaseViewUglyToastBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.qlove_base_view_ugly_toast, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QloveBaseViewUglyToastBinding bind(@NonNull View rootView) {
        // bind returns only when the root is a TextView, which has no children, so this lookup can
        // only have matched the root itself. In any returned binding, text and rootView are the
        // same view.
        TextView text = (TextView) rootView.findViewById(R.id.text);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("text"));
        }

        return new QloveBaseViewUglyToastBinding((TextView) rootView, text);
    }
}
