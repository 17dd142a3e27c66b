/*
 * Binds qlove_base_web_xpopup_center_popup_view, a FrameLayout root plus a FrameLayout found by
 * the id centerPopupContainer, to a ViewBinding. Both inflate overloads end in bind, which
 * requires centerPopupContainer and throws a NullPointerException naming it if it is absent.
 */
package com.minoto.biz.base.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import com.minoto.biz.base.R;

public final class QloveBaseWebXpopupCenterPopupViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * findViewById checks the root first. This field is the root itself if the root carries the
     * centerPopupContainer id, and a descendant otherwise.
     */
    @NonNull
    public final FrameLayout centerPopupContainer;

    private QloveBaseWebXpopupCenterPopupViewBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout centerPopupContainer) {
        this.rootView = rootView;
        this.centerPopupContainer = centerPopupContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QloveBaseWebXpopupCenterPopupViewBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QloveBaseWebXpopupCenterPopupViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // The view is inflated detached with the parent's layout params. The addView below does
        // the attaching, so parent must be non-null when attachToRoot is true.
        View root = inflater.inflate(R.layout.qlove_base_web_xpopup_center_popup_view, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QloveBaseWebXpopupCenterPopupViewBinding bind(@NonNull View rootView) {
        FrameLayout centerPopupContainer = (FrameLayout) rootView.findViewById(R.id.centerPopupContainer);
        if (centerPopupContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("centerPopupContainer"));
        }

        return new QloveBaseWebXpopupCenterPopupViewBinding((FrameLayout) rootView,
                centerPopupContainer);
    }
}
