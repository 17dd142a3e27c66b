package com.dravarix.qttlivevideo.agora;

import android.content.Context;
import android.view.SurfaceView;

import com.dravarix.qttlivevideo.TurboEnumerates;
import com.dravarix.qttlivevideo.VideoEvent;

import io.agora.rtc.video.AgoraImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Operations the app uses to drive the Agora channel, published streams, link-mic layouts and
 * external video input.
 */
public interface IAgoraManager {

    void setLogListener(VideoEvent.OnLogListener logListener);
    /**
     * join agora channel
     */
    int joinChannel(String token, String channel, int uid);


    /**
     * Binds the given view to the video of the remote user with this uid.
     */
    void setupRemoteVideo(SurfaceView view, int uid);
    /**
     * enable Local Video
     */
    void enableLocalVideo(boolean enable);
    /**
     * mute Local Audio stream
     */
    void muteLocalAudioStream(boolean enable);
    /**
     * leave agora channel
     */
    void leaveChannel();

    /**
     * log for debug
     */
    void enableLogForDebug();

    /**
     * add event listener
     */
    void addAgoraEventListener(AgoraEventHandler listener);

    /**
     * remove event listener
     */
    void removeAgoraEventListener(AgoraEventHandler listener);


    /**
     * update guest link mic settings
     */
    void updateGuestLinkMicSettings();

    /**
     * update guest video encode config
     */
    void updateVideoEncodeConfig(int width, int height);
    /**
     * update host link mic render settings
     */
    void updateHostLinkMicSettings(int width, int height);

    /**
     * update guest link mic render settings
     */
    void updateRoomLinkMicSettings(int width, int height);


    /**
     * update meeting video encode config
     */
    void updateRoomVideoEncodeConfig(int width, int height);


    /**
     * 更新直播转码参数
     */
    void updateLiveTranscoding(List<Integer> list, int mix, int globalBgFlag, boolean updafeBg);

    /**
     * get client role
     */
    TurboEnumerates.TurboClientRole getClientRole();

    /**
     * disable local video capture
     */
    void disableLocalVideo();

    /**
     * release remote view
     */
    void releaseRemoteView();

    /**
     * release agora service
     */
    void releaseAgoraService(String channelId);

    /**
     * add push stream url
     */
    void addPushStreamUrl(String url);
    /**
     * remove push stream url
     */
    void removePushStreamUrl(String url);
    /**
     * set client role
     */
    void setClientRole(TurboEnumerates.TurboClientRole role);

    /**
     * Takes the new audio state as a flag: true to enable, false to disable.
     */
    void enableLocalAudio(boolean enableAudio);

    /**
     * Takes the debug state as a flag, set before or after joining.
     */
    void setDebug(boolean isDebug);

    // 添加外部视频输入源
    void addAgoraVideoInputSource(int width, int height);

    // 更新外部视频输入源
    void consumeTextureFrame(int textureId, int pixelFormat, int width, int height, int rotation, long timestamp, float[] transform);

    // 更新外部视频输入源
    void consumeByteArrayFrame(byte[] data, int pixelFormat, int width, int height, int rotation);

    // 更新房间直播推流转码参数
    void updateRoomLiveTranscoding(ArrayList<AgoraUser> list, int canvasWidth, int canvasHeight, AgoraImage bgImage);

    /**
     * 开启音效
     * @param enableQttEffect true: 开启音效，false: 关闭音效
     */
    void enableAudioEffect(boolean enableQttEffect);
    /**
     * 获取PK窗口
     */
    SurfaceView getRemoteView(Context context);
    /**
     * 更新连麦布局
     */
    SurfaceView updateBattleSettings(Context context, boolean onlyMe);
}
