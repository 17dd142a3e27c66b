/*
 * A profile-visitor row built from JSON, whose getters produce display text. Null names and
 * avatars become empty strings, age and position go through ChatUtils, the motto has a default,
 * and visitTime is formatted through FormatUtils.
 */
package com.minoto.biz.message.bean;

import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.biz.base.utils.LengthUtils;
import com.minoto.biz.message.utils.ChatUtils;
import com.minoto.biz.message.utils.FormatUtils;

public class VisitorItem {

    private long userId;
    private String nickName;
    private String gender;
    private int age;
    private String position;
    private String motto;
    private String avatar;

    private long visitTime;

    private int onlineStatus;
    private String role;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return ObjectUtils.getOrDefault(nickName, "");
    }

    public String getFormatNickName() {
        // The name is defaulted to an empty string before LengthUtils.getByCount applies its limit
        // of 14.
        return LengthUtils.getByCount(ObjectUtils.getOrDefault(nickName, ""), 14);
    }

    public String getAvatar() {
        return ObjectUtils.getOrDefault(avatar, "");
    }

    public String getAge() {
        return ChatUtils.getAge(age);
    }

    public String getPosition() {
        return ChatUtils.getPosition(position);
    }

    public String getMotto() {
        // A null or empty motto falls back to the same fixed default text that Friend uses.
        return ObjectUtils.isEmpty(motto) ? "我想找一个有缘的异性，快来联系我吧~" : motto;
    }

    public String getDisplayTime() {
        return FormatUtils.formatTime(visitTime, true);
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }
}
