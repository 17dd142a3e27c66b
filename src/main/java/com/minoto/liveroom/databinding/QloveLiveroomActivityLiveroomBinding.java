/*
 * Binds the qlove_liveroom_activity_liveroom layout, a FrameLayout root holding one
 * CustomViewPager, to the vpRoomItems field. inflate creates the view and bind verifies that
 * vpRoomItems exists before wrapping it.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import com.minoto.lib.ui.viewpager.CustomViewPager;
import com.minoto.liveroom.R;

public final class QloveLiveroomActivityLiveroomBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final CustomViewPager vpRoomItems;

  private QloveLiveroomActivityLiveroomBinding(FrameLayout rootView,
      CustomViewPager vpRoomItems) {
    this.rootView = rootView;
    this.vpRoomItems = vpRoomItems;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static QloveLiveroomActivityLiveroomBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QloveLiveroomActivityLiveroomBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_liveroom_activity_liveroom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With one required view, bind either returns a binding holding vpRoomItems or throws "Missing
   * required view with ID: vpRoomItems".
   */
  public static QloveLiveroomActivityLiveroomBinding bind(View rootView) {
    // Breaks out with the name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.vpRoomItems;
      missingId = "vpRoomItems";
      CustomViewPager vpRoomItems = rootView.findViewById(id);
      if (vpRoomItems == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new QloveLiveroomActivityLiveroomBinding((FrameLayout) rootView, vpRoomItems);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
