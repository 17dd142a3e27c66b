/*
 * Centered free-mic-card popup with two modes, chosen by whether a room list was supplied. setData
 * must run before configViews. A null list shows the newcomer gift. Otherwise the popup shows a
 * recommended room's cover, name and guest info, and its action button opens the live room at the
 * first list entry. isClickAction records whether the action button was pressed, so subclasses can
 * read it.
 */
package com.minoto.biz.personal.popup;

import android.content.Context;
import android.support.constraint.QGroup;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.bean.RoomItemData;
import com.minoto.biz.personal.bean.UserInfo;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.imageloader.view.NetworkImageView;
import com.uq.uilib.popup.impl.CenterPopupView;
import com.lanmerio.api_liveroom.ILiveRoomApi;
import com.lanmerio.api_liveroom.bean.BaseRoomInfo;
import com.lanmerio.api_liveroom.bean.EnterRoomInfo;

import java.util.List;

public class FreeCardHomePopView extends CenterPopupView implements View.OnClickListener {

    /**
     * Must be non-null in room mode, because configViews reads its room without a check.
     */
    private RoomItemData roomItemData;
    /**
     * Null selects newcomer mode; an empty non-null list still selects room mode, but toRoom then
     * only logs an error.
     */
    private List<BaseRoomInfo> roomInfoList;
    private int curPage;
    private int pageSize;

    private boolean isClickAction = false;

    public FreeCardHomePopView(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_personal_free_card_home_pop;
    }

    @Override
    public void configViews() {
        super.configViews();
        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvDesc = findViewById(R.id.tvDesc);
        TextView tvAction = findViewById(R.id.tvAction);

        NetworkImageView ivAnchor = findViewById(R.id.ivAnchor);
        TextView tvInfo = findViewById(R.id.tvInfo);
        TextView tvAnchorTitle = findViewById(R.id.tvAnchorTitle);

        QGroup groupCommend = findViewById(R.id.groupCommend);
        QGroup groupNewer = findViewById(R.id.groupNewer);
        findViewById(R.id.ivClose).setOnClickListener(this);
        tvAction.setOnClickListener(this);
        ClickUtils.applyPressedViewAlpha(tvAction);

        groupCommend.setVisibility(isNewer() ? View.GONE : View.VISIBLE);
        groupNewer.setVisibility(isNewer() ? View.VISIBLE : View.GONE);

        if (isNewer()) {
            tvTitle.setText("新人福利");
            tvDesc.setText("免费上麦卡一张");
            tvAction.setText("开心收下");
        } else {
            ILiveRoomApi liveRoomApi = UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class);
            // The title depends on whether the live room module reports video apply as free.
            if (liveRoomApi.isVideoApplyFree()) { // 相亲下面试麦免费
                tvTitle.setText("新人福利");
            } else {
                tvTitle.setText("相亲体验卡");
            }
            tvDesc.setText("进入直播间即可免费上麦体验");
            tvAction.setText("立刻进房相亲");
            ivAnchor.setRoundingRadius(ScreenUtil.dip2px(getContext(), 10))
                    .setImage(roomItemData.getRoom().getCover());
            tvAnchorTitle.setText(roomItemData.getRoom().getRoomName());
            UserInfo guest = roomItemData.getGuest();
            // The guest is optional; without one the info line is empty.
            tvInfo.setText(guest != null ? guest.getDisplayAgeAndLocation() : "");
        }
    }

    /**
     * Returns this for chaining; curPage and pageSize are passed through to the live room entry.
     */
    public FreeCardHomePopView setData(RoomItemData data, List<BaseRoomInfo> baseRoomInfos, int curPage, int pageSize) {
        roomItemData = data;
        roomInfoList = baseRoomInfos;
        this.curPage = curPage;
        this.pageSize = pageSize;
        return this;
    }

    private boolean isNewer() {
        return roomInfoList == null;
    }

    private void toRoom() {
        ILiveRoomApi api = UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class);
        // Does nothing when the live room module is not available.
        if (api != null) {
            if (ObjectUtils.isEmpty(roomInfoList)) {
                QuLogUtils.e("no room data!");
            } else {
                EnterRoomInfo room = new EnterRoomInfo();
                room.data = roomInfoList;
                // Entry always starts at the first room of the supplied list.
                room.curPos = 0;
                room.curPage = curPage;
                room.pageSize = pageSize;
                api.goToLiveRoom(room);
            }
        }
    }

    protected boolean isClickAction() {
        return isClickAction;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose) {
            dismiss();
        } else if (v.getId() == R.id.tvAction) {
            // Set before dismiss(), so it is already true while the popup closes.
            isClickAction = true;
            if (isNewer()) {
                dismiss();
            } else {
                // Room mode navigates first and then dismisses; newcomer mode only dismisses.
                toRoom();
                dismiss();
            }
        }
    }
}
