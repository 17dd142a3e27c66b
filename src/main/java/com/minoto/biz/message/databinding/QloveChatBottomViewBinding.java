/*
 * Binds the qlove_chat_bottom_view layout, whose views are inflated straight into a parent
 * supplied by the caller rather than under a root of their own. inflate attaches the layout's
 * children to that parent. bind then searches the parent for the text input, the frame, the three
 * icons and the send text, so the stored root is the parent itself.
 */
package com.minoto.biz.message.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.minoto.biz.message.R;

public final class QloveChatBottomViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final FrameLayout flMagic;

  @NonNull
  public final ImageView ivEmoj;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final TextView tvSend;

  private QloveChatBottomViewBinding(@NonNull View rootView, @NonNull EditText editText,
      @NonNull FrameLayout flMagic, @NonNull ImageView ivEmoj, @NonNull ImageView ivMore,
      @NonNull ImageView ivVoice, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.editText = editText;
    this.flMagic = flMagic;
    this.ivEmoj = ivEmoj;
    this.ivMore = ivMore;
    this.ivVoice = ivVoice;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveChatBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's views are added into it; a null parent fails
    // here, with a message naming it, rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the views become its descendants and bind
    // must search parent, not a separate root.
    inflater.inflate(R.layout.qlove_chat_bottom_view, parent);
    return bind(parent);
  }

  @NonNull
  public static QloveChatBottomViewBinding bind(@NonNull View rootView) {
    // Look up each required view; break out with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.editText;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.flMagic;
      FrameLayout flMagic = rootView.findViewById(id);
      if (flMagic == null) {
        break missingId;
      }

      id = R.id.ivEmoj;
      ImageView ivEmoj = rootView.findViewById(id);
      if (ivEmoj == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivVoice;
      ImageView ivVoice = rootView.findViewById(id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = rootView.findViewById(id);
      if (tvSend == null) {
        break missingId;
      }

      // No cast is needed: the root is kept as a plain View, since it is whatever parent the
      // caller gave.
      return new QloveChatBottomViewBinding(rootView, editText, flMagic, ivEmoj, ivMore, ivVoice,
          tvSend);
    }
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
