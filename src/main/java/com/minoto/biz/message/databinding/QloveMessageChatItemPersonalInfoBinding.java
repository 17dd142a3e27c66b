/*
 * Binds the qlove_message_chat_item_personal_info layout, a LinearLayout root holding seven
 * children: a NetworkImageView avatar, a ConstraintLayout, four TextViews and a BLTextView. Both
 * inflate overloads finish in bind, which resolves each child by id in a fixed order and
 * constructs the binding only when all seven are present. If any child is absent, bind stops at
 * the first one and throws a NullPointerException naming it, so every field of a returned binding
 * refers to a real view inside this root.
 */
package com.minoto.biz.message.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.minoto.biz.message.R;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QloveMessageChatItemPersonalInfoBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; clPersonal is a ConstraintLayout nested under this root, not
   * the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView avatar;

  @NonNull
  public final ConstraintLayout clPersonal;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final BLTextView tvTips;

  @NonNull
  public final TextView tvToHome;

  private QloveMessageChatItemPersonalInfoBinding(@NonNull LinearLayout rootView,
      @NonNull NetworkImageView avatar, @NonNull ConstraintLayout clPersonal,
      @NonNull TextView tvDesc, @NonNull TextView tvNickname, @NonNull TextView tvTag,
      @NonNull BLTextView tvTips, @NonNull TextView tvToHome) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.clPersonal = clPersonal;
    this.tvDesc = tvDesc;
    this.tvNickname = tvNickname;
    this.tvTag = tvTag;
    this.tvTips = tvTips;
    this.tvToHome = tvToHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveMessageChatItemPersonalInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root is returned detached and must be added by
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveMessageChatItemPersonalInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent gives the root fitting layout params, while attach false leaves adding
    // to the addView below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.qlove_message_chat_item_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveMessageChatItemPersonalInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be reported by name.
    int id;
    // Checks run avatar, clPersonal, tvDesc, tvNickname, tvTag, tvTips, tvToHome; if the first
    // four resolve and tvTag does not, id ends as R.id.tvTag and tvTips and tvToHome are never
    // looked up.
    missingId: {
      id = R.id.avatar;
      NetworkImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.clPersonal;
      ConstraintLayout clPersonal = rootView.findViewById(id);
      if (clPersonal == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTips;
      BLTextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvToHome;
      TextView tvToHome = rootView.findViewById(id);
      if (tvToHome == null) {
        break missingId;
      }

      // All seven lookups succeeded; the root is cast to LinearLayout, so a different root type
      // fails with a ClassCastException rather than the missing-view error.
      return new QloveMessageChatItemPersonalInfoBinding((LinearLayout) rootView, avatar,
          clPersonal, tvDesc, tvNickname, tvTag, tvTips, tvToHome);
    }
    // Reports the id held at the break by its entry name, so a missing tvToHome gives "Missing
    // required view with ID: tvToHome".
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
