/*
 * Serializable holder of two strings, endPoint and cdnHost.
 */
package com.minoto.biz.base.manager.start.bean;

import java.io.Serializable;

public class OssBean implements Serializable {
    public String endPoint;
    public String cdnHost;
}
