/*
 * Binds the personal-center fragment layout, giving typed final references to a divider, a
 * FrameLayout, a close image, a network image, a RecyclerView, an OpenView and a BLTextView under
 * a LinearLayout root. Inflation always ends in bind, which searches the root's tree for the seven
 * IDs in declaration order and throws at the first absent one. Because the constructor is private
 * and called only after every lookup succeeds, holders of a binding can use any field without null
 * checks.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.noober.background.view.BLTextView;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.widget.OpenView;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QlovePersonalLayoutFragmentPersonalCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so any view type carrying the divider ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout flMessage;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final NetworkImageView ivMessage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final OpenView tvApply;

  @NonNull
  public final BLTextView tvMsgCnt;

  private QlovePersonalLayoutFragmentPersonalCenterBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull FrameLayout flMessage, @NonNull ImageView ivClose,
      @NonNull NetworkImageView ivMessage, @NonNull RecyclerView recyclerView,
      @NonNull OpenView tvApply, @NonNull BLTextView tvMsgCnt) {
    this.rootView = rootView;
    this.divider = divider;
    this.flMessage = flMessage;
    this.ivClose = ivClose;
    this.ivMessage = ivMessage;
    this.recyclerView = recyclerView;
    this.tvApply = tvApply;
    this.tvMsgCnt = tvMsgCnt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutFragmentPersonalCenterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no parent-derived layout parameters until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutFragmentPersonalCenterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the root itself; passing true would return the
    // parent instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.qlove_personal_layout_fragment_personal_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutFragmentPersonalCenterBinding bind(@NonNull View rootView) {
    // Each view's name is recorded before its lookup so the exception reports the first missing one.
    int id;
    String missingId;
    missingId: {
      id = R.id.divider;
      missingId = "divider";
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.flMessage;
      missingId = "flMessage";
      FrameLayout flMessage = rootView.findViewById(id);
      if (flMessage == null) {
        break missingId;
      }

      id = R.id.ivClose;
      missingId = "ivClose";
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivMessage;
      missingId = "ivMessage";
      NetworkImageView ivMessage = rootView.findViewById(id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvApply;
      missingId = "tvApply";
      OpenView tvApply = rootView.findViewById(id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tvMsgCnt;
      missingId = "tvMsgCnt";
      BLTextView tvMsgCnt = rootView.findViewById(id);
      if (tvMsgCnt == null) {
        break missingId;
      }

      // The LinearLayout cast is the last check: a layout whose root is another type passes all
      // seven lookups and then fails here with ClassCastException.
      return new QlovePersonalLayoutFragmentPersonalCenterBinding((LinearLayout) rootView, divider,
          flMessage, ivClose, ivMessage, recyclerView, tvApply, tvMsgCnt);
    }
    // For a layout that has divider, flMessage and ivClose but no ivMessage, the fourth lookup
    // breaks and the message ends with ivMessage.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
