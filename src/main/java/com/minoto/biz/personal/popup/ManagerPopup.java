/*
 * Bubble popup offering manage, mute and kick-out actions against another user in a room. Each
 * time it is shown, it fetches that user's role status for the anchorId and qid pair and passes it
 * to updateStatus, which relabels the manage and mute entries. A click turns the current status
 * into a numeric action code, passes it to the AuthorityListener, then dismisses the popup. Call
 * setMyRole and setAuthorityListener before showing, because myRole is read both when the views
 * are configured and when the status arrives.
 */
package com.minoto.biz.personal.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.minoto.api.personal.AuthorityListener;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.bean.RoleStatusBean;
import com.minoto.biz.personal.http.PersonApis;

public class ManagerPopup extends BubblePopupView {
    /**
     * These identify whose role status is fetched, and only the constructor sets them.
     */
    private long anchorId, qid;
    /**
     * This is the caller's own role, and a value of 1 hides the manage entry. It stays 0 until
     * setMyRole is called.
     */
    private int myRole;
    private TextView tvManage, tvMute, tvKickOut;
    /**
     * This holds the latest fetched status. It is null until the first response arrives, and while
     * it is null the manage and mute clicks only dismiss the popup without sending an action.
     */
    private RoleStatusBean roleStatusBean;

    private AuthorityListener authorityListener;

    public ManagerPopup(Context context, long anchorId, long qid) {
        super(context);
        this.anchorId = anchorId;
        this.qid = qid;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_personal_layout_user_manage_popup;
    }

    @Override
    public void configViews() {
        super.configViews();
        tvManage = findViewById(R.id.tvCancelManage);
        tvMute = findViewById(R.id.tvMute);
        tvKickOut = findViewById(R.id.tvKickOut);

        // 1: set manager, 2: cancel manager
        tvManage.setOnClickListener(v -> {
            if (roleStatusBean != null && authorityListener != null) {
                // The click toggles the current state: a user who is already a manager produces
                // code 2, and anyone else produces code 1.
                boolean cancel = roleStatusBean.isRoomManager();
                authorityListener.action(cancel ? 2 : 1);
            }
            dismiss();
        });

        // 3: mute, 4: cancel mute
        tvMute.setOnClickListener(v -> {
            if (roleStatusBean != null && authorityListener != null) {
                boolean cancel = roleStatusBean.isBanChat();
                authorityListener.action(cancel ? 4 : 3);
            }
            dismiss();
        });

        // 5: kick out
        tvKickOut.setOnClickListener(v -> {
            // Kick-out does not depend on the fetched status, so it can fire before the response
            // arrives.
            if (authorityListener != null) {
                authorityListener.action(5);
            }
            dismiss();
        });
        // This applies the role at configure time, and updateStatus applies it again in case
        // setMyRole ran later.
        if (tvManage != null) {
            tvManage.setVisibility(myRole == 1 ? GONE : VISIBLE);
        }

    }

    @Override
    protected void onShow() {
        super.onShow();
        // The status is fetched again on every show rather than kept from an earlier showing.
        PersonApis.otherRoleStatus(anchorId, qid).subscribe(new HttpSubscriber<RoleStatusBean>() {
            @Override
            public void onNext(RoleStatusBean roleStatusBean) {
                updateStatus(roleStatusBean);
            }
        });
    }

    public void updateStatus(RoleStatusBean roleStatusBean) {
        this.roleStatusBean = roleStatusBean;
        // A null response still overwrites the stored status, which disables the manage and mute
        // actions but leaves their labels unchanged.
        if (roleStatusBean == null) {
            return;
        }
        if (tvManage != null) {
            tvManage.setText(roleStatusBean.isRoomManager() ? "取消管理" : "设置管理");
            tvManage.setVisibility(myRole == 1 ? GONE : VISIBLE);
        }

        if (tvMute != null) {
            tvMute.setText(roleStatusBean.isBanChat() ? "取消禁言" : "禁言");
        }
    }

    @Override
    protected Drawable getPopupBackground() {
        // This is a fully opaque light grey fill for the bubble.
        return new ColorDrawable(0xFFF8F8F8);
    }

    public void setMyRole(int myRole) {
        this.myRole = myRole;
    }

    public void setAuthorityListener(AuthorityListener authorityListener) {
        this.authorityListener = authorityListener;
    }
}
