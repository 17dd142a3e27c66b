/*
 * Binds a layout whose root is a FrameLayout and which has a FrameLayout with id flRoomContain, so
 * callers get that container without their own lookup.
 */
package com.minoto.liveroom.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import com.minoto.liveroom.R;

public final class QloveLiveroomRoomContainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * findViewById checks the root before its children, so if the root carries this id, this field
   * is the same object as rootView.
   */
  @NonNull
  public final FrameLayout flRoomContain;

  private QloveLiveroomRoomContainBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flRoomContain) {
    this.rootView = rootView;
    this.flRoomContain = flRoomContain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomRoomContainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only lends layout params during inflation. addView attaches when asked and throws
   * NullPointerException on a null parent.
   */
  @NonNull
  public static QloveLiveroomRoomContainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_liveroom_room_contain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveLiveroomRoomContainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    String missingId;
    missingId: {
      id = R.id.flRoomContain;
      FrameLayout flRoomContain = rootView.findViewById(id);
      if (flRoomContain == null) {
        missingId = "flRoomContain";
        break missingId;
      }

      // Reached after the one lookup succeeds; the cast throws ClassCastException if the root is
      // not a FrameLayout.
      return new QloveLiveroomRoomContainBinding((FrameLayout) rootView, flRoomContain);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
