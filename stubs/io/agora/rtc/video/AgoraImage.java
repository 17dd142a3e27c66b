package io.agora.rtc.video;

/** Stand-in for Agora's image placed in a transcoded stream (the background picture). */
public class AgoraImage {
    public String url;
    public int x;
    public int y;
    public int width;
    public int height;
}
