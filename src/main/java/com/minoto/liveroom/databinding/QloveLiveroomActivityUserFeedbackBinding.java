/*
 * Binds the qlove_liveroom_activity_user_feedback layout to thirteen required views under a
 * ConstraintLayout root. Both inflate overloads end in bind, which checks each view in field order
 * and calls the private constructor only if all are present. Instances exist only through bind, so
 * a caller holding a binding can use any field without a null check. A missing view aborts with a
 * NullPointerException naming it.
 */
package com.minoto.liveroom.databinding;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.QGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;
import com.minoto.biz.base.widget.QuActionBar;
import com.minoto.liveroom.R;

public final class QloveLiveroomActivityUserFeedbackBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot as a ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final BLEditText etContent;

  /**
   * gContent and gSubmitSuccess are separate QGroup lookups, and the layout must contain both for
   * bind to succeed.
   */
  public final QGroup gContent;

  public final QGroup gSubmitSuccess;

  public final ImageView ivBack;

  public final QuActionBar titleBar;

  public final BLTextView tvSubmit;

  public final TextView tvSubmitSuccess;

  public final TextView tvTips1;

  public final TextView tvTips2;

  public final TextView tvTitle;

  public final TextView tvTitlePercent;

  public final View vIcYes;

  public final View vLine;

  /**
   * Private so that construction goes through bind's null checks; each argument is stored
   * unchanged.
   */
  private QloveLiveroomActivityUserFeedbackBinding(ConstraintLayout rootView,
      BLEditText etContent, QGroup gContent, QGroup gSubmitSuccess,
      ImageView ivBack, QuActionBar titleBar, BLTextView tvSubmit,
      TextView tvSubmitSuccess, TextView tvTips1, TextView tvTips2,
      TextView tvTitle, TextView tvTitlePercent, View vIcYes,
      View vLine) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.gContent = gContent;
    this.gSubmitSuccess = gSubmitSuccess;
    this.ivBack = ivBack;
    this.titleBar = titleBar;
    this.tvSubmit = tvSubmit;
    this.tvSubmitSuccess = tvSubmitSuccess;
    this.tvTips1 = tvTips1;
    this.tvTips2 = tvTips2;
    this.tvTitle = tvTitle;
    this.tvTitlePercent = tvTitlePercent;
    this.vIcYes = vIcYes;
    this.vLine = vLine;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root is left detached for the caller to
   * place.
   */
  public static QloveLiveroomActivityUserFeedbackBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * inflate is told not to attach so the returned view is the layout root; attaching then happens
   * here only when requested. A null parent with attachToParent true throws at addView.
   */
  public static QloveLiveroomActivityUserFeedbackBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_liveroom_activity_user_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search rootView and its descendants. A view whose id matches but whose type differs,
   * such as a non-QGroup under gContent, throws ClassCastException at its assignment.
   */
  public static QloveLiveroomActivityUserFeedbackBinding bind(View rootView) {
    // Breaks out with the name of the first required view that is missing.
    int id;
    // Holds the name of the view currently being looked up. Example: if tvTips2 is absent, the
    // eight views before it pass and the block breaks with missingId "tvTips2"; the later four are
    // never looked up.
    String missingId;
    missingId: {
      id = R.id.etContent;
      missingId = "etContent";
      BLEditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.gContent;
      missingId = "gContent";
      QGroup gContent = rootView.findViewById(id);
      if (gContent == null) {
        break missingId;
      }

      id = R.id.gSubmitSuccess;
      missingId = "gSubmitSuccess";
      QGroup gSubmitSuccess = rootView.findViewById(id);
      if (gSubmitSuccess == null) {
        break missingId;
      }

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

      id = R.id.tvSubmit;
      missingId = "tvSubmit";
      BLTextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvSubmitSuccess;
      missingId = "tvSubmitSuccess";
      TextView tvSubmitSuccess = rootView.findViewById(id);
      if (tvSubmitSuccess == null) {
        break missingId;
      }

      id = R.id.tvTips1;
      missingId = "tvTips1";
      TextView tvTips1 = rootView.findViewById(id);
      if (tvTips1 == null) {
        break missingId;
      }

      id = R.id.tvTips2;
      missingId = "tvTips2";
      TextView tvTips2 = rootView.findViewById(id);
      if (tvTips2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitlePercent;
      missingId = "tvTitlePercent";
      TextView tvTitlePercent = rootView.findViewById(id);
      if (tvTitlePercent == null) {
        break missingId;
      }

      id = R.id.vIcYes;
      missingId = "vIcYes";
      View vIcYes = rootView.findViewById(id);
      if (vIcYes == null) {
        break missingId;
      }

      id = R.id.vLine;
      missingId = "vLine";
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new QloveLiveroomActivityUserFeedbackBinding((ConstraintLayout) rootView, etContent,
          gContent, gSubmitSuccess, ivBack, titleBar, tvSubmit, tvSubmitSuccess, tvTips1, tvTips2,
          tvTitle, tvTitlePercent, vIcYes, vLine);
    }
    // Reached only through a break, e.g. "Missing required view with ID: tvTips2".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
