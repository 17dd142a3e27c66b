/*
 * Contract for a video player that is given a URL, started, paused, stopped and destroyed, exposes
 * its view and a cover image, and reports events through optional listener interfaces: buffering,
 * stalls, first frame, video size, quality stats and end or error. Callers register listeners
 * through the setters before playback. QKPlayer is one implementation.
 */
package com.minoto.lib.base.player;

import android.view.ViewGroup;
import android.widget.ImageView;

public interface IUQPlayer {

    void start();

    void stopPlay();

    void pause();

    /**
     * In QKPlayer this only sets the source, after HTTPDNS rewriting; playback begins on start, so
     * preload comes first.
     */
    void preload(String url);

    void mute(boolean isMute);

    void destroy();

    /**
     * isZoom true fills the view and may crop; false fits the whole frame inside it.
     */
    void setAdjustMode(boolean isZoom);

    /**
     * 卡顿信息回调
     */
    void setOnCartonListener(OnCartonListener onCartonListener);

    /**
     * 播放质量参数
     */
    void setOnPlayerParamListener(OnPlayerParamListener onPlayerParamListener);

    /**
     * 开始播放回调
     */
    void setOnPlayListener(OnPlayListener onPlayListener);

    /**
     * 播放结束回调
     */
    void setOnEndListener(OnEndListener onEndListener);

    /**
     *首帧一些数据
     */
    void setOnFrameListener(OnFrameListener onFrameListener);

    void setImageCover(ImageView imageCover);

    ViewGroup getVideoView();

    void showVideoView(boolean show);

    /**
     * 快速切换到其他播放地址
     */
    void switchStream(String newUrl);

    /**
     * QKPlayer returns an empty string here.
     */
    String getServerIp();

    interface OnEndListener {
        // 播放错误或播放完成
        void onEndEvent(int errorCode );
    }

    interface OnFrameListener {
        /**
         * 第一帧的触发
         */
        void onFirstFrame(long dnsTime,long loadingTime);
    }

    interface OnPlayListener{

        void onVideoSizeChange(int width,int height);

        /**
         * 开始缓冲
         */
        void onBufferStart();

        /**
         * 缓冲结束
         */
        void onBufferEnd();

    }


    interface OnPlayerParamListener{

        /**
         * 视频fps帧率
         * @param fps fps
         */
        void onVideoFps(int fps);

        /**
         * 视频码率
         * @param bitrate 视频码率
         */
        void onVideoBitrate(int bitrate);

    }

    interface  OnCartonListener{

        /**
         * 是否卡顿。
         * @param cartonTime 顿卡时间 单位:ms
         */
        void onCarton(long cartonTime);

    }

    interface OnInfoListener{
        /**
         * No setter for this listener is declared in this interface.
         */
        void onInfo(int what,int extra);
    }

}
