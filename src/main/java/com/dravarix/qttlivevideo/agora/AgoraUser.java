package com.dravarix.qttlivevideo.agora;

/**
 * One user's rectangle in the mixed room layout; a list of these is passed to
 * updateRoomLiveTranscoding.
 */
public class AgoraUser {
    /**
     * ID of the user
     */
    public int uid;
    /**
     * Horizontal position of the user's video on the screen
     */
    public int x;
    /**
     * Vertical position of the user's video on the screen
     */
    public int y;
    /**
     * Width of the user's video
     */
    public int width;
    /**
     * Height of the user's video
     */
    public int height;

}
