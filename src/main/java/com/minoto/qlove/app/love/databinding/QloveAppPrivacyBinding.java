/*
 * Wraps the qlove_app_privacy layout, rooted in a BLLinearLayout, exposing a nested
 * BLLinearLayout, one BLTextView and two TextViews. Both inflate overloads produce the view tree
 * and pass it to bind, which resolves the four children in field order and throws on the first one
 * missing. Every field of a returned binding is therefore non-null.
 */
package com.minoto.qlove.app.love.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.minoto.qlove.app.love.R;

public final class QloveAppPrivacyBinding implements ViewBinding {
  private final BLLinearLayout rootView;

  public final BLLinearLayout llContainer;

  public final BLTextView tvAgree;

  public final TextView tvDisagree;

  public final TextView tvPrivacy;

  private QloveAppPrivacyBinding(BLLinearLayout rootView,
      BLLinearLayout llContainer, BLTextView tvAgree,
      TextView tvDisagree, TextView tvPrivacy) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.tvAgree = tvAgree;
    this.tvDisagree = tvDisagree;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  public BLLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the returned root is left detached.
   */
  public static QloveAppPrivacyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QloveAppPrivacyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_app_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first null, so if both tvAgree and tvPrivacy were absent the message names
   * only tvAgree, the earlier one.
   */
  public static QloveAppPrivacyBinding bind(View rootView) {
    // Each lookup records its ID name so the exception names the missing view.
    String missingId;
    missingId: {
      missingId = "llContainer";
      BLLinearLayout llContainer = rootView.findViewById(R.id.llContainer);
      if (llContainer == null) {
        break missingId;
      }

      missingId = "tvAgree";
      BLTextView tvAgree = rootView.findViewById(R.id.tvAgree);
      if (tvAgree == null) {
        break missingId;
      }

      missingId = "tvDisagree";
      TextView tvDisagree = rootView.findViewById(R.id.tvDisagree);
      if (tvDisagree == null) {
        break missingId;
      }

      missingId = "tvPrivacy";
      TextView tvPrivacy = rootView.findViewById(R.id.tvPrivacy);
      if (tvPrivacy == null) {
        break missingId;
      }

      // The cast requires the layout root to be a BLLinearLayout; llContainer comes from its own
      // lookup and is the root itself only if the root carries the llContainer ID.
      return new QloveAppPrivacyBinding((BLLinearLayout) rootView, llContainer, tvAgree, tvDisagree,
          tvPrivacy);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
