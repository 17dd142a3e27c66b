/*
 * Binds qlove_base_common_popup, a LinearLayout root with title and content text, a checkbox, and
 * OK and cancel TextViews, into a ViewBinding with one public field per view. Creation always ends
 * in bind; the inflate overloads first inflate the layout and optionally add it to a parent. bind
 * resolves the five ids in declaration order and throws a NullPointerException naming the first
 * missing one, so no partially filled binding is ever returned.
 */
package com.minoto.biz.base.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoto.biz.base.R;

public final class QloveBaseCommonPopupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvOK;

    @NonNull
    public final TextView tvTitle;

    private QloveBaseCommonPopupBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
            @NonNull TextView tvCancel, @NonNull TextView tvContent, @NonNull TextView tvOK,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.tvCancel = tvCancel;
        this.tvContent = tvContent;
        this.tvOK = tvOK;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QloveBaseCommonPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QloveBaseCommonPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // Passing parent while forcing attachToRoot false lets the parent generate the root's
        // layout params without adding the view. Attaching is left to the addView call, which
        // dereferences parent, so attachToRoot true needs a non-null parent.
        View root = inflater.inflate(R.layout.qlove_base_common_popup, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QloveBaseCommonPopupBinding bind(@NonNull View rootView) {
        CheckBox checkBox = (CheckBox) rootView.findViewById(R.id.checkBox);
        if (checkBox == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("checkBox"));
        }

        TextView tvCancel = (TextView) rootView.findViewById(R.id.tvCancel);
        if (tvCancel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvCancel"));
        }

        TextView tvContent = (TextView) rootView.findViewById(R.id.tvContent);
        if (tvContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvContent"));
        }

        TextView tvOK = (TextView) rootView.findViewById(R.id.tvOK);
        if (tvOK == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvOK"));
        }

        TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvTitle"));
        }

        // The root is cast to LinearLayout only after all lookups succeed. A layout whose root has
        // another type therefore fails with a ClassCastException rather than a missing-view error.
        return new QloveBaseCommonPopupBinding((LinearLayout) rootView, checkBox, tvCancel,
                tvContent, tvOK, tvTitle);
    }
}
