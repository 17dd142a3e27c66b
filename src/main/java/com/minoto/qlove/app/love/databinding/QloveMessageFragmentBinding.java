/*
 * Wraps the qlove_message_fragment layout, a LinearLayout containing a RedDotView, a
 * SmartTabLayout, a TextView and a support-library ViewPager. inflate builds the tree and bind
 * looks up the four views in field order, returning the binding only when every lookup succeeds
 * and otherwise throwing a NullPointerException that names the first missing ID.
 */
package com.minoto.qlove.app.love.databinding;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.minoto.biz.message.widget.RedDotView;
import com.minoto.qlove.app.love.R;

public final class QloveMessageFragmentBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RedDotView redDot;

  public final SmartTabLayout smartTabLayout;

  public final TextView tvMyFriends;

  /**
   * The lookup result is cast to the support-library ViewPager, so a view of another class under
   * this ID fails with ClassCastException.
   */
  public final ViewPager viewPager;

  private QloveMessageFragmentBinding(LinearLayout rootView,
      RedDotView redDot, SmartTabLayout smartTabLayout,
      TextView tvMyFriends, ViewPager viewPager) {
    this.rootView = rootView;
    this.redDot = redDot;
    this.smartTabLayout = smartTabLayout;
    this.tvMyFriends = tvMyFriends;
    this.viewPager = viewPager;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static QloveMessageFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is given parent with attach false so the root can take its layout params;
   * attachToParent true then calls addView and requires a non-null parent.
   */
  public static QloveMessageFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_message_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If smartTabLayout is absent, the method stops after two lookups, never checks tvMyFriends or
   * viewPager, and throws "Missing required view with ID: smartTabLayout".
   */
  public static QloveMessageFragmentBinding bind(View rootView) {
    // Each lookup records its ID name so the exception names the missing view.
    String missingId;
    missingId: {
      missingId = "redDot";
      RedDotView redDot = rootView.findViewById(R.id.redDot);
      if (redDot == null) {
        break missingId;
      }

      missingId = "smartTabLayout";
      SmartTabLayout smartTabLayout = rootView.findViewById(R.id.smartTabLayout);
      if (smartTabLayout == null) {
        break missingId;
      }

      missingId = "tvMyFriends";
      TextView tvMyFriends = rootView.findViewById(R.id.tvMyFriends);
      if (tvMyFriends == null) {
        break missingId;
      }

      missingId = "viewPager";
      ViewPager viewPager = rootView.findViewById(R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      return new QloveMessageFragmentBinding((LinearLayout) rootView, redDot, smartTabLayout,
          tvMyFriends, viewPager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
