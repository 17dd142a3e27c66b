/*
 * Wraps the qlove_chat_dialog_receive_gift_thx layout. Its ConstraintLayout root holds an avatar
 * loaded over the network, a text view and a background view. inflate creates the tree, optionally
 * adds it to a parent and passes it to bind. bind looks up the three children by id and fails with
 * the resource name of any missing one.
 */
package com.minoto.biz.message.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.minoto.biz.message.R;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QloveChatDialogReceiveGiftThxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NetworkImageView avatar;

  @NonNull
  public final TextView tvThx;

  @NonNull
  public final View viewBg;

  private QloveChatDialogReceiveGiftThxBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetworkImageView avatar, @NonNull TextView tvThx, @NonNull View viewBg) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.tvThx = tvThx;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveChatDialogReceiveGiftThxBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that produces a detached tree, so no parent is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveChatDialogReceiveGiftThxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_chat_dialog_receive_gift_thx, parent, false);
    // addView runs only when asked, and parent must then be non-null even though the signature
    // accepts null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveChatDialogReceiveGiftThxBinding bind(@NonNull View rootView) {
    // Look up each required view; break out with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.avatar;
      NetworkImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tvThx;
      TextView tvThx = rootView.findViewById(id);
      if (tvThx == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      return new QloveChatDialogReceiveGiftThxBinding((ConstraintLayout) rootView, avatar, tvThx,
          viewBg);
    }
    // getResourceEntryName turns the failing id into its name from the resources, so the message
    // names the view, for example viewBg, instead of a number.
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
