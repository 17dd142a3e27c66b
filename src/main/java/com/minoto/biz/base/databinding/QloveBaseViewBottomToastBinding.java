/*
 * Binds qlove_base_view_bottom_toast, a LinearLayout root containing a BLTextView with id text, to
 * a ViewBinding. Either inflate overload ends in bind, which finds the text view and throws a
 * NullPointerException naming it if the layout lacks it.
 */
package com.minoto.biz.base.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;

import com.noober.background.view.BLTextView;
import com.minoto.biz.base.R;

public final class QloveBaseViewBottomToastBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BLTextView text;

    private QloveBaseViewBottomToastBinding(@NonNull LinearLayout rootView,
            @NonNull BLTextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QloveBaseViewBottomToastBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument overload passes a null parent and false, so the result is detached and
        // has no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QloveBaseViewBottomToastBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.qlove_base_view_bottom_toast, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QloveBaseViewBottomToastBinding bind(@NonNull View rootView) {
        // Only the id's presence is checked; a view with that id of another type fails here with
        // ClassCastException.
        BLTextView text = (BLTextView) rootView.findViewById(R.id.text);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("text"));
        }

        return new QloveBaseViewBottomToastBinding((LinearLayout) rootView, text);
    }
}
