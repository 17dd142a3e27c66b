/*
 * Holds one room view for a live-room page, either a stream-player view or an Agora view, and
 * forwards room data, stop and main-page switches to it. setData builds a stream view.
 * switchToAgoraLayout and switchToStreamLayout remove the current view and build the other kind.
 * If this page is marked main, they replay switchToMain on the new view. thisMain records the main
 * state even while no view exists, so each swap can re-apply it.
 */
package com.minoto.liveroom.viewpager.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.minoto.liveroom.viewpager.item.agora.AgoraLayout;
import com.lanmerio.api_liveroom.bean.BaseRoomInfo;

/**
 * 直播间
 */
public class RoomItemPager extends FrameLayout {

    /**
     * The current room view, or null after closeRoom; every forwarding call checks it for null.
     */
    private IRoomItemLayout roomItemLayout;
    private BaseRoomInfo roomInfo;
    private boolean thisMain = false;


    public RoomItemPager(Context context) {
        super(context);
        initView(context);
    }

    public RoomItemPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoomItemPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each call adds another stream view at index 0 without removing the current one. Changing the
     * view type goes through the switch methods.
     */
    public void setData(BaseRoomInfo info) {
        roomInfo = info;
        initStreamLayout();
    }

    public BaseRoomInfo getData() {
        return roomInfo;
    }

    private void initAgoraLayout() {
        View view = new AgoraLayout(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        // Index 0 puts the room view beneath any other children of this pager.
        addView(view, 0);
        roomItemLayout = (AgoraLayout) view;
        roomItemLayout.setRoomInfo(roomInfo);
    }

    private void initStreamLayout() {
        View view = new StreamLayout(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        roomItemLayout = (StreamLayout) view;
        addView(view, 0);
        roomItemLayout.setRoomInfo(roomInfo);
    }

    public void switchToAgoraLayout() {
        if (roomItemLayout instanceof AgoraLayout) {
            return; // 已经是agora
        }
        // Removes only a stream view; when roomItemLayout is null nothing is removed and a new
        // Agora view is still built.
        removeStreamLayout();
        initAgoraLayout();

        // A freshly built view has not been told it is main, so the state is replayed here;
        // without it a swap on the visible page would leave the new view idle.
        if (thisMain && roomItemLayout != null) {
            roomItemLayout.switchToMain();
        }
    }

    public void switchToStreamLayout() {
        if (roomItemLayout instanceof StreamLayout) {
            return; // 已经是stream
        }
        removeAgoraLayout();
        initStreamLayout();

        if (thisMain && roomItemLayout != null) {
            roomItemLayout.switchToMain();
        }
    }

    /**
     * Removing the view runs its detach handling if it is attached. Afterwards roomItemLayout is
     * null, so stop and the main switches do nothing until a view is added again.
     */
    public void closeRoom() {
        removeStreamLayout();
        removeAgoraLayout();
    }

    public void stop() {
        if (roomItemLayout != null) {
            roomItemLayout.stop();
        }
    }

    private void removeStreamLayout() {
        if (roomItemLayout instanceof StreamLayout) {
            removeView((StreamLayout) roomItemLayout);
            roomItemLayout = null;
        }
    }

    private void removeAgoraLayout() {
        if (roomItemLayout instanceof AgoraLayout) {
            removeView((AgoraLayout) roomItemLayout);
            roomItemLayout = null;
        }
    }

    public void switchToMain() {
        if (roomItemLayout != null) {
            roomItemLayout.switchToMain();
        }
        // Set even with no view, so a later swap can re-apply the main state.
        thisMain = true;
    }

    public void switchFromMain() {
        if (roomItemLayout != null) {
            roomItemLayout.switchFromMain();
        }
        thisMain = false;
    }

    /**
     * False both for a stream view and when no view is present.
     */
    public boolean isAgora() {
        return roomItemLayout instanceof AgoraLayout;
    }

    private void initView(Context context) {
    }

}
