package com.minoto.liveroom.common.bean;

/**
 * One activity banner of the room: its image, the page it opens and its key.
 */
public class LiveActivityBean {

    private String img;
    private String url;
    private String key;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }
}
