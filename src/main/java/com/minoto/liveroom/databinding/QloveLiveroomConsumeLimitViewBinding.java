/*
 * Binds the qlove_liveroom_consume_limit_view layout, which is inflated straight into a caller's
 * container rather than under a root of its own. inflate requires a non-null parent, adds the
 * layout's views to it, and binds the parent itself. bind then finds seven views by ID and throws
 * on the first one missing. After inflate, the binding's root is therefore that container.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.minoto.biz.base.ui.view.timer.TimerTextView;
import com.minoto.liveroom.R;

/**
 * View binding for the qlove_liveroom_consume_limit_view layout.
 */
public final class QloveLiveroomConsumeLimitViewBinding implements ViewBinding {
  /**
   * Typed as a plain View because after inflate it is the caller's parent container, not a view
   * defined by this layout.
   */
  private final View rootView;

  public final TextView tvConsumeLimit;

  public final BLTextView tvContinue;

  public final TimerTextView tvCountDown;

  public final TextView tvExtraReward;

  public final TextView tvRemainOneMinute;

  public final TextView tvSend;

  public final View vClose;

  private QloveLiveroomConsumeLimitViewBinding(View rootView,
      TextView tvConsumeLimit, BLTextView tvContinue,
      TimerTextView tvCountDown, TextView tvExtraReward,
      TextView tvRemainOneMinute, TextView tvSend, View vClose) {
    this.rootView = rootView;
    this.tvConsumeLimit = tvConsumeLimit;
    this.tvContinue = tvContinue;
    this.tvCountDown = tvCountDown;
    this.tvExtraReward = tvExtraReward;
    this.tvRemainOneMinute = tvRemainOneMinute;
    this.tvSend = tvSend;
    this.vClose = vClose;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static QloveLiveroomConsumeLimitViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Checked before inflating because the views can only be added to an existing container; a
    // null parent fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent and returns that parent, so the
    // result is not needed and the parent is bound. bind searches the whole parent, so it could
    // also match a view the parent already held under the same ID.
    inflater.inflate(R.layout.qlove_liveroom_consume_limit_view, parent);
    return bind(parent);
  }

  public static QloveLiveroomConsumeLimitViewBinding bind(View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingName;
    // The seven lookups run in field order and the first null ends the block. For example, a tree
    // with both tvSend and vClose absent reports "Missing required view with ID: tvSend".
    missingId: {
      missingName = "tvConsumeLimit";
      TextView tvConsumeLimit = rootView.findViewById(R.id.tvConsumeLimit);
      if (tvConsumeLimit == null) {
        break missingId;
      }

      missingName = "tvContinue";
      BLTextView tvContinue = rootView.findViewById(R.id.tvContinue);
      if (tvContinue == null) {
        break missingId;
      }

      missingName = "tvCountDown";
      TimerTextView tvCountDown = rootView.findViewById(R.id.tvCountDown);
      if (tvCountDown == null) {
        break missingId;
      }

      missingName = "tvExtraReward";
      TextView tvExtraReward = rootView.findViewById(R.id.tvExtraReward);
      if (tvExtraReward == null) {
        break missingId;
      }

      missingName = "tvRemainOneMinute";
      TextView tvRemainOneMinute = rootView.findViewById(R.id.tvRemainOneMinute);
      if (tvRemainOneMinute == null) {
        break missingId;
      }

      missingName = "tvSend";
      TextView tvSend = rootView.findViewById(R.id.tvSend);
      if (tvSend == null) {
        break missingId;
      }

      missingName = "vClose";
      View vClose = rootView.findViewById(R.id.vClose);
      if (vClose == null) {
        break missingId;
      }

      return new QloveLiveroomConsumeLimitViewBinding(rootView, tvConsumeLimit, tvContinue,
          tvCountDown, tvExtraReward, tvRemainOneMinute, tvSend, vClose);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
