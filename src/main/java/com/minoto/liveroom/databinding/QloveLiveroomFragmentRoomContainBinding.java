/*
 * Binds a large layout rooted at a ConstraintLayout to typed fields for nineteen child views, many
 * of them custom view classes from other packages, plus two ViewStub placeholders. inflate builds
 * the tree and passes it to bind. bind resolves every child by ID in declaration order and throws,
 * naming the first one not found. The instance it returns holds the root and all nineteen
 * references in final fields.
 */
package com.minoto.liveroom.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.minoto.liveroom.R;
import com.minoto.liveroom.apply.ApplyWidget;
import com.minoto.liveroom.publicmsg.QLoveMessageView;
import com.minoto.liveroom.ui.DateVideoContainView;
import com.minoto.liveroom.ui.LiveActivityLayout;
import com.minoto.liveroom.ui.RoomBottomBar;
import com.minoto.liveroom.ui.TopBarView;
import com.minoto.liveroom.ui.gift.bullet.BulletScreenCardLayout;
import com.minoto.liveroom.ui.gift.giftanim.GiftAnimLayout;
import com.minoto.liveroom.ui.guardian.GuardianCardLayout;

public final class QloveLiveroomFragmentRoomContainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ApplyWidget applyWidget;

  @NonNull
  public final BulletScreenCardLayout bulletScreenLayout;

  @NonNull
  public final ConstraintLayout clRoomFragmentContainer;

  @NonNull
  public final GiftAnimLayout flGiftAnimLayout;

  @NonNull
  public final GuardianCardLayout guardianCardLayout;

  @NonNull
  public final LiveActivityLayout liveActivityLayout;

  @NonNull
  public final LinearLayout llRank;

  /**
   * A ViewStub placeholder, not the view it will produce. Calling inflate() on it swaps it out of
   * the hierarchy for the inflated layout and returns that view, which is not stored here. A stub
   * can be inflated only once.
   */
  @NonNull
  public final ViewStub qloveLiveRoomSBAvatarGuide;

  @NonNull
  public final DateVideoContainView qloveLiveroomDateVideoContain;

  @NonNull
  public final QLoveMessageView qloveLiveroomQmsgv;

  @NonNull
  public final BLTextView qloveLiveroomSquareRoom;

  @NonNull
  public final BLTextView qloveLiveroomTvRoomNumber;

  @NonNull
  public final BLTextView qloveLiveroomTvRoomWarning;

  /**
   * A plain FrameLayout found by R.id.qlove_web_fragment_container_id. Nothing in this class adds
   * children to it, so whatever fills it is attached by callers.
   */
  @NonNull
  public final FrameLayout qloveWebFragmentContainerId;

  @NonNull
  public final RoomBottomBar roomBottomBar;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvRankDesc;

  /**
   * The second ViewStub, subject to the same one-time inflate rule as qloveLiveRoomSBAvatarGuide.
   */
  @NonNull
  public final ViewStub vsGiftCardLayout;

  /**
   * Takes the root plus all nineteen children in the same order bind finds them. Adding a view to
   * the layout means adding, all in step, a field, a parameter and assignment here, a lookup in
   * bind, and an argument in its return call.
   */
  private QloveLiveroomFragmentRoomContainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ApplyWidget applyWidget, @NonNull BulletScreenCardLayout bulletScreenLayout,
      @NonNull ConstraintLayout clRoomFragmentContainer, @NonNull GiftAnimLayout flGiftAnimLayout,
      @NonNull GuardianCardLayout guardianCardLayout,
      @NonNull LiveActivityLayout liveActivityLayout, @NonNull LinearLayout llRank,
      @NonNull ViewStub qloveLiveRoomSBAvatarGuide,
      @NonNull DateVideoContainView qloveLiveroomDateVideoContain,
      @NonNull QLoveMessageView qloveLiveroomQmsgv, @NonNull BLTextView qloveLiveroomSquareRoom,
      @NonNull BLTextView qloveLiveroomTvRoomNumber,
      @NonNull BLTextView qloveLiveroomTvRoomWarning,
      @NonNull FrameLayout qloveWebFragmentContainerId, @NonNull RoomBottomBar roomBottomBar,
      @NonNull TopBarView topBar, @NonNull TextView tvRank, @NonNull TextView tvRankDesc,
      @NonNull ViewStub vsGiftCardLayout) {
    this.rootView = rootView;
    this.applyWidget = applyWidget;
    this.bulletScreenLayout = bulletScreenLayout;
    this.clRoomFragmentContainer = clRoomFragmentContainer;
    this.flGiftAnimLayout = flGiftAnimLayout;
    this.guardianCardLayout = guardianCardLayout;
    this.liveActivityLayout = liveActivityLayout;
    this.llRank = llRank;
    this.qloveLiveRoomSBAvatarGuide = qloveLiveRoomSBAvatarGuide;
    this.qloveLiveroomDateVideoContain = qloveLiveroomDateVideoContain;
    this.qloveLiveroomQmsgv = qloveLiveroomQmsgv;
    this.qloveLiveroomSquareRoom = qloveLiveroomSquareRoom;
    this.qloveLiveroomTvRoomNumber = qloveLiveroomTvRoomNumber;
    this.qloveLiveroomTvRoomWarning = qloveLiveroomTvRoomWarning;
    this.qloveWebFragmentContainerId = qloveWebFragmentContainerId;
    this.roomBottomBar = roomBottomBar;
    this.topBar = topBar;
    this.tvRank = tvRank;
    this.tvRankDesc = tvRankDesc;
    this.vsGiftCardLayout = vsGiftCardLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomFragmentRoomContainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no ViewGroup layout params are generated for the root and it is
    // left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveLiveroomFragmentRoomContainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view returned by this call is the layout's root even when a parent is given, because
    // attachment is deferred to the addView below.
    View root = inflater.inflate(R.layout.qlove_liveroom_fragment_room_contain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants once per ID. The nineteen lookups run in the listed
   * order, so if several IDs are missing only the first is reported. For example, a layout lacking
   * both topBar and tvRank fails with "Missing required view with ID: topBar".
   */
  @NonNull
  public static QloveLiveroomFragmentRoomContainBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "applyWidget";
      ApplyWidget applyWidget = rootView.findViewById(R.id.applyWidget);
      if (applyWidget == null) {
        break missingId;
      }

      missingId = "bulletScreenLayout";
      BulletScreenCardLayout bulletScreenLayout = rootView.findViewById(R.id.bulletScreenLayout);
      if (bulletScreenLayout == null) {
        break missingId;
      }

      missingId = "clRoomFragmentContainer";
      ConstraintLayout clRoomFragmentContainer = rootView.findViewById(R.id.clRoomFragmentContainer);
      if (clRoomFragmentContainer == null) {
        break missingId;
      }

      missingId = "flGiftAnimLayout";
      GiftAnimLayout flGiftAnimLayout = rootView.findViewById(R.id.flGiftAnimLayout);
      if (flGiftAnimLayout == null) {
        break missingId;
      }

      missingId = "guardianCardLayout";
      GuardianCardLayout guardianCardLayout = rootView.findViewById(R.id.guardianCardLayout);
      if (guardianCardLayout == null) {
        break missingId;
      }

      missingId = "liveActivityLayout";
      LiveActivityLayout liveActivityLayout = rootView.findViewById(R.id.liveActivityLayout);
      if (liveActivityLayout == null) {
        break missingId;
      }

      missingId = "llRank";
      LinearLayout llRank = rootView.findViewById(R.id.llRank);
      if (llRank == null) {
        break missingId;
      }

      missingId = "qloveLiveRoomSBAvatarGuide";
      ViewStub qloveLiveRoomSBAvatarGuide = rootView.findViewById(R.id.qloveLiveRoomSBAvatarGuide);
      if (qloveLiveRoomSBAvatarGuide == null) {
        break missingId;
      }

      // From here on, several IDs are snake_case resources while missingId uses the camelCase
      // field name. A failure reading qloveLiveroomDateVideoContain therefore corresponds to
      // R.id.qlove_liveroom_date_video_contain in the layout.
      missingId = "qloveLiveroomDateVideoContain";
      DateVideoContainView qloveLiveroomDateVideoContain =
          rootView.findViewById(R.id.qlove_liveroom_date_video_contain);
      if (qloveLiveroomDateVideoContain == null) {
        break missingId;
      }

      missingId = "qloveLiveroomQmsgv";
      QLoveMessageView qloveLiveroomQmsgv = rootView.findViewById(R.id.qlove_liveroom_qmsgv);
      if (qloveLiveroomQmsgv == null) {
        break missingId;
      }

      missingId = "qloveLiveroomSquareRoom";
      BLTextView qloveLiveroomSquareRoom = rootView.findViewById(R.id.qloveLiveroomSquareRoom);
      if (qloveLiveroomSquareRoom == null) {
        break missingId;
      }

      missingId = "qloveLiveroomTvRoomNumber";
      BLTextView qloveLiveroomTvRoomNumber =
          rootView.findViewById(R.id.qlove_liveroom_tv_room_number);
      if (qloveLiveroomTvRoomNumber == null) {
        break missingId;
      }

      missingId = "qloveLiveroomTvRoomWarning";
      BLTextView qloveLiveroomTvRoomWarning =
          rootView.findViewById(R.id.qlove_liveroom_tv_room_warning);
      if (qloveLiveroomTvRoomWarning == null) {
        break missingId;
      }

      missingId = "qloveWebFragmentContainerId";
      FrameLayout qloveWebFragmentContainerId =
          rootView.findViewById(R.id.qlove_web_fragment_container_id);
      if (qloveWebFragmentContainerId == null) {
        break missingId;
      }

      missingId = "roomBottomBar";
      RoomBottomBar roomBottomBar = rootView.findViewById(R.id.roomBottomBar);
      if (roomBottomBar == null) {
        break missingId;
      }

      missingId = "topBar";
      TopBarView topBar = rootView.findViewById(R.id.topBar);
      if (topBar == null) {
        break missingId;
      }

      missingId = "tvRank";
      TextView tvRank = rootView.findViewById(R.id.tvRank);
      if (tvRank == null) {
        break missingId;
      }

      missingId = "tvRankDesc";
      TextView tvRankDesc = rootView.findViewById(R.id.tvRankDesc);
      if (tvRankDesc == null) {
        break missingId;
      }

      missingId = "vsGiftCardLayout";
      ViewStub vsGiftCardLayout = rootView.findViewById(R.id.vsGiftCardLayout);
      if (vsGiftCardLayout == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups return non-null. The cast requires rootView itself
      // to be a ConstraintLayout, and a mismatched root throws ClassCastException here rather than
      // the NullPointerException used for missing children.
      return new QloveLiveroomFragmentRoomContainBinding((ConstraintLayout) rootView, applyWidget,
          bulletScreenLayout, clRoomFragmentContainer, flGiftAnimLayout, guardianCardLayout,
          liveActivityLayout, llRank, qloveLiveRoomSBAvatarGuide, qloveLiveroomDateVideoContain,
          qloveLiveroomQmsgv, qloveLiveroomSquareRoom, qloveLiveroomTvRoomNumber,
          qloveLiveroomTvRoomWarning, qloveWebFragmentContainerId, roomBottomBar, topBar, tvRank,
          tvRankDesc, vsGiftCardLayout);
    }
    // Reached only by a break. String.concat appends missingId to the fixed prefix, giving for
    // example "Missing required view with ID: vsGiftCardLayout" when the last stub is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
