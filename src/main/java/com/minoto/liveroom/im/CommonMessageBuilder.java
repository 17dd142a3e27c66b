/*
 * Collects the parts of one room message line, such as avatar, name, colours, content and target
 * user, through chained setters that each return the same builder. build() then turns them into a
 * MessageBean by handing the builder itself to MessageBean.createMessage. The two static build
 * overloads preset these fields for visit and auto-welcome messages, and other callers start from
 * create() and set only what they need.
 */
package com.minoto.liveroom.im;

import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;

import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.liveroom.im.msg.BaseInfo;
import com.minoto.liveroom.im.msg.RoomAutoWelcomeMessage;
import com.minoto.liveroom.im.msg.VisitRoomMessage;
import com.lanmerio.api_liveroom.bean.msg.MessageBean;

import org.json.JSONObject;

public class CommonMessageBuilder {

    public long qid;
    public String avatar;
    public boolean showAvatarDef;
    public String nickname;
    /**
     * Colours are ARGB ints; both defaults have alpha 0xFF, so they are fully opaque, and the text
     * default is white.
     */
    public int nicknameColor = 0xFFA6ABFF;
    public ClickableSpan clickableSpan;
    public int textColor = 0xFFFFFFFF;
    public String content;
    public long targetId;
    public String targetNickName;
    /**
     * Starts as a BaseInfo over an empty JSONObject, so it is non-null unless setBaseInfo(null) is
     * called; build(RoomAutoWelcomeMessage) keeps this default.
     */
    public BaseInfo mBaseInfo = new BaseInfo(new JSONObject());
    public SpannableStringBuilder spannableStringContent;


    public static CommonMessageBuilder create() {
        return new CommonMessageBuilder();
    }

    public static MessageBean build(VisitRoomMessage message){
        return create().addAvatar(message.avatar, true)
                .setQid(message.qid)
                .addName(message.nickname)
                .setContent(ObjectUtils.getOrDefault(message.content, "来捧场了"))
                .setContentColor(0xFFCECECE)
                .setBaseInfo(message)
                .build();
    }

    public static MessageBean build(RoomAutoWelcomeMessage welcomeMessage) {
        return create().addAvatar(welcomeMessage.anchorAvatar, true)
                .setQid(welcomeMessage.anchorQid)
                .addName(welcomeMessage.anchorNickname + ": ")
                .setContent(welcomeMessage.content)
                .setTargetId(welcomeMessage.qid)
                .setTargetNickName(welcomeMessage.nickname)
                .build();

    }

    public CommonMessageBuilder setQid(long qid) {
        this.qid = qid;
        return this;
    }
    public CommonMessageBuilder setBaseInfo(BaseInfo baseInfo) {
        this.mBaseInfo = baseInfo;
        return this;
    }

    /**
     * Leaves showAvatarDef as already set, which is false on a fresh builder.
     */
    public CommonMessageBuilder addAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }
    public CommonMessageBuilder addAvatar(String avatar,boolean showAvatarDef) {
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

    public CommonMessageBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public CommonMessageBuilder setTargetId(long targetId) {
        this.targetId = targetId;
        return this;
    }

    public CommonMessageBuilder setTargetNickName(String targetNickName) {
        this.targetNickName = targetNickName;
        return this;
    }

    public long getTargetId() {
        return targetId;
    }

    public String getTargetNickName() {
        return targetNickName;
    }

    public CommonMessageBuilder setSpannableStringContent(SpannableStringBuilder spannableStringContent) {
        this.spannableStringContent = spannableStringContent;
        return this;
    }

    public MessageBean build() {
        // Passes this builder object itself, with its public fields, together with the type value
        // 0.
        return MessageBean.createMessage(0, this);
    }
}
