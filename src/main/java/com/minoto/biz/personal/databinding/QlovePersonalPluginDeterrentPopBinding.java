/*
 * Wraps the qlove_personal_plugin_deterrent_pop layout, whose root is a BLConstraintLayout, and
 * exposes eight child views as typed fields, including a CardView, a NetworkImageView and two
 * BLTextView instances. Either inflate overload builds the layout and passes it to bind. bind
 * fetches the children by id and throws naming the first missing one; otherwise it casts the root
 * and calls the private constructor. bind can also be used directly on a view inflated elsewhere,
 * as long as it is a BLConstraintLayout holding all eight ids.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.minoto.biz.personal.R;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QlovePersonalPluginDeterrentPopBinding implements ViewBinding {
  /**
   * Kept private and typed as BLConstraintLayout because bind casts to that type before
   * construction.
   */
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final NetworkImageView ivCover;

  @NonNull
  public final TextView tvAgeArea;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final BLTextView tvEnter;

  @NonNull
  public final BLTextView tvLeave;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  private QlovePersonalPluginDeterrentPopBinding(@NonNull BLConstraintLayout rootView,
      @NonNull CardView cardview, @NonNull NetworkImageView ivCover, @NonNull TextView tvAgeArea,
      @NonNull TextView tvDesc, @NonNull BLTextView tvEnter, @NonNull BLTextView tvLeave,
      @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.ivCover = ivCover;
    this.tvAgeArea = tvAgeArea;
    this.tvDesc = tvDesc;
    this.tvEnter = tvEnter;
    this.tvLeave = tvLeave;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalPluginDeterrentPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params, and the caller decides where to add
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalPluginDeterrentPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, while false leaves attaching to the check below.
    View root = inflater.inflate(R.layout.qlove_personal_plugin_deterrent_pop, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalPluginDeterrentPopBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.cardview;
      CardView cardview = rootView.findViewById(id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.ivCover;
      NetworkImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvAgeArea;
      TextView tvAgeArea = rootView.findViewById(id);
      if (tvAgeArea == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvEnter;
      // The assignment casts to BLTextView, so a view with this id but of another class throws
      // ClassCastException here instead of being reported as missing.
      BLTextView tvEnter = rootView.findViewById(id);
      if (tvEnter == null) {
        break missingId;
      }

      id = R.id.tvLeave;
      BLTextView tvLeave = rootView.findViewById(id);
      if (tvLeave == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens only after all eight lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new QlovePersonalPluginDeterrentPopBinding((BLConstraintLayout) rootView, cardview,
          ivCover, tvAgeArea, tvDesc, tvEnter, tvLeave, tvTips, tvTitle);
    }
    // Reports the entry name, for example "tvLeave", rather than the numeric id.
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
