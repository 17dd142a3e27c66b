/*
 * Binds the wallet screen layout, whose root is a LinearLayout holding a back icon, title,
 * withdraw-detail text, a sliding tab layout and a ViewPager. Both inflate overloads load the
 * layout and pass its root to bind. bind looks up the five children in a fixed order and builds
 * the binding only if every one is found. The resulting object just holds final references to
 * these views.
 */
package com.minoto.biz.wallet.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.minoto.biz.wallet.R;

/**
 * Every field is final and non-null, because the only way to build an instance is through bind.
 */
public final class QloveWalletLayoutActivityWalletBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull ImageView ivBack;

  public final @NonNull SlidingScaleTabLayout tabLayout;

  public final @NonNull TextView tvTitle;

  public final @NonNull TextView tvWithdrawDetail;

  public final @NonNull ViewPager viewPager;

  private QloveWalletLayoutActivityWalletBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull SlidingScaleTabLayout tabLayout,
      @NonNull TextView tvTitle, @NonNull TextView tvWithdrawDetail,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tabLayout = tabLayout;
    this.tvTitle = tvTitle;
    this.tvWithdrawDetail = tvWithdrawDetail;
    this.viewPager = viewPager;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull QloveWalletLayoutActivityWalletBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params from a parent are not applied and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  public static @NonNull QloveWalletLayoutActivityWalletBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, then adds the view by hand. Inflate would otherwise
    // return the parent instead of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.qlove_wallet_layout_activity_wallet, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull QloveWalletLayoutActivityWalletBinding bind(@NonNull View rootView) {
    String missingId;
    // Labeled block: each step records an id name before its lookup, so a break leaves missingId
    // naming the first view not found. For example, if tabLayout is absent, the later three
    // lookups never run and the message names tabLayout.
    missingId: {
      missingId = "ivBack";
      ImageView ivBack = rootView.findViewById(R.id.ivBack);
      if (ivBack == null) {
        break missingId;
      }

      missingId = "tabLayout";
      SlidingScaleTabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
      if (tabLayout == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      missingId = "tvWithdrawDetail";
      TextView tvWithdrawDetail = rootView.findViewById(R.id.tvWithdrawDetail);
      if (tvWithdrawDetail == null) {
        break missingId;
      }

      missingId = "viewPager";
      ViewPager viewPager = rootView.findViewById(R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type fails here with
      // ClassCastException rather than the missing-view error.
      return new QloveWalletLayoutActivityWalletBinding((LinearLayout) rootView, ivBack, tabLayout,
          tvTitle, tvWithdrawDetail, viewPager);
    }
    // Reached only through a break; the message reads, for example, Missing required view with ID:
    // viewPager.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
