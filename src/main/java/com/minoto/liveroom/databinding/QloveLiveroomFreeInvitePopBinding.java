/*
 * Wraps the free-invite pop layout. inflate builds the view tree from the layout resource and
 * passes its root to bind. bind finds the close icon, cancel, OK and title views and stores them,
 * with the root, in final fields, so callers reach each view without further lookups.
 */
package com.minoto.liveroom.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.minoto.liveroom.R;

/**
 * A view binding for layout {@code qlove_liveroom_free_invite_pop.xml}.
 */
public final class QloveLiveroomFreeInvitePopBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final BLTextView tvCancel;

  @NonNull
  public final BLTextView tvOK;

  @NonNull
  public final TextView tvTitle;

  private QloveLiveroomFreeInvitePopBinding(@NonNull BLConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull BLTextView tvCancel, @NonNull BLTextView tvOK,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvCancel = tvCancel;
    this.tvOK = tvOK;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomFreeInvitePopBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveLiveroomFreeInvitePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params, and
    // adding to the parent happens below only on request. A null parent combined with
    // attachToParent true reaches addView on null and throws.
    View root = inflater.inflate(R.layout.qlove_liveroom_free_invite_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveLiveroomFreeInvitePopBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    int id;
    String idName;
    // The return at the end of this labelled block is the only success exit, and each break jumps
    // to the throw with the name of the first view not found. For example, if ivClose exists but
    // tvCancel does not, the message ends in "tvCancel".
    missingId: {
      id = R.id.ivClose;
      idName = "ivClose";
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      idName = "tvCancel";
      BLTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvOK;
      idName = "tvOK";
      BLTextView tvOK = rootView.findViewById(id);
      if (tvOK == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      idName = "tvTitle";
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a BLConstraintLayout.
      return new QloveLiveroomFreeInvitePopBinding((BLConstraintLayout) rootView, ivClose, tvCancel,
          tvOK, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
