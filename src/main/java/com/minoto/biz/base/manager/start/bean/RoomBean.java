/*
 * Serializable holder of a single int value, inviteNum.
 */
package com.minoto.biz.base.manager.start.bean;

import java.io.Serializable;

public class RoomBean implements Serializable {
    public int inviteNum;
}
