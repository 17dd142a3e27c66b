package com.dravarix.qttlivevideo.agora;

/**
 * Engine settings kept by the worker thread: client role, uid, current channel and video profile.
 */
public class EngineConfig {
    public int mClientRole;
    public int mUid;
    public String mChannel;
    public int mVideoProfile;
    /**
     * Clears only the channel, so client role, uid and video profile carry over to the next join.
     */
    public void reset() {
        mChannel = null;
    }
}
