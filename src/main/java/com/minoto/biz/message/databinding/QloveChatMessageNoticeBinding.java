/*
 * Wraps the qlove_chat_message_notice layout, a ConstraintLayout holding a network-loaded avatar
 * and text views for age, content, location and name. inflate creates the tree, adds it to a
 * parent only on request and passes the root to bind. bind finds the five children by id and
 * builds the binding, or throws naming the first child it could not find.
 */
package com.minoto.biz.message.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.minoto.biz.message.R;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QloveChatMessageNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NetworkImageView avatar;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so every instance goes through bind and has all five views present.
   */
  private QloveChatMessageNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetworkImageView avatar, @NonNull TextView tvAge, @NonNull TextView tvContent,
      @NonNull TextView tvLocation, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.tvAge = tvAge;
    this.tvContent = tvContent;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveChatMessageNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveChatMessageNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given but attach is false, the inflater can still derive the root's layout
    // params from that parent.
    View root = inflater.inflate(R.layout.qlove_chat_message_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveChatMessageNoticeBinding bind(@NonNull View rootView) {
    // Look up each required view; break out with the id of the first missing one.
    int id;
    // For example, if tvLocation is absent, avatar, tvAge and tvContent are found, id is left as
    // R.id.tvLocation, the block is exited and the message ends with tvLocation.
    missingId: {
      id = R.id.avatar;
      NetworkImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tvAge;
      TextView tvAge = rootView.findViewById(id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new QloveChatMessageNoticeBinding((ConstraintLayout) rootView, avatar, tvAge,
          tvContent, tvLocation, tvName);
    }
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
