/*
 * Collects the fields of one chat message through chained setters and hands itself to
 * MessageBean.createMessage when build is called. Each setter stores one value and returns the
 * same builder, so calls can be chained in any order. Nothing is checked or copied here. Fields
 * that are never set stay null, false or 0, except the two colours, which have defaults.
 */
package com.lanmerio.api_liveroom.bean.msg;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;

public class CommonMessageBuilder {

    // 用户ID
    public long qid;
    public int userRole;
    public String avatar;
    public boolean showAvatarDef;
    public String nickname;
    public SpannableStringBuilder spannableStringContent;
    public String content;
    public ClickableSpan clickableSpan;
    /**
     * Both colours are ARGB ints and apply only when setNameColor or setContentColor is never
     * called.
     */
    public int nicknameColor = 0xffa6abff;
    public int textColor = Color.WHITE;

    public static CommonMessageBuilder create() {
        CommonMessageBuilder commonMessageBuilder = new CommonMessageBuilder();
        return commonMessageBuilder;
    }

    public CommonMessageBuilder setQid(long qid) {
        this.qid = qid;
        return this;
    }

    public CommonMessageBuilder setUserRole(int userRole) {
        this.userRole = userRole;
        return this;
    }

    public CommonMessageBuilder addAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    /**
     * Unlike the one-argument form, this overload also sets showAvatarDef; the other overload
     * leaves any earlier showAvatarDef value unchanged.
     */
    public CommonMessageBuilder addAvatar(String avatar, boolean showAvatarDef) {
        this.avatar = avatar;
        this.showAvatarDef = showAvatarDef;
        return this;
    }

    public CommonMessageBuilder addName(String name) {
        this.nickname = name;
        return this;
    }

    public CommonMessageBuilder setNameColor(int color) {
        this.nicknameColor = color;
        return this;
    }

    public CommonMessageBuilder setClickableSpan(ClickableSpan clickableSpan) {
        this.clickableSpan = clickableSpan;
        return this;
    }

    public CommonMessageBuilder setContentColor(int color) {
        this.textColor = color;
        return this;
    }

    /**
     * Plain content and spannableStringContent are kept in separate fields; setting one never
     * clears the other.
     */
    public CommonMessageBuilder addContent(String content) {
        this.content = content;
        return this;
    }

    public CommonMessageBuilder setSpannableStringContent(SpannableStringBuilder spannableStringContent) {
        this.spannableStringContent = spannableStringContent;
        return this;
    }

    /**
     * Passes 0 as the first argument together with this builder. Each call builds from the field
     * values current at that moment.
     */
    public MessageBean build() {
        return MessageBean.createMessage(0, this);
    }

}
