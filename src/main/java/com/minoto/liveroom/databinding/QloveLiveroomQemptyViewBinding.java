/*
 * Binds the empty-view layout, a FrameLayout root with an image, a description text and a
 * try-again text, to typed fields. inflate builds the tree and delegates to bind, which checks the
 * three views in that order and throws a NullPointerException naming the first one it cannot find.
 */
package com.minoto.liveroom.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.minoto.liveroom.R;

public final class QloveLiveroomQemptyViewBinding implements ViewBinding {
  /**
   * bind casts its argument to FrameLayout, so a root of another type throws ClassCastException
   * once all three lookups pass.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView qloveLiveroomIvCenterImg;

  @NonNull
  public final TextView qloveLiveroomTvEmptyDes;

  @NonNull
  public final BLTextView qloveLiveroomTvTryagain;

  private QloveLiveroomQemptyViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView qloveLiveroomIvCenterImg, @NonNull TextView qloveLiveroomTvEmptyDes,
      @NonNull BLTextView qloveLiveroomTvTryagain) {
    this.rootView = rootView;
    this.qloveLiveroomIvCenterImg = qloveLiveroomIvCenterImg;
    this.qloveLiveroomTvEmptyDes = qloveLiveroomTvEmptyDes;
    this.qloveLiveroomTvTryagain = qloveLiveroomTvTryagain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomQemptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so parent only lends layout params. addView then attaches when
   * asked, and throws NullPointerException if parent is null at that point.
   */
  @NonNull
  public static QloveLiveroomQemptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_liveroom_qempty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveLiveroomQemptyViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    String missingId;
    // A break leaves this block with missingId set. Falling through to the throw is impossible
    // because the block ends in a return.
    missingId: {
      id = R.id.qlove_liveroom_iv_center_img;
      ImageView qloveLiveroomIvCenterImg = rootView.findViewById(id);
      if (qloveLiveroomIvCenterImg == null) {
        missingId = "qloveLiveroomIvCenterImg";
        break missingId;
      }

      id = R.id.qlove_liveroom_tv_empty_des;
      TextView qloveLiveroomTvEmptyDes = rootView.findViewById(id);
      if (qloveLiveroomTvEmptyDes == null) {
        missingId = "qloveLiveroomTvEmptyDes";
        break missingId;
      }

      id = R.id.qlove_liveroom_tv_tryagain;
      BLTextView qloveLiveroomTvTryagain = rootView.findViewById(id);
      if (qloveLiveroomTvTryagain == null) {
        missingId = "qloveLiveroomTvTryagain";
        break missingId;
      }

      return new QloveLiveroomQemptyViewBinding((FrameLayout) rootView, qloveLiveroomIvCenterImg,
          qloveLiveroomTvEmptyDes, qloveLiveroomTvTryagain);
    }
    // A layout that has the image view but lacks qlove_liveroom_tv_empty_des fails on the second
    // check with the message ending in qloveLiveroomTvEmptyDes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
