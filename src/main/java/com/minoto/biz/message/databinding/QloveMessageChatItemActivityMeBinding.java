/*
 * Binds the qlove_message_chat_item_activity_me layout, a LinearLayout root with four children: a
 * NetworkImageView avatar, a ChatStatusView, a TextView and a BLTextView. The inflate overloads
 * inflate the layout and hand the root to bind, which looks the four children up by id one after
 * another. Only when all four are found does it construct the binding, so callers can use every
 * field without null checks; a missing child ends in a NullPointerException naming that child's
 * id.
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
import com.minoto.biz.message.widget.ChatStatusView;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QloveMessageChatItemActivityMeBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; the constructor takes it already cast, so the type
   * check happens once, inside bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView avatar;

  @NonNull
  public final ChatStatusView chatStatusView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final BLTextView tvOpenGiftOrJump;

  private QloveMessageChatItemActivityMeBinding(@NonNull LinearLayout rootView,
      @NonNull NetworkImageView avatar, @NonNull ChatStatusView chatStatusView,
      @NonNull TextView tvContent, @NonNull BLTextView tvOpenGiftOrJump) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.chatStatusView = chatStatusView;
    this.tvContent = tvContent;
    this.tvOpenGiftOrJump = tvOpenGiftOrJump;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveMessageChatItemActivityMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unattached inflate: the null parent means the addView branch of the other
    // overload is never taken.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveMessageChatItemActivityMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater does not add the root itself; the root is added
    // below only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.qlove_message_chat_item_activity_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveMessageChatItemActivityMeBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be reported by name.
    int id;
    // The four checks share one id variable, overwritten before each lookup, so after a break it
    // names exactly the child that failed; children after that one are never looked up.
    missingId: {
      id = R.id.avatar;
      NetworkImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.chatStatusView;
      ChatStatusView chatStatusView = rootView.findViewById(id);
      if (chatStatusView == null) {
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

      // Reached only when all four lookups returned non-null views; a root that is not a
      // LinearLayout throws a ClassCastException at this cast.
      return new QloveMessageChatItemActivityMeBinding((LinearLayout) rootView, avatar,
          chatStatusView, tvContent, tvOpenGiftOrJump);
    }
    // Runs only after a break; the entry name of the recorded id becomes the tail of the exception
    // message, e.g. chatStatusView when that view is absent.
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
