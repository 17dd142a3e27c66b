/*
 * Binds qlove_base_layout_center_toast, a LinearLayout root with one BLTextView under the id text,
 * to a ViewBinding. Inflation through either overload ends in bind, which requires the text view
 * and throws a NullPointerException naming it when it is absent.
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

public final class QloveBaseLayoutCenterToastBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BLTextView text;

    private QloveBaseLayoutCenterToastBinding(@NonNull LinearLayout rootView,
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
    public static QloveBaseLayoutCenterToastBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot fixed to false, the root gets no parent-generated
        // layout params and parent is never dereferenced.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QloveBaseLayoutCenterToastBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.qlove_base_layout_center_toast, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QloveBaseLayoutCenterToastBinding bind(@NonNull View rootView) {
        // The cast assumes the view with id text is a BLTextView; a plain TextView with that id
        // would throw ClassCastException here.
        BLTextView text = (BLTextView) rootView.findViewById(R.id.text);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("text"));
        }

        return new QloveBaseLayoutCenterToastBinding((LinearLayout) rootView, text);
    }
}
