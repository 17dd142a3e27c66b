/*
 * Inflates the qlove_liveroom_view_auto_invite layout into a given container and exposes two
 * BLTextViews from it. The container doubles as the root: inflate attaches the views to it and
 * bind searches beneath it. bind returns a holder only when both views are present.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import androidx.annotation.NonNull;

import com.noober.background.view.BLTextView;
import com.minoto.liveroom.R;

/**
 * A view binding class for the layout {@code qlove_liveroom_view_auto_invite.xml}.
 */
public final class QloveLiveroomViewAutoInviteBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BLTextView tvAccept;

  @NonNull
  public final BLTextView tvRefuse;

  /**
   * Private, so instances come only from bind, which checks every field for null before calling
   * this.
   */
  private QloveLiveroomViewAutoInviteBinding(@NonNull View rootView,
      @NonNull BLTextView tvAccept, @NonNull BLTextView tvRefuse) {
    this.rootView = rootView;
    this.tvAccept = tvAccept;
    this.tvRefuse = tvRefuse;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomViewAutoInviteBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Views are added directly into parent, so calling inflate twice on the same parent adds the
    // layout's views a second time.
    inflater.inflate(R.layout.qlove_liveroom_view_auto_invite, parent);
    return bind(parent);
  }

  @NonNull
  public static QloveLiveroomViewAutoInviteBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // If tvAccept is missing, tvRefuse is never looked up and the exception names tvAccept.
    missingId: {
      id = R.id.tvAccept;
      BLTextView tvAccept = rootView.findViewById(id);
      if (tvAccept == null) {
        missingId = "tvAccept";
        break missingId;
      }

      id = R.id.tvRefuse;
      BLTextView tvRefuse = rootView.findViewById(id);
      if (tvRefuse == null) {
        missingId = "tvRefuse";
        break missingId;
      }

      return new QloveLiveroomViewAutoInviteBinding(rootView, tvAccept, tvRefuse);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
