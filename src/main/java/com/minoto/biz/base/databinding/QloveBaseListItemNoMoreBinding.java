/*
 * Wraps qlove_base_list_item_no_more, whose whole layout is a single TextView, in a ViewBinding
 * that exposes only that root. There are no child ids to resolve, so bind only checks that it
 * received a view and casts it.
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

public final class QloveBaseListItemNoMoreBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private QloveBaseListItemNoMoreBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static QloveBaseListItemNoMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QloveBaseListItemNoMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.qlove_base_list_item_no_more, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QloveBaseListItemNoMoreBinding bind(@NonNull View rootView) {
        // This check raises a NullPointerException naming rootView at once. A non-null root of
        // another type fails instead with ClassCastException at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new QloveBaseListItemNoMoreBinding((TextView) rootView);
    }
}
