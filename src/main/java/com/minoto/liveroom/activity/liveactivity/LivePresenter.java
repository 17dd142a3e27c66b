/*
 * Drives a live room screen: it confirms and performs closing, loads room info, moves IM room
 * membership as the user switches rooms, and reports first-frame load time, stutter and stay time.
 * Bus-annotated handlers only receive events between subscribe and unsubscribe, and subscribe also
 * stamps initTime, which the first first-frame report measures from. onRoomChanged keeps
 * curRoomInfo, which the delayed IM join and the first-frame stay check compare against.
 * onDestroyed leaves the current IM room and stops the stay recorder.
 */
package com.minoto.liveroom.activity.liveactivity;

import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.api.api_im.IMApi;
import com.minoto.api.api_im.IMOperationCallback;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.lifecycle.QuLifecyclePresenter;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.liveroom.activity.liveactivity.report.RoomStayReporter;
import com.minoto.liveroom.common.busevent.OnStreamCartonEvent;
import com.minoto.liveroom.common.busevent.OnStreamFirstFrameEvent;
import com.minoto.liveroom.dialog.QTopConfirmDialog;
import com.minoto.liveroom.http.RoomApis;
import com.minoto.liveroom.im.CommonMessageBuilder;
import com.minoto.liveroom.manager.DataCenter;
import com.minoto.liveroom.publicmsg.MessageClickSpan;
import com.minoto.liveroom.publicmsg.MsgAdapter;
import com.minoto.liveroom.report.LiveRoomReport;
import com.minoto.liveroom.utils.ModuleUtils;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.enums.PopupAnimation;
import com.lanmerio.api_liveroom.bean.BaseRoomInfo;
import com.lanmerio.api_liveroom.bean.CloseRoomResult;
import com.lanmerio.api_liveroom.bean.msg.MessageBean;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

public class LivePresenter extends QuLifecyclePresenter<ILiveView> implements RoomStayReporter.OnLiveReportListener {

    public static final String TAG = "LivePresenter";

    /**
     * 当前房间信息
     */
    private BaseRoomInfo curRoomInfo;

    /**
     * 初始化时间，记录页面打开时间 便于首帧拉流上报
     */
    private long initTime;

    /**
     * 房间轮播切换时间
     */
    private long roomChangeTime;


    /**
     * True until the first first-frame event is reported; it selects initTime over roomChangeTime
     * as the start point and the report type "1" over "2".
     */
    private boolean firstLoadTime = true;


    private boolean subscribed;

    /**
     * im重连消息
     */
    private MessageBean reConnectImMessage;

    /**
     * Holds at most one recorder, for the anchor whose stream last produced a successful first
     * frame; recordStay replaces it and stopRoomStayRecordAndReport clears it.
     */
    private RoomStayReporter mRoomStayReporter;


    public LivePresenter(ILiveView view) {
        super(view);
    }

    public void subscribe() {
        // Registration is what lets the bus-annotated methods below receive events; initTime is
        // set here, so the first first-frame duration counts from subscribe.
        BusUtils.register(this);
        initTime = System.currentTimeMillis();
        subscribed = true;
    }

    public void unsubscribe() {
        BusUtils.unregister(this);
        subscribed = false;
    }


    @BusUtils.Bus(tag = "TAG_ROOM_FRAGMENT_CLOSE_CLICK", threadMode = BusUtils.ThreadMode.MAIN)
    public void onCloseClick() {
        if (view == null || view.getContext() == null) {
            return;
        }

        // Any role other than 3 gets a confirmation popup whose title depends on whether the room
        // is living; role 3 closes immediately.
        if (DataCenter.getInstance().getRoleTypeByUid(QuAccountManager.getInstance().getLongUserId())
        != 3) {
            String msg;
            if (DataCenter.getInstance().isLiving()) {
                msg = "确定关闭房间结束直播吗？";
            } else {
                msg = "当前在麦上，是否确认退出？";
            }
            // The close events are reported only while living, so cancel, confirm and popup-shown
            // reports all carry the same condition.
            QTopConfirmDialog dialog = QTopConfirmDialog.create(view.getContext())
                    .setTitle(msg)
                    .setCancelListener(() -> {
                        if (DataCenter.getInstance().isLiving()) {
                            LiveRoomReport.reportEvent("close_cancel_click");
                        }
                    })
                    .setConfirmListener(() -> {
                        if (DataCenter.getInstance().isLiving()) {
                            LiveRoomReport.reportEvent("close_confirm_click");
                        }
                        closeRoom();
                    });
            new UPopup.Builder(view.getContext())
                    .popupAnimation(PopupAnimation.TranslateFromTop)
                    .offsetY(ScreenUtil.dip2px(12))
                    .isCenterHorizontal(true)
                    .asCustom(dialog)
                    .showPopup();
            if (DataCenter.getInstance().isLiving()) {
                LiveRoomReport.reportEvent("close_window_show");
            }

        } else {
            closeRoom();
        }

    }



