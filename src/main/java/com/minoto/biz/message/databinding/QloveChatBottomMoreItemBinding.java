/*
 * Wraps the qlove_chat_bottom_more_item layout. inflate builds the view tree and hands its root to
 * bind, which finds the icon and name views by id and stores them in final fields. Callers either
 * inflate a fresh item or bind a root inflated elsewhere, then reach the children through the
 * public fields.
 */
package com.minoto.biz.message.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoto.biz.message.R;

public final class QloveChatBottomMoreItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  private QloveChatBottomMoreItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveChatBottomMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attach false gives a detached root, with no parent layout params
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveChatBottomMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent so its layout params can be built, but never attaches here.
    // Attaching is done by addView below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.qlove_chat_bottom_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveChatBottomMoreItemBinding bind(@NonNull View rootView) {
    // Look up each required view; break out with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; binding any other root throws
      // ClassCastException.
      return new QloveChatBottomMoreItemBinding((LinearLayout) rootView, ivIcon, tvName);
    }
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
