/*
 * View binding for the gift panel bottom layout, whose children are inflated straight into a
 * caller-supplied parent. The parent then serves as the binding's root, and two text views are
 * looked up once in bind.
 */
package com.minoto.api.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.minoto.api.R;

public final class QloveGiftViewPanelBottomBinding implements ViewBinding {
    /**
     * Typed View rather than a layout class, since the root is whatever parent inflate received.
     */
    private final View rootView;

    public final TextView tvConfirm;

    public final TextView tvRemain;

    private QloveGiftViewPanelBottomBinding(View rootView, TextView tvConfirm,
                                            TextView tvRemain) {
        this.rootView = rootView;
        this.tvConfirm = tvConfirm;
        this.tvRemain = tvRemain;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static QloveGiftViewPanelBottomBinding inflate(LayoutInflater inflater,
                                                          ViewGroup parent) {
        // The layout is added into an existing container, so a null parent fails fast with the
        // message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.qlove_gift_view_panel_bottom, parent);
        // The two-argument inflate attaches the layout into parent, so bind searches parent itself
        // rather than a fresh root.
        return bind(parent);
    }

    public static QloveGiftViewPanelBottomBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        String missingId;
        missingId:
        {
            missingId = "tvConfirm";
            TextView tvConfirm = rootView.findViewById(R.id.tvConfirm);
            if (tvConfirm == null) {
                break missingId;
            }

            missingId = "tvRemain";
            TextView tvRemain = rootView.findViewById(R.id.tvRemain);
            if (tvRemain == null) {
                break missingId;
            }

            // Reached only when both tvConfirm and tvRemain exist; no cast is applied to the root
            // here.
            return new QloveGiftViewPanelBottomBinding(rootView, tvConfirm, tvRemain);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
