/*
 * Binds the views of the qlove_message_chat_view_favorability layout, which is inflated straight
 * into a caller-supplied parent rather than into a root of its own. inflate attaches the layout to
 * parent and then calls bind on parent itself. The parent therefore becomes the binding's root,
 * and all five IDs are searched under it. bind can also be called on any view that already
 * contains those IDs; it throws on the first one it cannot find.
 */
package com.minoto.biz.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.noober.background.view.BLTextView;
import com.minoto.biz.base.widget.QuDinAlternateBoldNumberTextView;
import com.minoto.biz.message.R;
import com.minoto.biz.message.favorability.view.ChatFavorabilityView;
import com.minoto.lib.ui.lottie.QuLottieAnimationView;

public final class QloveMessageChatViewFavorabilityBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given. After inflate, this is the parent passed in, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final QuLottieAnimationView animHearPreVal;

  @NonNull
  public final ChatFavorabilityView chatFbtView;

  @NonNull
  public final FrameLayout llPreContainer;

  @NonNull
  public final BLTextView tvHearPreVal;

  @NonNull
  public final QuDinAlternateBoldNumberTextView tvHearVal;

  private QloveMessageChatViewFavorabilityBinding(@NonNull View rootView,
      @NonNull QuLottieAnimationView animHearPreVal, @NonNull ChatFavorabilityView chatFbtView,
      @NonNull FrameLayout llPreContainer, @NonNull BLTextView tvHearPreVal,
      @NonNull QuDinAlternateBoldNumberTextView tvHearVal) {
    this.rootView = rootView;
    this.animHearPreVal = animHearPreVal;
    this.chatFbtView = chatFbtView;
    this.llPreContainer = llPreContainer;
    this.tvHearPreVal = tvHearPreVal;
    this.tvHearVal = tvHearVal;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveMessageChatViewFavorabilityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check despite the annotation, so a null parent fails with the message "parent"
    // before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent. Its return value is not needed
    // because bind works from parent.
    inflater.inflate(R.layout.qlove_message_chat_view_favorability, parent);
    return bind(parent);
  }

  @NonNull
  public static QloveMessageChatViewFavorabilityBinding bind(@NonNull View rootView) {
    // Each lookup records its ID name first, so a failed lookup can report it
    String idName;
    // Each missing ID exits this block early, and only the first missing one in lookup order is
    // reported.
    missingId: {
      idName = "animHearPreVal";
      QuLottieAnimationView animHearPreVal = rootView.findViewById(R.id.animHearPreVal);
      if (animHearPreVal == null) {
        break missingId;
      }

      idName = "chatFbtView";
      ChatFavorabilityView chatFbtView = rootView.findViewById(R.id.chatFbtView);
      if (chatFbtView == null) {
        break missingId;
      }

      idName = "llPreContainer";
      FrameLayout llPreContainer = rootView.findViewById(R.id.llPreContainer);
      if (llPreContainer == null) {
        break missingId;
      }

      idName = "tvHearPreVal";
      BLTextView tvHearPreVal = rootView.findViewById(R.id.tvHearPreVal);
      if (tvHearPreVal == null) {
        break missingId;
      }

      idName = "tvHearVal";
      QuDinAlternateBoldNumberTextView tvHearVal = rootView.findViewById(R.id.tvHearVal);
      if (tvHearVal == null) {
        break missingId;
      }

      // No cast is applied here, so rootView can be any View type.
      return new QloveMessageChatViewFavorabilityBinding(rootView, animHearPreVal, chatFbtView,
          llPreContainer, tvHearPreVal, tvHearVal);
    }
    // For example, when only tvHearVal is absent, the first four lookups pass and the message
    // names "tvHearVal".
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
