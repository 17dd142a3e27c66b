/*
 * Wraps the gift card layout, whose root is a GiftCardLayout and which exposes no child views. The
 * binding only carries and returns that root. inflate builds the tree and hands it to bind, which
 * checks for null and casts.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.minoto.liveroom.R;
import com.minoto.liveroom.ui.gift.giftcard.GiftCardLayout;

public final class QloveLiveroomViewGiftCardLayoutBinding implements ViewBinding {
  private final GiftCardLayout rootView;

  private QloveLiveroomViewGiftCardLayoutBinding(GiftCardLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public GiftCardLayout getRoot() {
    return rootView;
  }

  public static QloveLiveroomViewGiftCardLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QloveLiveroomViewGiftCardLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_liveroom_view_gift_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QloveLiveroomViewGiftCardLayoutBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a GiftCardLayout throws ClassCastException here, and no child is looked
    // up.
    return new QloveLiveroomViewGiftCardLayoutBinding((GiftCardLayout) rootView);
  }
}
