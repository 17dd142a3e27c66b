/*
 * Binds the qlove_liveroom_admin_manager_dialog layout, whose root is a BLLinearLayout, to three
 * TextView fields. inflate creates the tree and bind finds each TextView by its resource id before
 * constructing the binding. If a TextView is absent, bind throws a NullPointerException naming it.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.noober.background.view.BLLinearLayout;
import com.minoto.liveroom.R;

public final class QloveLiveroomAdminManagerDialogBinding implements ViewBinding {
  private final BLLinearLayout rootView;

  public final TextView qloveLiveroomDlgCancel;

  public final TextView qloveLiveroomDlgCloseRoom;

  public final TextView qloveLiveroomDlgWaring;

  private QloveLiveroomAdminManagerDialogBinding(BLLinearLayout rootView,
      TextView qloveLiveroomDlgCancel, TextView qloveLiveroomDlgCloseRoom,
      TextView qloveLiveroomDlgWaring) {
    this.rootView = rootView;
    this.qloveLiveroomDlgCancel = qloveLiveroomDlgCancel;
    this.qloveLiveroomDlgCloseRoom = qloveLiveroomDlgCloseRoom;
    this.qloveLiveroomDlgWaring = qloveLiveroomDlgWaring;
  }

  @Override
  public BLLinearLayout getRoot() {
    return rootView;
  }

  public static QloveLiveroomAdminManagerDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws at addView. Otherwise the layout root is
   * returned unattached or added once.
   */
  public static QloveLiveroomAdminManagerDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_liveroom_admin_manager_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resource ids here are snake_case while missingId holds the camelCase field name. Example: a
   * layout lacking qlove_liveroom_dlg_close_room yields "Missing required view with ID:
   * qloveLiveroomDlgCloseRoom", so the XML must be searched for the snake_case form.
   */
  public static QloveLiveroomAdminManagerDialogBinding bind(View rootView) {
    // Breaks out with the name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.qlove_liveroom_dlg_cancel;
      missingId = "qloveLiveroomDlgCancel";
      TextView qloveLiveroomDlgCancel = rootView.findViewById(id);
      if (qloveLiveroomDlgCancel == null) {
        break missingId;
      }

      id = R.id.qlove_liveroom_dlg_close_room;
      missingId = "qloveLiveroomDlgCloseRoom";
      TextView qloveLiveroomDlgCloseRoom = rootView.findViewById(id);
      if (qloveLiveroomDlgCloseRoom == null) {
        break missingId;
      }

      id = R.id.qlove_liveroom_dlg_waring;
      missingId = "qloveLiveroomDlgWaring";
      TextView qloveLiveroomDlgWaring = rootView.findViewById(id);
      if (qloveLiveroomDlgWaring == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast requires the layout root to be a
      // BLLinearLayout, otherwise ClassCastException.
      return new QloveLiveroomAdminManagerDialogBinding((BLLinearLayout) rootView,
          qloveLiveroomDlgCancel, qloveLiveroomDlgCloseRoom, qloveLiveroomDlgWaring);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
