package com.norvarel.qu.open.share.model;

/** Stand-in for the share kit's message: where it goes (target) and what it carries. */
public class QMediaMessage {
    public String wayType;
    public String imgUrl;
    public int target;
    public QLinkObject mediaObject;
}
