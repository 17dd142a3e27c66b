/*
 * A view binding for the fragment_init_base layout, whose root is a LinearLayout. The binding
 * holds seven views: the birthday and name fields, the next and random buttons, the birthday row,
 * and the female and male choices. bind looks the views up one at a time in the order of the
 * fields and stops at the first one that is missing. If all are found it builds the binding;
 * otherwise it throws with that view's name. inflate only creates the tree and sends it through
 * bind.
 */
package com.minoto.qlove.app.love.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.noober.background.view.BLImageView;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.minoto.qlove.app.love.R;

public final class FragmentInitBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as BLTextView, so code that uses it calls TextView methods, not EditText methods.
   */
  @NonNull
  public final BLTextView etBirthday;

  @NonNull
  public final EditText etName;

  @NonNull
  public final BLImageView ivNext;

  @NonNull
  public final BLLinearLayout llBirthday;

  @NonNull
  public final TextView tvFemale;

  @NonNull
  public final TextView tvMale;

  /**
   * Typed as BLImageView despite the tv prefix.
   */
  @NonNull
  public final BLImageView tvRandom;

  private FragmentInitBaseBinding(@NonNull LinearLayout rootView, @NonNull BLTextView etBirthday,
      @NonNull EditText etName, @NonNull BLImageView ivNext, @NonNull BLLinearLayout llBirthday,
      @NonNull TextView tvFemale, @NonNull TextView tvMale, @NonNull BLImageView tvRandom) {
    this.rootView = rootView;
    this.etBirthday = etBirthday;
    this.etName = etName;
    this.ivNext = ivNext;
    this.llBirthday = llBirthday;
    this.tvFemale = tvFemale;
    this.tvMale = tvMale;
    this.tvRandom = tvRandom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInitBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInitBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the root comes back as the returned view, and the optional
    // addView attaches it; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_init_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInitBaseBinding bind(@NonNull View rootView) {
    // Before each findViewById, missingId is set to the name of the view being looked up, which
    // the throw at the end then reports.
    String missingId;
    missingId: {
      missingId = "etBirthday";
      // A view with this id but another class throws ClassCastException from the cast instead of a
      // missing-view error.
      BLTextView etBirthday = (BLTextView) rootView.findViewById(R.id.etBirthday);
      if (etBirthday == null) {
        break missingId;
      }

      missingId = "etName";
      EditText etName = (EditText) rootView.findViewById(R.id.etName);
      if (etName == null) {
        break missingId;
      }

      missingId = "ivNext";
      BLImageView ivNext = (BLImageView) rootView.findViewById(R.id.ivNext);
      if (ivNext == null) {
        break missingId;
      }

      missingId = "llBirthday";
      BLLinearLayout llBirthday = (BLLinearLayout) rootView.findViewById(R.id.llBirthday);
      if (llBirthday == null) {
        break missingId;
      }

      missingId = "tvFemale";
      TextView tvFemale = (TextView) rootView.findViewById(R.id.tvFemale);
      if (tvFemale == null) {
        break missingId;
      }

      missingId = "tvMale";
      TextView tvMale = (TextView) rootView.findViewById(R.id.tvMale);
      if (tvMale == null) {
        break missingId;
      }

      missingId = "tvRandom";
      BLImageView tvRandom = (BLImageView) rootView.findViewById(R.id.tvRandom);
      if (tvRandom == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed, with the root cast to LinearLayout.
      return new FragmentInitBaseBinding((LinearLayout) rootView, etBirthday, etName, ivNext,
          llBirthday, tvFemale, tvMale, tvRandom);
    }
    // For example, a layout with every view except llBirthday ends the message with "llBirthday",
    // and the checks for tvFemale, tvMale and tvRandom never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
