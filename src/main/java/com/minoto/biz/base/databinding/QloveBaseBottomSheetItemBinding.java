/*
 * Wraps the qlove_base_bottom_sheet_item layout, whose root must be a TextView, in a ViewBinding
 * that holds typed view references. Callers either inflate the layout through one of the inflate
 * overloads or pass an already inflated view to bind. Every path ends in bind, which looks up
 * tvDesc and builds the instance through the private constructor.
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

public final class QloveBaseBottomSheetItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * A TextView has no children, so findViewById can only match the root itself. When bind
     * succeeds, this field and rootView therefore point to the same view.
     */
    @NonNull
    public final TextView tvDesc;

    private QloveBaseBottomSheetItemBinding(@NonNull TextView rootView, @NonNull TextView tvDesc) {
        this.rootView = rootView;
        this.tvDesc = tvDesc;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static QloveBaseBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QloveBaseBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.qlove_base_bottom_sheet_item, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QloveBaseBottomSheetItemBinding bind(@NonNull View rootView) {
        TextView tvDesc = (TextView) rootView.findViewById(R.id.tvDesc);
        if (tvDesc == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvDesc"));
        }

        return new QloveBaseBottomSheetItemBinding((TextView) rootView, tvDesc);
    }
}
