/*
 * Binds qlove_base_notice_center_popup, a ConstraintLayout root with a close ImageView, title and
 * content TextViews, and an OK BLTextView, to typed fields. Creating the binding always goes
 * through bind, either directly on an existing view or after one of the inflate overloads. bind
 * looks up ivClose, tvContent, tvOK and tvTitle in that order and throws a NullPointerException
 * naming the first absent one.
 */
package com.minoto.biz.base.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.minoto.biz.base.R;

public final class QloveBaseNoticeCenterPopupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvContent;

    /**
     * Typed as BLTextView rather than TextView, so the tvOK view in this layout must be a
     * BLTextView or bind fails on its cast.
     */
    @NonNull
    public final BLTextView tvOK;

    @NonNull
    public final TextView tvTitle;

    private QloveBaseNoticeCenterPopupBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivClose, @NonNull TextView tvContent, @NonNull BLTextView tvOK,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvContent = tvContent;
        this.tvOK = tvOK;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QloveBaseNoticeCenterPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QloveBaseNoticeCenterPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // Attaching is handled by hand: the inflater never attaches, and addView runs only when
        // asked. A null parent is therefore fine unless attachToRoot is true.
        View root = inflater.inflate(R.layout.qlove_base_notice_center_popup, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QloveBaseNoticeCenterPopupBinding bind(@NonNull View rootView) {
        ImageView ivClose = (ImageView) rootView.findViewById(R.id.ivClose);
        if (ivClose == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("ivClose"));
        }

        TextView tvContent = (TextView) rootView.findViewById(R.id.tvContent);
        if (tvContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvContent"));
        }

        BLTextView tvOK = (BLTextView) rootView.findViewById(R.id.tvOK);
        if (tvOK == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvOK"));
        }

        TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvTitle"));
        }

        // The root must be the imported support-library ConstraintLayout, or a subclass of it, for
        // this cast to pass.
        return new QloveBaseNoticeCenterPopupBinding((ConstraintLayout) rootView, ivClose,
                tvContent, tvOK, tvTitle);
    }
}
