package com.norvarel.qu.open.share.model;

import java.util.List;

/** Stand-in for the share kit's link content. */
public class QLinkObject {
    public String title;
    public String desc;
    public String link;
    public List<Pic> pics;
}
