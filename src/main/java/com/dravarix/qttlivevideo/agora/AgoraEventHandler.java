/*
 * Declares the callbacks that listeners receive once registered through
 * AgoraManager.addAgoraEventListener. They cover channel join, rejoin and leave, remote users
 * arriving or going offline, statistics, local frame rate, network quality and RTMP publishing
 * state. The interface holds no state.
 */
package com.dravarix.qttlivevideo.agora;

public interface AgoraEventHandler{
    public void onJoinChannelSuccess(String channel, int uid, int elapsed);

    public void onUserJoined(int uid, int elapsed);

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed);

    public void onRtcStats(int duration, int txBytes, int rxBytes, int users);

    public void onUserOffline(int uid, int reason);

    public void onLeaveChannel();

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    public void onLocalVideoFps(int fps);

    public void onNetworkQuality(int quality);

    public void onRtmpStreamingStateChanged(String url, int state, int errorCode);

    public void onStreamPublished(String url, int errorCode);

    public void onStreamUnpublished(String url, int errorCode);

}
