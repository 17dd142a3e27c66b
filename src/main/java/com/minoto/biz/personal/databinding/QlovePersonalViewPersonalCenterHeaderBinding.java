/*
 * Binds the personal-center header layout to typed fields so callers can reach its 21 child views
 * without repeated lookups. inflate adds the layout's views straight into a caller-supplied parent
 * and then runs bind on that parent, so the parent itself becomes the binding's root. bind looks
 * each view up by id in a fixed order. It either builds the binding with all of them or stops at
 * the first missing one and throws a NullPointerException naming it. The private constructor only
 * stores what bind found, and every field is final.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.noober.background.view.BLFrameLayout;
import com.noober.background.view.BLTextView;
import com.minoto.biz.base.widget.QuAnchorLevelView;
import com.minoto.biz.base.widget.QuGenderAgeTagView;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.widget.wallet.PersonalCenterWalletView;
import com.minoto.lib.imageloader.view.FrameImageView;

/**
 * Holds the view it was bound against plus one final reference per required child view; after bind
 * succeeds none of these is null.
 */
public final class QlovePersonalViewPersonalCenterHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot; when built through inflate this is the parent passed in, not a view
   * created from the layout, which is why it is typed as a plain View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final QuAnchorLevelView anchorLevelView;

  @NonNull
  public final BLFrameLayout flLevel;

  @NonNull
  public final BLFrameLayout flMyTeam;

  @NonNull
  public final BLFrameLayout flTask;

  @NonNull
  public final Group groupUploadAvatarTips;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final FrameImageView ivAvatar;

  @NonNull
  public final ImageView ivUploadAvatar;

  @NonNull
  public final LinearLayout llTags;

  @NonNull
  public final View realCopyView;

  @NonNull
  public final TextView tvAuthName;

  @NonNull
  public final BLTextView tvCity;

  @NonNull
  public final BLTextView tvCompleteInfoRedot;

  @NonNull
  public final TextView tvCompleteInfoTips;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final QuGenderAgeTagView tvGenderAge;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final BLTextView tvUploadAvatar;

  @NonNull
  public final PersonalCenterWalletView viewWallet;

  /**
   * Reached only from bind, which has already checked every argument for null; flLevel, flMyTeam
   * and flTask share a type, as do several TextViews, so a swapped argument would still compile
   * and silently wire the wrong view to a field.
   */
  private QlovePersonalViewPersonalCenterHeaderBinding(@NonNull View rootView,
      @NonNull QuAnchorLevelView anchorLevelView, @NonNull BLFrameLayout flLevel,
      @NonNull BLFrameLayout flMyTeam, @NonNull BLFrameLayout flTask,
      @NonNull Group groupUploadAvatarTips, @NonNull ImageView ivArrow,
      @NonNull FrameImageView ivAvatar, @NonNull ImageView ivUploadAvatar,
      @NonNull LinearLayout llTags, @NonNull View realCopyView, @NonNull TextView tvAuthName,
      @NonNull BLTextView tvCity, @NonNull BLTextView tvCompleteInfoRedot,
      @NonNull TextView tvCompleteInfoTips, @NonNull TextView tvCopy, @NonNull TextView tvDesc,
      @NonNull QuGenderAgeTagView tvGenderAge, @NonNull TextView tvId, @NonNull TextView tvName,
      @NonNull BLTextView tvUploadAvatar, @NonNull PersonalCenterWalletView viewWallet) {
    this.rootView = rootView;
    this.anchorLevelView = anchorLevelView;
    this.flLevel = flLevel;
    this.flMyTeam = flMyTeam;
    this.flTask = flTask;
    this.groupUploadAvatarTips = groupUploadAvatarTips;
    this.ivArrow = ivArrow;
    this.ivAvatar = ivAvatar;
    this.ivUploadAvatar = ivUploadAvatar;
    this.llTags = llTags;
    this.realCopyView = realCopyView;
    this.tvAuthName = tvAuthName;
    this.tvCity = tvCity;
    this.tvCompleteInfoRedot = tvCompleteInfoRedot;
    this.tvCompleteInfoTips = tvCompleteInfoTips;
    this.tvCopy = tvCopy;
    this.tvDesc = tvDesc;
    this.tvGenderAge = tvGenderAge;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvUploadAvatar = tvUploadAvatar;
    this.viewWallet = viewWallet;
  }

  /**
   * Gives back exactly the view passed to bind, which after inflate is the caller's parent rather
   * than a new view.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalViewPersonalCenterHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The parent cannot be optional here because the layout's views are added into it and it then
    // serves as the binding root; a null parent throws NullPointerException with the message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent as children, so calling
    // inflate twice on the same parent adds a second copy of the header views.
    inflater.inflate(R.layout.qlove_personal_view_personal_center_header, parent);
    // Binding against parent means every lookup searches the parent's whole subtree, not only the
    // views just inflated.
    return bind(parent);
  }

  /**
   * Works on any view whose subtree contains all 21 ids, whether it came from inflate or from a
   * layout inflated elsewhere; rootView is stored without a cast, so it may be any View type.
   */
  @NonNull
  public static QlovePersonalViewPersonalCenterHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records the view's name so a missing one can be reported.
    int id;
    // Holds the name of the view being searched at the moment a lookup fails; the thrown message
    // reports this name, not the numeric id.
    String missingId;
    // A failed lookup breaks out of this labeled block to the throw below, and only when all 21
    // lookups succeed does control reach the return inside it. For example, if tvCity is absent,
    // the eleven lookups before it succeed, missingId is "tvCity" and the lookups after it never
    // run.
    missingId: {
      id = R.id.anchorLevelView;
      missingId = "anchorLevelView";
      // findViewById's generic return type is inferred from the declared local, so a view with
      // this id but another class fails with ClassCastException here rather than the
      // NullPointerException below.
      QuAnchorLevelView anchorLevelView = rootView.findViewById(id);
      if (anchorLevelView == null) {
        break missingId;
      }

      id = R.id.flLevel;
      missingId = "flLevel";
      BLFrameLayout flLevel = rootView.findViewById(id);
      if (flLevel == null) {
        break missingId;
      }

      id = R.id.flMyTeam;
      missingId = "flMyTeam";
      BLFrameLayout flMyTeam = rootView.findViewById(id);
      if (flMyTeam == null) {
        break missingId;
      }

      id = R.id.flTask;
      missingId = "flTask";
      BLFrameLayout flTask = rootView.findViewById(id);
      if (flTask == null) {
        break missingId;
      }

      id = R.id.groupUploadAvatarTips;
      missingId = "groupUploadAvatarTips";
      Group groupUploadAvatarTips = rootView.findViewById(id);
      if (groupUploadAvatarTips == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      missingId = "ivArrow";
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      missingId = "ivAvatar";
      FrameImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivUploadAvatar;
      missingId = "ivUploadAvatar";
      ImageView ivUploadAvatar = rootView.findViewById(id);
      if (ivUploadAvatar == null) {
        break missingId;
      }

      id = R.id.llTags;
      missingId = "llTags";
      LinearLayout llTags = rootView.findViewById(id);
      if (llTags == null) {
        break missingId;
      }

      // Unlike the other lookups, the id is passed inline and the id variable keeps its previous
      // value; the error message uses only missingId.
      missingId = "realCopyView";
      View realCopyView = rootView.findViewById(R.id.realCopyView);
      if (realCopyView == null) {
        break missingId;
      }

      id = R.id.tvAuthName;
      missingId = "tvAuthName";
      TextView tvAuthName = rootView.findViewById(id);
      if (tvAuthName == null) {
        break missingId;
      }

      id = R.id.tvCity;
      missingId = "tvCity";
      BLTextView tvCity = rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvCompleteInfoRedot;
      missingId = "tvCompleteInfoRedot";
      BLTextView tvCompleteInfoRedot = rootView.findViewById(id);
      if (tvCompleteInfoRedot == null) {
        break missingId;
      }

      id = R.id.tvCompleteInfoTips;
      missingId = "tvCompleteInfoTips";
      TextView tvCompleteInfoTips = rootView.findViewById(id);
      if (tvCompleteInfoTips == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      missingId = "tvCopy";
      TextView tvCopy = rootView.findViewById(id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      missingId = "tvDesc";
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvGenderAge;
      missingId = "tvGenderAge";
      QuGenderAgeTagView tvGenderAge = rootView.findViewById(id);
      if (tvGenderAge == null) {
        break missingId;
      }

      id = R.id.tvId;
      missingId = "tvId";
      TextView tvId = rootView.findViewById(id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvName;
      missingId = "tvName";
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUploadAvatar;
      missingId = "tvUploadAvatar";
      BLTextView tvUploadAvatar = rootView.findViewById(id);
      if (tvUploadAvatar == null) {
        break missingId;
      }

      id = R.id.viewWallet;
      missingId = "viewWallet";
      PersonalCenterWalletView viewWallet = rootView.findViewById(id);
      if (viewWallet == null) {
        break missingId;
      }

      // Reached only once every lookup has returned non-null; the argument order mirrors the
      // constructor's parameter list one for one.
      return new QlovePersonalViewPersonalCenterHeaderBinding(rootView, anchorLevelView, flLevel,
          flMyTeam, flTask, groupUploadAvatarTips, ivArrow, ivAvatar, ivUploadAvatar, llTags,
          realCopyView, tvAuthName, tvCity, tvCompleteInfoRedot, tvCompleteInfoTips, tvCopy, tvDesc,
          tvGenderAge, tvId, tvName, tvUploadAvatar, viewWallet);
    }
    // Reached only through break; concat appends the recorded name, so a missing viewWallet yields
    // "Missing required view with ID: viewWallet".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
