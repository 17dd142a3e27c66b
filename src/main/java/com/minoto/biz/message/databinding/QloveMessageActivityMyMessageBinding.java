/*
 * Binds the qlove_message_activity_my_message layout: a LinearLayout root holding a back
 * ImageView, a SmartTabLayout and a ViewPager. Both inflate overloads end in bind, and callers
 * that already hold an inflated root can call bind directly. bind looks each child up by id in a
 * fixed order and either builds the binding with every reference filled or throws on the first id
 * it cannot find, so a returned binding never holds a null view.
 */
package com.minoto.biz.message.databinding;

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
import com.minoto.biz.message.R;

public final class QloveMessageActivityMyMessageBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, whose return type is narrowed from View to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final SmartTabLayout smartTabLayout;

  @NonNull
  public final ViewPager viewPager;

  private QloveMessageActivityMyMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView back, @NonNull SmartTabLayout smartTabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.smartTabLayout = smartTabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveMessageActivityMyMessageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the addView branch in the other overload is
    // skipped, so the root comes back detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveMessageActivityMyMessageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root gets layout params that fit it; attaching
    // is left to the addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.qlove_message_activity_my_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveMessageActivityMyMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be reported by name.
    int id;
    // A break leaves id on the first missing view, so the order back, smartTabLayout, viewPager
    // decides the report: with back present and smartTabLayout absent, the message ends in
    // smartTabLayout.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.smartTabLayout;
      SmartTabLayout smartTabLayout = rootView.findViewById(id);
      if (smartTabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type fails here with a
      // ClassCastException, not the missing-view error.
      return new QloveMessageActivityMyMessageBinding((LinearLayout) rootView, back, smartTabLayout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
