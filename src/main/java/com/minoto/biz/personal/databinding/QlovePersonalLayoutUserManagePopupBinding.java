/*
 * Binds the three required TextViews of a popup whose root is a LinearLayout. Creation runs
 * inflate, then bind, then the private constructor. bind refuses to build a binding when any child
 * is absent and names the first one missing.
 */
package com.minoto.biz.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minoto.biz.personal.R;

public final class QlovePersonalLayoutUserManagePopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancelManage;

  @NonNull
  public final TextView tvKickOut;

  @NonNull
  public final TextView tvMute;

  private QlovePersonalLayoutUserManagePopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancelManage, @NonNull TextView tvKickOut, @NonNull TextView tvMute) {
    this.rootView = rootView;
    this.tvCancelManage = tvCancelManage;
    this.tvKickOut = tvKickOut;
    this.tvMute = tvMute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutUserManagePopupBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutUserManagePopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true, so the later addView is the single
    // attach. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.qlove_personal_layout_user_manage_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutUserManagePopupBinding bind(@NonNull View rootView) {
    // Looks up each required child; the name of the first missing one goes into the exception.
    String missingId;
    missingId: {
      missingId = "tvCancelManage";
      TextView tvCancelManage = rootView.findViewById(R.id.tvCancelManage);
      if (tvCancelManage == null) {
        break missingId;
      }

      missingId = "tvKickOut";
      TextView tvKickOut = rootView.findViewById(R.id.tvKickOut);
      if (tvKickOut == null) {
        break missingId;
      }

      // Example: with tvCancelManage and tvKickOut present but tvMute absent, this lookup returns
      // null, the break fires, and the exception message ends with "tvMute".
      missingId = "tvMute";
      TextView tvMute = rootView.findViewById(R.id.tvMute);
      if (tvMute == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a LinearLayout.
      return new QlovePersonalLayoutUserManagePopupBinding((LinearLayout) rootView, tvCancelManage,
          tvKickOut, tvMute);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
