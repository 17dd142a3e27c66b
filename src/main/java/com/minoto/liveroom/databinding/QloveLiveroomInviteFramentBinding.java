/*
 * Wraps the invite fragment layout, whose FrameLayout root holds a BLLinearLayout, an inner
 * FrameLayout and two BLTextViews. inflate creates the tree from the layout resource, optionally
 * attaches it to a parent, and hands it to bind. bind resolves the four children in a fixed order
 * and builds the binding through the private constructor. Any child that cannot be found stops
 * binding with a NullPointerException naming the field.
 */
package com.minoto.liveroom.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.minoto.liveroom.R;

/**
 * A view binding for layout {@code qlove_liveroom_invite_frament.xml}.
 */
public final class QloveLiveroomInviteFramentBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot gives callers FrameLayout methods without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BLLinearLayout qloveLiveroomBllinearlayout;

  @NonNull
  public final FrameLayout qloveLiveroomOnlineInviteFm;

  @NonNull
  public final BLTextView qloveLiveroomTvSelectFemale;

  @NonNull
  public final BLTextView qloveLiveroomTvSelectMale;

  /**
   * The constructor is private, so bind is the only way to obtain an instance, and every field is
   * non-null once built.
   */
  private QloveLiveroomInviteFramentBinding(@NonNull FrameLayout rootView,
      @NonNull BLLinearLayout qloveLiveroomBllinearlayout,
      @NonNull FrameLayout qloveLiveroomOnlineInviteFm,
      @NonNull BLTextView qloveLiveroomTvSelectFemale,
      @NonNull BLTextView qloveLiveroomTvSelectMale) {
    this.rootView = rootView;
    this.qloveLiveroomBllinearlayout = qloveLiveroomBllinearlayout;
    this.qloveLiveroomOnlineInviteFm = qloveLiveroomOnlineInviteFm;
    this.qloveLiveroomTvSelectFemale = qloveLiveroomTvSelectFemale;
    this.qloveLiveroomTvSelectMale = qloveLiveroomTvSelectMale;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomInviteFramentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveLiveroomInviteFramentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. Attachment then depends only on the flag,
    // and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.qlove_liveroom_invite_frament, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveLiveroomInviteFramentBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    int id;
    String idName;
    // Lookup order is linear layout, inner frame, female text, male text. If the first three exist
    // and the male text does not, the error reads "Missing required view with ID:
    // qloveLiveroomTvSelectMale".
    missingId: {
      id = R.id.qlove_liveroom_bllinearlayout;
      idName = "qloveLiveroomBllinearlayout";
      BLLinearLayout qloveLiveroomBllinearlayout = rootView.findViewById(id);
      if (qloveLiveroomBllinearlayout == null) {
        break missingId;
      }

      id = R.id.qlove_liveroom_online_invite_fm;
      idName = "qloveLiveroomOnlineInviteFm";
      FrameLayout qloveLiveroomOnlineInviteFm = rootView.findViewById(id);
      if (qloveLiveroomOnlineInviteFm == null) {
        break missingId;
      }

      id = R.id.qlove_liveroom_tv_select_female;
      idName = "qloveLiveroomTvSelectFemale";
      BLTextView qloveLiveroomTvSelectFemale = rootView.findViewById(id);
      if (qloveLiveroomTvSelectFemale == null) {
        break missingId;
      }

      id = R.id.qlove_liveroom_tv_select_male;
      idName = "qloveLiveroomTvSelectMale";
      BLTextView qloveLiveroomTvSelectMale = rootView.findViewById(id);
      if (qloveLiveroomTvSelectMale == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new QloveLiveroomInviteFramentBinding((FrameLayout) rootView,
          qloveLiveroomBllinearlayout, qloveLiveroomOnlineInviteFm, qloveLiveroomTvSelectFemale,
          qloveLiveroomTvSelectMale);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
