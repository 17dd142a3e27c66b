/*
 * Binds eleven views of qlove_personal_info_base_info, whose layout is inflated straight into a
 * caller's parent: a divider View, a BLEditText, a QGroup, an ImageView, a LinearLayout and six
 * TextViews. inflate adds the views to that parent and binds the parent itself, so getRoot()
 * returns the caller's ViewGroup. bind looks up every id in field order and builds the binding
 * only when all are found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.constraint.QGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.noober.background.view.BLEditText;
import com.minoto.biz.personal.R;

public final class QlovePersonalInfoBaseInfoBinding implements ViewBinding {
  /**
   * Typed as View because bind accepts any root without a cast; after inflate it is the caller's
   * parent.
   */
  @NonNull
  private final View rootView;

  /**
   * Looked up as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final BLEditText etName;

  @NonNull
  public final QGroup genderGroup;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LinearLayout nicknameLayout;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvCreateNickname;

  @NonNull
  public final TextView tvFemale;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvGenderSubtitle;

  @NonNull
  public final TextView tvMale;

  /**
   * Called only from bind after every lookup has succeeded, so no argument is null.
   */
  private QlovePersonalInfoBaseInfoBinding(@NonNull View rootView,
      @NonNull View bottomDivider, @NonNull BLEditText etName, @NonNull QGroup genderGroup,
      @NonNull ImageView ivClear, @NonNull LinearLayout nicknameLayout, @NonNull TextView tvChange,
      @NonNull TextView tvCreateNickname, @NonNull TextView tvFemale, @NonNull TextView tvGender,
      @NonNull TextView tvGenderSubtitle, @NonNull TextView tvMale) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.etName = etName;
    this.genderGroup = genderGroup;
    this.ivClear = ivClear;
    this.nicknameLayout = nicknameLayout;
    this.tvChange = tvChange;
    this.tvCreateNickname = tvCreateNickname;
    this.tvFemale = tvFemale;
    this.tvGender = tvGender;
    this.tvGenderSubtitle = tvGenderSubtitle;
    this.tvMale = tvMale;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalInfoBaseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time; this check stops a null parent before
    // inflation, with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent; calling inflate twice on one
    // parent adds a second set of views with the same ids.
    inflater.inflate(R.layout.qlove_personal_info_base_info, parent);
    // Binding the parent means lookups also see views the parent held before, so an existing view
    // sharing one of these ids can be found instead.
    return bind(parent);
  }

  @NonNull
  public static QlovePersonalInfoBaseInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is not found.
    String missingId;
    missingId: {
      // missingId is set before each lookup so that a break carries the name of the view just
      // checked.
      missingId = "bottomDivider";
      View bottomDivider = rootView.findViewById(R.id.bottomDivider);
      if (bottomDivider == null) {
        break missingId;
      }

      missingId = "etName";
      BLEditText etName = rootView.findViewById(R.id.etName);
      if (etName == null) {
        break missingId;
      }

      missingId = "genderGroup";
      QGroup genderGroup = rootView.findViewById(R.id.genderGroup);
      if (genderGroup == null) {
        break missingId;
      }

      missingId = "ivClear";
      ImageView ivClear = rootView.findViewById(R.id.ivClear);
      if (ivClear == null) {
        break missingId;
      }

      missingId = "nicknameLayout";
      LinearLayout nicknameLayout = rootView.findViewById(R.id.nicknameLayout);
      if (nicknameLayout == null) {
        break missingId;
      }

      missingId = "tvChange";
      TextView tvChange = rootView.findViewById(R.id.tvChange);
      if (tvChange == null) {
        break missingId;
      }

      missingId = "tvCreateNickname";
      TextView tvCreateNickname = rootView.findViewById(R.id.tvCreateNickname);
      if (tvCreateNickname == null) {
        break missingId;
      }

      missingId = "tvFemale";
      TextView tvFemale = rootView.findViewById(R.id.tvFemale);
      if (tvFemale == null) {
        break missingId;
      }

      missingId = "tvGender";
      TextView tvGender = rootView.findViewById(R.id.tvGender);
      if (tvGender == null) {
        break missingId;
      }

      missingId = "tvGenderSubtitle";
      TextView tvGenderSubtitle = rootView.findViewById(R.id.tvGenderSubtitle);
      if (tvGenderSubtitle == null) {
        break missingId;
      }

      missingId = "tvMale";
      TextView tvMale = rootView.findViewById(R.id.tvMale);
      if (tvMale == null) {
        break missingId;
      }

      // rootView is stored without a cast, so no particular root type is required.
      return new QlovePersonalInfoBaseInfoBinding(rootView, bottomDivider, etName, genderGroup,
          ivClear, nicknameLayout, tvChange, tvCreateNickname, tvFemale, tvGender, tvGenderSubtitle,
          tvMale);
    }
    // For example, a parent holding the other ten views but no tvMale produces "Missing required
    // view with ID: tvMale".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
