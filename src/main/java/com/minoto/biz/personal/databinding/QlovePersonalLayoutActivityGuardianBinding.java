/*
 * Binds the qlove_personal_layout_activity_guardian layout: two icons, a SmartTabLayout and a
 * ViewPager inside a LinearLayout root. Either inflate overload inflates the layout and passes it
 * to bind, which resolves the four children by ID and stops at the first that is missing. The
 * class only hands out these views and does not connect the tabs to the pager.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.minoto.biz.personal.R;

public final class QlovePersonalLayoutActivityGuardianBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivGuardQuestion;

  @NonNull
  public final SmartTabLayout smartTabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private so that the only way to get an instance is through bind, after all four children were
   * found.
   */
  private QlovePersonalLayoutActivityGuardianBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivGuardQuestion,
      @NonNull SmartTabLayout smartTabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivGuardQuestion = ivGuardQuestion;
    this.smartTabLayout = smartTabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutActivityGuardianBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutActivityGuardianBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater, so root is the inflated layout, not
    // parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.qlove_personal_layout_activity_guardian, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutActivityGuardianBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing
    String missingId;
    // Lookups run in field order, ivBack first; with several views missing, only the first is
    // reported, because the break skips the rest.
    missingId: {
      missingId = "ivBack";
      ImageView ivBack = rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        break missingId;
      }

      missingId = "ivGuardQuestion";
      ImageView ivGuardQuestion = rootView.findViewById(R.id.iv_guard_question);
      if (ivGuardQuestion == null) {
        break missingId;
      }

      missingId = "smartTabLayout";
      SmartTabLayout smartTabLayout = rootView.findViewById(R.id.smartTabLayout);
      if (smartTabLayout == null) {
        break missingId;
      }

      missingId = "viewPager";
      ViewPager viewPager = rootView.findViewById(R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException instead of the
      // NullPointerException below.
      return new QlovePersonalLayoutActivityGuardianBinding((LinearLayout) rootView, ivBack,
          ivGuardQuestion, smartTabLayout, viewPager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
