package com.dravarix.qttlivevideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import com.dravarix.qttlivevideo.VideoPreProcess.MediaCamera;
import com.dravarix.qttlivevideo.VideoPreProcess.SDKYYBeauty;
import com.dravarix.qttlivevideo.agora.AgoraEventHandler;
import com.dravarix.qttlivevideo.agora.AgoraManager;
import com.dravarix.qttlivevideo.agora.AgoraUser;
import com.dravarix.qttlivevideo.agora.IAgoraManager;
import com.dravarix.qttlivevideo.device_adapt.AdaptFeature;

import io.agora.rtc.video.AgoraImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The engine's facade for the live room. The camera (MediaCamera) previews on the room's view and,
 * for the video link types, feeds its frames to the RTC channel (AgoraManager); the channel's
 * callbacks reach the listeners as VideoEvent codes with their values as strings under "uid",
 * "channel", "url", "state", "error" and the like, and camera and beauty events are passed on as
 * they come. Calls may come from any thread; events arrive on the thread that raised them.
 */
public class TurboRtcEngine implements AgoraEventHandler, VideoEvent.EventListener, MediaCamera.OnGetAudioPowerHandle {
    private static final String TAG = "TurboEngine";

    /** The RTC SDK's log file, set by initTurboEnv and read when the channel is configured. */
    public static String mRtcLogFile;

    private static TurboRtcEngine sInstance;

    private final List<VideoEvent.EventListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile VideoEvent.OnLogListener mLogListener;
    private Context mContext;

    private TurboRtcEngine() {
    }

    public static synchronized TurboRtcEngine getInstance() {
        if (sInstance == null) {
            sInstance = new TurboRtcEngine();
        }
        return sInstance;
    }

    public Context getApplicationContext() {
        return mContext;
    }

    /** Chooses the RTC debug app id; it takes effect when the RTC engine is created. */
    public void setAgoraDebug(boolean debug) {
        AgoraManager.IS_AGORA_DEBUG = debug;
    }

    public void initTurboEnv(Context context, String rtcLogFile) {
        mContext = context.getApplicationContext();
        mRtcLogFile = rtcLogFile;
    }

