/*
 * View binding for the gift dialog panel layout. It inflates the layout or takes an existing root,
 * looks up ten child views by ID, and exposes them as final public fields, with the LinearLayout
 * root returned by getRoot. Lookup happens once in bind, so the fields keep the exact view objects
 * found at that moment.
 */
package com.minoto.api.databinding;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.minoto.api.R;
import com.minoto.gift.ui.GiftPanelBottomView;
import com.minoto.gift.ui.GiftPanelTopView;

public final class QloveGiftDialogPanelBinding implements ViewBinding {
    /**
     * Kept private and typed LinearLayout because bind casts the root view to that type.
     */
    private final LinearLayout rootView;

    public final View bottomDivider;

    public final GiftPanelBottomView bottomView;

    /**
     * Holds the ViewStub object found at bind time; being final, the field is not replaced if the
     * stub is later inflated.
     */
    public final ViewStub firstDiscountTips;

    public final LinearLayout giftPanel;

    public final View line;

    public final LinearLayout llContent;

    public final SmartTabLayout smartTabLayout;

    public final GiftPanelTopView topview;

    public final TextView tvMakeFriend;

    public final ViewPager viewPager;

    private QloveGiftDialogPanelBinding(LinearLayout rootView, View bottomDivider,
                                        GiftPanelBottomView bottomView,
                                        ViewStub firstDiscountTips,
                                        LinearLayout giftPanel, View line,
                                        LinearLayout llContent,
                                        SmartTabLayout smartTabLayout,
                                        GiftPanelTopView topview,
                                        TextView tvMakeFriend,
                                        ViewPager viewPager) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.bottomView = bottomView;
        this.firstDiscountTips = firstDiscountTips;
        this.giftPanel = giftPanel;
        this.line = line;
        this.llContent = llContent;
        this.smartTabLayout = smartTabLayout;
        this.topview = topview;
        this.tvMakeFriend = tvMakeFriend;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root's layout_ attributes are not resolved against any
     * container and the view is left unattached.
     */
    public static QloveGiftDialogPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static QloveGiftDialogPanelBinding inflate(LayoutInflater inflater,
                                                      ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding afterwards keeps the parent's layout
        // params on the root while letting the caller choose attachment. Parent must be non-null
        // when attachToParent is true, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.qlove_gift_dialog_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child in field order; rootView must itself be a LinearLayout, or the
     * final cast throws ClassCastException.
     */
    public static QloveGiftDialogPanelBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        String missingId;
        // Each step records the field name before its lookup, so a null result breaks out of this
        // labeled block with missingId naming the absent view. For example, if R.id.line is
        // missing, the first four lookups succeed and the exception text ends with "line".
        missingId:
        {
            missingId = "bottomDivider";
            View bottomDivider = rootView.findViewById(R.id.bottom_divider);
            if (bottomDivider == null) {
                break missingId;
            }

            missingId = "bottomView";
            GiftPanelBottomView bottomView = rootView.findViewById(R.id.bottomView);
            if (bottomView == null) {
                break missingId;
            }

            missingId = "firstDiscountTips";
            ViewStub firstDiscountTips = rootView.findViewById(R.id.firstDiscountTips);
            if (firstDiscountTips == null) {
                break missingId;
            }

            missingId = "giftPanel";
            LinearLayout giftPanel = rootView.findViewById(R.id.giftPanel);
            if (giftPanel == null) {
                break missingId;
            }

            missingId = "line";
            View line = rootView.findViewById(R.id.line);
            if (line == null) {
                break missingId;
            }

            missingId = "llContent";
            LinearLayout llContent = rootView.findViewById(R.id.llContent);
            if (llContent == null) {
                break missingId;
            }

            missingId = "smartTabLayout";
            SmartTabLayout smartTabLayout = rootView.findViewById(R.id.smartTabLayout);
            if (smartTabLayout == null) {
                break missingId;
            }

            missingId = "topview";
            GiftPanelTopView topview = rootView.findViewById(R.id.topview);
            if (topview == null) {
                break missingId;
            }

            missingId = "tvMakeFriend";
            TextView tvMakeFriend = rootView.findViewById(R.id.tvMakeFriend);
            if (tvMakeFriend == null) {
                break missingId;
            }

            missingId = "viewPager";
            ViewPager viewPager = rootView.findViewById(R.id.viewPager);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned non-null views.
            return new QloveGiftDialogPanelBinding((LinearLayout) rootView, bottomDivider, bottomView,
                    firstDiscountTips, giftPanel, line, llContent, smartTabLayout, topview,
                    tvMakeFriend, viewPager);
        }
        // A missing child surfaces as NullPointerException rather than a null field, so every
        // public field of a built binding is non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
