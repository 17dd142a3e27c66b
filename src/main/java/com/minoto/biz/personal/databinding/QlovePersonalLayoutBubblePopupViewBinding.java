/*
 * Binds the bubble popup layout, whose root and single child reference are both the custom shadow
 * container type. Inflation goes through bind, which finds attachPopupContainer or throws, so a
 * returned binding always holds it.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.minoto.biz.personal.R;
import com.minoto.biz.personal.popup.BubblePartShadowContainer;

public final class QlovePersonalLayoutBubblePopupViewBinding implements ViewBinding {
  @NonNull
  private final BubblePartShadowContainer rootView;

  @NonNull
  public final BubblePartShadowContainer attachPopupContainer;

  private QlovePersonalLayoutBubblePopupViewBinding(
      @NonNull BubblePartShadowContainer rootView,
      @NonNull BubblePartShadowContainer attachPopupContainer) {
    this.rootView = rootView;
    this.attachPopupContainer = attachPopupContainer;
  }

  @Override
  @NonNull
  public BubblePartShadowContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutBubblePopupViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutBubblePopupViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_personal_layout_bubble_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutBubblePopupViewBinding bind(@NonNull View rootView) {
    // findViewById also checks the root itself, so if the root carries this ID, both fields refer
    // to the same view.
    BubblePartShadowContainer attachPopupContainer = rootView.findViewById(R.id.attachPopupContainer);
    if (attachPopupContainer == null) {
      // With a single view there is no name to track, so the literal is concatenated directly into
      // the message.
      throw new NullPointerException("Missing required view with ID: ".concat("attachPopupContainer"));
    }

    // The root cast fails with ClassCastException if the layout's top view is not a
    // BubblePartShadowContainer.
    return new QlovePersonalLayoutBubblePopupViewBinding((BubblePartShadowContainer) rootView,
        attachPopupContainer);
  }
}
