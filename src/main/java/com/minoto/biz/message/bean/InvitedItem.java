/*
 * A user in an invitation list. It has display getters for name, age, position and motto, plus an
 * agreed flag kept alongside the deserialized fields.
 */
package com.minoto.biz.message.bean;

import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.biz.base.utils.LengthUtils;
import com.minoto.biz.message.utils.ChatUtils;

public class InvitedItem {
    public long userId;
    private String nickName;
    private int age;
    private String position;
    public String motto;
    public String avatar;

    private boolean agreed;

    public String getFormatNickName() {
        return LengthUtils.getByCount(nickName, 14);
    }

    public String getDisplayAge() {
        return ChatUtils.getAge(age);
    }

    public String getDisplayPosition() {
        return ChatUtils.getPosition(position);
    }

    public CharSequence getDisplayMotto() {
        // A null or empty motto falls back to a fixed default text.
        return ObjectUtils.isEmpty(motto) ? "\u6211\u60f3\u627e\u4e00\u4e2a\u6709\u7f18\u7684\u5f02\u6027\uff0c\u5feb\u6765\u8054\u7cfb\u6211\u5427~" : motto;
    }

    /**
     * Sets the flag that isAgreed reports. The flag starts out false.
     */
    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }

    public boolean isAgreed() {
        return agreed;
    }
}
