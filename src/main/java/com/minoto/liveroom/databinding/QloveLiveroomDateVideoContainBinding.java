/*
 * Binds the qlove_liveroom_date_video_contain layout, which is inflated straight into a caller's
 * container. inflate demands a non-null parent, adds the layout's views to it, and binds the
 * parent itself. bind looks up thirteen views: three DateCardView, two HostOnlineInfoView, one
 * QGroup, two BLLinearLayout, two SafeSwitch, one FrameLayout and two BLTextView. It throws on the
 * first one missing, so a binding exists only once all thirteen are found.
 */
package com.minoto.liveroom.databinding;

import android.support.constraint.QGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.minoto.liveroom.R;
import com.minoto.liveroom.ui.DateCardView;
import com.minoto.liveroom.ui.SafeSwitch;
import com.minoto.liveroom.ui.host.HostOnlineInfoView;

/**
 * View binding for the qlove_liveroom_date_video_contain layout.
 */
public final class QloveLiveroomDateVideoContainBinding implements ViewBinding {
  /**
   * A plain View because after inflate it is the caller's parent container, not a view from this
   * layout.
   */
  private final View rootView;

  /**
   * Looked up by female_date_info_view, while several other fields share their ID's spelling. When
   * a missing-view message names a field, map it to its resource ID through bind before searching
   * the layout.
   */
  public final DateCardView femaleDateInfoView;

  public final QGroup groupForHostOnline;

  public final DateCardView hostDateInfoView;

  public final HostOnlineInfoView hostFemaleOnline;

  public final HostOnlineInfoView hostMaleOnline;

  public final DateCardView maleDateInfoView;

  public final BLLinearLayout qloveLiveroomFemaleAuto;

  public final SafeSwitch qloveLiveroomFemaleSwitchAuto;

  public final BLLinearLayout qloveLiveroomMaleAuto;

  public final SafeSwitch qloveLiveroomMaleSwitchAuto;

  public final FrameLayout qloveLiveroomMaleSwitchAutoParent;

  public final BLTextView qloveLiveroomTvFemaleInfo;

  /**
   * Looked up by qlove_liveroomtv_male_info; a missing-view message for it reports the field name
   * qloveLiveroomtvMaleInfo exactly as spelled here.
   */
  public final BLTextView qloveLiveroomtvMaleInfo;

  private QloveLiveroomDateVideoContainBinding(View rootView,
      DateCardView femaleDateInfoView, QGroup groupForHostOnline,
      DateCardView hostDateInfoView, HostOnlineInfoView hostFemaleOnline,
      HostOnlineInfoView hostMaleOnline, DateCardView maleDateInfoView,
      BLLinearLayout qloveLiveroomFemaleAuto,
      SafeSwitch qloveLiveroomFemaleSwitchAuto,
      BLLinearLayout qloveLiveroomMaleAuto,
      SafeSwitch qloveLiveroomMaleSwitchAuto,
      FrameLayout qloveLiveroomMaleSwitchAutoParent,
      BLTextView qloveLiveroomTvFemaleInfo,
      BLTextView qloveLiveroomtvMaleInfo) {
    this.rootView = rootView;
    this.femaleDateInfoView = femaleDateInfoView;
    this.groupForHostOnline = groupForHostOnline;
    this.hostDateInfoView = hostDateInfoView;
    this.hostFemaleOnline = hostFemaleOnline;
    this.hostMaleOnline = hostMaleOnline;
    this.maleDateInfoView = maleDateInfoView;
    this.qloveLiveroomFemaleAuto = qloveLiveroomFemaleAuto;
    this.qloveLiveroomFemaleSwitchAuto = qloveLiveroomFemaleSwitchAuto;
    this.qloveLiveroomMaleAuto = qloveLiveroomMaleAuto;
    this.qloveLiveroomMaleSwitchAuto = qloveLiveroomMaleSwitchAuto;
    this.qloveLiveroomMaleSwitchAutoParent = qloveLiveroomMaleSwitchAutoParent;
    this.qloveLiveroomTvFemaleInfo = qloveLiveroomTvFemaleInfo;
    this.qloveLiveroomtvMaleInfo = qloveLiveroomtvMaleInfo;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static QloveLiveroomDateVideoContainBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent fails here with the message "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent and returns it, so the result is
    // unused and the parent is bound. Views the parent already held are searched too.
    inflater.inflate(R.layout.qlove_liveroom_date_video_contain, parent);
    return bind(parent);
  }

