/*
 * Runs one live room's real-time video session through the TurboRtcEngine singleton, either as the
 * anchor (role type 0) or as another participant. setRoleType sets up the engine and registers
 * this presenter as its listener, startPush joins, and leaveChannel tears the session down and
 * clears all state. Engine callbacks come in through the two onVideoEvent overloads; membership
 * events are posted through view.post to handleVideoEvent, which, like the IM connect and
 * disconnect bus events, goes through handleUserJoined and handleUserOffline. Three shared lists
 * track membership: agoraUsers holds uids the engine reports present, joinedUsers holds uids with
 * a remote view, and users holds the anchor's transcoding layout, which updateTranscoding sends to
 * the engine. Most steps are also logged and reported through ReportUtils.
 */
package com.minoto.liveroom.viewpager.item.agora;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.SurfaceView;
import android.view.TextureView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.dravarix.qttlivevideo.TurboEnumerates;
import com.dravarix.qttlivevideo.TurboRtcEngine;
import com.dravarix.qttlivevideo.VideoEvent;
import com.dravarix.qttlivevideo.agora.AgoraUser;
import com.minoto.api.dev.IDevApi;
import com.minoto.biz.base.BlackTech;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.utils.CrashReportUtils;
import com.minoto.lib.base.lifecycle.QuLifecyclePresenter;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.liveroom.R;
import com.minoto.liveroom.common.LiveRoomSizeConstants;
import com.minoto.liveroom.common.RoomInfo;
import com.minoto.liveroom.common.busevent.BeautyValueChangedEvent;
import com.minoto.liveroom.im.msg.ConnectMessage;
import com.minoto.liveroom.im.msg.DisconnectMessage;
import com.minoto.liveroom.manager.DataCenter;
import com.minoto.liveroom.manager.LiveManager;
import com.minoto.liveroom.utils.ModuleUtils;
import com.lanmerio.api_liveroom.bean.BaseRoomInfo;

