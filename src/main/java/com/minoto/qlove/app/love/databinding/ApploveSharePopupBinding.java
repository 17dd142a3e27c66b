/*
 * A view binding for the applove_share_popup layout. inflate builds the view tree and passes its
 * root to bind. bind looks up the four required children by id and either returns a binding that
 * holds them or throws a NullPointerException naming the first one that is missing. The root must
 * be a BLConstraintLayout, since bind casts it to one.
 */
package com.minoto.qlove.app.love.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.noober.background.view.BLConstraintLayout;
import com.minoto.qlove.app.love.R;

public final class ApploveSharePopupBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot.
   */
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final BLConstraintLayout clContainer;

  @NonNull
  public final TextView tvShareTips;

  @NonNull
  public final TextView tvWxFriendShare;

  @NonNull
  public final TextView tvWxShare;

  private ApploveSharePopupBinding(@NonNull BLConstraintLayout rootView,
      @NonNull BLConstraintLayout clContainer, @NonNull TextView tvShareTips,
      @NonNull TextView tvWxFriendShare, @NonNull TextView tvWxShare) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.tvShareTips = tvShareTips;
    this.tvWxFriendShare = tvWxFriendShare;
    this.tvWxShare = tvWxShare;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApploveSharePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add the root to a view
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApploveSharePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view by hand, because inflate with attach
    // true returns the parent, while bind needs the layout's own root. The parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.applove_share_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApploveSharePopupBinding bind(@NonNull View rootView) {
    // missingId is set before each lookup, so a break out of the labelled block leaves it holding
    // the name of the view that was not found.
    String missingId;
    missingId: {
      missingId = "clContainer";
      BLConstraintLayout clContainer = (BLConstraintLayout) rootView.findViewById(R.id.clContainer);
      if (clContainer == null) {
        break missingId;
      }

      missingId = "tvShareTips";
      TextView tvShareTips = (TextView) rootView.findViewById(R.id.tvShareTips);
      if (tvShareTips == null) {
        break missingId;
      }

      missingId = "tvWxFriendShare";
      TextView tvWxFriendShare = (TextView) rootView.findViewById(R.id.tvWxFriendShare);
      if (tvWxFriendShare == null) {
        break missingId;
      }

      missingId = "tvWxShare";
      TextView tvWxShare = (TextView) rootView.findViewById(R.id.tvWxShare);
      if (tvWxShare == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new ApploveSharePopupBinding((BLConstraintLayout) rootView, clContainer, tvShareTips,
          tvWxFriendShare, tvWxShare);
    }
    // For example, a layout without tvWxShare ends the message with "tvWxShare".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
