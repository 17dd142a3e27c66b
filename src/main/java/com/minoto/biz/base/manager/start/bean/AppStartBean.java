/*
 * Bundles OssBean, RoomBean and IndexChannelBean into one serializable object.
 */
package com.minoto.biz.base.manager.start.bean;

import java.io.Serializable;

public class AppStartBean implements Serializable{
    public OssBean oss;
    public RoomBean room;
    public IndexChannelBean indexChannel;
}
