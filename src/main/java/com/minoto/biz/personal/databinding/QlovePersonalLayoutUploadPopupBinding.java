/*
 * Binds the three required TextViews of a popup layout whose root is a LinearLayout. The
 * one-argument inflate delegates with no parent and no attach. The three-argument form inflates
 * without attaching, optionally adds the root to parent, and passes the root to bind. bind checks
 * the children in order and builds the binding only once all are found, so each field is non-null.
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

public final class QlovePersonalLayoutUploadPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvView;

  private QlovePersonalLayoutUploadPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvRetry, @NonNull TextView tvView) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvRetry = tvRetry;
    this.tvView = tvView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutUploadPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutUploadPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so the root is added once, by
    // addView, while parent still provides layout params. A true attachToParent with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.qlove_personal_layout_upload_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutUploadPopupBinding bind(@NonNull View rootView) {
    // Looks up each required child; the name of the first missing one goes into the exception.
    String missingId;
    missingId: {
      // Example: with tvCancel present and tvRetry absent, the second break fires and the message
      // ends in "tvRetry"; tvView is never looked up.
      missingId = "tvCancel";
      TextView tvCancel = rootView.findViewById(R.id.tvCancel);
      if (tvCancel == null) {
        break missingId;
      }

      missingId = "tvRetry";
      TextView tvRetry = rootView.findViewById(R.id.tvRetry);
      if (tvRetry == null) {
        break missingId;
      }

      missingId = "tvView";
      TextView tvView = rootView.findViewById(R.id.tvView);
      if (tvView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a LinearLayout.
      return new QlovePersonalLayoutUploadPopupBinding((LinearLayout) rootView, tvCancel, tvRetry,
          tvView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
