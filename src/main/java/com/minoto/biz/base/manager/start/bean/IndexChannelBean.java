/*
 * Serializable holder of two int values, room and user.
 */
package com.minoto.biz.base.manager.start.bean;

import java.io.Serializable;

/**
 * 获取首页显示分类
 */
public class IndexChannelBean implements Serializable {
    public int room;
    public int user;
}
