/*
 * One entry of a like list, deserialized from JSON, whose getters turn raw fields into display
 * values. Null names, avatars and tip texts come back as empty strings. Age and position go
 * through ChatUtils, and likeTime is formatted through FormatUtils.
 */
package com.minoto.biz.message.bean;

import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.biz.base.utils.LengthUtils;
import com.minoto.biz.message.utils.ChatUtils;
import com.minoto.biz.message.utils.FormatUtils;

public class FavoriteItem {
    public long userId;
    private String nickName;
    private String gender;
    private int age;
    private String position;
    private String avatar;

    private String likeTips;
    private long likeTime;

    private int onlineStatus;
    private String role;
    private int status;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return ObjectUtils.getOrDefault(nickName, "");
    }

    public String getFormatNickName() {
        // A null name is replaced by an empty string before LengthUtils.getByCount applies its
        // limit of 14.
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

    public CharSequence getPreviewMessage() {
        // The like tip text serves as the list preview line, and null becomes empty text.
        return ObjectUtils.getOrDefault(likeTips, "");
    }

    public String getDisplayTime() {
        return FormatUtils.formatTime(likeTime, true);
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
