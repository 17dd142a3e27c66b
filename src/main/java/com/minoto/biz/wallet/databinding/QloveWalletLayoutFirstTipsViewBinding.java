/*
 * Binds the first-recharge tips layout, whose root and only bound child are both
 * QuFirstRechargeTipsView. inflate loads the layout and hands its root to bind. bind then looks up
 * view_first_tips and fails with a missing-view exception if it is absent.
 */
package com.minoto.biz.wallet.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.minoto.biz.wallet.R;
import com.minoto.biz.wallet.widget.QuFirstRechargeTipsView;

/**
 * findViewById also matches the view it is called on, so when the root itself carries
 * view_first_tips, the two fields hold the same instance.
 */
public final class QloveWalletLayoutFirstTipsViewBinding implements ViewBinding {
  private final @NonNull QuFirstRechargeTipsView rootView;

  public final @NonNull QuFirstRechargeTipsView viewFirstTips;

  private QloveWalletLayoutFirstTipsViewBinding(@NonNull QuFirstRechargeTipsView rootView,
      @NonNull QuFirstRechargeTipsView viewFirstTips) {
    this.rootView = rootView;
    this.viewFirstTips = viewFirstTips;
  }

  @Override
  public @NonNull QuFirstRechargeTipsView getRoot() {
    return rootView;
  }

  public static @NonNull QloveWalletLayoutFirstTipsViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull QloveWalletLayoutFirstTipsViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so bind receives the layout root, not the parent; the view
    // is then added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.qlove_wallet_layout_first_tips_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull QloveWalletLayoutFirstTipsViewBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "viewFirstTips";
      QuFirstRechargeTipsView viewFirstTips = rootView.findViewById(R.id.view_first_tips);
      if (viewFirstTips == null) {
        break missingId;
      }

      // The cast requires the layout root to be a QuFirstRechargeTipsView; another root type
      // throws ClassCastException here.
      return new QloveWalletLayoutFirstTipsViewBinding((QuFirstRechargeTipsView) rootView,
          viewFirstTips);
    }
    // Only reached when view_first_tips is not found; the message then names viewFirstTips.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
