/*
 * Binds the qlove_base_bottom_sheet_popup layout, a LinearLayout root holding a RecyclerView and a
 * cancel TextView, to typed fields. Both inflate overloads funnel into bind. bind resolves each
 * required id under the root and fails fast on the first one that is absent, so a constructed
 * instance always has non-null views.
 */
package com.minoto.biz.base.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoto.biz.base.R;

public final class QloveBaseBottomSheetPopupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvCancel;

    private QloveBaseBottomSheetPopupBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QloveBaseBottomSheetPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QloveBaseBottomSheetPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // The view is inflated with attachToRoot false even when the caller asks to attach. A
        // non-null parent still supplies the root's layout params, and the explicit addView below
        // does the attaching, so parent must be non-null whenever attachToRoot is true.
        View root = inflater.inflate(R.layout.qlove_base_bottom_sheet_popup, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QloveBaseBottomSheetPopupBinding bind(@NonNull View rootView) {
        // The lookups run in a fixed order, recyclerView then tvCancel, so when both ids are
        // missing the exception names recyclerView.
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("recyclerView"));
        }

        TextView tvCancel = (TextView) rootView.findViewById(R.id.tvCancel);
        if (tvCancel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvCancel"));
        }

        return new QloveBaseBottomSheetPopupBinding((LinearLayout) rootView, recyclerView, tvCancel);
    }
}
