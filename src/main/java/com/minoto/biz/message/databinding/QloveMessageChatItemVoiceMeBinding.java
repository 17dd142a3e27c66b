/*
 * Binds the voice_me chat item layout: a LinearLayout root holding animVoice, avatar,
 * chatStatusView, llVoice and tvDuration. Instances come only from bind, which both inflate
 * overloads call after building the tree. bind checks the five IDs one at a time and stops at the
 * first one it cannot find. The holder therefore exists only when all five views are present, and
 * its fields never change afterward.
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

import com.minoto.biz.message.R;
import com.minoto.biz.message.widget.ChatStatusView;
import com.minoto.lib.imageloader.view.NetworkImageView;
import com.minoto.lib.ui.bubble.BubbleLinearLayout;
import com.minoto.lib.ui.lottie.QuLottieAnimationView;

public final class QloveMessageChatItemVoiceMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QuLottieAnimationView animVoice;

  @NonNull
  public final NetworkImageView avatar;

  @NonNull
  public final ChatStatusView chatStatusView;

  @NonNull
  public final BubbleLinearLayout llVoice;

  @NonNull
  public final TextView tvDuration;

  private QloveMessageChatItemVoiceMeBinding(@NonNull LinearLayout rootView,
      @NonNull QuLottieAnimationView animVoice, @NonNull NetworkImageView avatar,
      @NonNull ChatStatusView chatStatusView, @NonNull BubbleLinearLayout llVoice,
      @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.animVoice = animVoice;
    this.avatar = avatar;
    this.chatStatusView = chatStatusView;
    this.llVoice = llVoice;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveMessageChatItemVoiceMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes have no LayoutParams to apply and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveMessageChatItemVoiceMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for LayoutParams and never attaches during inflation; the conditional
    // addView below does it, so attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.qlove_message_chat_item_voice_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveMessageChatItemVoiceMeBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is not found.
    String missingId;
    missingId: {
      // The five checks run in field order, and each name is stored just before its lookup. For
      // example, if chatStatusView and llVoice are both absent, the thrown message ends in
      // "chatStatusView".
      missingId = "animVoice";
      QuLottieAnimationView animVoice = rootView.findViewById(R.id.animVoice);
      if (animVoice == null) {
        break missingId;
      }

      missingId = "avatar";
      NetworkImageView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      // This lookup is the only difference in the check order from the voice_adverse binding,
      // placed after avatar and before llVoice.
      missingId = "chatStatusView";
      ChatStatusView chatStatusView = rootView.findViewById(R.id.chatStatusView);
      if (chatStatusView == null) {
        break missingId;
      }

      missingId = "llVoice";
      BubbleLinearLayout llVoice = rootView.findViewById(R.id.llVoice);
      if (llVoice == null) {
        break missingId;
      }

      missingId = "tvDuration";
      TextView tvDuration = rootView.findViewById(R.id.tvDuration);
      if (tvDuration == null) {
        break missingId;
      }

      // Runs only when all five lookups succeeded; a root that is not a LinearLayout makes this
      // cast throw ClassCastException.
      return new QloveMessageChatItemVoiceMeBinding((LinearLayout) rootView, animVoice, avatar,
          chatStatusView, llVoice, tvDuration);
    }
    // Thrown for any break above, with missingId holding the name assigned just before the failing
    // lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
