/*
 * Holds direct, final references to the six child views of the home layout, so callers use fields
 * instead of repeated ID lookups. The two-argument inflate merges the layout straight into the
 * given parent and then binds that parent, so the parent itself becomes the root. bind can also be
 * called on a hierarchy that is already built. Either path fails fast with a NullPointerException
 * that names the first view it cannot find.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.noober.background.view.BLTextView;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.widget.OpenView;

public final class QlovePersonalLayoutHomeBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, or the view given to bind, and getRoot returns it
   * unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final OpenView ivApply;

  @NonNull
  public final SlidingScaleTabLayout tabLayout;

  @NonNull
  public final BLTextView tvPerson;

  @NonNull
  public final BLTextView tvSearch;

  @NonNull
  public final View vRedPoint;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The constructor is private, so instances come only from bind, after every argument has been
   * found and is non-null.
   */
  private QlovePersonalLayoutHomeBinding(@NonNull View rootView, @NonNull OpenView ivApply,
      @NonNull SlidingScaleTabLayout tabLayout, @NonNull BLTextView tvPerson,
      @NonNull BLTextView tvSearch, @NonNull View vRedPoint, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivApply = ivApply;
    this.tabLayout = tabLayout;
    this.tvPerson = tvPerson;
    this.tvSearch = tvSearch;
    this.vRedPoint = vRedPoint;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutHomeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is inflated into it and it becomes the root that
    // bind searches, so a null parent is refused before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so bind looks up the
    // children inside parent rather than in a separate root.
    inflater.inflate(R.layout.qlove_personal_layout_home, parent);
    return bind(parent);
  }

  @NonNull
  public static QlovePersonalLayoutHomeBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its field name.
    String missingId;
    // Each failed lookup breaks out of this labeled block with missingId still holding that view's
    // name, which skips the constructor and reaches the throw. For example, if ivApply is found
    // but tabLayout is not, the message ends in "tabLayout" and the later views are never looked
    // up.
    missingId: {
      missingId = "ivApply";
      OpenView ivApply = rootView.findViewById(R.id.ivApply);
      if (ivApply == null) {
        break missingId;
      }

      missingId = "tabLayout";
      SlidingScaleTabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
      if (tabLayout == null) {
        break missingId;
      }

      missingId = "tvPerson";
      BLTextView tvPerson = rootView.findViewById(R.id.tvPerson);
      if (tvPerson == null) {
        break missingId;
      }

      missingId = "tvSearch";
      BLTextView tvSearch = rootView.findViewById(R.id.tvSearch);
      if (tvSearch == null) {
        break missingId;
      }

      missingId = "vRedPoint";
      View vRedPoint = rootView.findViewById(R.id.vRedPoint);
      if (vRedPoint == null) {
        break missingId;
      }

      missingId = "viewPager";
      ViewPager viewPager = rootView.findViewById(R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      // This is reached only when all six lookups returned a view.
      return new QlovePersonalLayoutHomeBinding(rootView, ivApply, tabLayout, tvPerson, tvSearch,
          vRedPoint, viewPager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
