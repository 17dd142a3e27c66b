/*
 * Central chat message content. The numeric messageType selects which body holds the payload: 1
 * action, 2 text, 3 gift, 4 voice, 5 image, 7 event. Like-related tips and like-gift info are
 * carried alongside. A message is either parsed from JSON at construction, or created by an obtain
 * factory that sets the type and body directly. When only the raw Gson messageBody is present, the
 * typed getters parse it lazily into the cached body fields. getPreview dispatches on messageType
 * to the matching body's preview.
 */
package com.minoto.biz.message.bean;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.minoto.api.api_im.bean.QMessageContent;
import com.minoto.biz.base.bean.user.BriefUserInfo;
import com.minoto.biz.base.utils.QLoveUtils;
import com.minoto.biz.message.utils.FormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessage extends QMessageContent implements MessagePreview {

    /**
     * Delivery status codes stored in mMsgStatus, which starts at MSG_ST_UNKNOWN.
     */
    public static final int MSG_ST_UNKNOWN = 0;
    public static final int MSG_ST_SENT = 1;
    public static final int MSG_ST_READ = 2;
    public static final int MSG_ST_SENDING = 3;
    public static final int MSG_ST_FAILED = 4;

    @SerializedName("messageType")
    public int messageType = 0;

    @SerializedName("senderUserId")
    private long mSendUserId;

    @SerializedName("sentTime")
    private long mSentTime;

    @SerializedName("targetUserId")
    private long mTargetUserId;

    @SerializedName("messageBody")
    private JsonObject mMessageBody;

    @SerializedName("id")
    private long mId;

    @SerializedName("status")
    private int mMsgStatus = MSG_ST_UNKNOWN;

    public boolean isPlayVoice = false;//录音播放是否正在播放

    private BriefUserInfo senderUserInfo;//发送者资料信息


    //解析出来的部分，避免重复解析
    private ChatAction action;
    private ChatText text;
    private ChatGift gift;
    private ChatImage image;
    private ChatVoice voice;
    private ChatEvent event;

    //点赞的部分新增
    protected ChatMessageSystemTips chatPrivateSonVo;
    protected ChatGift chatPrivateLikeGiftInfoVo;

    public ChatMessage() {
        super(null);
        // Defaults to type 2, so a message with no explicit type is treated as text by getPreview.
        messageType = 2;
    }

    public ChatMessage(JSONObject jsonObject) {
        super(jsonObject);
        // The type has to be read before parseBody, because parseBody switches on it to choose
        // which body to build.
        this.messageType = optInt(jsonObject,"messageType");
        parseBody(optJSONObject(jsonObject,"messageBody"));
    }

    /**
     * Each factory sets the type code that matches the body it fills. This keeps getPreview and
     * the lazy getters pointing at the same populated field.
     */
    public static ChatMessage obtainChatAction(String msg, int type) {
        ChatMessage message = new ChatMessage();
        message.messageType = 1;
        message.action = new ChatAction(msg, type);
        return message;
    }

    public static ChatMessage obtainChatText(String text) {
        ChatMessage message = new ChatMessage();
        message.messageType = 2;
        message.text = new ChatText(text);
        return message;
    }

    public static ChatMessage obtainChatGift(String giftSn,int giftNum,String giftName,String url,boolean isUserGift) {
        ChatMessage message = new ChatMessage();
        message.messageType = 3;
        message.gift = new ChatGift(giftSn, giftNum, giftName, url);
        message.gift.userGift = isUserGift;
        return message;
    }

    public static ChatMessage obtainChatVoice(String voicePath, int duration) {
        ChatMessage message = new ChatMessage();
        message.messageType = 4;
        message.voice = new ChatVoice(voicePath, duration);
        return message;
    }

    public static ChatMessage obtainChatImage(Uri localUri){
        ChatMessage message = new ChatMessage();
        message.messageType = 5;
        message.image = new ChatImage(localUri);
        return message;
    }

    /**
     * Builds a voice message with no source and a preset duration of 5, unlike the path-based
     * voice factory.
     */
    public static ChatMessage obtainChatVoice() {
        ChatMessage message = new ChatMessage();
        message.messageType = 4;
        message.voice = new ChatVoice(null);
        message.voice.duration = 5;
        return message;
    }

    /**
     * Type 8 has no body field and no case in parseBody or getPreview, so its preview is always an
     * empty string.
     */
    public static ChatMessage obtainChatPersonalInfo() {
        ChatMessage message = new ChatMessage();
        message.messageType = 8;
        return message;
    }

    /**
     * Every call rebuilds the body for the current type only, plus the two like fields when their
     * keys are present. Unknown types build no body. A null argument still reaches the typed
     * constructor for known types. The like fields are read whatever the type.
     */
    private void parseBody(JSONObject jsonObject){
        switch (messageType){
            case 2:{
                text = new ChatText(jsonObject);
                break;
            }
            case 1: {
                action = new ChatAction(jsonObject);
                break;
            }
            case 3:{
                gift = new ChatGift(jsonObject);
                break;
            }
            case 5:{
                image = new ChatImage(jsonObject);
                break;
            }
            case 4:{
                voice = new ChatVoice(jsonObject);
                break;
            }
            case 7:{
                event = new ChatEvent(jsonObject);
                break;
            }
        }
        //关于点赞UI 方案
        if(jsonObject != null){
            if(jsonObject.has("chatPrivateSonVo")){
                JSONObject privateSonJsonObj = optJSONObject(jsonObject,"chatPrivateSonVo");
                if(privateSonJsonObj != null){
                    chatPrivateSonVo = new ChatMessageSystemTips(privateSonJsonObj);
                }
            }

            //点赞礼物部分
            if(jsonObject.has("chatPrivateLikeGiftInfoVo")){
                JSONObject chatGiftJsonObj = optJSONObject(jsonObject,"chatPrivateLikeGiftInfoVo");
                if(chatGiftJsonObj != null){
                    chatPrivateLikeGiftInfoVo = new ChatGift(chatGiftJsonObj);
                }
            }
        }
    }

    public String getDisplayTime() {
        return FormatUtils.beautifyTime(getSentTime());
    }

    public int getMsgStatus() {
        return mMsgStatus;
    }

    public void setMsgStatus(int status) {
        this.mMsgStatus = status;
    }

    public long getSentTime() {
        // A missing or non-positive time is replaced by the current time on first read and then
        // kept. This way later reads, and ChatListItem's lastChatTime, stay stable.
        if(mSentTime<=0){
            mSentTime = System.currentTimeMillis();
        }
        return mSentTime;
    }

    public void setSentTime(long mTime) {
        this.mSentTime = mTime;
    }

    /**
     * Converts the Gson body into an org.json object through its string form. Returns null when
     * there is no body or the text fails to parse.
     */
    private JSONObject getMessageBodyJSONObject(){
        if(mMessageBody!=null){
            try {
                return new JSONObject(mMessageBody.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public ChatAction getAction() {
        // Lazy getters reparse the raw body when their cached field is null. If messageType
        // belongs to another body type, the reparse rebuilds that type instead and this getter
        // still returns null; for example, getAction on a type-2 message gives null.
        if (action == null){
            parseBody(getMessageBodyJSONObject());
        }
        return action;
    }

    public ChatText getText(){
        if(text == null){
            parseBody(getMessageBodyJSONObject());
        }
        return text;
    }

    public ChatGift getGift(){
        if(gift == null){
            parseBody(getMessageBodyJSONObject());
        }
        return gift;
    }

    public ChatImage getImage(){
        if(image == null){
            parseBody(getMessageBodyJSONObject());
        }
        return image;
    }

    public ChatVoice getVoice() {
        if(voice == null){
            parseBody(getMessageBodyJSONObject());
        }
        return voice;
    }

    public ChatEvent getEvent(){
        if(event == null){
            parseBody(getMessageBodyJSONObject());
        }
        return event;
    }


    /**
     * Forces a reparse of the raw body, refreshing the cached body for the current type and the
     * like fields.
     */
    public void build(){
        parseBody(getMessageBodyJSONObject());
    }

    public void setSendUserId(long id) {
        this.mSendUserId = id;
    }

    public long getSendUserId() {
        return mSendUserId;
    }

    public boolean isMe(){
        // The sender side decided here (through QLoveUtils.isMe) chooses the sent versus received
        // wording in the gift and event previews.
        return QLoveUtils.isMe(mSendUserId);
    }

    public BriefUserInfo getSenderUserInfo() {
        return senderUserInfo;
    }

    public void setSenderUserInfo(BriefUserInfo senderUserInfo) {
        this.senderUserInfo = senderUserInfo;
    }

    public void setTargetUserId(long id){
        this.mTargetUserId = id;
    }

    public long getTargetUserId(){
        return mTargetUserId;
    }

    public ChatMessageSystemTips getChatPrivateSonVo() {
        return chatPrivateSonVo;
    }

    public void setChatPrivateSonVo(ChatMessageSystemTips chatPrivateSonVo) {
        this.chatPrivateSonVo = chatPrivateSonVo;
    }

    public ChatGift getChatPrivateLikeGiftInfoVo() {
        return chatPrivateLikeGiftInfoVo;
    }

    public void setChatPrivateLikeGiftInfoVo(ChatGift chatPrivateLikeGiftInfoVo) {
        this.chatPrivateLikeGiftInfoVo = chatPrivateLikeGiftInfoVo;
    }

    @Override
    public CharSequence getPreview() {
        // Example: a type-3 message from the current user yields the sent-gift label. A type with
        // no case, such as 8, yields an empty string.
        switch (messageType){
            case 2:{
                return getText().getPreview();
            }
            case 5:{
                return getImage().getPreview();
            }
            case 4:{
                return getVoice().getPreview();
            }
            case 3:{
                return getGift().getPreview(isMe());
            }
            case 7:{
                return getEvent().getPreview(isMe());
            }
            case 1:{
                return getAction().getPreview();
            }
        }
        return "";
    }

    public void setId(long mId) {
        this.mId = mId;
    }

    public long getId() {
        return mId;
    }
}
