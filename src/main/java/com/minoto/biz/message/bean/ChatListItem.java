/*
 * One conversation row: the peer's profile fields, the raw last message, unread count, online
 * status and heart value. Display getters turn raw fields into text, returning empty strings for
 * null names and avatars. Role and gender strings are parsed lazily into cached enums, with
 * fallbacks. getPreviewMessage lazily parses the stored last-message JSON into a ChatMessage, but
 * a set ChatPreviewInfo takes its place. Equality and hashing rest only on userId, so two rows for
 * the same peer are treated as one in sets and map keys.
 */
package com.minoto.biz.message.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.biz.base.bean.enums.QLoveUserGenderEnum;
import com.minoto.biz.base.bean.enums.QLoveUserRoleEnum;
import com.minoto.biz.base.utils.LengthUtils;
import com.minoto.biz.message.utils.ChatReportUtils;
import com.minoto.biz.message.utils.ChatUtils;
import com.minoto.biz.message.utils.FormatUtils;
import com.minoto.lib.base.logger.QuLogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 此类为会话列表当中使用的实体类
 */
public class ChatListItem {
    private long userId;
    private String nickName;
    private int age;
    private String role;
    private String gender;
    private String position; // 位置/城市名字
    private String avatar;
    private String lastChatMessage; //最后一条聊天信息
    private String motto; //个人座右铭
    private long senderId; // 最后一条会话发送者id
    private long lastChatTime;// 最后一条聊天信息时间,单位ms
    private int unReadCount;//未读消息数

    private QLoveUserGenderEnum genderEnum;
    private QLoveUserRoleEnum roleEnum;

    private int onlineStatus;
    private ChatMessage chatMessage;

    private int height;

    private ChatPreviewInfo previewInfo;

    private double heartVal;//心动值
    private boolean heartVisible;//心动值是否可见

    public void setUserId(long id) {
        this.userId = id;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return ObjectUtils.getOrDefault(nickName,"");
    }

    public String getFormatNickName(){
        // Takes the empty-safe nickname and shortens it through LengthUtils.getByCount with a
        // count of 14.
        return LengthUtils.getByCount(ObjectUtils.getOrDefault(nickName,""),14);
    }

    public void setBriefUserInfo(long id, String nickName, String avatar, String role, String city) {
        // A report and an error log happen only when an avatar was already set and a different one
        // arrives, so the first assignment is never reported. A null new avatar also triggers the
        // report, because equals(null) is false.
        if(!TextUtils.isEmpty(this.avatar) && !this.avatar.equals(avatar)){
            String msg = "change chat user info from " + this.nickName + ":" + this.avatar + " to " + nickName + ":" + avatar+":"+id;
            Map<String,String> params = new HashMap<>();
            params.put("info",msg);
            ChatReportUtils.report("chat_im_user_change",false,params);
            QuLogUtils.e("ChatListItem","setBriefUserInfo " + msg);
        }
        // The id argument only appears in the report text; userId is not changed here.
        this.nickName = nickName;
        this.avatar = avatar;
        this.role = role;
        this.position = city;
    }

    public String getAvatar() {
        return ObjectUtils.getOrDefault(avatar,"");
    }

    public String getAge() {
        return ChatUtils.getAge(age);
    }

    public int getAgeField(){
        return age;
    }

    public QLoveUserRoleEnum getRole() {
        // Parsed once and then cached. A null or unrecognised role string makes valueOf throw, and
        // the result falls back to kNormal.
        if(roleEnum == null){
            try{
                roleEnum = QLoveUserRoleEnum.valueOf(role);
            }catch (Exception e){
                roleEnum = QLoveUserRoleEnum.kNormal;
            }
        }
        return roleEnum;
    }

    public QLoveUserGenderEnum getGender() {
        // Same lazy parse-and-cache as getRole. An unparsable gender string falls back to
        // kUnknown.
        if(genderEnum == null){
            try{
                genderEnum = QLoveUserGenderEnum.valueOf(gender);
            }catch (Exception e){
                genderEnum = QLoveUserGenderEnum.kUnknown;
            }
        }
        return genderEnum;
    }

    public String getPosition() {
        return ChatUtils.getPosition(position);
    }

    public CharSequence getPreviewMessage() {
        // The message is built only once, from lastChatMessage. If parsing throws, an empty
        // ChatMessage (type 2) is used instead. senderId is applied so that side-dependent
        // previews use the right wording. A message given through setChatMessage skips this block
        // and keeps its own sender.
        if (chatMessage == null) {
            try {
                chatMessage = new ChatMessage(new JSONObject(lastChatMessage));
            } catch (Exception e) {
                e.printStackTrace();
                chatMessage = new ChatMessage();
            }
            chatMessage.setSendUserId(senderId);
        }

        // 有预览信息时优先展示预览内容
        if (previewInfo == null) {
            return chatMessage.getPreview();
        } else {
            return previewInfo.getPreviewBody();
        }
    }

    public void setChatMessage(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
        // chatMessage must be non-null. lastChatTime follows the message, and getSentTime stamps
        // the current time if the message has none.
        this.lastChatTime = chatMessage.getSentTime();
    }

    public long getLastChatTime() {
        return lastChatTime;
    }

    public String getDisplayTime() {
        return FormatUtils.formatTime(lastChatTime,true);
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getHeight() {
        return height;
    }

    public String getMotto() {
        return motto;
    }

    public ChatPreviewInfo getPreviewInfo() {
        return previewInfo;
    }

    public void setPreviewInfo(ChatPreviewInfo previewInfo) {
        this.previewInfo = previewInfo;
    }

    public double getHeartVal() {
        return heartVal;
    }

    public void setHeartVal(double heartVal) {
        this.heartVal = heartVal;
    }

    public boolean isHeartVisible() {
        return heartVisible;
    }

    public void setHeartVisible(boolean heartVisible) {
        this.heartVisible = heartVisible;
    }

    @Override
    public boolean equals(Object obj) {
        // Items with the same userId are equal even when every other field differs. For anything
        // else, the comparison falls back to identity.
        if(obj == null){
            return false;
        }
        if(obj instanceof ChatListItem){
            if(((ChatListItem) obj).userId == userId){
                return true;
            }
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the way Long.hashCode does, which keeps it consistent
        // with equals. For example, userId 5 hashes to 5, and userId 2^32 hashes to 1.
        return (int) (userId ^ (userId >>> 32));
    }
}
