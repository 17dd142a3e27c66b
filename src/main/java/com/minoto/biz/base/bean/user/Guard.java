/*
 * Serializable record of a guard relation; avatar starts as an empty string while the other
 * references start null.
 */
package com.minoto.biz.base.bean.user;

import java.io.Serializable;

public class Guard implements Serializable {
    public long qid; // 主播
    public long guardQid; // 守护者
    public int level;// “level”：“1”：青铜、“2”：白银、“3”：黄金
    public String avatar = "";// 守护者头像
    public String guardNickname;// 守护者名字
    public String guardAvatar;// 守护者头像
}
