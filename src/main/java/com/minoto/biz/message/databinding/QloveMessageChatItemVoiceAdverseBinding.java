/*
 * Binds the voice_adverse chat item layout: a LinearLayout root with four children. These are a
 * QuLottieAnimationView animVoice, a NetworkImageView avatar, a BubbleLinearLayout llVoice and a
 * TextView tvDuration. inflate creates the tree and can add it to a parent. It then passes the
 * tree to bind, which resolves each child by ID one after another. The first failed lookup stops
 * the sequence and becomes the exception message.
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
import com.minoto.lib.imageloader.view.NetworkImageView;
import com.minoto.lib.ui.bubble.BubbleLinearLayout;
import com.minoto.lib.ui.lottie.QuLottieAnimationView;

public final class QloveMessageChatItemVoiceAdverseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QuLottieAnimationView animVoice;

  @NonNull
  public final NetworkImageView avatar;

  @NonNull
  public final BubbleLinearLayout llVoice;

  @NonNull
  public final TextView tvDuration;

  private QloveMessageChatItemVoiceAdverseBinding(@NonNull LinearLayout rootView,
      @NonNull QuLottieAnimationView animVoice, @NonNull NetworkImageView avatar,
      @NonNull BubbleLinearLayout llVoice, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.animVoice = animVoice;
    this.avatar = avatar;
    this.llVoice = llVoice;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveMessageChatItemVoiceAdverseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveMessageChatItemVoiceAdverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the tree is complete before addView runs; with attachToParent
    // true the parent must not be null.
    View root = inflater.inflate(R.layout.qlove_message_chat_item_voice_adverse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveMessageChatItemVoiceAdverseBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is not found.
    String missingId;
    missingId: {
      // Lookups run in the order animVoice, avatar, llVoice, tvDuration. A layout lacking both
      // avatar and tvDuration fails with "Missing required view with ID: avatar", because the
      // break happens at the first gap.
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

      // Every child was found at this point; the root cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new QloveMessageChatItemVoiceAdverseBinding((LinearLayout) rootView, animVoice, avatar,
          llVoice, tvDuration);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
