/*
 * Fans out RTC engine callbacks to a registry of AgoraEventHandler listeners. The inner
 * mRtcEventHandler is the object given to the engine. Each overridden callback either only logs or
 * loops over the registered handlers and forwards its arguments, sometimes cut down to a few stats
 * fields, to the local tx quality, or with a fixed 0 error. Listeners join and leave the registry
 * through addEventHandler and removeEventHandler.
 */
package com.dravarix.qttlivevideo.agora;

import android.content.Context;
import android.util.Log;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.ConcurrentHashMap;

public class MyRtcEngineEventHandler {
    private EngineConfig mConfig;
    private Context mContext;

    /**
     * Keyed by listener with a placeholder value of 0, so the map works as a set: adding the same
     * handler twice keeps one entry, and that handler is notified once. Iterating keySet() while
     * entries are added or removed does not throw, and a change made during a dispatch may or may
     * not be seen by that dispatch.
     */
    public ConcurrentHashMap<AgoraEventHandler, Integer> mEventHandlerList
            = new ConcurrentHashMap<>();

    public void addEventHandler(AgoraEventHandler handler) {
        this.mEventHandlerList.put(handler, 0);
    }

    public void removeEventHandler(AgoraEventHandler handler) {
        this.mEventHandlerList.remove(handler);
    }

    public MyRtcEngineEventHandler(Context ctx, EngineConfig config) {
        this.mContext = ctx;
        this.mConfig = config;
    }

    /**
     * This instance, not the outer object, is what WorkerThread passes to RtcEngine.create, so
     * engine events arrive here first.
     */
    final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        private static final String TAG = "IRtcEngineEventHandler";

        @Override // 收到对方视频的首帧的回调
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            // Masking with 0xFFFFFFFFL logs the uid as unsigned; for example, uid -1 prints as
            // 4294967295.
            Log.d("TurboEngine", "onFirstRemoteVideoDecoded " + (uid & 0xFFFFFFFFL) + " " + width + " " + height + " " + elapsed);
            for(AgoraEventHandler handler : mEventHandlerList.keySet()){
                handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        // 本地视频预览首帧显示的回调
        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            Log.d("TurboEngine", "onFirstLocalVideoFrame " + width + " " + height + " " + elapsed);
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            for(AgoraEventHandler handler : mEventHandlerList.keySet()){
                handler.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) { // 用户断开连接
            for(AgoraEventHandler handler : mEventHandlerList.keySet()){
                handler.onUserOffline(uid, reason);
            }
        }
        //收到对端视频质量统计的回调
        @Override
        public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        }

        @Override
        //本端网络上下行质量评估结果
        public void onLastmileQuality(int quality) {
            Log.d("TurboEngine", "onLastmileQuality " + quality);
        }

        // 收到对方用户mute视频的回调
        @Override
        public void onUserMuteVideo(int uid, boolean muted) {

        }

        //SDK逐秒统计信息
        @Override
        public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
            // Null stats are dropped.
            if(stats != null){

                for (AgoraEventHandler handler : mEventHandlerList.keySet()) {
                    // Only four fields of the stats reach listeners: total duration, sent bytes,
                    // received bytes and user count.
                    handler.onRtcStats(stats.totalDuration,stats.txBytes,stats.rxBytes,stats.users);
                }
            }
        }

        @Override
        //本地视频发送统计，向上层报告发送帧率
        public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
            if(stats != null){
                for (AgoraEventHandler handler : mEventHandlerList.keySet()) {
                    // Listeners receive only the sent frame rate, and null stats are skipped as in
                    // onRtcStats.
                    handler.onLocalVideoFps(stats.sentFrameRate);
                }
            }
        }

        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
            // The leave stats are not passed on; listeners get a call with no arguments.
            for (AgoraEventHandler handler : mEventHandlerList.keySet()) {
                handler.onLeaveChannel();
            }
        }

        // 网络质量报告回调，只处理本地用户(uid 为 0)
        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            // Reports for remote uids are ignored. Of the local report only txQuality is
            // forwarded, while rxQuality is only logged.
            if(uid == 0) {
                Log.e("TurboEngine", "onNetworkQuality " + uid + "txQuality:" + txQuality + "rxQuality:" + rxQuality);
                // 上行
                for (AgoraEventHandler handler : mEventHandlerList.keySet()) {
                    handler.onNetworkQuality(txQuality);
                }
            }
        }

        @Override
        public void onError(int err) {
            // Errors are logged but not forwarded, so no AgoraEventHandler learns of them from
            // here.
            super.onError(err);
            Log.e("TurboEngine", "onError " + err);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Log.d("TurboEngine", "onJoinChannelSuccess " + channel + " " + uid + " " + (uid & 0xFFFFFFFFL) + " " + elapsed);
            for (AgoraEventHandler handler : mEventHandlerList.keySet()) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {     //重新加入频道的回调
            Log.d("TurboEngine", "onRejoinChannelSuccess " + channel + " " + uid + " " + elapsed);
            for (AgoraEventHandler handler : mEventHandlerList.keySet()) {
                handler.onRejoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        // 警告码
        public void onWarning(int warn) {
            Log.w("TurboEngine", "onWarning " + warn);
        }

        @Override
        public void onStreamPublished(String url, int error) {
            for (AgoraEventHandler handler : mEventHandlerList.keySet()) {
                handler.onStreamPublished(url,error);
            }
        }

        @Override
        public void onStreamUnpublished(String url) {
            for (AgoraEventHandler handler : mEventHandlerList.keySet()) {
                // The engine callback carries no error code, so listeners always receive 0 here.
                handler.onStreamUnpublished(url, 0);
            }
        }

        @Override
        public void onRtmpStreamingStateChanged(String url, int state, int errCode) {
            for (AgoraEventHandler handler : mEventHandlerList.keySet()) {
                // 回调state，errCode
                handler.onRtmpStreamingStateChanged(url, state, errCode);
            }
        }
    };
}
