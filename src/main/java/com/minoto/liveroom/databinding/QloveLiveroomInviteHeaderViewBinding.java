/*
 * Wraps the invite header layout, which holds one tips TextView under a FrameLayout root. inflate
 * builds and optionally attaches the tree, then bind finds the text view and builds the binding,
 * or throws if the view is absent.
 */
package com.minoto.liveroom.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.minoto.liveroom.R;

/**
 * A view binding for layout {@code qlove_liveroom_invite_header_view.xml}.
 */
public final class QloveLiveroomInviteHeaderViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView qloveLiveRoomTvHeaderTips;

  private QloveLiveroomInviteHeaderViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView qloveLiveRoomTvHeaderTips) {
    this.rootView = rootView;
    this.qloveLiveRoomTvHeaderTips = qloveLiveRoomTvHeaderTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomInviteHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveLiveroomInviteHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through the addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.qlove_liveroom_invite_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveLiveroomInviteHeaderViewBinding bind(@NonNull View rootView) {
    // Only one view is needed, so the single break leads straight to a message naming
    // qloveLiveRoomTvHeaderTips.
    int id;
    String idName;
    missingId: {
      id = R.id.qloveLiveRoomTvHeaderTips;
      idName = "qloveLiveRoomTvHeaderTips";
      TextView qloveLiveRoomTvHeaderTips = rootView.findViewById(id);
      if (qloveLiveRoomTvHeaderTips == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new QloveLiveroomInviteHeaderViewBinding((FrameLayout) rootView,
          qloveLiveRoomTvHeaderTips);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
