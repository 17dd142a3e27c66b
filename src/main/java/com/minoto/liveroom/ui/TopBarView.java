/*
 * Room top bar holding the title, a close button and the single-group panel, filled from
 * DataCenter at construction and then from bus events while attached. Room entry sets the title
 * and full group info, status-room messages replace the group list and count, and join and exit
 * events move the count by one. The close button posts TAG_ROOM_FRAGMENT_CLOSE_CLICK and reports a
 * different event depending on whether the room is live.
 */
package com.minoto.liveroom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.blankj.utilcode.util.BusUtils;
import com.minoto.biz.base.widget.QuActionBar;
import com.minoto.liveroom.common.RoomInfo;
import com.minoto.liveroom.databinding.QloveLiveroomUiTopbarViewBinding;
import com.minoto.liveroom.im.msg.StatusRoomMessage;
import com.minoto.liveroom.manager.DataCenter;
import com.minoto.liveroom.report.LiveRoomReport;

/**
 * 包括群招信息
 */
public class TopBarView extends QuActionBar {
    QloveLiveroomUiTopbarViewBinding mBinding;

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // The bus is not registered until attach, so a room that is already live at construction
        // is filled from DataCenter here.
        if (DataCenter.getInstance().isLiving()) {
            setRoomInfo(DataCenter.getInstance().getRoomInfo());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusUtils.register(this);
        // The exit button exposure is reported on every attach.
        LiveRoomReport.reportEvent("room_outbutton_show");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusUtils.unregister(this);
    }

    private void initView(Context context) {
        mBinding = QloveLiveroomUiTopbarViewBinding.inflate(LayoutInflater.from(context), this);
        mBinding.ivTopBarClose.setOnClickListener((View v) -> {
            BusUtils.post("TAG_ROOM_FRAGMENT_CLOSE_CLICK");
            if (DataCenter.getInstance().isLiving()) {
                LiveRoomReport.reportEvent("close_room_click");
            } else {
                LiveRoomReport.reportEvent("room_outbutton_click");
            }
        });
    }

    @BusUtils.Bus(tag = "TAG_ROOM_ENTER_ROOM", threadMode = BusUtils.ThreadMode.MAIN)
    public void setRoomInfo(RoomInfo roomInfo) {
        if (roomInfo == null) {
            return;
        }
        mBinding.tvTopBarTitle.setText(roomInfo.title);
        // Turning selection off and then on after the next layout pass restarts the scrolling
        // title, since a TextView marquee runs only while selected.
        post(() -> {
            if (mBinding != null) {
                mBinding.tvTopBarTitle.setSelected(false);
                mBinding.tvTopBarTitle.setSelected(true);//跑马灯
            }
        });
        // A room isGroup value of 1 becomes true and any other value false; groupNum becomes the
        // shown count.
        mBinding.singleGroupView.setSingleGroupInfo(roomInfo.anchorUserInfo, roomInfo.isGroup == 1, roomInfo.groupNum, roomInfo.groupList);
    }

    @BusUtils.Bus(tag = "qloveStatusRoom", threadMode = BusUtils.ThreadMode.MAIN)
    public void onStatusRoomChange(StatusRoomMessage msg) {
        // Replaces the whole avatar list and the count with the message's values.
        mBinding.singleGroupView.updateSingleGroupInfo(msg.groupNum, msg.groupList);
    }

    @BusUtils.Bus(tag = "TAG_JOIN_SINGLE_GROUP_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void onJoinSingleGroupSuccess(long myQid) {
        // Each successful join raises the shown count by one without refetching the list.
        mBinding.singleGroupView.increateOnline();
    }

    @BusUtils.Bus(tag = "TAG_EXIT_SINGLE_GROUP_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void onExitSingleGroupSuccess(long myQid) {
        mBinding.singleGroupView.decreaseOnline();
    }
}
