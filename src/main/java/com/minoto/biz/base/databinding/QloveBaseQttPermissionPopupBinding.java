/*
 * Binds qlove_base_qtt_permission_popup, whose root is a BLConstraintLayout, to a ViewBinding
 * holding a container, title and description TextViews, and continue and refuse BLTextViews. The
 * inflate overloads inflate the layout, optionally add it to a parent, and pass it to bind. bind
 * resolves five ids in a fixed order and stops with a NullPointerException at the first missing
 * one.
 */
package com.minoto.biz.base.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.minoto.biz.base.R;

public final class QloveBaseQttPermissionPopupBinding implements ViewBinding {
    @NonNull
    private final BLConstraintLayout rootView;

    @NonNull
    public final BLConstraintLayout clContainer;

    @NonNull
    public final BLTextView tvContinue;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final BLTextView tvRefuse;

    @NonNull
    public final TextView tvTitle;

    private QloveBaseQttPermissionPopupBinding(@NonNull BLConstraintLayout rootView,
            @NonNull BLConstraintLayout clContainer, @NonNull BLTextView tvContinue,
            @NonNull TextView tvDesc, @NonNull BLTextView tvRefuse, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clContainer = clContainer;
        this.tvContinue = tvContinue;
        this.tvDesc = tvDesc;
        this.tvRefuse = tvRefuse;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public BLConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QloveBaseQttPermissionPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QloveBaseQttPermissionPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // The view is inflated unattached. Layout params come from parent when one is given, and
        // attaching happens only in the addView call below.
        View root = inflater.inflate(R.layout.qlove_base_qtt_permission_popup, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QloveBaseQttPermissionPopupBinding bind(@NonNull View rootView) {
        // findViewById checks the root before its descendants. If the root itself carries the
        // clContainer id, clContainer and rootView are the same object; otherwise clContainer is a
        // nested view.
        BLConstraintLayout clContainer = (BLConstraintLayout) rootView.findViewById(R.id.clContainer);
        if (clContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("clContainer"));
        }

        BLTextView tvContinue = (BLTextView) rootView.findViewById(R.id.tvContinue);
        if (tvContinue == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvContinue"));
        }

        TextView tvDesc = (TextView) rootView.findViewById(R.id.tvDesc);
        if (tvDesc == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvDesc"));
        }

        BLTextView tvRefuse = (BLTextView) rootView.findViewById(R.id.tvRefuse);
        if (tvRefuse == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvRefuse"));
        }

        TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvTitle"));
        }

        return new QloveBaseQttPermissionPopupBinding((BLConstraintLayout) rootView, clContainer,
                tvContinue, tvDesc, tvRefuse, tvTitle);
    }
}
