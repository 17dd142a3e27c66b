/*
 * Binds the gift panel's top layout. inflate adds the layout's views into a required parent and
 * passes that parent to bind. bind looks up eight child views by ID and throws on the first one it
 * cannot find. The result holds the root plus one final field per child, so callers reach those
 * views without doing their own lookups. getRoot returns the parent given at inflate time, not a
 * separately inflated view.
 */
package com.minoto.api.databinding;

import android.support.constraint.QGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.minoto.api.R;

public final class QloveGiftViewPanelTopBinding implements ViewBinding {
  private final View rootView;

  public final QGroup gReceivePerson;

  public final ImageView ivAvatar;

  public final BLTextView tvFemale;

  public final BLTextView tvHost;

  public final BLTextView tvMale;

  public final TextView tvNickname;

  public final BLTextView tvPersonCard;

  public final TextView tvSend;

  /**
   * Only bind calls this constructor, after checking each lookup, so every child field is
   * non-null.
   */
  private QloveGiftViewPanelTopBinding(View rootView, QGroup gReceivePerson,
      ImageView ivAvatar, BLTextView tvFemale, BLTextView tvHost,
      BLTextView tvMale, TextView tvNickname, BLTextView tvPersonCard,
      TextView tvSend) {
    this.rootView = rootView;
    this.gReceivePerson = gReceivePerson;
    this.ivAvatar = ivAvatar;
    this.tvFemale = tvFemale;
    this.tvHost = tvHost;
    this.tvMale = tvMale;
    this.tvNickname = tvNickname;
    this.tvPersonCard = tvPersonCard;
    this.tvSend = tvSend;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static QloveGiftViewPanelTopBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent is rejected before inflating, because the layout is added straight into it and
    // the parent itself becomes the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the inflated views to parent, so no
    // separate addView follows.
    inflater.inflate(R.layout.qlove_gift_view_panel_top, parent);
    return bind(parent);
  }

  public static QloveGiftViewPanelTopBinding bind(View rootView) {
    // Each lookup records the name of the view it needs, so the error can report the first one missing.
    String id;
    // Any break leaves this block and lands on the throw below; the return is reached only when
    // all eight lookups succeed.
    missingId: {
      id = "gReceivePerson";
      QGroup gReceivePerson = rootView.findViewById(R.id.gReceivePerson);
      if (gReceivePerson == null) {
        break missingId;
      }

      id = "ivAvatar";
      ImageView ivAvatar = rootView.findViewById(R.id.ivAvatar);
      if (ivAvatar == null) {
        break missingId;
      }

      id = "tvFemale";
      BLTextView tvFemale = rootView.findViewById(R.id.tvFemale);
      if (tvFemale == null) {
        break missingId;
      }

      id = "tvHost";
      BLTextView tvHost = rootView.findViewById(R.id.tvHost);
      if (tvHost == null) {
        break missingId;
      }

      id = "tvMale";
      BLTextView tvMale = rootView.findViewById(R.id.tvMale);
      if (tvMale == null) {
        break missingId;
      }

      id = "tvNickname";
      TextView tvNickname = rootView.findViewById(R.id.tvNickname);
      if (tvNickname == null) {
        break missingId;
      }

      id = "tvPersonCard";
      BLTextView tvPersonCard = rootView.findViewById(R.id.tvPersonCard);
      if (tvPersonCard == null) {
        break missingId;
      }

      id = "tvSend";
      TextView tvSend = rootView.findViewById(R.id.tvSend);
      if (tvSend == null) {
        break missingId;
      }

      return new QloveGiftViewPanelTopBinding(rootView, gReceivePerson, ivAvatar, tvFemale, tvHost,
          tvMale, tvNickname, tvPersonCard, tvSend);
    }
    // Lookups run in field order, so only the first missing view is named; for example, if tvHost
    // is absent the message reads "Missing required view with ID: tvHost".
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