  public static QloveLiveroomDateVideoContainBinding bind(View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingName;
    // The thirteen checks run in field order, and each sets missingName before its lookup. For
    // example, a tree where only both SafeSwitch views are absent reports
    // qloveLiveroomFemaleSwitchAuto, the first of them checked.
    missingId: {
      missingName = "femaleDateInfoView";
      DateCardView femaleDateInfoView = rootView.findViewById(R.id.female_date_info_view);
      if (femaleDateInfoView == null) {
        break missingId;
      }

      missingName = "groupForHostOnline";
      QGroup groupForHostOnline = rootView.findViewById(R.id.groupForHostOnline);
      if (groupForHostOnline == null) {
        break missingId;
      }

      missingName = "hostDateInfoView";
      DateCardView hostDateInfoView = rootView.findViewById(R.id.hostDateInfoView);
      if (hostDateInfoView == null) {
        break missingId;
      }

      missingName = "hostFemaleOnline";
      HostOnlineInfoView hostFemaleOnline = rootView.findViewById(R.id.hostFemaleOnline);
      if (hostFemaleOnline == null) {
        break missingId;
      }

      missingName = "hostMaleOnline";
      HostOnlineInfoView hostMaleOnline = rootView.findViewById(R.id.hostMaleOnline);
      if (hostMaleOnline == null) {
        break missingId;
      }

      missingName = "maleDateInfoView";
      DateCardView maleDateInfoView = rootView.findViewById(R.id.male_date_info_view);
      if (maleDateInfoView == null) {
        break missingId;
      }

      missingName = "qloveLiveroomFemaleAuto";
      BLLinearLayout qloveLiveroomFemaleAuto = rootView.findViewById(R.id.qlove_liveroom_female_auto);
      if (qloveLiveroomFemaleAuto == null) {
        break missingId;
      }

      missingName = "qloveLiveroomFemaleSwitchAuto";
      SafeSwitch qloveLiveroomFemaleSwitchAuto = rootView.findViewById(R.id.qlove_liveroom_female_switch_auto);
      if (qloveLiveroomFemaleSwitchAuto == null) {
        break missingId;
      }

      missingName = "qloveLiveroomMaleAuto";
      BLLinearLayout qloveLiveroomMaleAuto = rootView.findViewById(R.id.qlove_liveroom_male_auto);
      if (qloveLiveroomMaleAuto == null) {
        break missingId;
      }

      missingName = "qloveLiveroomMaleSwitchAuto";
      SafeSwitch qloveLiveroomMaleSwitchAuto = rootView.findViewById(R.id.qlove_liveroom_male_switch_auto);
      if (qloveLiveroomMaleSwitchAuto == null) {
        break missingId;
      }

      missingName = "qloveLiveroomMaleSwitchAutoParent";
      // Checked on its own, apart from qloveLiveroomMaleSwitchAuto, so a layout missing only this
      // FrameLayout still fails the whole bind.
      FrameLayout qloveLiveroomMaleSwitchAutoParent = rootView.findViewById(R.id.qlove_liveroom_male_switch_auto_parent);
      if (qloveLiveroomMaleSwitchAutoParent == null) {
        break missingId;
      }

      missingName = "qloveLiveroomTvFemaleInfo";
      BLTextView qloveLiveroomTvFemaleInfo = rootView.findViewById(R.id.qlove_liveroom_tv_female_info);
      if (qloveLiveroomTvFemaleInfo == null) {
        break missingId;
      }

      missingName = "qloveLiveroomtvMaleInfo";
      BLTextView qloveLiveroomtvMaleInfo = rootView.findViewById(R.id.qlove_liveroomtv_male_info);
      if (qloveLiveroomtvMaleInfo == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups return non-null. rootView is passed without a
      // cast, so any View is accepted as root.
      return new QloveLiveroomDateVideoContainBinding(rootView, femaleDateInfoView,
          groupForHostOnline, hostDateInfoView, hostFemaleOnline, hostMaleOnline, maleDateInfoView,
          qloveLiveroomFemaleAuto, qloveLiveroomFemaleSwitchAuto, qloveLiveroomMaleAuto,
          qloveLiveroomMaleSwitchAuto, qloveLiveroomMaleSwitchAutoParent, qloveLiveroomTvFemaleInfo,
          qloveLiveroomtvMaleInfo);
    }
    // missingName is always assigned here because every break follows an assignment. The message
    // gives the field name, such as hostMaleOnline, rather than the resource ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
