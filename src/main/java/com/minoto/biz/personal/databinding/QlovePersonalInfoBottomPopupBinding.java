/*
 * Binds the views of the qlove_personal_info_bottom_popup layout to typed fields: a close icon, an
 * inner ConstraintLayout, a divider and four text views, all under a ConstraintLayout root. An
 * instance comes either from one of the inflate overloads, which both end in bind, or from passing
 * an already inflated view to bind directly. bind throws before any instance exists if a required
 * view is absent, so every public field of a built binding is non-null.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import com.minoto.biz.personal.R;

public final class QlovePersonalInfoBottomPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, which has already checked each view for null.
   */
  private QlovePersonalInfoBottomPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ConstraintLayout rootLayout,
      @NonNull View topDivider, @NonNull TextView tvDesc, @NonNull TextView tvSkip,
      @NonNull TextView tvSubmit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rootLayout = rootLayout;
    this.topDivider = topDivider;
    this.tvDesc = tvDesc;
    this.tvSkip = tvSkip;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalInfoBottomPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's layout attributes have no container to build layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalInfoBottomPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // done by hand so that root stays the inflated layout rather than the parent; when
    // attachToParent is true, parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.qlove_personal_info_bottom_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalInfoBottomPopupBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing
    String missingId;
    // Each step records a name before its lookup, so a break leaves missingId naming the first
    // view not found, in the order listed.
    missingId: {
      missingId = "ivClose";
      ImageView ivClose = rootView.findViewById(R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      missingId = "rootLayout";
      ConstraintLayout rootLayout = rootView.findViewById(R.id.rootLayout);
      if (rootLayout == null) {
        break missingId;
      }

      missingId = "topDivider";
      View topDivider = rootView.findViewById(R.id.topDivider);
      if (topDivider == null) {
        break missingId;
      }

      missingId = "tvDesc";
      TextView tvDesc = rootView.findViewById(R.id.tvDesc);
      if (tvDesc == null) {
        break missingId;
      }

      missingId = "tvSkip";
      TextView tvSkip = rootView.findViewById(R.id.tvSkip);
      if (tvSkip == null) {
        break missingId;
      }

      missingId = "tvSubmit";
      TextView tvSubmit = rootView.findViewById(R.id.tvSubmit);
      if (tvSubmit == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException.
      return new QlovePersonalInfoBottomPopupBinding((ConstraintLayout) rootView, ivClose,
          rootLayout, topDivider, tvDesc, tvSkip, tvSubmit, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
