/*
 * Binds the indicator image and label of a tab layout whose root is a LinearLayout. inflate builds
 * the tree, optionally attaches it to a parent, and passes the root to bind. bind returns a
 * binding only when both children exist, so neither field is ever null.
 */
package com.minoto.biz.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minoto.biz.personal.R;

public final class QlovePersonalLayoutViewGuardianTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final TextView tvTab;

  private QlovePersonalLayoutViewGuardianTabBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIndicator, @NonNull TextView tvTab) {
    this.rootView = rootView;
    this.ivIndicator = ivIndicator;
    this.tvTab = tvTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutViewGuardianTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutViewGuardianTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so attaching happens only through addView below. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.qlove_personal_layout_view_guardian_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutViewGuardianTabBinding bind(@NonNull View rootView) {
    // Looks up each required child; the name of the first missing one goes into the exception.
    String missingId;
    missingId: {
      // Field names and resource names differ here: the lookups use iv_indicator and tv_tab, but a
      // missing view is reported as "ivIndicator" or "tvTab".
      missingId = "ivIndicator";
      ImageView ivIndicator = rootView.findViewById(R.id.iv_indicator);
      if (ivIndicator == null) {
        break missingId;
      }

      missingId = "tvTab";
      TextView tvTab = rootView.findViewById(R.id.tv_tab);
      if (tvTab == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a LinearLayout.
      return new QlovePersonalLayoutViewGuardianTabBinding((LinearLayout) rootView, ivIndicator,
          tvTab);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
