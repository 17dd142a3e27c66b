/*
 * Inflates the qlove_liveroom_view_card_male_limit layout as its own view tree rooted at a
 * BLLinearLayout and binds a BLFrameLayout, an ImageView, a second BLLinearLayout and a TextView
 * from it. inflate creates the root using the parent's layout params, attaches it only on request,
 * and then binds against the new root. bind requires the root to be a BLLinearLayout and every
 * listed ID to be present, throwing on the first one that is not.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.noober.background.view.BLFrameLayout;
import com.noober.background.view.BLLinearLayout;
import com.minoto.liveroom.R;

/**
 * A view binding class for the layout {@code qlove_liveroom_view_card_male_limit.xml}.
 */
public final class QloveLiveroomViewCardMaleLimitBinding implements ViewBinding {
  @NonNull
  private final BLLinearLayout rootView;

  @NonNull
  public final BLFrameLayout flSendGift;

  @NonNull
  public final ImageView ivQuestion;

  /**
   * A separate BLLinearLayout located in the root's tree by ID; it is the same object as rootView
   * only if the root carries this ID.
   */
  @NonNull
  public final BLLinearLayout llLimit;

  @NonNull
  public final TextView txtCountdown;

  private QloveLiveroomViewCardMaleLimitBinding(@NonNull BLLinearLayout rootView,
      @NonNull BLFrameLayout flSendGift, @NonNull ImageView ivQuestion,
      @NonNull BLLinearLayout llLimit, @NonNull TextView txtCountdown) {
    this.rootView = rootView;
    this.flSendGift = flSendGift;
    this.ivQuestion = ivQuestion;
    this.llLimit = llLimit;
    this.txtCountdown = txtCountdown;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomViewCardMaleLimitBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no container layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveLiveroomViewCardMaleLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root itself; adding it to parent
    // happens next, and only when asked.
    View root = inflater.inflate(R.layout.qlove_liveroom_view_card_male_limit, parent, false);
    // With attachToParent true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveLiveroomViewCardMaleLimitBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      // Resource IDs here are snake_case while the error text uses the camelCase field name, so a
      // missing fl_send_gift is reported as "flSendGift".
      id = R.id.fl_send_gift;
      BLFrameLayout flSendGift = rootView.findViewById(id);
      if (flSendGift == null) {
        missingId = "flSendGift";
        break missingId;
      }

      id = R.id.ivQuestion;
      ImageView ivQuestion = rootView.findViewById(id);
      if (ivQuestion == null) {
        missingId = "ivQuestion";
        break missingId;
      }

      id = R.id.ll_limit;
      BLLinearLayout llLimit = rootView.findViewById(id);
      if (llLimit == null) {
        missingId = "llLimit";
        break missingId;
      }

      // Likewise, a missing txt_countdown is reported as "txtCountdown".
      id = R.id.txt_countdown;
      TextView txtCountdown = rootView.findViewById(id);
      if (txtCountdown == null) {
        missingId = "txtCountdown";
        break missingId;
      }

      // The cast fails with ClassCastException if the given root is not a BLLinearLayout.
      return new QloveLiveroomViewCardMaleLimitBinding((BLLinearLayout) rootView, flSendGift,
          ivQuestion, llLimit, txtCountdown);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
