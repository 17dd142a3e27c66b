/*
 * Binds the nine required views of the qlove_liveroom_activity_openlive layout, mostly BLTextView
 * plus one BLEditText and a plain View, to public final fields. The inflate overloads create the
 * layout and pass its root to bind. bind checks each view in field order and only then calls the
 * private constructor, casting the root to ConstraintLayout. The first view not found stops the
 * checks and produces a NullPointerException carrying that view's name.
 */
package com.minoto.liveroom.databinding;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;
import com.minoto.liveroom.R;

/**
 * 开启直播间
 */
public final class QloveLiveroomActivityOpenliveBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its ConstraintLayout type rather than as plain View.
   */
  private final ConstraintLayout rootView;

  public final BLEditText etRoomTitle;

  public final BLTextView tvConfirm;

  public final BLTextView tvRoomMode;

  public final BLTextView tvRoomModeTips;

  public final BLTextView tvRoomTitleTips;

  public final BLTextView tvRoomType;

  public final BLTextView tvRoomTypeTips;

  public final BLTextView tvTitlePercent;

  /**
   * Typed only as View, so any view class in the layout with this id satisfies the lookup.
   */
  public final View vClose;

  /**
   * Private, so an instance exists only after bind has found all nine views, leaving no field
   * null.
   */
  private QloveLiveroomActivityOpenliveBinding(ConstraintLayout rootView,
      BLEditText etRoomTitle, BLTextView tvConfirm,
      BLTextView tvRoomMode, BLTextView tvRoomModeTips,
      BLTextView tvRoomTitleTips, BLTextView tvRoomType,
      BLTextView tvRoomTypeTips, BLTextView tvTitlePercent, View vClose) {
    this.rootView = rootView;
    this.etRoomTitle = etRoomTitle;
    this.tvConfirm = tvConfirm;
    this.tvRoomMode = tvRoomMode;
    this.tvRoomModeTips = tvRoomModeTips;
    this.tvRoomTitleTips = tvRoomTitleTips;
    this.tvRoomType = tvRoomType;
    this.tvRoomTypeTips = tvRoomTypeTips;
    this.tvTitlePercent = tvTitlePercent;
    this.vClose = vClose;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static QloveLiveroomActivityOpenliveBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it. The
   * inflater never attaches, so the root is added exactly once.
   */
  public static QloveLiveroomActivityOpenliveBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_liveroom_activity_openlive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QloveLiveroomActivityOpenliveBinding bind(View rootView) {
    // Breaks out with the name of the first required view that is missing.
    int id;
    // Assigned just before each lookup so that a break carries the name of the view that failed.
    // Example: if tvRoomType is absent, the four views before it and tvRoomTitleTips pass, and
    // missingId is "tvRoomType".
    String missingId;
    missingId: {
      id = R.id.etRoomTitle;
      missingId = "etRoomTitle";
      BLEditText etRoomTitle = rootView.findViewById(id);
      if (etRoomTitle == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      missingId = "tvConfirm";
      BLTextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvRoomMode;
      missingId = "tvRoomMode";
      BLTextView tvRoomMode = rootView.findViewById(id);
      if (tvRoomMode == null) {
        break missingId;
      }

      id = R.id.tvRoomModeTips;
      missingId = "tvRoomModeTips";
      BLTextView tvRoomModeTips = rootView.findViewById(id);
      if (tvRoomModeTips == null) {
        break missingId;
      }

      id = R.id.tvRoomTitleTips;
      missingId = "tvRoomTitleTips";
      BLTextView tvRoomTitleTips = rootView.findViewById(id);
      if (tvRoomTitleTips == null) {
        break missingId;
      }

      id = R.id.tvRoomType;
      missingId = "tvRoomType";
      BLTextView tvRoomType = rootView.findViewById(id);
      if (tvRoomType == null) {
        break missingId;
      }

      id = R.id.tvRoomTypeTips;
      missingId = "tvRoomTypeTips";
      BLTextView tvRoomTypeTips = rootView.findViewById(id);
      if (tvRoomTypeTips == null) {
        break missingId;
      }

      id = R.id.tvTitlePercent;
      missingId = "tvTitlePercent";
      BLTextView tvTitlePercent = rootView.findViewById(id);
      if (tvTitlePercent == null) {
        break missingId;
      }

      id = R.id.vClose;
      missingId = "vClose";
      View vClose = rootView.findViewById(id);
      if (vClose == null) {
        break missingId;
      }

      // Each lookup must succeed to reach this line. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new QloveLiveroomActivityOpenliveBinding((ConstraintLayout) rootView, etRoomTitle,
          tvConfirm, tvRoomMode, tvRoomModeTips, tvRoomTitleTips, tvRoomType, tvRoomTypeTips,
          tvTitlePercent, vClose);
    }
    // Reached only via break, e.g. "Missing required view with ID: tvRoomType" for the case above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
