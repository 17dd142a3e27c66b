/*
 * Binds the personal homepage layout, whose root is a CoordinatorLayout, to typed references for
 * each of the views it exposes. Callers either inflate the layout resource through one of the two
 * inflate overloads or pass an already inflated root to bind, and both paths end in bind. bind
 * looks up each view by id in a fixed order and hands them all to the private constructor, so an
 * instance exists only when every view was found. If any lookup returns null, bind throws instead
 * of returning a partial object, naming the first absent id. Once built, the object holds no state
 * beyond these final references.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.minoto.biz.base.widget.QuGenderAgeTagView;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.widget.indicator.CircleIndicator;
import com.minoto.biz.personal.widget.photo.PhotoListView;
import com.uq.uilib.popup.widget.ActionBar;

public final class QlovePersonalLayoutActivityPersonalHomepageBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. getRoot returns it, and it is typed as CoordinatorLayout
   * because bind casts the passed root to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public view field is final and is assigned once by the constructor from a non-null lookup
   * result, so callers can use any of them without a null check after bind succeeds.
   */
  @NonNull
  public final BLLinearLayout LlEditUserInfo;

  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final BLLinearLayout btnLike;

  @NonNull
  public final CircleIndicator circleIndicator;

  @NonNull
  public final BLTextView ivChat;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIconLove;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llBottomContainer;

  @NonNull
  public final BLLinearLayout llDating;

  @NonNull
  public final PhotoListView photoView;

  @NonNull
  public final ViewPager photoViewPager;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Declared as a plain View, so bind stores the lookup result without a cast and accepts any
   * widget class that carries this id.
   */
  @NonNull
  public final View sep;

  @NonNull
  public final FlexboxLayout tagLayout;

  @NonNull
  public final BLTextView tvArea;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final BLTextView tvCopy;

  @NonNull
  public final BLTextView tvEditUserInfo;

  @NonNull
  public final TextView tvExpectAge;

  @NonNull
  public final TextView tvExpectDefault;

  @NonNull
  public final TextView tvExpectEdu;

  @NonNull
  public final TextView tvExpectHeight;

  @NonNull
  public final TextView tvExpectIncome;

  @NonNull
  public final TextView tvExpectLocation;

  @NonNull
  public final TextView tvExpectTitle;

  @NonNull
  public final QuGenderAgeTagView tvGenderAge;

  @NonNull
  public final TextView tvGuardian;

  @NonNull
  public final BLTextView tvHeight;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvInfoCar;

  @NonNull
  public final TextView tvInfoDefault;

  @NonNull
  public final TextView tvInfoEdu;

  @NonNull
  public final TextView tvInfoHouse;

  @NonNull
  public final TextView tvInfoIncome;

  @NonNull
  public final TextView tvInfoJob;

  @NonNull
  public final TextView tvInfoLiveTogether;

  @NonNull
  public final TextView tvInfoLiveWithParents;

  @NonNull
  public final TextView tvInfoMarriage;

  @NonNull
  public final TextView tvInfoTitle;

  @NonNull
  public final TextView tvInfoWechat;

  @NonNull
  public final TextView tvMottoDesc;

  @NonNull
  public final TextView tvMottoTitle;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOnlineStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that bind is the only way to build an instance. It stores each argument in the
   * field of the same name and performs no lookups or checks itself, relying on bind having
   * already rejected nulls.
   */
  private QlovePersonalLayoutActivityPersonalHomepageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BLLinearLayout LlEditUserInfo, @NonNull ActionBar actionBar,
      @NonNull BLLinearLayout btnLike, @NonNull CircleIndicator circleIndicator,
      @NonNull BLTextView ivChat, @NonNull ImageView ivClose, @NonNull ImageView ivIconLove,
      @NonNull ImageView ivMore, @NonNull LinearLayout llBottomContainer,
      @NonNull BLLinearLayout llDating, @NonNull PhotoListView photoView,
      @NonNull ViewPager photoViewPager, @NonNull NestedScrollView scrollView, @NonNull View sep,
      @NonNull FlexboxLayout tagLayout, @NonNull BLTextView tvArea, @NonNull TextView tvBind,
      @NonNull BLTextView tvCopy, @NonNull BLTextView tvEditUserInfo,
      @NonNull TextView tvExpectAge, @NonNull TextView tvExpectDefault,
      @NonNull TextView tvExpectEdu, @NonNull TextView tvExpectHeight,
      @NonNull TextView tvExpectIncome, @NonNull TextView tvExpectLocation,
      @NonNull TextView tvExpectTitle, @NonNull QuGenderAgeTagView tvGenderAge,
      @NonNull TextView tvGuardian, @NonNull BLTextView tvHeight, @NonNull TextView tvId,
      @NonNull TextView tvInfoCar, @NonNull TextView tvInfoDefault, @NonNull TextView tvInfoEdu,
      @NonNull TextView tvInfoHouse, @NonNull TextView tvInfoIncome, @NonNull TextView tvInfoJob,
      @NonNull TextView tvInfoLiveTogether, @NonNull TextView tvInfoLiveWithParents,
      @NonNull TextView tvInfoMarriage, @NonNull TextView tvInfoTitle,
      @NonNull TextView tvInfoWechat, @NonNull TextView tvMottoDesc,
      @NonNull TextView tvMottoTitle, @NonNull TextView tvName, @NonNull TextView tvOnlineStatus,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.LlEditUserInfo = LlEditUserInfo;
    this.actionBar = actionBar;
    this.btnLike = btnLike;
    this.circleIndicator = circleIndicator;
    this.ivChat = ivChat;
    this.ivClose = ivClose;
    this.ivIconLove = ivIconLove;
    this.ivMore = ivMore;
    this.llBottomContainer = llBottomContainer;
    this.llDating = llDating;
    this.photoView = photoView;
    this.photoViewPager = photoViewPager;
    this.scrollView = scrollView;
    this.sep = sep;
    this.tagLayout = tagLayout;
    this.tvArea = tvArea;
    this.tvBind = tvBind;
    this.tvCopy = tvCopy;
    this.tvEditUserInfo = tvEditUserInfo;
    this.tvExpectAge = tvExpectAge;
    this.tvExpectDefault = tvExpectDefault;
    this.tvExpectEdu = tvExpectEdu;
    this.tvExpectHeight = tvExpectHeight;
    this.tvExpectIncome = tvExpectIncome;
    this.tvExpectLocation = tvExpectLocation;
    this.tvExpectTitle = tvExpectTitle;
    this.tvGenderAge = tvGenderAge;
    this.tvGuardian = tvGuardian;
    this.tvHeight = tvHeight;
    this.tvId = tvId;
    this.tvInfoCar = tvInfoCar;
    this.tvInfoDefault = tvInfoDefault;
    this.tvInfoEdu = tvInfoEdu;
    this.tvInfoHouse = tvInfoHouse;
    this.tvInfoIncome = tvInfoIncome;
    this.tvInfoJob = tvInfoJob;
    this.tvInfoLiveTogether = tvInfoLiveTogether;
    this.tvInfoLiveWithParents = tvInfoLiveWithParents;
    this.tvInfoMarriage = tvInfoMarriage;
    this.tvInfoTitle = tvInfoTitle;
    this.tvInfoWechat = tvInfoWechat;
    this.tvMottoDesc = tvMottoDesc;
    this.tvMottoTitle = tvMottoTitle;
    this.tvName = tvName;
    this.tvOnlineStatus = tvOnlineStatus;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the View return type declared by ViewBinding to CoordinatorLayout, so callers get the
   * concrete root class without a cast. The same object is returned on every call.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent. It delegates with a null parent and attachToParent
   * false, so the root's layout parameters from the resource have no parent to be resolved
   * against, and the caller must attach the root itself.
   */
  @NonNull
  public static QlovePersonalLayoutActivityPersonalHomepageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout resource and passes the root to bind. The inflater always receives false
   * for attaching, so a given parent only supplies layout parameters. Attaching, if requested,
   * happens in the next step before bind runs. attachToParent true needs a non-null parent, since
   * parent.addView is called directly.
   */
  @NonNull
  public static QlovePersonalLayoutActivityPersonalHomepageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_personal_layout_activity_personal_homepage, parent, false);
    // Attaching here rather than through the inflater keeps root as the inflated layout itself. If
    // the inflater attached it, inflate would return the parent instead, and bind would search and
    // cast the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required view under rootView and returns a binding holding them, or throws
   * NullPointerException naming the first id whose lookup came back null. findViewById searches
   * rootView and its descendants. Each cast assumes the found view has the declared class, so a
   * view of another class under the same id throws ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public static QlovePersonalLayoutActivityPersonalHomepageBinding bind(@NonNull View rootView) {
    // Holds the id name of the view being looked up; reported when it is missing.
    String missingId;
    // Labeled block: each failed lookup leaves it with break, which skips the return at its end.
    // Control therefore reaches the throw below only after a miss, with missingId still set to
    // that view's name.
    missing: {
      // Each step writes the name first and then does the lookup. Moving the assignment after the
      // null check would make the exception report the previous view's name.
      missingId = "LlEditUserInfo";
      BLLinearLayout LlEditUserInfo = (BLLinearLayout) rootView.findViewById(R.id.LlEditUserInfo);
      if (LlEditUserInfo == null) {
        break missing;
      }

      missingId = "actionBar";
      ActionBar actionBar = (ActionBar) rootView.findViewById(R.id.actionBar);
      if (actionBar == null) {
        break missing;
      }

      missingId = "btnLike";
      BLLinearLayout btnLike = (BLLinearLayout) rootView.findViewById(R.id.btnLike);
      if (btnLike == null) {
        break missing;
      }

      missingId = "circleIndicator";
      CircleIndicator circleIndicator = (CircleIndicator) rootView.findViewById(R.id.circleIndicator);
      if (circleIndicator == null) {
        break missing;
      }

      missingId = "ivChat";
      BLTextView ivChat = (BLTextView) rootView.findViewById(R.id.ivChat);
      if (ivChat == null) {
        break missing;
      }

      missingId = "ivClose";
      ImageView ivClose = (ImageView) rootView.findViewById(R.id.ivClose);
      if (ivClose == null) {
        break missing;
      }

      missingId = "ivIconLove";
      ImageView ivIconLove = (ImageView) rootView.findViewById(R.id.ivIconLove);
      if (ivIconLove == null) {
        break missing;
      }

      missingId = "ivMore";
      ImageView ivMore = (ImageView) rootView.findViewById(R.id.ivMore);
      if (ivMore == null) {
        break missing;
      }

      missingId = "llBottomContainer";
      LinearLayout llBottomContainer = (LinearLayout) rootView.findViewById(R.id.llBottomContainer);
      if (llBottomContainer == null) {
        break missing;
      }

      missingId = "llDating";
      BLLinearLayout llDating = (BLLinearLayout) rootView.findViewById(R.id.llDating);
      if (llDating == null) {
        break missing;
      }

      missingId = "photoView";
      PhotoListView photoView = (PhotoListView) rootView.findViewById(R.id.photoView);
      if (photoView == null) {
        break missing;
      }

      missingId = "photoViewPager";
      ViewPager photoViewPager = (ViewPager) rootView.findViewById(R.id.photoViewPager);
      if (photoViewPager == null) {
        break missing;
      }

      missingId = "scrollView";
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(R.id.scrollView);
      if (scrollView == null) {
        break missing;
      }

      missingId = "sep";
      View sep = rootView.findViewById(R.id.sep);
      if (sep == null) {
        break missing;
      }

      missingId = "tagLayout";
      FlexboxLayout tagLayout = (FlexboxLayout) rootView.findViewById(R.id.tagLayout);
      if (tagLayout == null) {
        break missing;
      }

      missingId = "tvArea";
      BLTextView tvArea = (BLTextView) rootView.findViewById(R.id.tvArea);
      if (tvArea == null) {
        break missing;
      }

      // Example: if the layout lacks tvBind, every lookup up to tvArea succeeds, missingId becomes
      // "tvBind", findViewById returns null, and the block is left. bind then throws with a
      // message ending in tvBind, and the lookups after it never run.
      missingId = "tvBind";
      TextView tvBind = (TextView) rootView.findViewById(R.id.tvBind);
      if (tvBind == null) {
        break missing;
      }

      missingId = "tvCopy";
      BLTextView tvCopy = (BLTextView) rootView.findViewById(R.id.tvCopy);
      if (tvCopy == null) {
        break missing;
      }

      missingId = "tvEditUserInfo";
      BLTextView tvEditUserInfo = (BLTextView) rootView.findViewById(R.id.tvEditUserInfo);
      if (tvEditUserInfo == null) {
        break missing;
      }

      missingId = "tvExpectAge";
      TextView tvExpectAge = (TextView) rootView.findViewById(R.id.tvExpectAge);
      if (tvExpectAge == null) {
        break missing;
      }

      missingId = "tvExpectDefault";
      TextView tvExpectDefault = (TextView) rootView.findViewById(R.id.tvExpectDefault);
      if (tvExpectDefault == null) {
        break missing;
      }

      missingId = "tvExpectEdu";
      TextView tvExpectEdu = (TextView) rootView.findViewById(R.id.tvExpectEdu);
      if (tvExpectEdu == null) {
        break missing;
      }

      missingId = "tvExpectHeight";
      TextView tvExpectHeight = (TextView) rootView.findViewById(R.id.tvExpectHeight);
      if (tvExpectHeight == null) {
        break missing;
      }

      missingId = "tvExpectIncome";
      TextView tvExpectIncome = (TextView) rootView.findViewById(R.id.tvExpectIncome);
      if (tvExpectIncome == null) {
        break missing;
      }

      missingId = "tvExpectLocation";
      TextView tvExpectLocation = (TextView) rootView.findViewById(R.id.tvExpectLocation);
      if (tvExpectLocation == null) {
        break missing;
      }

      missingId = "tvExpectTitle";
      TextView tvExpectTitle = (TextView) rootView.findViewById(R.id.tvExpectTitle);
      if (tvExpectTitle == null) {
        break missing;
      }

      missingId = "tvGenderAge";
      QuGenderAgeTagView tvGenderAge = (QuGenderAgeTagView) rootView.findViewById(R.id.tvGenderAge);
      if (tvGenderAge == null) {
        break missing;
      }

      missingId = "tvGuardian";
      TextView tvGuardian = (TextView) rootView.findViewById(R.id.tvGuardian);
      if (tvGuardian == null) {
        break missing;
      }

      missingId = "tvHeight";
      BLTextView tvHeight = (BLTextView) rootView.findViewById(R.id.tvHeight);
      if (tvHeight == null) {
        break missing;
      }

      missingId = "tvId";
      TextView tvId = (TextView) rootView.findViewById(R.id.tvId);
      if (tvId == null) {
        break missing;
      }

      missingId = "tvInfoCar";
      TextView tvInfoCar = (TextView) rootView.findViewById(R.id.tvInfoCar);
      if (tvInfoCar == null) {
        break missing;
      }

      missingId = "tvInfoDefault";
      TextView tvInfoDefault = (TextView) rootView.findViewById(R.id.tvInfoDefault);
      if (tvInfoDefault == null) {
        break missing;
      }

      missingId = "tvInfoEdu";
      TextView tvInfoEdu = (TextView) rootView.findViewById(R.id.tvInfoEdu);
      if (tvInfoEdu == null) {
        break missing;
      }

      missingId = "tvInfoHouse";
      TextView tvInfoHouse = (TextView) rootView.findViewById(R.id.tvInfoHouse);
      if (tvInfoHouse == null) {
        break missing;
      }

      missingId = "tvInfoIncome";
      TextView tvInfoIncome = (TextView) rootView.findViewById(R.id.tvInfoIncome);
      if (tvInfoIncome == null) {
        break missing;
      }

      missingId = "tvInfoJob";
      TextView tvInfoJob = (TextView) rootView.findViewById(R.id.tvInfoJob);
      if (tvInfoJob == null) {
        break missing;
      }

      missingId = "tvInfoLiveTogether";
      TextView tvInfoLiveTogether = (TextView) rootView.findViewById(R.id.tvInfoLiveTogether);
      if (tvInfoLiveTogether == null) {
        break missing;
      }

      missingId = "tvInfoLiveWithParents";
      TextView tvInfoLiveWithParents = (TextView) rootView.findViewById(R.id.tvInfoLiveWithParents);
      if (tvInfoLiveWithParents == null) {
        break missing;
      }

      missingId = "tvInfoMarriage";
      TextView tvInfoMarriage = (TextView) rootView.findViewById(R.id.tvInfoMarriage);
      if (tvInfoMarriage == null) {
        break missing;
      }

      missingId = "tvInfoTitle";
      TextView tvInfoTitle = (TextView) rootView.findViewById(R.id.tvInfoTitle);
      if (tvInfoTitle == null) {
        break missing;
      }

      missingId = "tvInfoWechat";
      TextView tvInfoWechat = (TextView) rootView.findViewById(R.id.tvInfoWechat);
      if (tvInfoWechat == null) {
        break missing;
      }

      missingId = "tvMottoDesc";
      TextView tvMottoDesc = (TextView) rootView.findViewById(R.id.tvMottoDesc);
      if (tvMottoDesc == null) {
        break missing;
      }

      missingId = "tvMottoTitle";
      TextView tvMottoTitle = (TextView) rootView.findViewById(R.id.tvMottoTitle);
      if (tvMottoTitle == null) {
        break missing;
      }

      missingId = "tvName";
      TextView tvName = (TextView) rootView.findViewById(R.id.tvName);
      if (tvName == null) {
        break missing;
      }

      missingId = "tvOnlineStatus";
      TextView tvOnlineStatus = (TextView) rootView.findViewById(R.id.tvOnlineStatus);
      if (tvOnlineStatus == null) {
        break missing;
      }

      // This is the last lookup. The order of these steps only decides which absent id gets
      // reported when several are missing, since the first miss ends the search.
      missingId = "tvTitle";
      TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missing;
      }

      // Reached only after every lookup found its view. The root itself is cast to
      // CoordinatorLayout here, so binding a root of another layout class throws
      // ClassCastException even when all children exist. Arguments must follow the constructor's
      // parameter order, because swapping two of the same type would still compile but bind the
      // wrong views.
      return new QlovePersonalLayoutActivityPersonalHomepageBinding((CoordinatorLayout) rootView,
          LlEditUserInfo, actionBar, btnLike, circleIndicator, ivChat, ivClose, ivIconLove, ivMore,
          llBottomContainer, llDating, photoView, photoViewPager, scrollView, sep, tagLayout,
          tvArea, tvBind, tvCopy, tvEditUserInfo, tvExpectAge, tvExpectDefault, tvExpectEdu,
          tvExpectHeight, tvExpectIncome, tvExpectLocation, tvExpectTitle, tvGenderAge, tvGuardian,
          tvHeight, tvId, tvInfoCar, tvInfoDefault, tvInfoEdu, tvInfoHouse, tvInfoIncome, tvInfoJob,
          tvInfoLiveTogether, tvInfoLiveWithParents, tvInfoMarriage, tvInfoTitle, tvInfoWechat,
          tvMottoDesc, tvMottoTitle, tvName, tvOnlineStatus, tvTitle);
    }
    // Reachable only via break. concat appends the name of the view whose lookup failed, for
    // example "Missing required view with ID: tvName". The exception signals a missing layout
    // element, not a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
