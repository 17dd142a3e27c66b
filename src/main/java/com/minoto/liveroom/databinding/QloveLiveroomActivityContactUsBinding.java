/*
 * Binds the qlove_liveroom_activity_contact_us layout to five typed fields under a
 * ConstraintLayout root. inflate builds the tree and defers to bind, which checks each required
 * view in turn and constructs the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first absent one.
 */
package com.minoto.liveroom.databinding;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import com.minoto.biz.base.widget.QuActionBar;
import com.minoto.liveroom.R;

public final class QloveLiveroomActivityContactUsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivBack;

  public final QuActionBar titleBar;

  public final TextView tvTitle;

  /**
   * Held only as plain View, so callers get no type-specific methods on it; the same holds for
   * vTelephone.
   */
  public final View vEmail;

  public final View vTelephone;

  private QloveLiveroomActivityContactUsBinding(ConstraintLayout rootView,
      ImageView ivBack, QuActionBar titleBar, TextView tvTitle,
      View vEmail, View vTelephone) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
    this.vEmail = vEmail;
    this.vTelephone = vTelephone;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static QloveLiveroomActivityContactUsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   */
  public static QloveLiveroomActivityContactUsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_liveroom_activity_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QloveLiveroomActivityContactUsBinding bind(View rootView) {
    // Breaks out with the name of the first required view that is missing.
    int id;
    String missingId;
    // Example: a layout without vEmail passes ivBack, titleBar and tvTitle, then breaks with
    // missingId "vEmail". vTelephone is never looked up in that case.
    missingId: {
      id = R.id.ivBack;
      missingId = "ivBack";
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.titleBar;
      missingId = "titleBar";
      QuActionBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vEmail;
      missingId = "vEmail";
      View vEmail = rootView.findViewById(id);
      if (vEmail == null) {
        break missingId;
      }

      id = R.id.vTelephone;
      missingId = "vTelephone";
      View vTelephone = rootView.findViewById(id);
      if (vTelephone == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a different root type fails here with
      // ClassCastException rather than with the missing-view message.
      return new QloveLiveroomActivityContactUsBinding((ConstraintLayout) rootView, ivBack,
          titleBar, tvTitle, vEmail, vTelephone);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
