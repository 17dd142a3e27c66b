/*
 * Holds typed references to the four required children of a popup layout whose root is a
 * LinearLayout. Either inflate overload builds the view tree and passes its root to bind. bind
 * confirms that every child exists before it calls the private constructor, so no public field of
 * an instance is null.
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
import com.minoto.lib.ui.widget.PressTextView;

public final class QlovePersonalLayoutPhotoChoosePopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressTextView tvAlbum;

  @NonNull
  public final PressTextView tvCamera;

  @NonNull
  public final PressTextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to create an instance, and bind has already checked every
   * argument for null.
   */
  private QlovePersonalLayoutPhotoChoosePopupBinding(@NonNull LinearLayout rootView,
      @NonNull PressTextView tvAlbum, @NonNull PressTextView tvCamera,
      @NonNull PressTextView tvCancel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvAlbum = tvAlbum;
    this.tvCamera = tvCamera;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutPhotoChoosePopupBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for building a detached tree: with no parent, the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutPhotoChoosePopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply the root's layout params without
    // attaching it. Attaching happens only through the addView below, so a true attachToParent
    // needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.qlove_personal_layout_photo_choose_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutPhotoChoosePopupBinding bind(@NonNull View rootView) {
    // Looks up each required child; the name of the first missing one goes into the exception.
    String missingId;
    missingId: {
      missingId = "tvAlbum";
      PressTextView tvAlbum = rootView.findViewById(R.id.tvAlbum);
      if (tvAlbum == null) {
        break missingId;
      }

      // Example: if tvAlbum is found but tvCamera is not, the break leaves missingId as "tvCamera"
      // and the message ends with that name.
      missingId = "tvCamera";
      PressTextView tvCamera = rootView.findViewById(R.id.tvCamera);
      if (tvCamera == null) {
        break missingId;
      }

      missingId = "tvCancel";
      PressTextView tvCancel = rootView.findViewById(R.id.tvCancel);
      if (tvCancel == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a view that is not a LinearLayout.
      return new QlovePersonalLayoutPhotoChoosePopupBinding((LinearLayout) rootView, tvAlbum,
          tvCamera, tvCancel, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
