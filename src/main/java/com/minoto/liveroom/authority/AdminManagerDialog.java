/*
 * Bottom popup that lets a room administrator warn an anchor, lift a warning or close the anchor's
 * room. Each time it shows, it binds its three buttons and asks the server for the anchor's role
 * status, which decides whether the warning button issues a warning or removes one. Each button
 * runs the chosen AuthorityUtils action for the anchor id and then dismisses the popup. Closing
 * the room first goes through a confirmation popup at the top of the screen.
 */
package com.minoto.liveroom.authority;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.QuViewUtils;
import com.minoto.liveroom.R;
import com.minoto.liveroom.common.bean.RoleStatusBean;
import com.minoto.liveroom.dialog.QTopConfirmDialog;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.enums.PopupAnimation;
import com.uq.uilib.popup.impl.BottomPopupView;

public class AdminManagerDialog extends BottomPopupView {

    private TextView tvDlgWaring;
    private TextView tvDlgCancel;
    private TextView tvDlgCloseRoom;

    private long anchorId;
    /**
     * Last warning state reported by the server. It stays false until a non-null status arrives,
     * so an early tap issues a warning.
     */
    private boolean warning;

    public static void showDialog(Context context, long anchorId) {
        new UPopup.Builder(context)
                .hasShadowBg(false)
                .autoOpenSoftInput(true)
                .asCustom(new AdminManagerDialog(anchorId, context))
                .showPopup();
    }

    public AdminManagerDialog(long anchorId, Context context) {
        super(context);
        this.anchorId = anchorId;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_liveroom_admin_manager_dialog;
    }

    @Override
    protected void doAfterShow() {
        super.doAfterShow();
        tvDlgWaring = findViewById(R.id.qlove_liveroom_dlg_waring);
        tvDlgCloseRoom = findViewById(R.id.qlove_liveroom_dlg_close_room);
        tvDlgCancel = findViewById(R.id.qlove_liveroom_dlg_cancel);
        tvDlgCancel.setOnClickListener(v -> dismiss());
        tvDlgWaring.setOnClickListener(v -> onWaringClick(v));
        tvDlgCloseRoom.setOnClickListener(v -> onCloseRoom(v));

        ClickUtils.applyPressedViewScale(tvDlgCancel, tvDlgCloseRoom, tvDlgWaring);

        // The default label is set before the request, so the button reads as a plain warning
        // while the status loads, or if no status ever comes back.
        tvDlgWaring.setText("警告主播");
        // Both ids are the anchor id, so the query asks for the anchor's own status. A null result
        // leaves both the warning flag and the label unchanged.
        AuthorityApis.otherRoleStatus(anchorId, anchorId)
                .subscribe(new HttpSubscriber<RoleStatusBean>() {
                    @Override
                    public void onNext(RoleStatusBean roleStatusBean) {
                        if (roleStatusBean != null) {
                            warning = roleStatusBean.isWarning();
                            tvDlgWaring.setText(warning ? "解除警告" : "警告主播");
                        }
                    }
                });
    }

    /**
     * The close action runs only from the confirm listener. This popup dismisses itself right
     * after showing the confirmation, which slides in from the top, offset 12 dp.
     */
    private void onCloseRoom(View view) {
        QTopConfirmDialog confirmDialog = QTopConfirmDialog.create(getContext())
                .setTitle("确定关闭房间结束直播吗？")
                .setConfirmListener(() -> AuthorityUtils.action(anchorId, AuthorityUtils.Action.ADMIN_CLOSE_ROOM));
        new UPopup.Builder(getContext())
                .offsetY(QuViewUtils.dp2px(12.0F))
                .popupAnimation(PopupAnimation.TranslateFromTop)
                .isCenterHorizontal(true)
                .asCustom(confirmDialog)
                .showPopup();
        dismiss();
    }

    private void onWaringClick(View v) {
        // Chooses the request from the cached warning flag rather than a fresh query, so the
        // action matches what the label showed.
        if (!warning) {
            AuthorityUtils.action(anchorId, AuthorityUtils.Action.WARNING);
        } else {
            AuthorityUtils.action(anchorId, AuthorityUtils.Action.REMOVE_WARNING);
        }
        dismiss();
    }
}
