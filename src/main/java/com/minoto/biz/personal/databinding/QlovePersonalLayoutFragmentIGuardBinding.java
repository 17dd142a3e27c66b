/*
 * Binds a fragment layout whose LinearLayout root holds eleven named children. These include a
 * ConstraintLayout group, arrow and avatar images, a swipe list, a multi-status layout, several
 * text views and a gender-age tag. Both inflate overloads inflate the same layout resource and
 * pass its root to bind, which resolves the eleven views in a fixed order and either returns a
 * binding holding all of them or throws. The resource IDs here are mostly snake_case while the
 * field and error names are camelCase, so failure messages name the field rather than the XML ID.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.minoto.biz.base.widget.QuGenderAgeTagView;
import com.minoto.biz.personal.R;
import com.minoto.lib.imageloader.view.NetworkImageView;
import com.minoto.lib.ui.multistatus.MultipleStatusLayout;
import com.minoto.lib.ui.refresh.recyclerview.SwipeRecyclerView;

public final class QlovePersonalLayoutFragmentIGuardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every field, this is found by searching the whole tree under the root, so how deeply it
   * is nested in the XML does not change how it is found.
   */
  @NonNull
  public final ConstraintLayout clWearing;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final NetworkImageView ivAvatar;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  @NonNull
  public final MultipleStatusLayout statusLayout;

  @NonNull
  public final BLTextView tvChangeWear;

  @NonNull
  public final TextView tvDefaultNickname;

  @NonNull
  public final QuGenderAgeTagView tvGenderAge;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvWearAbility;

  @NonNull
  public final TextView tvWearNow;

  /**
   * The twelve arguments arrive already null-checked by bind; the constructor only stores them, so
   * the fields stay fixed for the binding's lifetime.
   */
  private QlovePersonalLayoutFragmentIGuardBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clWearing, @NonNull ImageView ivArrowRight,
      @NonNull NetworkImageView ivAvatar, @NonNull SwipeRecyclerView recyclerView,
      @NonNull MultipleStatusLayout statusLayout, @NonNull BLTextView tvChangeWear,
      @NonNull TextView tvDefaultNickname, @NonNull QuGenderAgeTagView tvGenderAge,
      @NonNull TextView tvNickname, @NonNull TextView tvWearAbility, @NonNull TextView tvWearNow) {
    this.rootView = rootView;
    this.clWearing = clWearing;
    this.ivArrowRight = ivArrowRight;
    this.ivAvatar = ivAvatar;
    this.recyclerView = recyclerView;
    this.statusLayout = statusLayout;
    this.tvChangeWear = tvChangeWear;
    this.tvDefaultNickname = tvDefaultNickname;
    this.tvGenderAge = tvGenderAge;
    this.tvNickname = tvNickname;
    this.tvWearAbility = tvWearAbility;
    this.tvWearNow = tvWearNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutFragmentIGuardBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is built without parent-based layout
    // parameters and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutFragmentIGuardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflated root, not the parent, is what comes
    // back and reaches bind.
    View root = inflater.inflate(R.layout.qlove_personal_layout_fragment_i_guard, parent, false);
    // Attaching needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutFragmentIGuardBinding bind(@NonNull View rootView) {
    // Each view's name is recorded before its lookup so the exception reports the first missing one.
    int id;
    String missingId;
    missingId: {
      // The resource ID is cl_wearing but missingId holds the field name, so a missing cl_wearing
      // is reported as clWearing.
      id = R.id.cl_wearing;
      missingId = "clWearing";
      ConstraintLayout clWearing = rootView.findViewById(id);
      if (clWearing == null) {
        break missingId;
      }

      id = R.id.iv_arrow_right;
      missingId = "ivArrowRight";
      ImageView ivArrowRight = rootView.findViewById(id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      missingId = "ivAvatar";
      NetworkImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      // recyclerView and statusLayout use the same spelling in XML and Java, unlike the snake_case
      // IDs around them.
      id = R.id.recyclerView;
      missingId = "recyclerView";
      SwipeRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      missingId = "statusLayout";
      MultipleStatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tv_change_wear;
      missingId = "tvChangeWear";
      BLTextView tvChangeWear = rootView.findViewById(id);
      if (tvChangeWear == null) {
        break missingId;
      }

      id = R.id.tv_default_nickname;
      missingId = "tvDefaultNickname";
      TextView tvDefaultNickname = rootView.findViewById(id);
      if (tvDefaultNickname == null) {
        break missingId;
      }

      id = R.id.tv_gender_age;
      missingId = "tvGenderAge";
      // The lookup's inferred type is QuGenderAgeTagView, so a view with this ID but of another
      // type fails with ClassCastException rather than this method's NullPointerException.
      QuGenderAgeTagView tvGenderAge = rootView.findViewById(id);
      if (tvGenderAge == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      missingId = "tvNickname";
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_wear_ability;
      missingId = "tvWearAbility";
      TextView tvWearAbility = rootView.findViewById(id);
      if (tvWearAbility == null) {
        break missingId;
      }

      id = R.id.tv_wear_now;
      missingId = "tvWearNow";
      TextView tvWearNow = rootView.findViewById(id);
      if (tvWearNow == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which matches the lookup order
      // above. The root cast requires a LinearLayout at the top of the layout.
      return new QlovePersonalLayoutFragmentIGuardBinding((LinearLayout) rootView, clWearing,
          ivArrowRight, ivAvatar, recyclerView, statusLayout, tvChangeWear, tvDefaultNickname,
          tvGenderAge, tvNickname, tvWearAbility, tvWearNow);
    }
    // Example: if every view exists except tv_wear_now, each earlier lookup passes, the last one
    // breaks, and the message is "Missing required view with ID: tvWearNow".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
