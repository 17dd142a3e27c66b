/*
 * Inflates the qlove_liveroom_view_card_anchor_agree layout into a given container and binds an
 * ImageView, a TimerTextView and a TextView from it. inflate puts the views inside parent and
 * binds from there. bind returns a holder only if all three IDs resolve; otherwise it throws with
 * the name of the first one missing.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.minoto.biz.base.ui.view.timer.TimerTextView;
import com.minoto.liveroom.R;

/**
 * A view binding class for the layout {@code qlove_liveroom_view_card_anchor_agree.xml}.
 */
public final class QloveLiveroomViewCardAnchorAgreeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * The lookup result is assigned to this type, so a view of a class that is not a TimerTextView
   * under this ID makes bind fail with ClassCastException.
   */
  @NonNull
  public final TimerTextView tvCountDown;

  @NonNull
  public final TextView tvNickname;

  private QloveLiveroomViewCardAnchorAgreeBinding(@NonNull View rootView,
      @NonNull ImageView ivAvatar, @NonNull TimerTextView tvCountDown,
      @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvCountDown = tvCountDown;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomViewCardAnchorAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" when no container is given.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.qlove_liveroom_view_card_anchor_agree, parent);
    return bind(parent);
  }

  @NonNull
  public static QloveLiveroomViewCardAnchorAgreeBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Checks ivAvatar, then tvCountDown, then tvNickname; for example, a layout without the
    // countdown ID reports "tvCountDown" and never looks up the nickname view.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        missingId = "ivAvatar";
        break missingId;
      }

      id = R.id.tvCountDown;
      TimerTextView tvCountDown = rootView.findViewById(id);
      if (tvCountDown == null) {
        missingId = "tvCountDown";
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        missingId = "tvNickname";
        break missingId;
      }

      return new QloveLiveroomViewCardAnchorAgreeBinding(rootView, ivAvatar, tvCountDown,
          tvNickname);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