    void requestBaseInfoByAnchorId(final long anchorQid) {
        RoomApis.getRoomInfo(anchorQid)
                .compose(getTransformer())
                .subscribe(new HttpSubscriber<BaseRoomInfo>() {
                    @Override
                    public void onNext(BaseRoomInfo baseRoomInfo) {
                        // When the server returns no roomId, one is built from the anchor id, e.g.
                        // anchorQid 1001 gives "1001-3", and the anchor id is set so later room
                        // comparisons have values.
                        if (TextUtils.isEmpty(baseRoomInfo.roomId)) {
                            //补齐假数据
                            baseRoomInfo.roomId = anchorQid + "-" + 3;
                            baseRoomInfo.setAnchorQid(anchorQid);
                        }
                        view.onBaseRoomInfoGetted(baseRoomInfo);
                    }
                });
    }

    private void closeRoom() {
        if (view == null) {
            return;
        }
        // The page closes before the server call, and the call's success or failure is only
        // logged, so closing never waits on the network.
        view.closePage();

        //通知房间关闭直播中才需要
        if (DataCenter.getInstance().isLiving()) {
            // The room is closed by the current user's id, and only while living; a user who is
            // not living just leaves the page.
            RoomApis.closeRoom(QuAccountManager.getInstance().getLongUserId())
                    .compose(QuScheduler.composeThread())
                    .subscribe(new HttpSubscriber<CloseRoomResult>() {
                        @Override
                        public void onNext(CloseRoomResult closeRoomResult) {
                            QuLogUtils.d(TAG, "closeRoom success");
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            QuLogUtils.d(TAG, "closeRoom error:" + e.getMessage());
                        }
                    });
        }

    }

