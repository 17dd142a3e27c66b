package io.agora.rtc;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for Agora's RTC engine (a device, a renderer and a server, with native code that does
 * not run on the JVM). It joins and leaves channels of {@link ChannelServer}, reports joined and
 * remote users to its handler, takes publish urls and a transcoding layout, binds remote views and
 * starts and stops the external video source. Callbacks run on the calling thread.
 */
public class RtcEngine {
    private static final AtomicInteger NEXT_UID = new AtomicInteger(10000);

    private final IRtcEngineEventHandler handler;
    volatile int uid;
    private volatile ChannelServer.Channel channel;
    private IVideoSource videoSource;
    private final Map<Integer, VideoCanvas> remoteCanvases = new ConcurrentHashMap<>();
    private boolean localVideoEnabled = true;

    /** The device end of the external video source: frames are taken and dropped. */
    private final IVideoFrameConsumer consumer = new IVideoFrameConsumer() {
        @Override
        public void consumeByteArrayFrame(byte[] data, int format, int width, int height, int rotation,
                long timestamp) {
        }

        @Override
        public void consumeTextureFrame(int textureId, int format, int width, int height, int rotation,
                long timestamp, float[] matrix) {
        }
    };

    protected RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("appId is empty");
        }
        return new RtcEngine(handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channel != null) {
            return -17; // already in a channel
        }
        if (TextUtils.isEmpty(channelName)) {
            return -2; // invalid argument
        }
        uid = optionalUid != 0 ? optionalUid : NEXT_UID.incrementAndGet();
        channel = ChannelServer.channel(channelName);
        if (videoSource != null && localVideoEnabled) {
            videoSource.onInitialize(consumer);
            videoSource.onStart();
        }
        handler.onJoinChannelSuccess(channelName, uid, 0);
        for (RtcEngine other : channel.members) {
            handler.onUserJoined(other.uid, 0);
            other.handler.onUserJoined(uid, 0);
        }
        channel.members.add(this);
        return 0;
    }

    public int leaveChannel() {
        ChannelServer.Channel left = channel;
        if (left == null) {
            return 0;
        }
        channel = null;
        left.members.remove(this);
        if (videoSource != null) {
            videoSource.onStop();
            videoSource.onDispose();
        }
        for (RtcEngine other : left.members) {
            other.handler.onUserOffline(uid, 0);
        }
        // The stats passed on leaving are all zero in this stub, whereas Agora fills them with the
        // session's duration, traffic and bitrates.
        handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        return 0;
    }

    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        ChannelServer.Channel current = channel;
        if (current == null || TextUtils.isEmpty(url)) {
            return -2;
        }
        if (!current.publishUrls.contains(url)) {
            current.publishUrls.add(url);
        }
        // The state goes straight to running (2) in this stub, whereas Agora reports connecting
        // (1) before running.
        handler.onRtmpStreamingStateChanged(url, 2, 0); // running, no error
        handler.onStreamPublished(url, 0);
        return 0;
    }

    public int removePublishStreamUrl(String url) {
        ChannelServer.Channel current = channel;
        if (current == null || !current.publishUrls.remove(url)) {
            return -2;
        }
        handler.onRtmpStreamingStateChanged(url, 0, 0); // idle
        handler.onStreamUnpublished(url);
        return 0;
    }

    public int setLiveTranscoding(LiveTranscoding transcoding) {
        ChannelServer.Channel current = channel;
        if (current == null) {
            return -2;
        }
        current.transcoding = transcoding;
        return 0;
    }

    /**
     * Binds a view to a remote user; once that user is in the channel its first frame is reported
     * as decoded into the view.
     */
    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null) {
            remoteCanvases.clear();
            return 0;
        }
        remoteCanvases.put(canvas.uid, canvas);
        ChannelServer.Channel current = channel;
        if (current != null && current.uids().contains(canvas.uid) && canvas.view != null) {
            // This stub reports the view's own width and height as soon as the view is bound.
            // Agora instead fires this when the user's first frame is decoded, and it gives the
            // video's size.
            handler.onFirstRemoteVideoDecoded(canvas.uid, canvas.view.getWidth(), canvas.view.getHeight(), 0);
        }
        return 0;
    }

    public int setVideoSource(IVideoSource source) {
        videoSource = source;
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        return 0;
    }

    /**
     * From here on, each call ignores its arguments and returns 0, whereas Agora applies each one
     * to its audio, video, role, profile or log settings.
     */
    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        return 0;
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int enableAudio() {
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        return 0;
    }

    public int enableDualStreamMode(boolean enabled) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public int setLogFileSize(int fileSizeInKBytes) {
        return 0;
    }

    public int setLogFilter(int filter) {
        return 0;
    }
}
