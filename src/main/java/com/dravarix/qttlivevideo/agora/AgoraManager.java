/*
 * Wraps one RtcEngine owned by a WorkerThread behind IAgoraManager. getInstance lazily creates the
 * single instance, starts the thread, waits for it and sets the broadcaster role. Public methods
 * forward channel, publishing, audio and encoder calls to that engine, and the update*Settings
 * methods run fixed setup sequences for battle, link-mic and room modes. Captured frames pass from
 * the consume*Frame methods into the AgoraInputTextureSource installed by
 * addAgoraVideoInputSource, which must exist before any frame is accepted. The
 * updateLiveTranscoding and updateRoomLiveTranscoding methods build LiveTranscoding layouts and
 * hand them to the engine for its published streams.
 */
package com.dravarix.qttlivevideo.agora;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

import com.dravarix.qttlivevideo.TurboEnumerates;
import com.dravarix.qttlivevideo.TurboRtcEngine;
import com.dravarix.qttlivevideo.VideoEvent;
import com.dravarix.qttlivevideo.utilities.SDKToolkit;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.video.AgoraImage;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class AgoraManager implements IAgoraManager {
    private static final String TAG = "AgoraManager";
    public static volatile boolean IS_AGORA_DEBUG = false;
    private static final int LIVE_TRANSCODING_FPS = 15;
    /**
     * Target bitrate for updateVideoEncodeConfig and for the single-host and room transcoding
     * layouts. The battle and host link-mic layouts use 1600 instead.
     */
    private static final int LIVE_TRANSCODING_BITRATE = 1200;
    /**
     * Target bitrate for the room encoder config only. The room transcoding layout still uses
     * LIVE_TRANSCODING_BITRATE.
     */
    private static final int LIVE_TRANSCODING_ROOM_BITRATE = 600;
    /**
     * Portrait defaults (width below height). updateBattleSettings passes them swapped, giving 640
     * wide by 480 high for both the encoder and the battle layout.
     */
    public static final int DEFAULT_VIDEO_WIDTH = 480;
    public static final int DEFAULT_VIDEO_HEIGHT = 640;
    /**
     * Created once in initWorkerThread. Every engine call goes through it, so all other methods
     * assume init has already run.
     */
    private WorkerThread mWorkerThread;
    /**
     * Replaced on each addAgoraVideoInputSource call. It is null until the first call, and frame
     * calls drop their frames while it is null.
     */
    private AgoraInputTextureSource mVideoSource;
    /**
     * The same array is handed to the consumer for each NV21 frame, so its contents are
     * overwritten by the next frame.
     */
    private byte[] mMirrorData;
    /**
     * Only stored and returned here. The shown methods pass role 1 to the engine whatever this
     * holds.
     */
    private TurboEnumerates.TurboClientRole mRole = TurboEnumerates.TurboClientRole.TurboClientRoleAnchor;
    private volatile  VideoEvent.OnLogListener mLogListener;
    /**
     * Start of the current 5-second window of dropped texture frames; 0 means no window is open.
     */
    private long mLogStartTime = 0;
    private static AgoraManager sInstance;

    /**
     * Static lower bitrate bound used by updateVideoEncodeConfig; only setMinBitrate changes it.
     * minRoomBitrate below is never changed by this class.
     */
    private static int minBitrate = 600;
    private static int minRoomBitrate = 300;



    /**
     * Private, so getInstance is the only way to create an instance.
     */
    private AgoraManager() {
        Log.e("TurboEngine","new AgoraManager()");
    }

    @Override
    public void setDebug(boolean isDebug) {
        mWorkerThread.setDebug(isDebug);
    }

    @Override
    public void setClientRole(TurboEnumerates.TurboClientRole role) {
        this.mRole = role;
    }

    @Override
    public void setLogListener(VideoEvent.OnLogListener logListener) {
        this.mLogListener = logListener;
    }

    @Override
    public TurboEnumerates.TurboClientRole getClientRole() {
        return mRole;
    }

    /**
     * Synchronized, and init runs inside the same lock, so a concurrent caller waits and then
     * receives an instance whose worker thread and role are already set up.
     */
    public synchronized static IAgoraManager getInstance() {
        if (sInstance == null) {
            sInstance = new AgoraManager();
            sInstance.init();
        }

        return sInstance;
    }

    @Override public int joinChannel(String token, String channelName, int uid) {
        log("joinChannel token : " + token + " channelId : " + channelName + " uid : " + uid );
        // Returns the worker thread's result unchanged.
        return mWorkerThread.joinChannel(token, channelName, uid);
    }

    @Override public void leaveChannel() {
        Log.e("TurboEngine","leaveChannel");
        log("leaveChannel");
        mWorkerThread.leaveChannel("");
    }

    @Override public void addAgoraEventListener(AgoraEventHandler eventListener) {
        // A null listener is ignored without logging, and the same holds for removal.
        if (eventListener != null) {
            mWorkerThread.eventHandler().addEventHandler(eventListener);
            log("addAgoraEventListener");
        }
    }

    @Override public void removeAgoraEventListener(AgoraEventHandler eventListener) {
        if (eventListener != null) {
            mWorkerThread.eventHandler().removeEventHandler(eventListener);
            log("removeAgoraEventListener");
        }
    }



    @Override public void addPushStreamUrl(String pushStreamUrl) {
        // The second argument enables transcoding for this URL, so the layout last passed to
        // setLiveTranscoding applies to it.
        mWorkerThread.getRtcEngine().addPublishStreamUrl(pushStreamUrl, true);
        log("addPushStreamUrl : " + pushStreamUrl);
    }

    @Override public void removePushStreamUrl(String url) {
        Log.e("TurboEngine","removePushStreamUrl url:" + url);
        log("removePushStreamUrl : " + url);
        mWorkerThread.getRtcEngine().removePublishStreamUrl(url);
    }

    @Override public void enableLogForDebug() {
    }

    @Override public void updateVideoEncodeConfig(int videoWidth, int videoHeight) {
        // Width and height are used exactly as given, with a 15 fps fixed-portrait config at
        // LIVE_TRANSCODING_BITRATE.
        VideoEncoderConfiguration configuration =
                new VideoEncoderConfiguration(new VideoEncoderConfiguration.VideoDimensions(videoWidth, videoHeight),
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                        LIVE_TRANSCODING_BITRATE,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);
        // Floor is 600 unless setMinBitrate raised it.
        configuration.minBitrate = minBitrate;
        mWorkerThread.getRtcEngine().setVideoEncoderConfiguration(configuration);
    }

    @Override public void updateRoomVideoEncodeConfig(int videoWidth, int videoHeight) {
        // Same shape as updateVideoEncodeConfig but with a 600 target and a 300 floor.
        VideoEncoderConfiguration configuration =
                new VideoEncoderConfiguration(new VideoEncoderConfiguration.VideoDimensions(videoWidth, videoHeight),
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                        LIVE_TRANSCODING_ROOM_BITRATE,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);
        configuration.minBitrate = minRoomBitrate;
        mWorkerThread.getRtcEngine().setVideoEncoderConfiguration(configuration);
    }

    @Override public void consumeByteArrayFrame(byte[] data, int format, int width, int height,
            int rotation) {
        // Frames are dropped silently unless a source exists, has been started and holds a
        // consumer. Unlike consumeTextureFrame, no log is written.
        if (agoraVideoCaptureReady() && mVideoSource != null && mVideoSource.mIVideoFrameConsumer != null) {
            // Only NV21 frames go through the copy into mMirrorData; other formats are passed
            // through as received.
            if (format == MediaIO.PixelFormat.NV21.intValue()) {
                // The buffer is allocated from the NV21 frame's length and reused for later frames,
                // growing when a larger frame arrives.
                if (mMirrorData == null || mMirrorData.length < data.length) {
                    mMirrorData = new byte[data.length];
                }
                // For rotation 270 the copy is flipped vertically, and for any other value it is a
                // plain copy, so only 270 changes the image.
                NV21_MirrorInputVideoSource(data, mMirrorData, width, height, rotation);
                // The timestamp is taken now, not supplied by the caller.
                consumeByteArrayFrame(mMirrorData, format, width, height, rotation, System.currentTimeMillis());
            } else {
                consumeByteArrayFrame(data, format, width, height, rotation, System.currentTimeMillis());
            }
        }
    }

    /**
     * Locks the manager and then mConsumerLock. The consumer is re-checked inside the lock because
     * onCapturerClosed may have cleared it after the caller's check.
     */
    private synchronized void consumeByteArrayFrame(byte[] data, int format, int width, int height,
            int rotation, long timestamp) {
        synchronized (mVideoSource.mConsumerLock){
            if (mVideoSource != null && mVideoSource.mIVideoFrameConsumer != null){
                mVideoSource.mIVideoFrameConsumer.consumeByteArrayFrame(data, format, width, height, rotation, timestamp);
            }
        }
    }

    @Override public void consumeTextureFrame(int texId, int format, int width, int height,
            int rotation, long ts, float[] matrix) {
        if (agoraVideoCaptureReady() && mVideoSource != null && mVideoSource.mIVideoFrameConsumer != null) {
            // The format and ts arguments are not used: the frame is always tagged TEXTURE_2D and
            // stamped with the current time.
            mVideoSource.mIVideoFrameConsumer.consumeTextureFrame(texId, MediaIO.PixelFormat.TEXTURE_2D.intValue(), width, height, rotation, System.currentTimeMillis(), matrix);
        } else {
            // Dropped frames are reported at most once per 5 seconds. The first drop opens the
            // window, and the first drop at least 5000 ms later logs the source state and closes
            // it. For example, drops starting at t=1000 are logged at the first drop at t≥6000.
            // With no listener the window stays open, so logging happens as soon as a listener is
            // set.
            if (mLogStartTime == 0){
                mLogStartTime = System.currentTimeMillis();
            }

            if (System.currentTimeMillis() - mLogStartTime >= 5000){
                if (mLogListener != null){
                    mLogStartTime = 0 ;
                    mLogListener.e("TurboEngine","mVideoSource: "+mVideoSource+" mVideoFrameConsumerReady: "+(mVideoSource != null && mVideoSource.mVideoFrameConsumerReady)+" mIVideoFrameConsumer: "+(mVideoSource != null ? mVideoSource.mIVideoFrameConsumer : null));
                }
            }
        }
    }

    /**
     * All three conditions are needed: a source, its started flag, and its consumer from the open
     * callback.
     */
    private boolean agoraVideoCaptureReady(){
        return mVideoSource != null && mVideoSource.mVideoFrameConsumerReady && mVideoSource.mIVideoFrameConsumer != null;
    }

    @Override public void addAgoraVideoInputSource(int videoWidth, int videoHeight) {
        // Created with no shared EGL context and handed to the worker thread. Any earlier source
        // is replaced, and frames are accepted again only after the new source's open and start
        // callbacks run.
        mVideoSource = new AgoraInputTextureSource(null, videoWidth, videoHeight);
        mVideoSource.setPixelFormat(MediaIO.PixelFormat.TEXTURE_2D);
        mWorkerThread.setVideoSource(mVideoSource);
    }

    @Override public void setupRemoteVideo(SurfaceView surfaceView, int uid) {
        log("setupRemoteVideo");
        // Binds the remote uid's stream to the view. releaseRemoteView clears the binding by
        // passing null.
        mWorkerThread.getRtcEngine().setupRemoteVideo(new VideoCanvas(surfaceView, 1, uid));
    }

    @Override
    public void updateLiveTranscoding(List<Integer> users, int width, int height, boolean isBattle) {
        // A null or empty list leaves the current transcoding untouched.
        if(users == null || users.isEmpty()) {
            Log.e("TurboEngine","invalid users input");
            return;
        }

        Log.e("TurboEngine","qs updateLiveTranscoding size:"+users.size()+" width:"+width+" height:"+height);
        // One user produces a single full-frame layout at the given size.
        if(users.size() == 1) { // 只有host
            LiveTranscoding liveTranscoding = getMicLinkTranscoding(users.get(0), width,  height);
            mWorkerThread.getRtcEngine().setLiveTranscoding(liveTranscoding);
        } else { // 可用于连麦和 pk
            // With two or more users, only the first two entries are used and the first is placed
            // as the local host. Battle ignores width and height and always lays out 640x480.
            if(isBattle){
                LiveTranscoding liveTranscoding = getBattleTranscoding(users.get(0), users.get(1), DEFAULT_VIDEO_HEIGHT, DEFAULT_VIDEO_WIDTH);
                mWorkerThread.getRtcEngine().setLiveTranscoding(liveTranscoding);
            }else{ // 普通2人连麦
                // Non-battle pairs keep the host full-frame and the second user invisible, using
                // the caller's width and height.
                LiveTranscoding liveTranscoding = getHostMicLinkTranscoding(users.get(0), users.get(1), width, height);
                mWorkerThread.getRtcEngine().setLiveTranscoding(liveTranscoding);
            }
        }
    }

    /**
     * 多人连麦混流
     * @param agoraUsers 要混流的用户
     * @param width 混流的视频宽度
     * @param height 混流的视频高度
     * @param agoraImage 混流背景图
     */
    @Override
    public void updateRoomLiveTranscoding(ArrayList<AgoraUser> agoraUsers, int width, int height, AgoraImage agoraImage) {
        // Only a null list returns early. An empty list is logged and still applied, producing a
        // transcoding with no users.
        if(agoraUsers == null || agoraUsers.isEmpty() || agoraUsers.size() == 0) {
            Log.e("TurboEngine","invalid agoraUsers input !! ");
            if (agoraUsers == null) {
                return;
            }
        }

        Log.e("TurboEngine","qs updateRoomLiveTranscoding size:"+agoraUsers.size()+" width:"+width+" height:"+height);
        log("updateRoomLiveTranscoding size:"+agoraUsers.size()+" width:"+width+" height:"+height);
        LiveTranscoding liveTranscoding = getRoomTranscoding(agoraUsers, width, height, agoraImage);
        mWorkerThread.getRtcEngine().setLiveTranscoding(liveTranscoding);
    }

    @Override public SurfaceView getRemoteView(Context context) {
        log("getRemoteView");
        // Only creates the view; setupRemoteVideo must bind it to a uid before it shows anything.
        return RtcEngine.CreateRendererView(context);
    }

    @Override public void releaseAgoraService(String url) {
        log("releaseAgoraService");
        // Stops publishing the URL before leaving the channel.
        removePushStreamUrl(url);
        leaveChannel();
    }

    @Override
    public void enableLocalVideo(boolean enabled) {
        log("enableLocalVideo : " + enabled);
        mWorkerThread.getRtcEngine().enableLocalVideo(enabled);
    }

    @Override
    public void enableLocalAudio(boolean enabled) {
        log("enableLocalAudio : " + enabled);
        mWorkerThread.getRtcEngine().enableLocalAudio(enabled);
    }

    @Override
    public void muteLocalAudioStream(boolean mute) {
        log("muteLocalAudioStream : " + mute);
        mWorkerThread.getRtcEngine().muteLocalAudioStream(mute);
    }

    @Override
    public void enableAudioEffect(boolean enabled) {
        log("enableAudioEffect : " + enabled);
        // 回声消除
        if (enabled) {
            mWorkerThread.getRtcEngine().setParameters("{\"che.audio.enable.aec\":true}");
            // 降噪
            mWorkerThread.getRtcEngine().setParameters("{\"che.audio.enable.ns\":true}");
            // 自动增益
            mWorkerThread.getRtcEngine().setParameters("{\"che.audio.enable.agc\":true}");
        } else {
            mWorkerThread.getRtcEngine().setParameters("{\"che.audio.enable.aec\":false}");
            // 降噪
            mWorkerThread.getRtcEngine().setParameters("{\"che.audio.enable.ns\":false}");
            // 自动增益
            mWorkerThread.getRtcEngine().setParameters("{\"che.audio.enable.agc\":false}");
        }
    }

    /**
     * Only values above 600 are accepted. setMinBitrate(800) followed by setMinBitrate(600) leaves
     * 800, so the floor cannot be lowered back. The new value takes effect on the next
     * updateVideoEncodeConfig call.
     */
    public static void setMinBitrate(int minBitrate) {
        if (minBitrate > 600) {
            AgoraManager.minBitrate = minBitrate;
        }
    }

    @Override
    public SurfaceView updateBattleSettings(Context context, boolean frontCamera) {

        // The log file and its 10240 size limit are set only when the path is non-null and longer
        // than one character.
        if(TurboRtcEngine.mRtcLogFile != null &&  TurboRtcEngine.mRtcLogFile != "" && TurboRtcEngine.mRtcLogFile.length() > 1) {
            int r = mWorkerThread.getRtcEngine().setLogFile(TurboRtcEngine.mRtcLogFile);
            mWorkerThread.getRtcEngine().setLogFileSize(10240);
            Log.e("TurboEngine","mRtcEngine.setLogFile res : " + r + " mRtcLogFile : " + TurboRtcEngine.mRtcLogFile);
        }

        // 设置通信模式
        mWorkerThread.getRtcEngine().setChannelProfile(1);
        // Goes through the singleton, which is this same instance; the returned view is unbound
        // until setupRemoteVideo is called.
        SurfaceView surfaceView = getInstance().getRemoteView(context);
        // Replaces any earlier input source with a new 480x640 one.
        addAgoraVideoInputSource(DEFAULT_VIDEO_WIDTH, DEFAULT_VIDEO_HEIGHT);

        mWorkerThread.getRtcEngine().enableVideo();

        enableLocalVideo(true);

        // Dimensions are swapped, so the encoder is configured 640 wide by 480 high.
        updateVideoEncodeConfig(DEFAULT_VIDEO_HEIGHT, DEFAULT_VIDEO_WIDTH);

        mWorkerThread.getRtcEngine().setClientRole(1);

        // 主播开启音频
        mWorkerThread.getRtcEngine().enableAudio();
        mWorkerThread.getRtcEngine().setAudioProfile(4, 3);
        mWorkerThread.getRtcEngine().adjustRecordingSignalVolume(150);
        mWorkerThread.getRtcEngine().adjustPlaybackSignalVolume(150);

        // Returns the still unbound remote view to the caller.
        return surfaceView;
    }

    @Override
    public void updateHostLinkMicSettings(int width, int height) {
        // 设置通信模式
        mWorkerThread.getRtcEngine().setChannelProfile(1);
        // The input source uses the default size, while the encoder uses the caller's width and
        // height.
        addAgoraVideoInputSource(DEFAULT_VIDEO_WIDTH, DEFAULT_VIDEO_HEIGHT);

        mWorkerThread.getRtcEngine().enableVideo();
        enableLocalVideo(true);
        updateVideoEncodeConfig(width, height);
        mWorkerThread.getRtcEngine().setClientRole(1);

        // 主播开启音频
        mWorkerThread.getRtcEngine().enableAudio();
        mWorkerThread.getRtcEngine().setAudioProfile(4, 3);
        mWorkerThread.getRtcEngine().adjustRecordingSignalVolume(150);
        mWorkerThread.getRtcEngine().adjustPlaybackSignalVolume(150);
    }

    @Override
    public void updateGuestLinkMicSettings() {

        // 设置通信模式
        mWorkerThread.getRtcEngine().setChannelProfile(1);

        mWorkerThread.getRtcEngine().enableVideo();
        // Video stays enabled but local capture is off. No input source or encoder config is set,
        // so this mode only receives video.
        enableLocalVideo(false);

        mWorkerThread.getRtcEngine().setClientRole(1);

        // 开启音频
        mWorkerThread.getRtcEngine().enableAudio();
        mWorkerThread.getRtcEngine().setAudioProfile(4, 3);
        mWorkerThread.getRtcEngine().adjustRecordingSignalVolume(150);
        mWorkerThread.getRtcEngine().adjustPlaybackSignalVolume(150);
    }

    @Override
    public void updateRoomLinkMicSettings(int width, int height) {
        // Same log-file step as updateBattleSettings.
        if(TurboRtcEngine.mRtcLogFile != null &&  TurboRtcEngine.mRtcLogFile != "" && TurboRtcEngine.mRtcLogFile.length() > 1) {
            int r = mWorkerThread.getRtcEngine().setLogFile(TurboRtcEngine.mRtcLogFile);
            mWorkerThread.getRtcEngine().setLogFileSize(10240);
            Log.e("TurboEngine","mRtcEngine.setLogFile res : " + r + " mRtcLogFile : " + TurboRtcEngine.mRtcLogFile);
        }
        log("updateRoomLinkMicSettings width : " + width + " height : " + height);

        // 设置通信模式
        mWorkerThread.getRtcEngine().setChannelProfile(1);
        addAgoraVideoInputSource(DEFAULT_VIDEO_WIDTH, DEFAULT_VIDEO_HEIGHT);

        mWorkerThread.getRtcEngine().enableVideo();
        enableLocalVideo(true);

        // Uses the room encoder config: target 600, floor 300.
        updateRoomVideoEncodeConfig(width, height);

        mWorkerThread.getRtcEngine().setClientRole(1);

        // 主播开启音频
        mWorkerThread.getRtcEngine().enableAudio();
        // Unlike the other modes, this uses different audio profile arguments and no volume
        // adjustments.
        mWorkerThread.getRtcEngine().setAudioProfile(0, 0);
    }

    @Override
    public void releaseRemoteView() {
        log("releaseRemoteView");
        mWorkerThread.getRtcEngine().setupRemoteVideo(null);
    }

    @Override
    public void disableLocalVideo() {
        // Delegates entirely to the worker thread; nothing here touches mVideoSource or the
        // encoder config.
        mWorkerThread.updateGuestRtcSettings();
    }

    /**
     * The worker thread must exist before initAsBroadcast fetches the engine from it.
     */
    private void init() {
        initWorkerThread();
        initAsBroadcast();
    }

    /**
     * The null check makes repeat calls no-ops. The thread is started and awaited before
     * returning, so initAsBroadcast can use it immediately.
     */
    private synchronized void initWorkerThread() {
        if (mWorkerThread == null){
            mWorkerThread = new WorkerThread(SDKToolkit.getApplicationContext());
            mWorkerThread.start();
            mWorkerThread.waitForReady();
        }
    }

    private void initAsBroadcast(){
        mWorkerThread.getRtcEngine().setClientRole(1);
    }

    /**
     * 复制 NV21 帧；旋转 270 度时按行上下翻转
     */
    void NV21_MirrorInputVideoSource(byte[] src, byte[] dst, int width, int height, int rotation) {
        // NV21 stores a Y plane of width*height bytes followed by height/2 rows of interleaved
        // chroma, each width bytes. For 480x640, yLength is 307200, uvHeight is 320, and 460800
        // bytes are copied in total.
        int yLength = width * height;
        int uvHeight = height >> 1;
        // Each plane is flipped on its own: Y row y goes to row height-1-y, so row 0 becomes row
        // 639 at height 640. Chroma row 0 becomes chroma row 319.
        if (rotation == 270) {
            for (int y = 0; y < height; ++y) {
                System.arraycopy(src, y * width, dst, (height - y - 1) * width, width);
            }
            for (int y = 0; y < uvHeight; ++y) {
                System.arraycopy(src, width * y + yLength, dst, yLength + (uvHeight - y - 1) * width, width);
            }
        } else {
            // Any other rotation copies row by row to the same positions.
            for (int y = 0; y < height; ++y) {
                System.arraycopy(src, y * width, dst, y * width, width);
            }
            for (int y = 0; y < uvHeight; ++y) {
                System.arraycopy(src, width * y + yLength, dst, yLength + y * width, width);
            }
        }
    }

    /**
     * 推流主播 local 流
     */
    private LiveTranscoding getMicLinkTranscoding(int broadUid, int width, int height) {
        // One user fills the whole canvas from the origin.
        LiveTranscoding.TranscodingUser user = new LiveTranscoding.TranscodingUser();
        LiveTranscoding liveTranscoding = new LiveTranscoding();

        user.uid = broadUid;
        user.x = 0;
        user.y = 0;
        user.width = width;
        user.height = height;
        user.zOrder = 1;
        user.audioChannel = 0;
        liveTranscoding.addUser(user);

        liveTranscoding.width = width;
        liveTranscoding.height = height;
        liveTranscoding.videoBitrate = LIVE_TRANSCODING_BITRATE;
        liveTranscoding.videoFramerate = LIVE_TRANSCODING_FPS;
        // Audio is mixed at 48 kHz mono, with low latency requested.
        liveTranscoding.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_48000;
        liveTranscoding.audioChannels = 1;
        liveTranscoding.lowLatency = true;

        return liveTranscoding;
    }

    /**
     * pk 左右各占一半画面
     */
    private LiveTranscoding getBattleTranscoding(int broadUid, int audUid, int width, int height) {
        // Splits the canvas into left and right halves by integer division. For width 640, each
        // half is 320 wide and the second user starts at x=320. For width 641, the halves still
        // cover only columns 0 to 639.
        ArrayList<LiveTranscoding.TranscodingUser> users = new ArrayList<>();

        Log.e("TurboEngine","getBattleTranscoding width:"+width + ", height:"+height);

        LiveTranscoding.TranscodingUser broadUser = new LiveTranscoding.TranscodingUser();
        LiveTranscoding liveTranscoding = new LiveTranscoding();

        broadUser.uid = broadUid;
        broadUser.x = 0;
        broadUser.y = 0;
        broadUser.width = width / 2;
        broadUser.height = height;
        broadUser.zOrder = 1;
        broadUser.audioChannel = 0;
        users.add(broadUser);

        LiveTranscoding.TranscodingUser audUser = new LiveTranscoding.TranscodingUser();
        audUser.uid = audUid;
        audUser.x = width / 2;
        audUser.y = 0;
        audUser.width = width / 2;
        audUser.height = height;
        audUser.zOrder = 1;
        audUser.audioChannel = 0;
        users.add(audUser);
        liveTranscoding.setUsers(users);

        liveTranscoding.width = width;
        liveTranscoding.height = height;
        // Uses 1600 rather than LIVE_TRANSCODING_BITRATE for the two-person canvas.
        liveTranscoding.videoBitrate = 1600;
        liveTranscoding.videoFramerate = LIVE_TRANSCODING_FPS;
        liveTranscoding.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_48000;
        liveTranscoding.audioChannels = 1;
        liveTranscoding.lowLatency = true;

        Log.e("TurboEngine","liveTranscoding width:"+liveTranscoding.width + ", height:"+liveTranscoding.height);

        return liveTranscoding;
    }
    /**
     * 主播连麦混流：本地画面铺满，远端用户画面不可见
     */
    private LiveTranscoding getHostMicLinkTranscoding(int broadUid, int audUid, int width, int height) {
        // The host fills the canvas, while the remote user stays in the user list as a fully
        // transparent 1x1 box at the origin.
        ArrayList<LiveTranscoding.TranscodingUser> users = new ArrayList<>();
        LiveTranscoding liveTranscoding = new LiveTranscoding();

        Log.e("TurboEngine"," hostrtc getHostMicLinkTranscoding width:"+width + ", height:"+height + ", local uid:" + broadUid+ ", remoteUid:" + audUid);

        LiveTranscoding.TranscodingUser broadUser = new LiveTranscoding.TranscodingUser();

        broadUser.uid = broadUid;
        broadUser.x = 0;
        broadUser.y = 0;
        broadUser.width = width;
        broadUser.height = height;
        broadUser.zOrder = 1;
        broadUser.audioChannel = 0;
        users.add(broadUser);

        LiveTranscoding.TranscodingUser audUser = new LiveTranscoding.TranscodingUser();
        audUser.uid = audUid;
        audUser.x = 0;
        audUser.y = 0;
        audUser.width = 1;
        audUser.height = 1;
        audUser.zOrder = 1;
        audUser.alpha = 0.0f;
        audUser.audioChannel = 0;
        users.add(audUser);
        liveTranscoding.setUsers(users);

        liveTranscoding.width = width;
        liveTranscoding.height = height;

        liveTranscoding.videoBitrate = 1600;
        liveTranscoding.videoFramerate = LIVE_TRANSCODING_FPS;
        liveTranscoding.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_48000;
        liveTranscoding.audioChannels = 1;
        liveTranscoding.lowLatency = true;
        return liveTranscoding;
    }


    /**
     * Each user's rectangle is copied as given, with no bounds or overlap checks. All users get
     * zOrder 1 and audio channel 0.
     */
    private LiveTranscoding getRoomTranscoding(ArrayList<AgoraUser> agoraUsers, int width, int height, AgoraImage agoraImage) {
        ArrayList<LiveTranscoding.TranscodingUser> users = new ArrayList<>();
        LiveTranscoding liveTranscoding = new LiveTranscoding();
        Log.e("TurboEngine","room getRoomTranscoding width:"+width + ", height:"+height + ", list" + agoraUsers);
        log("getRoomTranscoding width:"+width + ", height:"+height + ", list" + agoraUsers);
        for(AgoraUser user : agoraUsers) {
            LiveTranscoding.TranscodingUser broadUser = new LiveTranscoding.TranscodingUser();
            broadUser.uid = user.uid;
            broadUser.x = user.x;
            broadUser.y = user.y;
            broadUser.width = user.width;
            broadUser.height = user.height;
            broadUser.zOrder = 1;
            broadUser.audioChannel = 0;
            users.add(broadUser);
        }
        liveTranscoding.setUsers(users);

        liveTranscoding.width = width;
        liveTranscoding.height = height;
        liveTranscoding.videoBitrate = LIVE_TRANSCODING_BITRATE;
        liveTranscoding.videoFramerate = LIVE_TRANSCODING_FPS;
        liveTranscoding.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_48000;
        liveTranscoding.audioChannels = 1;

        // 设置混流背景图
        if(agoraImage != null) {
            liveTranscoding.backgroundImage = agoraImage;
        }
        liveTranscoding.lowLatency = true;

        return liveTranscoding;
    }

    /**
     * Messages are dropped when no listener is set.
     */
    private void log(String str) {
        if(mLogListener != null){
            mLogListener.e(TAG,str);
        }
    }
}
