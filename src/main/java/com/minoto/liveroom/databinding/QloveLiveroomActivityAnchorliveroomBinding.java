/*
 * Binds the qlove_liveroom_activity_anchorliveroom layout, whose root is a FrameLayout, to three
 * typed fields. The inflate overloads build the view tree and route it through bind, which must
 * find agoraLayout, flRoomContain and flRoot before the private constructor runs.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import com.minoto.liveroom.R;
import com.minoto.liveroom.viewpager.item.agora.AgoraLayout;

public final class QloveLiveroomActivityAnchorliveroomBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final AgoraLayout agoraLayout;

  public final FrameLayout flRoomContain;

  public final FrameLayout flRoot;

  private QloveLiveroomActivityAnchorliveroomBinding(FrameLayout rootView,
      AgoraLayout agoraLayout, FrameLayout flRoomContain,
      FrameLayout flRoot) {
    this.rootView = rootView;
    this.agoraLayout = agoraLayout;
    this.flRoomContain = flRoomContain;
    this.flRoot = flRoot;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static QloveLiveroomActivityAnchorliveroomBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QloveLiveroomActivityAnchorliveroomBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, then adds the view manually when asked, so the
    // result is the layout's root either way. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.qlove_liveroom_activity_anchorliveroom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QloveLiveroomActivityAnchorliveroomBinding bind(View rootView) {
    // Breaks out with the name of the first required view that is missing.
    int id;
    String missingId;
    // The lookups run in field order and stop at the first null. If only flRoot is absent, the
    // other two are found and the exception names "flRoot".
    missingId: {
      id = R.id.agoraLayout;
      missingId = "agoraLayout";
      AgoraLayout agoraLayout = rootView.findViewById(id);
      if (agoraLayout == null) {
        break missingId;
      }

      id = R.id.flRoomContain;
      missingId = "flRoomContain";
      FrameLayout flRoomContain = rootView.findViewById(id);
      if (flRoomContain == null) {
        break missingId;
      }

      id = R.id.flRoot;
      missingId = "flRoot";
      FrameLayout flRoot = rootView.findViewById(id);
      if (flRoot == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout; any other root type throws ClassCastException here.
      return new QloveLiveroomActivityAnchorliveroomBinding((FrameLayout) rootView, agoraLayout,
          flRoomContain, flRoot);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
