package com.norvarel.qu.open.share.model;

/** Stand-in for the share kit's picture of a link. */
public class Pic {
    public String background;
    public String type;
}
