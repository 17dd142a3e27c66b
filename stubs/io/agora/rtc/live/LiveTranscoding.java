package io.agora.rtc.live;

import io.agora.rtc.video.AgoraImage;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Agora's CDN transcoding layout: the canvas, its users and the stream settings. */
public class LiveTranscoding {
    public enum AudioSampleRateType {
        TYPE_32000, TYPE_44100, TYPE_48000
    }

    public static class TranscodingUser {
        public int uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
        public float alpha = 1.0f;
        public int audioChannel;
    }

    public int width = 360;
    public int height = 640;
    public int videoBitrate = 400;
    public int videoFramerate = 15;
    public boolean lowLatency;
    public AudioSampleRateType audioSampleRate = AudioSampleRateType.TYPE_44100;
    public int audioChannels = 1;
    public AgoraImage backgroundImage;
    private final List<TranscodingUser> users = new ArrayList<>();

    /**
     * Returns the new user count, where Agora returns 0 on success; null or repeated uids are
     * added unchecked.
     */
    public int addUser(TranscodingUser user) {
        users.add(user);
        return users.size();
    }

    public void setUsers(List<TranscodingUser> users) {
        this.users.clear();
        this.users.addAll(users);
    }

    public List<TranscodingUser> getUsers() {
        return new ArrayList<>(users);
    }
}