    public void addEventListener(VideoEvent.EventListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeEventListener(VideoEvent.EventListener listener) {
        mListeners.remove(listener);
    }

    public void setLogListener(VideoEvent.OnLogListener listener) {
        mLogListener = listener;
    }

    /** The beauty SDK's serial; its licence check decides whether beauty runs. */
    public void setSDKYYBeautySerialNumber(String serialNumber) {
        SDKYYBeauty.setSDKYYBeautySerialNumber(serialNumber);
    }

    private IAgoraManager agora() {
        IAgoraManager agora = AgoraManager.getInstance();
        agora.setLogListener(mLogListener);
        agora.addAgoraEventListener(this);
        return agora;
    }

    /** The camera, handed this engine's listeners each time, as a release makes a new one. */
    private MediaCamera camera() {
        MediaCamera camera = MediaCamera.getInstance();
        camera.setEventListener(this);
        camera.setLogListener(mLogListener);
        camera.setOnGetAudioPowerHandle(this);
        return camera;
    }

    private static int parseInt(String value, int fallback) {
        try {
            return (int) Long.parseLong(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Joins the channel of params ("token", "channelId", "uid", and the video "width" and
     * "height") with the room layout, and sends the camera's frames there. The publish url, when
     * given, is added by the caller once the join is heard. Returns the RTC join result.
     */
    public int switchSendToLinkType(TurboEnumerates.TurboLinkType linkType, HashMap<String, String> params,
            String publishUrl) {
        log("switchSendToLinkType " + linkType + " publishUrl:" + publishUrl);
        IAgoraManager agora = agora();
        agora.updateRoomLinkMicSettings(parseInt(params.get("width"), AgoraManager.DEFAULT_VIDEO_WIDTH),
                parseInt(params.get("height"), AgoraManager.DEFAULT_VIDEO_HEIGHT));
        camera().setVideoSender(null, linkType);
        return agora.joinChannel(params.get("token"), params.get("channelId"), parseInt(params.get("uid"), 0));
    }

    /** Previews the camera (front when front is set) on the view, at the view's size. */
    public int setDisplayPreview(TextureView view, int width, int height, boolean front) {
        MediaCamera camera = camera();
        camera.setContext(mContext != null ? mContext : view.getContext().getApplicationContext());
        int[] previewSize = AdaptFeature.getInstance().GetPreviewWH();
        int position = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        int result = camera.init(previewSize[0], previewSize[1], position, null,
                new Surface(view.getSurfaceTexture()), width, height);
        if (result == 0) {
            camera.start();
        }
        return result;
    }

    public void stopPreview() {
        MediaCamera camera = camera();
        camera.stop();
        camera.setNewSurface(null);
    }

    /** While set, the picture is sent in place of the camera's frames. */
    public void setSendPictureB(boolean needSend, Bitmap picture, Bitmap highlightPicture) {
        camera().setSendPictureB(needSend, picture, highlightPicture);
    }

    public void setBeautyParam(TurboEnumerates.turbo_beauty_type type, float value) {
        camera().setBeautyParam(type, value);
    }

    public void addPushStreamUrl(String url) {
        agora().addPushStreamUrl(url);
    }

    /** Stops publishing to the url and leaves the channel. */
    public void releaseAgoraService(String url) {
        agora().releaseAgoraService(url);
    }

    public void leaveChannel() {
        agora().leaveChannel();
    }

    public void muteLocalAudioStream(boolean mute) {
        agora().muteLocalAudioStream(mute);
    }

    public SurfaceView getRemoteView(Context context) {
        return agora().getRemoteView(context);
    }

    public void setupRemoteVideo(SurfaceView view, int uid) {
        agora().setupRemoteVideo(view, uid);
    }

    public void updateRoomLiveTranscoding(ArrayList<AgoraUser> users, int width, int height, AgoraImage background) {
        agora().updateRoomLiveTranscoding(users, width, height, background);
    }

    /** Closes the camera and its preprocessing thread; the channel is left by the calls above. */
    public void finalRelease() {
        MediaCamera camera = MediaCamera.getInstance();
        if (camera.cameraOpen != null) {
            camera.stop();
            camera.release();
        }
        camera.finalRelease();
    }

    /**
     * The voice level the send-picture mode uses to pick its highlight picture. The RTC engine
     * takes the microphone itself and reports no level here, so the plain picture is sent.
     */
    @Override
    public int getAudioPower() {
        return 0;
    }

    private void log(String msg) {
        VideoEvent.OnLogListener listener = mLogListener;
        if (listener != null) {
            listener.e(TAG, msg);
        } else {
            Log.d(TAG, msg);
        }
    }

    private void post(int event, Map<String, String> values) {
        HashMap<String, String> map = new HashMap<>(values);
        for (VideoEvent.EventListener listener : mListeners) {
            listener.onVideoEvent(event, map);
        }
    }

    private static Map<String, String> values(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    // Camera and beauty events from MediaCamera.

    @Override
    public void onVideoEvent(int event) {
        for (VideoEvent.EventListener listener : mListeners) {
            listener.onVideoEvent(event);
        }
    }

    @Override
    public void onVideoEvent(int event, HashMap<String, String> info) {
        post(event, info != null ? info : new HashMap<>());
    }

    // RTC channel events from AgoraManager. A uid is unsigned; the own uid is given as the int.

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        post(VideoEvent.TURBO_DID_JOIN_CHANNEL, values("uid", String.valueOf(uid), "channel", channel,
                "elapsed", String.valueOf(elapsed)));
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        post(VideoEvent.TURBO_DID_REMOTE_USER_JOIN_ID, values("uid", String.valueOf(uid & 0xFFFFFFFFL),
                "elapsed", String.valueOf(elapsed)));
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        post(VideoEvent.TURBO_DID_REJOIN_CHANNEL, values("uid", String.valueOf(uid), "channel", channel,
                "elapsed", String.valueOf(elapsed)));
    }

    @Override
    public void onRtcStats(int duration, int txBytes, int rxBytes, int users) {
        post(VideoEvent.TURBO_REAL_TIME_TRANS_STATS, values("duration", String.valueOf(duration),
                "txBytes", String.valueOf(txBytes), "rxBytes", String.valueOf(rxBytes), "users", String.valueOf(users)));
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        post(VideoEvent.TURBO_DID_OFFLINE, values("uid", String.valueOf(uid & 0xFFFFFFFFL),
                "reason", String.valueOf(reason)));
    }

    @Override
    public void onLeaveChannel() {
        post(VideoEvent.TURBO_DID_LEAVE_CHANNEL, values());
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        post(VideoEvent.TURBO_DID_DECODE_FIRST_VIDEO_FRAME, values("uid", String.valueOf(uid & 0xFFFFFFFFL),
                "width", String.valueOf(width), "height", String.valueOf(height), "elapsed", String.valueOf(elapsed)));
    }

    @Override
    public void onLocalVideoFps(int fps) {
        post(VideoEvent.TURBO_LOCAL_VIDEO_STATS, values(VideoEvent.VIDEO_FPS, String.valueOf(fps)));
    }

    @Override
    public void onNetworkQuality(int quality) {
        post(VideoEvent.NETWORK_STATUS, values("quality", String.valueOf(quality)));
    }

    @Override
    public void onRtmpStreamingStateChanged(String url, int state, int errorCode) {
        post(VideoEvent.TURBO_RTMP_STREAM_STATE_CHANGED, values("url", url, "state", String.valueOf(state),
                "error", String.valueOf(errorCode)));
    }

    @Override
    public void onStreamPublished(String url, int errorCode) {
        post(VideoEvent.TURBO_DID_STREAM_PUBLISHED, values("url", url, "error", String.valueOf(errorCode)));
    }

    @Override
    public void onStreamUnpublished(String url, int errorCode) {
        post(VideoEvent.TURBO_DID_STREAM_UN_PUBLISH, values("url", url, "error", String.valueOf(errorCode)));
    }
}
