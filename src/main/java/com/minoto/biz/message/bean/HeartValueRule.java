/*
 * Heart value with two avatars and the HeartValueConfig that applies to it.
 */
package com.minoto.biz.message.bean;

import com.minoto.biz.message.HeartValueConfig;

public class HeartValueRule {
    public double heartVal;

    public String avatar;
    public String relatedAvatar;

    public HeartValueConfig equityConfig;

}
