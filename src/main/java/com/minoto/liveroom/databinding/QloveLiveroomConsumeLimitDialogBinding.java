/*
 * Binds the qlove_liveroom_consume_limit_dialog layout, whose root must be a FrameLayout, to a
 * ConsumeLimitView field and a FrameLayout field. inflate builds the tree and optionally attaches
 * it, then bind finds both views by ID in a fixed order. bind throws on the first view that is
 * missing.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import com.minoto.liveroom.R;
import com.minoto.liveroom.ui.ConsumeLimitView;

/**
 * View binding for the qlove_liveroom_consume_limit_dialog layout.
 */
public final class QloveLiveroomConsumeLimitDialogBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ConsumeLimitView consumeLimitView;

  /**
   * findViewById checks the view it is called on before its children, so if the root itself
   * carries the flConsumeLimitView ID, this field holds the root.
   */
  public final FrameLayout flConsumeLimitView;

  private QloveLiveroomConsumeLimitDialogBinding(FrameLayout rootView,
      ConsumeLimitView consumeLimitView, FrameLayout flConsumeLimitView) {
    this.rootView = rootView;
    this.consumeLimitView = consumeLimitView;
    this.flConsumeLimitView = flConsumeLimitView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static QloveLiveroomConsumeLimitDialogBinding inflate(LayoutInflater inflater) {
    // With a null parent, LayoutInflater builds no layout params for the root, and the returned
    // view is detached.
    return inflate(inflater, null, false);
  }

  public static QloveLiveroomConsumeLimitDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_liveroom_consume_limit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QloveLiveroomConsumeLimitDialogBinding bind(View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingName;
    // The order decides which name is reported: if both views are missing, the message names
    // consumeLimitView, because it is checked first.
    missingId: {
      missingName = "consumeLimitView";
      ConsumeLimitView consumeLimitView = rootView.findViewById(R.id.consumeLimitView);
      if (consumeLimitView == null) {
        break missingId;
      }

      missingName = "flConsumeLimitView";
      FrameLayout flConsumeLimitView = rootView.findViewById(R.id.flConsumeLimitView);
      if (flConsumeLimitView == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a FrameLayout, even after both lookups
      // pass.
      return new QloveLiveroomConsumeLimitDialogBinding((FrameLayout) rootView, consumeLimitView,
          flConsumeLimitView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
