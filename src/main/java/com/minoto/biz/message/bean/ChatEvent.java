/*
 * Gift-related event content parsed from JSON: a jump URL, the gift id and name, separate messages
 * and statuses for sender and receiver, and a message id. ChatMessage builds this for type 7 and
 * asks for the side-aware preview.
 */
package com.minoto.biz.message.bean;

import com.minoto.api.api_im.bean.QMessageContent;

import java.util.Locale;

import org.json.JSONObject;

public class ChatEvent extends QMessageContent implements MessagePreview {

    public static final int STATUS_UNFINISH = 0;
    public static final int STATUS_FINISH = 1;

    public String url;
    public String giftSn;
    public String giftName;

    public String senderMsg;
    public String receiverMsg;
    public int senderStatus;
    public int receiverStatus;
    public String loveMessageId;

    public ChatEvent(JSONObject jsonObject) {
        super(jsonObject);

        this.url = optString(jsonObject, "jumpUrl");
        this.giftSn = optString(jsonObject ,"giftSn");
        this.giftName = optString(jsonObject ,"giftName");

        this.senderMsg = optString(jsonObject ,"senderMessage");
        this.receiverMsg = optString(jsonObject ,"receiverMessage");
        this.senderStatus = optInt(jsonObject ,"senderStatus");
        this.receiverStatus = optInt(jsonObject ,"receiverStatus");
        this.loveMessageId = optString(jsonObject,"loveMessageId");
    }

    /**
     * Picks the wording from the viewer's side: the sent-gift label when the current user sent it,
     * otherwise the received-gift label, each filled with giftName. String.format prints a null
     * giftName as "null".
     */
    public CharSequence getPreview(boolean isMeSended) {
        if(isMeSended){
            return String.format(Locale.CHINA,"[送出礼物：%s]", giftName);
        }else{
            return String.format(Locale.CHINA,"[收到礼物：%s]",giftName);
        }
    }

    /**
     * The side-agnostic preview is always empty, so text only comes from getPreview(boolean).
     */
    @Override
    public CharSequence getPreview() {
        return "";
    }
}
