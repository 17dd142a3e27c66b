/*
 * Wraps the qlove_fragment_home layout, a FrameLayout holding a BottomBar, a NoScrollViewPager and
 * a HomeTaskTipsView. Both inflate overloads hand the new tree to bind, which looks up bottomBar,
 * viewPager and viewTaskTips in that order and builds the binding once all three are found.
 */
package com.minoto.qlove.app.love.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import com.minoto.biz.personal.widget.HomeTaskTipsView;
import com.minoto.lib.ui.widget.NoScrollViewPager;
import com.minoto.qlove.app.love.R;
import com.minoto.qlove.app.love.home.widget.BottomBar;

public final class QloveFragmentHomeBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final BottomBar bottomBar;

  public final NoScrollViewPager viewPager;

  public final HomeTaskTipsView viewTaskTips;

  private QloveFragmentHomeBinding(FrameLayout rootView, BottomBar bottomBar,
      NoScrollViewPager viewPager, HomeTaskTipsView viewTaskTips) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.viewPager = viewPager;
    this.viewTaskTips = viewTaskTips;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root comes back detached and the caller attaches it.
   */
  public static QloveFragmentHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QloveFragmentHomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All three views are required: a missing one throws rather than leaving a null field, so every
   * field of a returned binding is non-null.
   */
  public static QloveFragmentHomeBinding bind(View rootView) {
    // Each lookup records its ID name so the exception names the missing view.
    String missingId;
    missingId: {
      missingId = "bottomBar";
      BottomBar bottomBar = rootView.findViewById(R.id.bottomBar);
      if (bottomBar == null) {
        break missingId;
      }

      missingId = "viewPager";
      NoScrollViewPager viewPager = rootView.findViewById(R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      missingId = "viewTaskTips";
      HomeTaskTipsView viewTaskTips = rootView.findViewById(R.id.viewTaskTips);
      if (viewTaskTips == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout must keep that root type or binding fails
      // with ClassCastException.
      return new QloveFragmentHomeBinding((FrameLayout) rootView, bottomBar, viewPager,
          viewTaskTips);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
