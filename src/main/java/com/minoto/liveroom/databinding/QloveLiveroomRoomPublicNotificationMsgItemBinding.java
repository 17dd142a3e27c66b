/*
 * Gives typed access to the views of one notification-message row whose root is a FrameLayout.
 * Both inflate overloads inflate the row layout and pass its root to bind. bind looks up each of
 * the seven child views by resource ID. It builds the instance only when every lookup succeeds,
 * and otherwise throws with the name of the first absent view. The instance holds nothing but
 * these final references, so callers read the fields directly once they have it.
 */
package com.minoto.liveroom.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.minoto.lib.imageloader.view.FrameImageView;
import com.minoto.liveroom.R;

public final class QloveLiveroomRoomPublicNotificationMsgItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameImageView fAvatar;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView openNotificationSetting;

  @NonNull
  public final FrameLayout qloveLiveroomFlMsgAvatar;

  @NonNull
  public final BLTextView qloveLiveroomTvRole;

  @NonNull
  public final TextView qloveLiveroomTvUserName;

  @NonNull
  public final View qloveLiveroomViewMsgTriangle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private QloveLiveroomRoomPublicNotificationMsgItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameImageView fAvatar, @NonNull LinearLayout llContent,
      @NonNull TextView openNotificationSetting, @NonNull FrameLayout qloveLiveroomFlMsgAvatar,
      @NonNull BLTextView qloveLiveroomTvRole, @NonNull TextView qloveLiveroomTvUserName,
      @NonNull View qloveLiveroomViewMsgTriangle) {
    this.rootView = rootView;
    this.fAvatar = fAvatar;
    this.llContent = llContent;
    this.openNotificationSetting = openNotificationSetting;
    this.qloveLiveroomFlMsgAvatar = qloveLiveroomFlMsgAvatar;
    this.qloveLiveroomTvRole = qloveLiveroomTvRole;
    this.qloveLiveroomTvUserName = qloveLiveroomTvUserName;
    this.qloveLiveroomViewMsgTriangle = qloveLiveroomViewMsgTriangle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomRoomPublicNotificationMsgItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a container, so
    // whoever adds it later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveLiveroomRoomPublicNotificationMsgItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent's
    // type and still return the row itself, which bind needs as its root. parent may be null only
    // when attachToParent is false, because addView is called on it directly.
    View root = inflater.inflate(R.layout.qlove_liveroom_room_public_notification_msg_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveLiveroomRoomPublicNotificationMsgItemBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each failed lookup breaks to the single throw below. missingId always holds the name of the
    // lookup just tried, so the message names the first absent view in this order. Example:
    // fAvatar is found but llContent is absent, so the message reads "Missing required view with
    // ID: llContent" and the later five views are never looked up.
    missingId: {
      id = R.id.fAvatar;
      missingId = "fAvatar";
      FrameImageView fAvatar = rootView.findViewById(id);
      if (fAvatar == null) {
        break missingId;
      }

      id = R.id.llContent;
      missingId = "llContent";
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.open_notification_setting;
      missingId = "openNotificationSetting";
      TextView openNotificationSetting = rootView.findViewById(id);
      if (openNotificationSetting == null) {
        break missingId;
      }

      id = R.id.qlove_liveroom_fl_msg_avatar;
      missingId = "qloveLiveroomFlMsgAvatar";
      FrameLayout qloveLiveroomFlMsgAvatar = rootView.findViewById(id);
      if (qloveLiveroomFlMsgAvatar == null) {
        break missingId;
      }

      id = R.id.qlove_liveroom_tv_role;
      missingId = "qloveLiveroomTvRole";
      BLTextView qloveLiveroomTvRole = rootView.findViewById(id);
      if (qloveLiveroomTvRole == null) {
        break missingId;
      }

      id = R.id.qlove_liveroom_tv_user_name;
      missingId = "qloveLiveroomTvUserName";
      TextView qloveLiveroomTvUserName = rootView.findViewById(id);
      if (qloveLiveroomTvUserName == null) {
        break missingId;
      }

      id = R.id.qlove_liveroom_view_msg_triangle;
      missingId = "qloveLiveroomViewMsgTriangle";
      View qloveLiveroomViewMsgTriangle = rootView.findViewById(id);
      if (qloveLiveroomViewMsgTriangle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new QloveLiveroomRoomPublicNotificationMsgItemBinding((FrameLayout) rootView, fAvatar,
          llContent, openNotificationSetting, qloveLiveroomFlMsgAvatar, qloveLiveroomTvRole,
          qloveLiveroomTvUserName, qloveLiveroomViewMsgTriangle);
    }
    // Reached only through a break, so a returned binding never has a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
