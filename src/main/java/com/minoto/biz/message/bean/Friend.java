/*
 * A friend's profile, kept Serializable with a fixed serialVersionUID so serialized instances stay
 * compatible. Getters supply display text: empty strings for a null name or avatar, and ChatUtils
 * formatting for age and position.
 */
package com.minoto.biz.message.bean;

import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.biz.base.utils.LengthUtils;
import com.minoto.biz.message.utils.ChatUtils;

import java.io.Serializable;

public class Friend implements Serializable {
    private static final long serialVersionUID = 1054744536239620526L;

    public long friendId;
    private String nickName;
    private String avatar;
    private String motto;
    private int age;
    private String position;

    public String getDisplayAge() {
        return ChatUtils.getAge(age);
    }

    public String getDisplayPosition() {
        return ChatUtils.getPosition(position);
    }

    public String getNickName() {
        return ObjectUtils.getOrDefault(nickName, "");
    }

    public String getFormatNickName() {
        return LengthUtils.getByCount(ObjectUtils.getOrDefault(nickName, ""), 14);
    }

    public String getAvatar() {
        return ObjectUtils.getOrDefault(avatar, "");
    }

    public String getMotto() {
        // A null or empty motto is replaced by a fixed default text.
        return ObjectUtils.isEmpty(motto) ? "我想找一个有缘的异性，快来联系我吧~" : motto;
    }
}
