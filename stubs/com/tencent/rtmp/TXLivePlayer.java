package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for Tencent LiteAV's live player (a native decoder and a stream server): it keeps its
 * settings and state and draws no picture. A started stream reports what a player reports once it
 * has connected, on the main thread: its first frame, then play begun; stopping reports nothing more.
 */
public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private TXLivePlayConfig config;
    private TXCloudVideoView view;
    private ITXLivePlayListener listener;
    private boolean mute;
    private boolean playing;
    private int renderMode;
    private final Handler main = new Handler(Looper.getMainLooper());

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public int startPlay(String url, int type) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        playing = true;
        main.removeCallbacksAndMessages(null);
        main.post(() -> event(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME));
        main.post(() -> event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN));
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        main.removeCallbacksAndMessages(null);
        return 0;
    }

    private void event(int event) {
        if (listener != null) {
            listener.onPlayEvent(event, new Bundle());
        }
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = true;
    }
}
