package com.qukan.media.player;

import android.content.Context;
import android.widget.FrameLayout;

import com.qukan.media.player.utils.IQkmPlayer;

/**
 * Stand-in for the maker's media player view (a native decoder and renderer): it keeps its
 * settings, decodes nothing and reports no events.
 */
public class QkmPlayerView extends FrameLayout {

    private IQkmPlayer.PlayerMode playerMode;
    private IQkmPlayer.AspectRatio aspectRatio;
    private IQkmPlayer.OnErrorListener onErrorListener;
    private IQkmPlayer.OnInfoListener onInfoListener;
    private String videoPath;
    private float volume = 1f;
    private boolean muted;
    private boolean loop;
    private boolean alphaVideo;

    public QkmPlayerView(Context context) {
        super(context);
    }

    public QkmPlayerView QkmSetVerion(int version) {
        return this;
    }

    public QkmPlayerView QkmSetPlayerMode(IQkmPlayer.PlayerMode mode) {
        playerMode = mode;
        return this;
    }

    public QkmPlayerView QkmEnableMediaCodec(boolean enable) {
        return this;
    }

    public QkmPlayerView QkmSetAspectRatio(IQkmPlayer.AspectRatio ratio) {
        aspectRatio = ratio;
        return this;
    }

    public QkmPlayerView QkmSetLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    public QkmPlayerView QkmSetExtraInfo(String info) {
        return this;
    }

    public QkmPlayerView QkmSetIsAlphaVideo(boolean alpha) {
        alphaVideo = alpha;
        return this;
    }

    public QkmPlayerView QkmSetLogLevel(int level) {
        return this;
    }

    public QkmPlayerView QkmSetVolume(float volume) {
        this.volume = volume;
        return this;
    }

    public void QkmInitPlayer() {
    }

    public void QkmSetVideoPath(String path) {
        videoPath = path;
    }

    public void QkmStart() {
    }

    public void QkmReset() {
        videoPath = null;
    }

    public void QkmDestroy() {
        videoPath = null;
    }

    public void QkmMute() {
        muted = true;
    }

    public void QkmUnMute() {
        muted = false;
    }

    public void setOnErrorListener(IQkmPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IQkmPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }
}
