/*
 * Wraps the qlove_bottom_tab layout: a FrameLayout root with a RedDotView, a TextView and a plain
 * View. inflate builds the tree and bind resolves redDot, tvDesc and vRedPoint in that order,
 * returning the binding only when all three exist.
 */
package com.minoto.qlove.app.love.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.minoto.biz.message.widget.RedDotView;
import com.minoto.qlove.app.love.R;

public final class QloveBottomTabBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final RedDotView redDot;

  public final TextView tvDesc;

  /**
   * Typed only as View, so callers get no subclass methods without a cast.
   */
  public final View vRedPoint;

  private QloveBottomTabBinding(FrameLayout rootView, RedDotView redDot,
      TextView tvDesc, View vRedPoint) {
    this.rootView = rootView;
    this.redDot = redDot;
    this.tvDesc = tvDesc;
    this.vRedPoint = vRedPoint;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static QloveBottomTabBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; when attachToParent is true this method adds the root with
   * addView, which needs parent to be non-null.
   */
  public static QloveBottomTabBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_bottom_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With redDot present but tvDesc missing, control breaks out with missingId set to "tvDesc" and
   * the thrown message reads "Missing required view with ID: tvDesc".
   */
  public static QloveBottomTabBinding bind(View rootView) {
    // Each lookup records its ID name so the exception names the missing view.
    String missingId;
    missingId: {
      missingId = "redDot";
      RedDotView redDot = rootView.findViewById(R.id.redDot);
      if (redDot == null) {
        break missingId;
      }

      missingId = "tvDesc";
      TextView tvDesc = rootView.findViewById(R.id.tvDesc);
      if (tvDesc == null) {
        break missingId;
      }

      missingId = "vRedPoint";
      View vRedPoint = rootView.findViewById(R.id.vRedPoint);
      if (vRedPoint == null) {
        break missingId;
      }

      return new QloveBottomTabBinding((FrameLayout) rootView, redDot, tvDesc, vRedPoint);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