    void onRoomChanged(BaseRoomInfo baseRoomInfo) {
        // Stamped on every change, so later first-frame reports measure from the most recent
        // switch.
        roomChangeTime = System.currentTimeMillis();
        // Leaving happens only when a previous room exists and its roomId differs; the same roomId
        // skips the exit but still reaches the join below.
        if (curRoomInfo != null && !TextUtils.equals(curRoomInfo.roomId, baseRoomInfo.roomId)) {
            //退出im房间
            exitIMRoom(curRoomInfo.roomId);

            //房间数据退出
            RoomApis.exitRoom(curRoomInfo.getAnchorQid())
                    .compose(QuScheduler.composeThread())
                    .subscribe(new HttpSubscriber<Object>() {
                        @Override
                        public void onNext(Object o) {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        }

        // Replaced before joining so the delayed join in joinIMRoom can check that this room is
        // still the current one.
        curRoomInfo = baseRoomInfo;
        //加入im房间
        if (!TextUtils.isEmpty(baseRoomInfo.roomId)) {
            joinIMRoom(baseRoomInfo.roomId);
        }

    }

    void onDestroyed() {
        if (curRoomInfo != null) {
            // The room reference is cleared only when it had a roomId; the stay recorder is
            // stopped here without calling report.
            if (!TextUtils.isEmpty(curRoomInfo.roomId)) {
                //退出im房间
                exitIMRoom(curRoomInfo.roomId);
                curRoomInfo = null;
            }
        }

        if (mRoomStayReporter != null) {
            mRoomStayReporter.stopRecord();
        }
    }


    private void joinIMRoom(String roomId) {
        IMApi imApi = (IMApi) UquCompManager.getModule(IMApi.class, IRootApi.class);
        if (imApi == null) {
            return;
        }

        // With no connection, a single retry is scheduled 3000 ms later, and it joins only if
        // curRoomInfo still has the same roomId, so a room the user has already left is not
        // joined.
        if (!imApi.isConnected()) {
            new Handler().postDelayed(() -> {
                if (curRoomInfo != null && TextUtils.equals(curRoomInfo.roomId, roomId)) {
                    actualJoinRoom(imApi, roomId);
                }
            }, 3000);
        } else {
            actualJoinRoom(imApi, roomId);
        }

    }

    private void actualJoinRoom(IMApi imApi, String roomId) {
        imApi.joinRoom(roomId, new IMOperationCallback() {
            @Override
            public void onSuccess() {
                QuLogUtils.d("LiveRoom", String.format(Locale.CHINA, "join %s room success", roomId));
            }

            @Override
            public void onError(int errorCode) {
                QuLogUtils.d("LiveRoom", String.format(Locale.CHINA, "join %s room error(%d)", roomId, errorCode));
                // The failure is logged and passed on; joinRoomError shows a retry message only in
                // debug builds.
                joinRoomError(errorCode, roomId);
            }
        });
    }

    private void joinRoomError(int errorCode, String roomId) {
        // Outside debug builds a join failure is only logged by the caller.
        if (!QuLoveConfig.DEBUG) {
            return;
        }

        SpannableStringBuilder content = new SpanUtils()
                .append("消息通道链接失败，点击重试")
                .setForegroundColor(0xFFFF5D5D)
                .create();
        // Tapping the message rejoins the room held by DataCenter, not the roomId that failed, and
        // removes the message at the tapped position only after the join succeeds; a failed retry
        // leaves the message in place.
        MessageClickSpan clickableSpan = new MessageClickSpan(0xFFF0EF47, 0xFFCACBC3,
                new MsgAdapter.SimpleMessageClickListenerImpl() {
                    @Override
                    public void onMessageClick(int position) {
                        if (DataCenter.getInstance().getRoomInfo() == null) {
                            return;
                        }
                        ModuleUtils.getIMApi().joinRoom(DataCenter.getInstance().getRoomInfo().roomId,
                                new IMOperationCallback() {
                                    @Override
                                    public void onSuccess() {
                                        BusUtils.post("TAG_REMOVE_MESSAGE", position);
                                    }

                                    @Override
                                    public void onError(int errorCode) {
                                    }
                                });
                    }
                });

        // The built message is kept in reConnectImMessage and added to the public message list
        // through the bus.
        reConnectImMessage = CommonMessageBuilder.create()
                .setSpannableStringContent(content)
                .setClickableSpan(clickableSpan)
                .build();
        BusUtils.post("TAG_ADD_MESSAGE", reConnectImMessage);
    }

    private void exitIMRoom(String roomId) {
        // Without an IM module nothing is exited; success and failure are only logged.
        IMApi imApi = (IMApi) UquCompManager.getModule(IMApi.class, IRootApi.class);
        if (imApi == null) {
            return;
        }
        imApi.exitRoom(roomId, new IMOperationCallback() {
            @Override
            public void onSuccess() {
                QuLogUtils.d("LiveRoom", String.format(Locale.CHINA, "exit %s room success", roomId));
            }

            @Override
            public void onError(int errorCode) {
                QuLogUtils.d("LiveRoom", String.format(Locale.CHINA, "exit %s room error(%d)", roomId, errorCode));
            }
        });

    }

    /**
     * 首帧拉流上报
     */
    @BusUtils.Bus(tag = "TAG_STREAM_FIRST_FRAME", threadMode = BusUtils.ThreadMode.MAIN)
    public void onStreamFirstFrame(OnStreamFirstFrameEvent event) {
        // Example: initTime 10000 and now 11500 gives dur 1500 on the first report; later reports
        // measure from roomChangeTime instead.
        long beginAt = firstLoadTime ? initTime : roomChangeTime;
        long dur = System.currentTimeMillis() - beginAt;

        HashMap<String, Object> map = new HashMap<>();
        // A failed load has no measured load time, so the elapsed dur is reported in its place.
        map.put("loadTime", "" + (event.isSuccess() ? event.getLoadTime() : dur));
        map.put("dur", dur);

        map.put("success", (event.isSuccess() ? "1" : "0"));
        map.put("anchorQid", "" + event.getAnchorQid());
        map.put("type", firstLoadTime ? "1" : "2");
        map.put("playUrl", event.getPlayUrl() != null ? event.getPlayUrl() : "");

        ReportUtils.createBuild()
                .event("first_frame_load_time")
                .extendInfo(map)
                .report();
        // Cleared after the first report whatever its outcome, so every later event is reported as
        // type "2".
        firstLoadTime = false;
        QuLogUtils.d(TAG, "onStreamFirstFrame map:" + map.toString());

        // Stay recording restarts only for a successful frame from the anchor of the current room,
        // so a late event from a previous room does not start a recorder for it.
        if (event.isSuccess()
                && curRoomInfo != null
                && curRoomInfo.getAnchorQid() == event.getAnchorQid()) {
            recordStay(event.getAnchorQid());
        }
    }

    /**
     * 卡顿事件
     */
    @BusUtils.Bus(tag = "TAG_STREAM_CARTON", threadMode = BusUtils.ThreadMode.MAIN)
    public void onStreamCarton(OnStreamCartonEvent event) {
        String streamId = null;
        int cdnFrom = 0;
        // Without a play URL, streamid is reported empty and cdnFrom stays 0.
        if (!TextUtils.isEmpty(event.getPlayUrl())) {
            String url = event.getPlayUrl().trim();
            // The stream id is the last path segment of the trimmed URL, e.g. ".../live/abc123"
            // gives "abc123"; a trailing slash yields an empty id.
            streamId = url.substring(url.lastIndexOf("/") + 1);
            //cdn 厂商 1:阿里云 2:腾讯云
            if (event.getPlayUrl().contains("ali-")) {
                cdnFrom = 1;
            } else if (event.getPlayUrl().contains("tx-")) {
                cdnFrom = 2;
            }
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("dur", "" + event.getDuration());
        map.put("streamid", TextUtils.isEmpty(streamId) ? "" : streamId);
        map.put("anchorQid", "" + event.getAnchorQid());
        map.put("cdnFrom", "" + cdnFrom);
        // A random id is generated per stutter report.
        map.put("uuid", UUID.randomUUID() + "");

        ReportUtils.createBuild()
                .event("stream_client_buff_end")
                .extendInfo(map)
                .report();

        QuLogUtils.d(TAG, "onStreamCarton map:" + map.toString());

    }

    public void recordStay(long anchorQid) {
        // Any previous recorder is stopped and reported before the new one starts, so consecutive
        // first frames each close out the prior stay.
        stopRoomStayRecordAndReport();
        startRoomStayRecord(anchorQid);
    }


    private void startRoomStayRecord(long anchorQid) {
        mRoomStayReporter = new RoomStayReporter(anchorQid);
        mRoomStayReporter.startRecord();
        // The listener is set after startRecord, so onReportTriggered can supply the FPS value for
        // this recorder.
        mRoomStayReporter.setListener(this);

    }

    public void stopRoomStayRecordAndReport() {
        QuLogUtils.w("RoomStayReporter", "stopRoomStayRecordAndReport");
        if (mRoomStayReporter != null) {
            // Stopping before report means the reported stay ends now; the field is cleared even
            // when no recorder existed.
            mRoomStayReporter.stopRecord();
            mRoomStayReporter.report();
        }
        mRoomStayReporter = null;
    }

    @Override
    public void onReportTriggered() {
        // The value view.getMinFpsInLastFiveSeconds returns is handed to the current recorder;
        // nothing is set once the view or recorder is gone.
        if(view != null && mRoomStayReporter != null){
            mRoomStayReporter.setCurUiFps(view.getMinFpsInLastFiveSeconds());
        }
    }
}
