/*
 * View binding for one gift item layout: a BLFrameLayout root with an icon, a name, a price and a
 * BLTextView number, all resolved once in bind and held in final fields.
 */
package com.minoto.api.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLFrameLayout;
import com.noober.background.view.BLTextView;
import com.minoto.api.R;

public final class QloveGiftViewGiftItemBinding implements ViewBinding {
    /**
     * Typed BLFrameLayout to match the cast in bind, so getRoot returns that type directly.
     */
    private final BLFrameLayout rootView;

    public final ImageView ivGiftIcon;

    public final TextView tvGiftName;

    public final TextView tvGiftPrice;

    public final BLTextView tvNumber;

    private QloveGiftViewGiftItemBinding(BLFrameLayout rootView,
                                         ImageView ivGiftIcon, TextView tvGiftName,
                                         TextView tvGiftPrice, BLTextView tvNumber) {
        this.rootView = rootView;
        this.ivGiftIcon = ivGiftIcon;
        this.tvGiftName = tvGiftName;
        this.tvGiftPrice = tvGiftPrice;
        this.tvNumber = tvNumber;
    }

    @Override
    public BLFrameLayout getRoot() {
        return rootView;
    }

    public static QloveGiftViewGiftItemBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the item root's layout_ attributes
        // are ignored; passing the real parent keeps them.
        return inflate(inflater, null, false);
    }

    public static QloveGiftViewGiftItemBinding inflate(LayoutInflater inflater,
                                                       ViewGroup parent, boolean attachToParent) {
        // Inflates against parent to get layout params, then attaches manually only if requested;
        // attachToParent set to true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.qlove_gift_view_gift_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static QloveGiftViewGiftItemBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        String missingId;
        // Four lookups in field order; the first missing ID breaks out with missingId naming it,
        // so an absent tvGiftPrice ends the message with "tvGiftPrice" after the icon and name
        // were found.
        missingId:
        {
            missingId = "ivGiftIcon";
            ImageView ivGiftIcon = rootView.findViewById(R.id.ivGiftIcon);
            if (ivGiftIcon == null) {
                break missingId;
            }

            missingId = "tvGiftName";
            TextView tvGiftName = rootView.findViewById(R.id.tvGiftName);
            if (tvGiftName == null) {
                break missingId;
            }

            missingId = "tvGiftPrice";
            TextView tvGiftPrice = rootView.findViewById(R.id.tvGiftPrice);
            if (tvGiftPrice == null) {
                break missingId;
            }

            missingId = "tvNumber";
            BLTextView tvNumber = rootView.findViewById(R.id.tvNumber);
            if (tvNumber == null) {
                break missingId;
            }

            // Reached only when all four views exist; the root cast fails if the layout root is
            // not a BLFrameLayout.
            return new QloveGiftViewGiftItemBinding((BLFrameLayout) rootView, ivGiftIcon, tvGiftName,
                    tvGiftPrice, tvNumber);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
