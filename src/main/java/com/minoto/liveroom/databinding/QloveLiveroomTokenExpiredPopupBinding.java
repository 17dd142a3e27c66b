/*
 * Gives typed access to a popup layout, a LinearLayout holding a content text and an OK text. Both
 * inflate overloads pass the inflated root to bind. bind confirms that both text views exist by
 * resource ID before it constructs the binding.
 */
package com.minoto.liveroom.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoto.liveroom.R;

public final class QloveLiveroomTokenExpiredPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvOK;

  private QloveLiveroomTokenExpiredPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvContent, @NonNull TextView tvOK) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvOK = tvOK;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomTokenExpiredPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveLiveroomTokenExpiredPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the popup's own root as the value handed to bind. parent must be non-null
    // when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.qlove_liveroom_token_expired_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveLiveroomTokenExpiredPopupBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Lookups run in order. If tvContent is absent, the block breaks at once and reports
    // "tvContent" without checking for tvOK.
    missingId: {
      id = R.id.tvContent;
      missingId = "tvContent";
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvOK;
      missingId = "tvOK";
      TextView tvOK = rootView.findViewById(id);
      if (tvOK == null) {
        break missingId;
      }

      // Throws ClassCastException if the popup root is not a LinearLayout.
      return new QloveLiveroomTokenExpiredPopupBinding((LinearLayout) rootView, tvContent, tvOK);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
