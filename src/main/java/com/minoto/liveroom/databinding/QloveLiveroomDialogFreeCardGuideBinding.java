/*
 * Gives typed access to the three ImageViews of a dialog layout whose root is a ConstraintLayout.
 * Both inflate overloads build the view tree and pass it to bind. bind resolves every child once
 * and throws if one is absent, so a returned instance always holds non-null views.
 */
package com.minoto.liveroom.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;

import com.minoto.liveroom.R;

public final class QloveLiveroomDialogFreeCardGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivUse;

  private QloveLiveroomDialogFreeCardGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bg, @NonNull ImageView ivClose, @NonNull ImageView ivUse) {
    this.rootView = rootView;
    this.bg = bg;
    this.ivClose = ivClose;
    this.ivUse = ivUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomDialogFreeCardGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveLiveroomDialogFreeCardGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params from it. Attaching is
    // done by the addView below, which throws NullPointerException if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.qlove_liveroom_dialog_free_card_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveLiveroomDialogFreeCardGuideBinding bind(@NonNull View rootView) {
    String missingId;
    // Each failed lookup breaks out of this labelled block to the throw, with missingId still
    // naming that view. For example, if ivClose is absent, the message ends in "ivClose" and ivUse
    // is never looked up.
    missingId: {
      missingId = "bg";
      ImageView bg = rootView.findViewById(R.id.bg);
      if (bg == null) {
        break missingId;
      }

      missingId = "ivClose";
      ImageView ivClose = rootView.findViewById(R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      missingId = "ivUse";
      ImageView ivUse = rootView.findViewById(R.id.ivUse);
      if (ivUse == null) {
        break missingId;
      }

      return new QloveLiveroomDialogFreeCardGuideBinding((ConstraintLayout) rootView, bg, ivClose,
          ivUse);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