import io.agora.rtc.video.AgoraImage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AgoraPresenter extends QuLifecyclePresenter<AgoraLayout> implements  VideoEvent.EventListener {
    private static final String TAG = "AgoraPresenter";
    private static final int MSG_UPDATE_TRANSCODING = 1;
    /**
     * Set by startPush and cleared by leaveChannel, so a second startPush does nothing and
     * leaveChannel tears down only after a join; updateTranscoding also requires it.
     */
    private boolean hasJoined = false;
    /**
     * 0 marks the anchor, the only role that pushes to the publish url, builds the transcoding
     * layout and releases the service by url; startPush and leaveChannel read it, so setRoleType
     * must run first.
     */
    private int mRoleType = 0;
    /**
     * Transcoding layout entries, added only while mRoleType is 0: the anchor's own box on its
     * join event and one box per guest in handleUserJoined, removed per uid in handleUserOffline.
     */
    private final ArrayList<AgoraUser> users = new ArrayList<>();
    /**
     * Built once in initPresenter; while it is null updateTranscoding sends nothing.
     */
    private AgoraImage mAgoraImage;
    /**
     * True only between a preview start and its stop, so leaveChannel stops the preview only when
     * one is running.
     */
    private boolean mStartPreview = false;
    /**
     * Uids that currently have a remote view; handleUserJoined adds them last, and an engine
     * offline event leaves them here so the delayed kick check can still find them.
     */
    private final List<Long> joinedUsers = new ArrayList<>();
    /**
     * Uids the engine reported as joined; handleUserJoined refuses any uid missing here, so an IM
     * connect that arrives before the engine event creates no view until the engine event calls
     * handleUserJoined again.
     */
    private final List<Long> agoraUsers = new  ArrayList<>();
    private boolean needPausePushOnStop = true;
    /**
     * One of the three serials getBeautySn can pick for the engine in setRoleType.
     */
    private final static String QLOVEAPP_BEAUTY_SN = "YOUR_QLOVEAPP_BEAUTY_SN";
    private final static String QLS_BEAUTY_SN = "YOUR_QLS_BEAUTY_SN";
    private final static String QTT_BEAUTY_SN = "YOUR_QTT_BEAUTY_SN";


    /**
     * Sends the whole users list, the transcoding canvas size and the background image in one
     * call; with no users, no join or no image it only logs, e.g. users holding uids 12 and 34
     * logs "12,34,".
     */
    private void updateTranscoding() {
        if (!users.isEmpty() && hasJoined && mAgoraImage != null) {
            TurboRtcEngine.getInstance().updateRoomLiveTranscoding(users,
                    LiveRoomSizeConstants.getTranscodingWidth(),
                    LiveRoomSizeConstants.getTranscodingHeight(), mAgoraImage);

            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i) != null) {
                    builder.append(users.get(i).uid).append(",");
                }
            }
            QuLogUtils.d(TAG, "updateTranscoding uid:" + builder.toString());
        } else {
            QuLogUtils.d(TAG, "updateTranscoding no uid");
        }
    }

    /**
     * Once started by the anchor's own join event, this re-sends the layout every 5000 ms. Each
     * run schedules the next, so only leaveChannel() or unsubscribe() ends the loop.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_TRANSCODING) {
                QuLogUtils.d(TAG, "handleMessage MSG_UPDATE_TRANSCODING");
                updateTranscoding();
                // The next run is queued only after this one finishes, so runs are spaced 5000 ms
                // apart, and one removeMessages call drops the single pending message and ends the
                // loop.
                handler.sendEmptyMessageDelayed(MSG_UPDATE_TRANSCODING, 5000);
            }
        }
    };

    /**
     * initVideoCode fills the shared event-name table only when it is still null; all engine setup
     * waits for setRoleType.
     */
    public AgoraPresenter(AgoraLayout view) {
        super(view);
        initVideoCode();
        initPresenter(view.getContext());
    }

    /**
     * The background image starts at (0,0) and takes the full transcoding width and height, so it
     * covers the whole canvas updateTranscoding sends.
     */
    public void initPresenter(Context context) {
        mAgoraImage = new AgoraImage();
        mAgoraImage.url = "http://images.example/xiangqing_agora_stream_bg1.png";
        mAgoraImage.x = 0;
        mAgoraImage.y = 0;
        mAgoraImage.width = LiveRoomSizeConstants.getTranscodingWidth();
        mAgoraImage.height = LiveRoomSizeConstants.getTranscodingHeight();
    }

    public void subscribe() {
        BusUtils.register(this);
        CrashReportUtils.setAgoraTime(System.currentTimeMillis());
    }

    public void unsubscribe() {
        BusUtils.unregister(this);
        CrashReportUtils.setAgoraTime(0);
        // This stops the 5000 ms transcoding loop, as leaving the channel does.
        handler.removeMessages(MSG_UPDATE_TRANSCODING);
    }

    public void uninitPresenter() {

    }

    /**
     * Debug logging is on only when the API is neither online nor pre, and the engine writes to a
     * log path made by ensureAgoraLog.
     */
    public void setRoleType(int roleType) {
        TurboRtcEngine.getInstance().setAgoraDebug(!BlackTech.isApiOnline() && !BlackTech.isApiPre());
        TurboRtcEngine.getInstance().initTurboEnv(view.getContext(), ensureAgoraLog());
        TurboRtcEngine.getInstance().addEventListener(this);
        TurboRtcEngine.getInstance().setLogListener(QuLogUtils::e);
        TurboRtcEngine.getInstance().setSDKYYBeautySerialNumber(getBeautySn());
        this.mRoleType = roleType;
        QuLogUtils.d(TAG, "setRoleType roleType:" + mRoleType);
    }

    public void startPush() {
        // hasJoined is set before any engine call, so a repeated call returns here even if the
        // first has not finished.
        if (hasJoined) return;
        hasJoined = true;
        HashMap<String, String> dict = new HashMap<>();
        // Token and channel fall back to "" when room info is missing, and that empty value is
        // still passed on.
        String token = getToken();
        String channel = getChannel();
        dict.put("token", token);
        dict.put("uid", QuAccountManager.getInstance().getUserId());
        dict.put("channelId", channel);
        dict.put("width", String.valueOf(LiveRoomSizeConstants.getStreamHostWidth()));
        dict.put("height", String.valueOf(LiveRoomSizeConstants.getStreamHostHeight()));
        // Only the anchor (role 0) pushes to the publish url
        TurboRtcEngine.getInstance().switchSendToLinkType(TurboEnumerates.TurboLinkType.TurboLinkTypeVideoAnchor,
                dict, (mRoleType == 0) ? getPublishUrl() : null);


        // startPush posts false and leaveChannel posts true on this tag, so the two calls pair up.
        BusUtils.post("TAG_LIVE_ROOM_SCROLL_CONTROL", false);
        // Turns off sending a still picture in place of the camera, which pausePush turns on.
        TurboRtcEngine.getInstance().setSendPictureB(false, null, null);
        onJoinChannel(token, channel);
        QuLogUtils.d(TAG, "startPush currentUsers:" + DataCenter.getInstance().currentUsers());
    }

    /**
     * Stops the preview on its own, then, only after a join, releases the engine: the anchor by
     * publish url, others by leaving the channel.
     */
    void leaveChannel() {
        if (mStartPreview) {
            TurboRtcEngine.getInstance().stopPreview();
            mStartPreview = false;
            QuLogUtils.d(TAG, "onSurfaceDetached");
        }
        if (hasJoined) {
            TurboRtcEngine.getInstance().removeEventListener(this);
            if (mRoleType == 0) {
                TurboRtcEngine.getInstance().releaseAgoraService(getPublishUrl());
            } else {
                TurboRtcEngine.getInstance().leaveChannel();
            }
            // A failing finalRelease is only logged, so the scroll reset, list clearing and
            // hasJoined reset below still run.
            try {
                TurboRtcEngine.getInstance().finalRelease();
            } catch (Exception e) {
                QuLogUtils.d(TAG, "leaveChannel finalRelease exception:" +e.toString());
            }
            BusUtils.post("TAG_LIVE_ROOM_SCROLL_CONTROL", true);
            // The next join starts from an empty layout, with no users or remote views left over.
            for (Long uid : joinedUsers) {
                view.removeRemoteView(uid);
            }
            joinedUsers.clear();
            agoraUsers.clear();
            users.clear();
            handler.removeMessages(MSG_UPDATE_TRANSCODING);
            hasJoined = false;
            QuLogUtils.d(TAG, "leaveChannel currentUsers:" + DataCenter.getInstance().currentUsers());
            onLeaveChannel();
        }
    }

    /**
     * Binds the local preview to the texture at the given size; onSurfaceTextureDestroyed undoes
     * this.
     */
    void onSurfaceTextureAvailable(TextureView textureView, int width, int height) {
        TurboRtcEngine.getInstance().setDisplayPreview(textureView, width, height, true);
        mStartPreview = true;
        QuLogUtils.d(TAG, "onSurfaceTextureAvailable width:"+width +", height:"+height);
    }

    void onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        TurboRtcEngine.getInstance().stopPreview();
        mStartPreview = false;
        QuLogUtils.d(TAG, "onSurfaceTextureDestroyed");
    }

    /**
     * Reads the resource's own density into a TypedValue and decodes at that target density, so
     * the bitmap keeps its stored size instead of being scaled to the screen density.
     */
    private Bitmap decodeResource(Resources resources, int resId) {
        TypedValue value = new TypedValue();
        resources.openRawResource(resId, value);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resources, resId, opts);
    }

    /**
     * Runs on the main thread and forwards the activity start to the layout.
     */
    @BusUtils.Bus(tag = "TAG_LIVE_ACTIVITY_ON_START", threadMode = BusUtils.ThreadMode.MAIN)
    public void onLiveActivityStart() {
        QuLogUtils.d(TAG, "onLiveActivityStart begin");
        if (view == null) return;
        view.onStart();
    }

    @BusUtils.Bus(tag = "TAG_LIVE_ACTIVITY_ON_STOP", threadMode = BusUtils.ThreadMode.MAIN)
    public void onLiveActivityStop() {
    }

    /**
     * Sends a still image in place of the camera; it does nothing when the layout has no context.
     */
    private void pausePush() {
        QuLogUtils.d(TAG, "pausePush");
        if (view.getContext() != null) {
            Bitmap bitmap = decodeResource(view.getContext().getResources(), R.drawable.qlove_liveroom_pause_publish);
            TurboRtcEngine.getInstance().setSendPictureB(true, bitmap, null);
            QuLogUtils.d(TAG, "setSendPictureB isSend:true");
        }
    }

    @BusUtils.Bus(tag = "TAG_LIVING_NEED_STOP_PUSH", threadMode = BusUtils.ThreadMode.MAIN)
    public void onNeedStopPush(boolean needPausePushOnStop) {
    }

    /**
     * Because the table is static and filled only when null, every presenter after the first
     * reuses it.
     */
    private void initVideoCode() {
        if (videoCodes == null) {
            videoCodes = new SparseArray<>();
            videoCodes.put(8193, "TURBO_CAMERA_ONPREVIEW_START");
            videoCodes.put(8194, "TURBO_CAMERA_PREVIEW_FPS");
            videoCodes.put(8448, "TURBO_BEAUTY_INIT_FAILS");
            videoCodes.put(8217, "TURBO_BEAUTY_INIT_SUCCESS");
            videoCodes.put(8449, "TURBO_BEAUTY_STICKER_START");
            videoCodes.put(8450, "TURBO_BEAUTY_STICKER_STOP");
            videoCodes.put(1, "NETWORK_PREPARING");
            videoCodes.put(2, "NETWORK_PREPARED");
            videoCodes.put(3, "NETWORK_ERROR");
            videoCodes.put(100, "NETWORK_UNREACH");
            videoCodes.put(101, "LOW_BANDWIDTH");
            videoCodes.put(102, "BAD_BANDWIDTH");
            videoCodes.put(103, "NETWORK_CHECK_POINT");
            videoCodes.put(104, "RESET_SENDER");
            videoCodes.put(105, "INC_BITRATE");
            videoCodes.put(107, "BITERATE_FLOOR_LEVEL");
            videoCodes.put(108, "SWITCH_UP_STREAM_URL");
            videoCodes.put(110, "KRONOS_NEED_REDISPATCH");
            videoCodes.put(112, "KRONOS_SEND_KEY_FRAME");
            videoCodes.put(113, "NETWORK_STATUS");
            videoCodes.put(114, "SET_BEAUTY_PARAMES");
            videoCodes.put(115, "TURBO_RTC_PUSH_SUCCESS");
            videoCodes.put(120, "TURBO_RTC_CHANEG_TCP_MODE");
            videoCodes.put(200, "NETWORK_LONG_TIME_DISABLE");
            videoCodes.put(210, "STOP_PUBLISH_BACKGROUND_TIMEOUT");
            videoCodes.put(220, "STOP_PUBLISH_UPLOAD_TIMEOUT");
            videoCodes.put(4096, "RTMP_STREAM_KEEP_ALIVE");
            videoCodes.put(122, "RECONNECT_ALL");
            videoCodes.put(125, "AUDIO_CAP_NEED_AUTH");
            videoCodes.put(10, "MUSIC_PLAY_COMPLETE");
            videoCodes.put(11, "MUSIC_PLAY_START");
            videoCodes.put(12, "COULD_PUSH_TO_HOT");
            videoCodes.put(13, "COULD_NOT_PUSH_TO_HOT");
            videoCodes.put(14, "CAMERA_CAN_NOT_OPEN");
            videoCodes.put(33024, "TURBO_DID_JOIN_CHANNEL");
            videoCodes.put(33025, "TURBO_DID_REMOTE_USER_JOIN_ID");
            videoCodes.put(33026, "TURBO_DID_REJOIN_CHANNEL");
            videoCodes.put(33027, "TURBO_DID_OFFLINE");
            videoCodes.put(33028, "TURBO_DID_SEND_FIRST_VIDEO_FRAME");
            videoCodes.put(33029, "TURBO_DID_DECODE_FIRST_VIDEO_FRAME");
            videoCodes.put(33030, "TURBO_LOCAL_VIDEO_STATS");
            videoCodes.put(33031, "TURBO_REAL_TIME_TRANS_STATS");
            videoCodes.put(33032, "TURBO_DID_LEAVE_CHANNEL");
            videoCodes.put(33033, "TURBO_DID_STREAM_PUBLISHED");
            videoCodes.put(33040, "TURBO_DID_STREAM_UN_PUBLISH");
            videoCodes.put(33041, "TURBO_RTMP_STREAM_STATE_CHANGED");
        }
    }

    /**
     * Returns the table name for a known code, e.g. 33024 gives "TURBO_DID_JOIN_CHANNEL", and the
     * decimal code for any other, e.g. 9999 gives "9999".
     */
    private String getDescByEvent(int event) {
        if (ObjectUtils.isNotEmpty(videoCodes)) {
            String desc = videoCodes.get(event);
            if (ObjectUtils.isNotEmpty(desc)) {
                return desc;
            }
        }
        return "" + event;
    }

    private static SparseArray<String> videoCodes;

    /**
     * Every event on this overload is logged and reported; only the preview start event also sets
     * two beauty parameters, to 60 and 80.
     */
    @Override
    public void onVideoEvent(int event) {
        QuLogUtils.d(TAG, "onVideoEvent1: " + getDescByEvent(event));
        reportVideoEvent(event);
        if (event == 8193) { // TURBO_CAMERA_ONPREVIEW_START
            TurboRtcEngine.getInstance().setBeautyParam(TurboEnumerates.turbo_beauty_type.TurboBeautyYyOpacity, 60);
            TurboRtcEngine.getInstance().setBeautyParam(TurboEnumerates.turbo_beauty_type.TurboBeautyYyWhiteIntensity, 80);
            QuLogUtils.d(TAG, "onVideoEvent TURBO_CAMERA_ONPREVIEW_START");
        }
    }

    /**
     * The report value joins code and name, e.g. "8193:TURBO_CAMERA_ONPREVIEW_START".
     */
    private void reportVideoEvent(int event) {
        ReportUtils.createBuild()
                .event("tech_rtc_event")
                .appendExtendInfo("video_event", event + ":"+ getDescByEvent(event))
                .report();
    }

    /**
     * Hands the event's type and value to the engine unchanged, on the main thread.
     */
    @BusUtils.Bus(tag = "TAG_BEAUTY_VALUE_CHANGED", threadMode = BusUtils.ThreadMode.MAIN)
    public void onBeautyValueChanged(BeautyValueChangedEvent event) {
        TurboRtcEngine.getInstance().setBeautyParam(event.type, event.value);
    }

    @Override
    public void onVideoEvent(int event, HashMap<String, String> map) {
        // Frequent preview FPS and stats events are neither logged nor reported
        if (event != 8194 && event != 33030 && event != 33031) {
            QuLogUtils.d(TAG, "onVideoEvent2: " + getDescByEvent(event));
            reportVideoEvent(event);
        }
        // Beauty init success and failure are handled at once; membership and stream events go
        // through view.post so handleVideoEvent and the shared lists run on the view's thread, and
        // they are dropped when there is no view.
        switch (event) {
            case 8217: // TURBO_BEAUTY_INIT_SUCCESS
            case 8448: { // TURBO_BEAUTY_INIT_FAILS
                String result = map.get("result");
                reportYYAuth(result);
                break;
            }
            case 33025: // TURBO_DID_REMOTE_USER_JOIN_ID
            case 33027: // TURBO_DID_OFFLINE
            case 33033: // TURBO_DID_STREAM_PUBLISHED
            case 33040: // TURBO_DID_STREAM_UN_PUBLISH
            case 33024: // TURBO_DID_JOIN_CHANNEL
            case 33032: // TURBO_DID_LEAVE_CHANNEL
            case 33041: // TURBO_RTMP_STREAM_STATE_CHANGED
                if (view != null) {
                    view.post(() -> handleVideoEvent(event, map));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs only the seven event codes that onVideoEvent posts here; each case parses its own
     * values from the map.
     */
    private void handleVideoEvent(int event, HashMap<String, String> map) {
        switch (event) {
            case 33024: // TURBO_DID_JOIN_CHANNEL
                // A missing or non-numeric uid makes parseInt throw.
                int joinUid = Integer.parseInt(map.get("uid"));
                QuLogUtils.d(TAG, "onVideoEvent TURBO_DID_JOIN_CHANNEL uid:" + joinUid);
                // For the anchor, its own box at the host margins and size goes into the layout,
                // the layout is sent, the publish url is added as a push target, and the 5000 ms
                // refresh loop starts.
                if (mRoleType == 0) {
                    if (users != null) {
                        AgoraUser user = new AgoraUser();
                        user.uid = joinUid;
                        user.x = LiveRoomSizeConstants.getStreamHostMarginLeft();
                        user.y = LiveRoomSizeConstants.getStreamHostMarginTop();
                        user.width = LiveRoomSizeConstants.getStreamHostWidth();
                        user.height = LiveRoomSizeConstants.getStreamHostHeight();
                        users.add(user);
                        updateTranscoding();

                        TurboRtcEngine.getInstance().addPushStreamUrl(getPublishUrl());
                        handler.sendEmptyMessageDelayed(MSG_UPDATE_TRANSCODING, 5000);
                    }
                }
                reportAgoraEventDidJoinChannel();
                break;
            case 33025: { // TURBO_DID_REMOTE_USER_JOIN_ID
                long uid = Long.parseLong(map.get("uid"));
                QuLogUtils.d(TAG, "onVideoEvent TURBO_DID_REMOTE_USER_JOIN_ID uid:" + uid);
                // The uid must be in agoraUsers before handleUserJoined runs, since that method
                // refuses uids the engine has not reported.
                agoraUsers.add(uid);
                if (!handleUserJoined(uid)) {
                    // Refresh the anchor's room status if the user still hasn't joined
                    view.postDelayed(() -> {
                        if (!joinedUsers.contains(uid)) {
                            // The status request uses the anchor qid from getUserId(0), which is 0
                            // when room info or anchor info is missing.
                            LiveManager.getInstance().getAnchorRoomStatus(getUserId(0)).subscribe();
                        }
                    }, 6000);
                }
                reportAgoraEventUserJoined(uid);
                break;
            }
            case 33027: { // TURBO_DID_OFFLINE
                long uid = Long.parseLong(map.get("uid"));
                QuLogUtils.d(TAG, "onVideoEvent TURBO_DID_OFFLINE uid:" + uid);
                // handleUserOffline runs while the uid is still in agoraUsers; removing it next is
                // what lets the 3000 ms kick check fire unless a new engine join adds it back, and
                // only one copy is removed.
                handleUserOffline(uid, true);
                agoraUsers.remove((Long) uid);
                reportAgoraEventUserOffline(uid);
                break;
            }
            case 33032: { // TURBO_DID_LEAVE_CHANNEL
                QuLogUtils.d(TAG, "onVideoEvent TURBO_DID_LEAVE_CHANNEL");
                // Only the anchor releases the service here, by the same publish url used when
                // pushing started.
                if (mRoleType == 0) {
                    TurboRtcEngine.getInstance().releaseAgoraService(getPublishUrl());
                }
                reportAgoraEventDidLeaveChannel();
                break;
            }
            case 33033: // TURBO_DID_STREAM_PUBLISHED
                reportStreamPublished(map);
                break;
            case 33041: // TURBO_RTMP_STREAM_STATE_CHANGED
                handleStreamStateChanged(map);
                break;
        }
    }

    /**
     * An IM connect succeeds only if the engine has already reported the uid; the report is sent
     * whatever handleUserJoined returns, and a message without qidInfo is ignored.
     */
    @BusUtils.Bus(tag = "qloveConnect", threadMode = BusUtils.ThreadMode.MAIN)
    public void onUserConnect(ConnectMessage message) {
        if (message.qidInfo != null) {
            handleUserJoined(message.qidInfo.qid);
            ReportUtils.createBuild()
                    .event("tech_user_joined_agora")
                    .appendExtendInfo("uid", ""+message.qidInfo.qid)
                    .report();
        }
    }

    /**
     * This path passes false, so the uid leaves joinedUsers and no kick is scheduled.
     */
    @BusUtils.Bus(tag = "qloveDisconnect", threadMode = BusUtils.ThreadMode.MAIN)
    public void onUserDisConnect(DisconnectMessage message) {
        handleUserOffline(message.qid, false);
        ReportUtils.createBuild()
                .event("tech_user_offline_agora")
                .appendExtendInfo("uid", ""+message.qid)
                .report();
    }

    @BusUtils.Bus(tag = "TAG_SWITCH_VOICE_ENABLE", threadMode = BusUtils.ThreadMode.MAIN)
    public void onSwitchVoiceEnable(boolean micEnable) {
        // The engine takes a mute flag, so an enabled mic maps to false.
        TurboRtcEngine.getInstance().muteLocalAudioStream(!micEnable);
    }


    /**
     * fromOfflineEvent is true for the engine offline event and false for IM disconnect. Only the
     * IM path removes the uid from joinedUsers, so the 3000 ms check below kicks the guest only if
     * no IM disconnect came in that time and the guest has not joined the engine again.
     */
    private void handleUserOffline(long uid, boolean fromOfflineEvent) {
        QuLogUtils.d(TAG, "handleUserOffline uid:" + uid + " " + fromOfflineEvent);
        // A uid with no remote view is ignored, so a repeated offline or disconnect does nothing.
        if (!joinedUsers.contains(uid)) {
            QuLogUtils.d(TAG, "handleUserOffline uid not find");
            return;
        }
        if (mRoleType == 0) {
            if (users != null && !users.isEmpty()) {
                boolean isExist = false;
                // The iterator removes every entry with this uid, not just the first, before the
                // layout is sent once.
                Iterator<AgoraUser> iterator = users.iterator();
                while (iterator.hasNext()) {
                    AgoraUser element = iterator.next();
                    if (uid == element.uid) {
                        iterator.remove();
                        isExist = true;
                    }
                }
                if (isExist) {
                    updateTranscoding();
                    if (fromOfflineEvent) {
                        // Kick the guest if it is still marked as connected after going offline
                        // and has not joined the engine again
                        view.postDelayed(() -> {
                            if (joinedUsers.contains(uid) && !agoraUsers.contains(uid)) {
                                LiveManager.getInstance().hostKickConnect(uid);
                            }
                        }, 3000);
                    }
                }
            }
        }
        // The remote view is removed on both paths, which is why a later join for a uid still in
        // joinedUsers finds no view and builds it again.
        view.removeRemoteView(uid);
        if (!fromOfflineEvent) {
            joinedUsers.remove(uid);
        }
        QuLogUtils.d(TAG, "handleUserOffline uid removed success");
    }

    /**
     * Returns true when a remote view now exists or already existed, and false for the own uid,
     * for a uid whose role lookup gives 3, and for a uid the engine has not reported.
     */
    private boolean handleUserJoined(long uid) {
        if (uid == QuAccountManager.getInstance().getLongUserId()) {
            QuLogUtils.d(TAG, "handleUserJoined self needn't set remoteView");
            return false;
        }
        QuLogUtils.d(TAG, "handleUserJoined");
        int roleType = getRoleTypeByUid(uid);
        if (roleType == 3) {
            QuLogUtils.d(TAG, "handleUserJoined uid not find");
            return false;
        }
        if (!agoraUsers.contains(uid)) {
            QuLogUtils.d(TAG, "handleUserJoined uid not joined to Agora");
            return false;
        }
        if (joinedUsers.contains(uid)) {
            QuLogUtils.d(TAG, "handleUserJoined uid have joined");
            // This is a repeat join, for example IM connect after the engine event, and changes
            // nothing while the view is there. The engine's offline event removes the view and the
            // layout entry, so a join after it is made again in full below.
            if (view.hasRemoteView(uid)) {
                return true;
            }
            // Removed so that the add at the end does not leave the uid in the list twice.
            joinedUsers.remove(uid);
        }

        SurfaceView remoteView = TurboRtcEngine.getInstance().getRemoteView(view.getContext());
        // The cast keeps only the low 32 bits of the uid, the int form the engine takes here and
        // in the layout entry below.
        TurboRtcEngine.getInstance().setupRemoteVideo(remoteView, (int) uid);

        if (mRoleType == 0) {
            AgoraUser user = new AgoraUser();
            user.uid = (int) uid;
            // Role 1 takes the left guest slot and any other role the right one; both share the
            // same top, width and height.
            user.x = (roleType == 1) ?
                    LiveRoomSizeConstants.getStreamGuestLeftMarginLeft() : LiveRoomSizeConstants.getStreamGuestRightMarginLeft();
            user.y = LiveRoomSizeConstants.getStreamGuestMarginTop();
            user.width = LiveRoomSizeConstants.getStreamGuestWidth();
            user.height = LiveRoomSizeConstants.getStreamGuestHeight();
            users.add(user);
            updateTranscoding();
        }

        // The view is attached before the uid is marked joined; joinedUsers and hasRemoteView
        // together decide how a later join for the same uid is handled.
        view.setRemoteView(remoteView, uid, roleType);
        joinedUsers.add(uid);
        QuLogUtils.d(TAG, "handleUserJoined uid joined success");
        return true;
    }

    private int getRoleTypeByUid(long uid) {
        return DataCenter.getInstance().getRoleTypeByUid(uid);
    }

    /**
     * Returns the qid for role 0, 1 or 2 from the room info, and 0 when the room info, that user's
     * info or the role is missing.
     */
    private long getUserId(int roleType) {
        BaseRoomInfo roomInfo = DataCenter.getInstance().getRoomInfo();
        if (roomInfo == null) {
            return 0;
        }
        if (roleType == 0 && roomInfo.anchorUserInfo != null) {
            return roomInfo.anchorUserInfo.qid;
        }
        if (roleType == 1 && roomInfo.maleUserInfo != null) {
            return roomInfo.maleUserInfo.qid;
        }
        if (roleType == 2 && roomInfo.femaleUserInfo != null) {
            return roomInfo.femaleUserInfo.qid;
        }
        return 0;
    }

    /**
     * Like getToken and getPublishUrl, this returns "" rather than null when the room info or the
     * value is missing.
     */
    private String getChannel() {
        RoomInfo roomInfo = DataCenter.getInstance().getRoomInfo();
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.channel)) {
            return roomInfo.channel;
        }
        return "";
    }

    private String getToken() {
        RoomInfo roomInfo = DataCenter.getInstance().getRoomInfo();
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.token)) {
            return roomInfo.token;
        }
        return "";
    }

    private String getPublishUrl() {
        RoomInfo roomInfo = DataCenter.getInstance().getRoomInfo();
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.publishUrl)) {
            return roomInfo.publishUrl;
        }
        return "";
    }

    private void reportYYAuth(String result) {
        ReportUtils.createBuild()
                .appendExtendInfo("result", result)
                .event("yy_auth_result")
                .report();
    }

    private void reportJoinChannel(String token, String channel) {
        ReportUtils.createBuild()
                .appendExtendInfo("token", token)
                .appendExtendInfo("channel", channel)
                .appendExtendInfo("user_type", "" + ModuleUtils.getCurrentUserReportRole())
                .event("agora_join_channel")
                .report();
    }

    private void reportLeaveChannel() {
        ReportUtils.createBuild()
                .event("agora_leave_channel")
                .report();
    }

    private void reportStreamPublished(HashMap map) {
        if (map == null) return;
        ReportUtils.createBuild()
                .extendInfo(map)
                .event("agora_event_on_stream_published")
                .report();
    }

    /**
     * error stays -1 when the map has no error key; a non-numeric value makes parseInt throw
     * before anything is logged.
     */
    private void handleStreamStateChanged(HashMap<String, String> map) {
        if (map == null) return;
        int error = -1;
        if (map.containsKey("error")) {
            error = Integer.parseInt(map.get("error"));
        }
        // Only publish errors 3, 4 and 5 are reported
        if (error == 3) {
            reportStreamStateChanged(map);
        }
        if (error == 4) {
            reportStreamStateChanged(map);
        }
        if (error == 5) {
            reportStreamStateChanged(map);
        }
        String url = "";
        if (map.containsKey("url")) {
            url = map.get("url");
        }
        String state = "";
        if (map.containsKey("state")) {
            state = map.get("state");
        }
        QuLogUtils.d(TAG, "onVideoEvent TURBO_RTMP_STREAM_STATE_CHANGED url:" + url + ", state:" + state + ", error:" + error);
    }

    private void reportStreamStateChanged(HashMap map) {
        if (map == null) return;
        ReportUtils.createBuild()
                .extendInfo(map)
                .event("agora_event_on_stream_statechanged")
                .report();
    }

    /**
     * The charge flag is read for the report and then cleared, so later joins report "0" until
     * something sets it again.
     */
    private void reportAgoraEventDidJoinChannel() {
        ReportUtils.createBuild()
                .appendExtendInfo("user_type", "" + ModuleUtils.getCurrentUserReportRole())
                .appendExtendInfo("isCharge", DataCenter.getInstance().needPayForJoinAgora()? "1" :"0")
                .event("agora_event_did_join_channel")
                .report();
        DataCenter.getInstance().setNeedPayForJoinAgora(false);
    }

    private void reportAgoraEventUserOffline(long uid) {
        ReportUtils.createBuild()
                .appendExtendInfo("uid", ""+uid)
                .event("agora_event_user_offline")
                .report();
    }

    private void reportAgoraEventUserJoined(long uid) {
        ReportUtils.createBuild()
                .appendExtendInfo("uid", ""+uid)
                .event("agora_event_user_joined")
                .report();
    }

    private void reportAgoraEventDidLeaveChannel() {
        ReportUtils.createBuild()
                .event("agora_event_did_leave_channel")
                .report();
    }

    /**
     * The dev API is optional; without it only the join report is sent.
     */
    private void onJoinChannel(String token, String channel) {
        reportJoinChannel(token, channel);
        IDevApi devApi = ModuleUtils.getDevApi();
        if (devApi != null) {
            devApi.beginCollect();
        }
    }
    /**
     * Pairs with onJoinChannel: it commits what beginCollect started, under "linkmic", after the
     * leave report.
     */
    private void onLeaveChannel() {
        reportLeaveChannel();
        IDevApi devApi = ModuleUtils.getDevApi();
        if (devApi != null) {
            devApi.commitTrouble("linkmic", true);
        }
    }

    /**
     * Builds a log file name to the minute, e.g. a call at 14:05 ends in "-14-05.log", so calls
     * within the same minute share one file; the log directory is created first if needed.
     */
    private String ensureAgoraLog() {
        String timeStr = new SimpleDateFormat("yyyy-MM-dd-HH-mm").format(new Date());
        String path = QuLogUtils.getPkLogPath();
        File path1 = new File(path);
        if (!path1.exists()) {
            path1.mkdirs();
        }
        return path + "/" + "agorasdk_" + timeStr + ".log";
    }

    /**
     * The QLS check comes before the QLoveApp check, and every other configuration gets the QTT
     * serial.
     */
    private static String getBeautySn() {
        if (QuLoveConfig.get().isQLS()) {
          return QLS_BEAUTY_SN;
        }
        else if (QuLoveConfig.get().isQLoveApp()) {
            return QLOVEAPP_BEAUTY_SN;
        }
        else {
            return QTT_BEAUTY_SN;
        }
    }

}
