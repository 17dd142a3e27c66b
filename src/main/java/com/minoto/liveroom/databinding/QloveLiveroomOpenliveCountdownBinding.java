/*
 * Binds a countdown layout whose views are inflated straight into a caller's parent, so that
 * parent becomes the binding's root and must afterwards contain a TextView with id tvCountDownNum.
 */
package com.minoto.liveroom.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.minoto.liveroom.R;

public final class QloveLiveroomOpenliveCountdownBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvCountDownNum;

  private QloveLiveroomOpenliveCountdownBinding(@NonNull View rootView,
      @NonNull TextView tvCountDownNum) {
    this.rootView = rootView;
    this.tvCountDownNum = tvCountDownNum;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Fails fast with the message "parent" before inflating. With a non-null root,
   * LayoutInflater.inflate attaches the views to it, so each call adds another copy of the layout
   * to parent.
   */
  @NonNull
  public static QloveLiveroomOpenliveCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.qlove_liveroom_openlive_countdown, parent);
    return bind(parent);
  }

  @NonNull
  public static QloveLiveroomOpenliveCountdownBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    String missingId;
    missingId: {
      id = R.id.tvCountDownNum;
      TextView tvCountDownNum = rootView.findViewById(id);
      if (tvCountDownNum == null) {
        missingId = "tvCountDownNum";
        break missingId;
      }

      // No cast here: rootView stays whatever view was passed in.
      return new QloveLiveroomOpenliveCountdownBinding(rootView, tvCountDownNum);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
