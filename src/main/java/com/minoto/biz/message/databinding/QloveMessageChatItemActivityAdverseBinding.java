/*
 * Binds the qlove_message_chat_item_activity_adverse layout, a LinearLayout root holding a
 * NetworkImageView avatar, a TextView and a BLTextView. Inflation runs through the two inflate
 * overloads into bind, which resolves the three children by id in declaration order. A binding is
 * built only when all three are found; otherwise bind throws a NullPointerException naming the
 * first missing id, so every public field of a returned binding is non-null.
 */
package com.minoto.biz.message.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.minoto.biz.message.R;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QloveMessageChatItemActivityAdverseBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; the three public fields are children found under this
   * same root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView avatar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final BLTextView tvOpenGiftOrJump;

  private QloveMessageChatItemActivityAdverseBinding(@NonNull LinearLayout rootView,
      @NonNull NetworkImageView avatar, @NonNull TextView tvContent,
      @NonNull BLTextView tvOpenGiftOrJump) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.tvContent = tvContent;
    this.tvOpenGiftOrJump = tvOpenGiftOrJump;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveMessageChatItemActivityAdverseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is unattached and gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveMessageChatItemActivityAdverseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false gives matching layout params while keeping the
    // add under this method's control; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.qlove_message_chat_item_activity_adverse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveMessageChatItemActivityAdverseBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be reported by name.
    int id;
    // Lookups run avatar, tvContent, tvOpenGiftOrJump; if avatar and tvContent resolve but
    // tvOpenGiftOrJump does not, id still holds R.id.tvOpenGiftOrJump when the block is left.
    missingId: {
      id = R.id.avatar;
      NetworkImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvOpenGiftOrJump;
      BLTextView tvOpenGiftOrJump = rootView.findViewById(id);
      if (tvOpenGiftOrJump == null) {
        break missingId;
      }

      return new QloveMessageChatItemActivityAdverseBinding((LinearLayout) rootView, avatar,
          tvContent, tvOpenGiftOrJump);
    }
    // getResourceEntryName turns the numeric id into its resource name, e.g. tvOpenGiftOrJump, so
    // the exception text reads "Missing required view with ID: tvOpenGiftOrJump".
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
