/*
 * Wraps the views of the qlove_message_chat_view_common layout so callers reach them as typed
 * fields instead of repeated lookups. Either inflate overload creates the layout and hands its
 * root to bind. bind looks up all six child views by ID and either builds the binding or throws. A
 * binding can also be made from an already inflated view by calling bind directly. Every field is
 * final and set once in the private constructor, so a binding always refers to one fixed view
 * tree.
 */
package com.minoto.biz.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minoto.biz.base.html.QSimpleHtmlTextView;
import com.minoto.biz.message.R;

public final class QloveMessageChatViewCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIncomeTips;

  @NonNull
  public final LinearLayout llIncomeTips;

  @NonNull
  public final TextView tvIncomeTips;

  @NonNull
  public final QSimpleHtmlTextView tvSystemTips;

  @NonNull
  public final ViewStub viewStubGiftMe;

  @NonNull
  public final ViewStub viewStubGiftOther;

  private QloveMessageChatViewCommonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIncomeTips, @NonNull LinearLayout llIncomeTips,
      @NonNull TextView tvIncomeTips, @NonNull QSimpleHtmlTextView tvSystemTips,
      @NonNull ViewStub viewStubGiftMe, @NonNull ViewStub viewStubGiftOther) {
    this.rootView = rootView;
    this.ivIncomeTips = ivIncomeTips;
    this.llIncomeTips = llIncomeTips;
    this.tvIncomeTips = tvIncomeTips;
    this.tvSystemTips = tvSystemTips;
    this.viewStubGiftMe = viewStubGiftMe;
    this.viewStubGiftOther = viewStubGiftOther;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveMessageChatViewCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the inflated root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveMessageChatViewCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given. The parent only supplies
    // layout params. Attaching is done separately below, so bind always receives the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.qlove_message_chat_view_common, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveMessageChatViewCommonBinding bind(@NonNull View rootView) {
    // Each lookup records its ID name first, so a failed lookup can report it
    String idName;
    // Any failed lookup breaks out of this block to the throw below, with idName still holding the
    // missing ID. Lookups run in a fixed order, so only the first missing ID is reported.
    missingId: {
      idName = "ivIncomeTips";
      ImageView ivIncomeTips = rootView.findViewById(R.id.ivIncomeTips);
      if (ivIncomeTips == null) {
        break missingId;
      }

      idName = "llIncomeTips";
      LinearLayout llIncomeTips = rootView.findViewById(R.id.llIncomeTips);
      if (llIncomeTips == null) {
        break missingId;
      }

      idName = "tvIncomeTips";
      TextView tvIncomeTips = rootView.findViewById(R.id.tvIncomeTips);
      if (tvIncomeTips == null) {
        break missingId;
      }

      idName = "tvSystemTips";
      QSimpleHtmlTextView tvSystemTips = rootView.findViewById(R.id.tvSystemTips);
      if (tvSystemTips == null) {
        break missingId;
      }

      idName = "viewStubGiftMe";
      ViewStub viewStubGiftMe = rootView.findViewById(R.id.viewStubGiftMe);
      if (viewStubGiftMe == null) {
        break missingId;
      }

      idName = "viewStubGiftOther";
      ViewStub viewStubGiftOther = rootView.findViewById(R.id.viewStubGiftOther);
      if (viewStubGiftOther == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast requires the passed view itself to
      // be a LinearLayout; any other type throws ClassCastException instead.
      return new QloveMessageChatViewCommonBinding((LinearLayout) rootView, ivIncomeTips,
          llIncomeTips, tvIncomeTips, tvSystemTips, viewStubGiftMe, viewStubGiftOther);
    }
    // For example, if tvSystemTips is absent, the first three lookups succeed and the message ends
    // in "tvSystemTips".
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
