/*
 * Binds the views of the qlove_liveroom_activity_alipay_certify layout to typed final fields, so
 * callers avoid repeated findViewById lookups. Both inflate overloads produce a root view and hand
 * it to bind. bind looks up thirteen required views under that root and passes them, with the root
 * cast to ConstraintLayout, to the private constructor. Since only bind creates instances, every
 * field is non-null once a binding exists; a missing view ends in a NullPointerException instead.
 */
package com.minoto.liveroom.databinding;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoto.biz.base.widget.QuActionBar;
import com.minoto.liveroom.R;
import com.minoto.liveroom.activity.certify.widget.AlipayCertifyStepView;

public final class QloveLiveroomActivityAlipayCertifyBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * rather than plain View.
   */
  private final ConstraintLayout rootView;

  public final AlipayCertifyStepView acsv;

  public final EditText etCreditName;

  public final EditText etCreditNo;

  public final FrameLayout flContent;

  public final ImageView ivBack;

  public final LinearLayout llContent;

  public final QuActionBar titleBar;

  public final TextView tvCertify;

  public final TextView tvCreditName;

  public final TextView tvCreditNo;

  public final TextView tvDesc;

  public final TextView tvStep;

  public final TextView tvTitle;

  /**
   * Private so that bind is the only way to build a binding, which guarantees each argument was
   * null-checked first.
   */
  private QloveLiveroomActivityAlipayCertifyBinding(ConstraintLayout rootView,
      AlipayCertifyStepView acsv, EditText etCreditName,
      EditText etCreditNo, FrameLayout flContent, ImageView ivBack,
      LinearLayout llContent, QuActionBar titleBar, TextView tvCertify,
      TextView tvCreditName, TextView tvCreditNo, TextView tvDesc,
      TextView tvStep, TextView tvTitle) {
    this.rootView = rootView;
    this.acsv = acsv;
    this.etCreditName = etCreditName;
    this.etCreditNo = etCreditNo;
    this.flContent = flContent;
    this.ivBack = ivBack;
    this.llContent = llContent;
    this.titleBar = titleBar;
    this.tvCertify = tvCertify;
    this.tvCreditName = tvCreditName;
    this.tvCreditNo = tvCreditNo;
    this.tvDesc = tvDesc;
    this.tvStep = tvStep;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root gets no parent layout
   * params and is not added anywhere.
   */
  public static QloveLiveroomActivityAlipayCertifyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to LayoutInflater.inflate keeps the returned view as the layout's own root, with
   * parent used only for layout params. When attachToParent is true, parent must be non-null
   * because addView is called on it directly.
   */
  public static QloveLiveroomActivityAlipayCertifyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_liveroom_activity_alipay_certify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById also matches rootView itself. rootView must be a ConstraintLayout or the
   * constructor call throws ClassCastException. A view whose id matches but whose type differs
   * throws ClassCastException at its assignment.
   */
  public static QloveLiveroomActivityAlipayCertifyBinding bind(View rootView) {
    // Breaks out with the name of the first required view that is missing.
    int id;
    // Set before each lookup so that a break already names the failing view. Example: a layout
    // lacking etCreditNo passes acsv and etCreditName, then breaks with missingId "etCreditNo".
    String missingId;
    missingId: {
      id = R.id.acsv;
      missingId = "acsv";
      AlipayCertifyStepView acsv = rootView.findViewById(id);
      if (acsv == null) {
        break missingId;
      }

      id = R.id.etCreditName;
      missingId = "etCreditName";
      EditText etCreditName = rootView.findViewById(id);
      if (etCreditName == null) {
        break missingId;
      }

      id = R.id.etCreditNo;
      missingId = "etCreditNo";
      EditText etCreditNo = rootView.findViewById(id);
      if (etCreditNo == null) {
        break missingId;
      }

      id = R.id.flContent;
      missingId = "flContent";
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.ivBack;
      missingId = "ivBack";
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llContent;
      missingId = "llContent";
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.titleBar;
      missingId = "titleBar";
      QuActionBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvCertify;
      missingId = "tvCertify";
      TextView tvCertify = rootView.findViewById(id);
      if (tvCertify == null) {
        break missingId;
      }

      id = R.id.tvCreditName;
      missingId = "tvCreditName";
      TextView tvCreditName = rootView.findViewById(id);
      if (tvCreditName == null) {
        break missingId;
      }

      id = R.id.tvCreditNo;
      missingId = "tvCreditNo";
      TextView tvCreditNo = rootView.findViewById(id);
      if (tvCreditNo == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      missingId = "tvDesc";
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvStep;
      missingId = "tvStep";
      TextView tvStep = rootView.findViewById(id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new QloveLiveroomActivityAlipayCertifyBinding((ConstraintLayout) rootView, acsv,
          etCreditName, etCreditNo, flContent, ivBack, llContent, titleBar, tvCertify, tvCreditName,
          tvCreditNo, tvDesc, tvStep, tvTitle);
    }
    // Reached only through a break; for the example above the message reads "Missing required view
    // with ID: etCreditNo".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
