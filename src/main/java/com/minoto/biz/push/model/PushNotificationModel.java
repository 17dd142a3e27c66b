package com.minoto.biz.push.model;

import java.io.Serializable;

/**
 * The notification a pass-through push asks for: title, text and an optional cover image URL.
 */
public class PushNotificationModel implements Serializable {
    private String title;
    private String content;
    private String cover;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }
}
