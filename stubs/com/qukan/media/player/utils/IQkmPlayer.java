package com.qukan.media.player.utils;

import com.qukan.media.player.QkmPlayData;

/** Stand-in for the maker's media player SDK: its modes and listeners. */
public interface IQkmPlayer {

    enum PlayerMode {
        PLAYER_MODE_LIVE_FLV,
        PLAYER_MODE_MP4
    }

    enum AspectRatio {
        AR_ASPECT_FILL_PARENT,
        AR_ASPECT_FIT_PARENT
    }

    interface OnErrorListener {
        void onError(int errorCode);
    }

    interface OnInfoListener {
        void onInfo(int what);

        void onBufferingStart(int what);

        void onBufferingEnd(int what);

        void onSeekStart(int what);

        void onSeekLoadComplete(int what);

        void onRenderStart();

        void onPrepared();

        void onCompletion(boolean finished, int errorCode);

        void onReportPlayData(QkmPlayData data);

        void onBufferingUpdate(int percent);

        void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);

        void onReplay(boolean replay);
    }
}
