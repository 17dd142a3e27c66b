/*
 * Holds typed references to the views of the qlove_personal_complete_info_bottom_popup layout,
 * whose root is a ConstraintLayout. Both inflate overloads end in bind. bind looks up ivAvatar,
 * webContent and wrapper by id under the root and builds the binding only when all three exist.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.noober.background.view.BLView;
import com.minoto.biz.base.web.QuLoveWebView;
import com.minoto.biz.personal.R;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QlovePersonalCompleteInfoBottomPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NetworkImageView ivAvatar;

  @NonNull
  public final QuLoveWebView webContent;

  @NonNull
  public final BLView wrapper;

  private QlovePersonalCompleteInfoBottomPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetworkImageView ivAvatar, @NonNull QuLoveWebView webContent,
      @NonNull BLView wrapper) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.webContent = webContent;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalCompleteInfoBottomPopupBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalCompleteInfoBottomPopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root instead
    // of the parent; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.qlove_personal_complete_info_bottom_popup, parent, false);
    if (attachToParent) {
      // If attachToParent is true but parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalCompleteInfoBottomPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is not found.
    String missingId;
    missingId: {
      missingId = "ivAvatar";
      NetworkImageView ivAvatar = rootView.findViewById(R.id.ivAvatar);
      if (ivAvatar == null) {
        break missingId;
      }

      missingId = "webContent";
      QuLoveWebView webContent = rootView.findViewById(R.id.webContent);
      if (webContent == null) {
        break missingId;
      }

      missingId = "wrapper";
      BLView wrapper = rootView.findViewById(R.id.wrapper);
      if (wrapper == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout.
      return new QlovePersonalCompleteInfoBottomPopupBinding((ConstraintLayout) rootView, ivAvatar,
          webContent, wrapper);
    }
    // For example, a layout with no wrapper view yields "Missing required view with ID: wrapper".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
