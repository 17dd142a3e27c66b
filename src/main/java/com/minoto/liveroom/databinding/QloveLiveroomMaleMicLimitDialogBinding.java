/*
 * Gives typed access to the views of the male mic limit dialog layout. Both inflate overloads
 * build the layout and hand its root to bind. bind finds ten views by resource id in a fixed order
 * and passes them, with the root, to the private constructor. A missing view makes bind throw a
 * NullPointerException naming it, so an instance exists only when every field is set, and its
 * final fields tie it to one view tree.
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

public final class QloveLiveroomMaleMicLimitDialogBinding implements ViewBinding {
  /**
   * bind casts the view it is given to BLConstraintLayout, so the layout's top element must be
   * that type or bind throws ClassCastException.
   */
  @NonNull
  private final BLConstraintLayout rootView;

  /**
   * findViewById also checks the root itself, so this can be the same object as rootView if the
   * root carries this id.
   */
  @NonNull
  public final BLConstraintLayout clMaleLimitDlg;

  @NonNull
  public final ImageView ivFemaleAvatar;

  @NonNull
  public final ImageView ivLeftBar;

  @NonNull
  public final ImageView ivMaleAvatar;

  @NonNull
  public final ImageView ivRightBar;

  @NonNull
  public final BLTextView tvSendGift;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtMic;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final ImageView vClose;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null.
   */
  private QloveLiveroomMaleMicLimitDialogBinding(@NonNull BLConstraintLayout rootView,
      @NonNull BLConstraintLayout clMaleLimitDlg, @NonNull ImageView ivFemaleAvatar,
      @NonNull ImageView ivLeftBar, @NonNull ImageView ivMaleAvatar, @NonNull ImageView ivRightBar,
      @NonNull BLTextView tvSendGift, @NonNull TextView txtDesc, @NonNull TextView txtMic,
      @NonNull TextView txtTitle, @NonNull ImageView vClose) {
    this.rootView = rootView;
    this.clMaleLimitDlg = clMaleLimitDlg;
    this.ivFemaleAvatar = ivFemaleAvatar;
    this.ivLeftBar = ivLeftBar;
    this.ivMaleAvatar = ivMaleAvatar;
    this.ivRightBar = ivRightBar;
    this.tvSendGift = tvSendGift;
    this.txtDesc = txtDesc;
    this.txtMic = txtMic;
    this.txtTitle = txtTitle;
    this.vClose = vClose;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no container layout params and is not attached; the
   * caller must add getRoot() to a view tree.
   */
  @NonNull
  public static QloveLiveroomMaleMicLimitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told never to attach, so parent only supplies layout params, and attaching
   * happens by hand afterwards. With attachToParent true and a null parent, parent.addView throws
   * NullPointerException after inflation has already run.
   */
  @NonNull
  public static QloveLiveroomMaleMicLimitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_liveroom_male_mic_limit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup either yields the view or records its name and breaks out of the labeled block,
   * which skips the constructor. A layout that has the first seven views but lacks txt_mic fails
   * on the eighth check with a message ending in txtMic, whatever else is missing after it.
   */
  @NonNull
  public static QloveLiveroomMaleMicLimitDialogBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.cl_male_limit_dlg;
      BLConstraintLayout clMaleLimitDlg = rootView.findViewById(id);
      if (clMaleLimitDlg == null) {
        missingId = "clMaleLimitDlg";
        break missingId;
      }

      id = R.id.ivFemaleAvatar;
      ImageView ivFemaleAvatar = rootView.findViewById(id);
      if (ivFemaleAvatar == null) {
        missingId = "ivFemaleAvatar";
        break missingId;
      }

      id = R.id.ivLeftBar;
      ImageView ivLeftBar = rootView.findViewById(id);
      if (ivLeftBar == null) {
        missingId = "ivLeftBar";
        break missingId;
      }

      id = R.id.ivMaleAvatar;
      ImageView ivMaleAvatar = rootView.findViewById(id);
      if (ivMaleAvatar == null) {
        missingId = "ivMaleAvatar";
        break missingId;
      }

      id = R.id.ivRightBar;
      ImageView ivRightBar = rootView.findViewById(id);
      if (ivRightBar == null) {
        missingId = "ivRightBar";
        break missingId;
      }

      id = R.id.tvSendGift;
      BLTextView tvSendGift = rootView.findViewById(id);
      if (tvSendGift == null) {
        missingId = "tvSendGift";
        break missingId;
      }

      id = R.id.txt_desc;
      TextView txtDesc = rootView.findViewById(id);
      if (txtDesc == null) {
        missingId = "txtDesc";
        break missingId;
      }

      id = R.id.txt_mic;
      TextView txtMic = rootView.findViewById(id);
      if (txtMic == null) {
        missingId = "txtMic";
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        missingId = "txtTitle";
        break missingId;
      }

      id = R.id.vClose;
      ImageView vClose = rootView.findViewById(id);
      if (vClose == null) {
        missingId = "vClose";
        break missingId;
      }

      return new QloveLiveroomMaleMicLimitDialogBinding((BLConstraintLayout) rootView,
          clMaleLimitDlg, ivFemaleAvatar, ivLeftBar, ivMaleAvatar, ivRightBar, tvSendGift, txtDesc,
          txtMic, txtTitle, vClose);
    }
    // Reached only by a break. The message names the field, such as txtDesc, not the resource id
    // txt_desc.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
