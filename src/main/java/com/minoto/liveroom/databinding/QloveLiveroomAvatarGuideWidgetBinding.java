/*
 * Binds the single text view of the qlove_liveroom_avatar_guide_widget layout, whose root must be
 * a BLFrameLayout. Unlike merge-style bindings, inflate creates a standalone root and attaches it
 * to a parent only when asked. bind casts the root and looks up the one child, throwing if that
 * child is absent.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.noober.background.view.BLFrameLayout;
import com.minoto.liveroom.R;

public final class QloveLiveroomAvatarGuideWidgetBinding implements ViewBinding {
  private final BLFrameLayout rootView;

  public final TextView qloveLiveRoomAvatarGuideEndTime;

  private QloveLiveroomAvatarGuideWidgetBinding(BLFrameLayout rootView,
      TextView qloveLiveRoomAvatarGuideEndTime) {
    this.rootView = rootView;
    this.qloveLiveRoomAvatarGuideEndTime = qloveLiveRoomAvatarGuideEndTime;
  }

  @Override
  public BLFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is detached and its XML layout params are not
   * resolved against any container.
   */
  public static QloveLiveroomAvatarGuideWidgetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QloveLiveroomAvatarGuideWidgetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to
    // parent without adding the view; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.qlove_liveroom_avatar_guide_widget, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QloveLiveroomAvatarGuideWidgetBinding bind(View rootView) {
    // Name of the view being looked up, reported if it is absent.
    String missingId;
    missingId: {
      missingId = "qloveLiveRoomAvatarGuideEndTime";
      TextView qloveLiveRoomAvatarGuideEndTime = rootView.findViewById(R.id.qloveLiveRoomAvatarGuideEndTime);
      if (qloveLiveRoomAvatarGuideEndTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a BLFrameLayout.
      return new QloveLiveroomAvatarGuideWidgetBinding((BLFrameLayout) rootView,
          qloveLiveRoomAvatarGuideEndTime);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
