package com.minoto.biz.message.utils;

import com.minoto.api.api_im.IMApi;
import com.minoto.api.api_im.bean.QMessageContent;
import com.minoto.api.chat.IChatApi;
import com.minoto.biz.message.bean.ChatMessageTypeMap;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;

/**
 * IM api封装: the chat module's message types, read receipts and connection state go through
 * IMApi.
 *
 * @see com.minoto.biz.message.ChatMsgDispatcher
 */
public class ModuleIMUtils {

    private ModuleIMUtils() {
    }

    private static IMApi getIMApi() {
        return (IMApi) UquCompManager.getModule(IMApi.class, IChatApi.class);
    }

    public static IChatApi getChatApi() {
        return (IChatApi) UquCompManager.getModule(IChatApi.class, IRootApi.class);
    }

    /**
     * Every bizCode of ChatMessageTypeMap is delivered to this listener.
     */
    public static void registerIMListener(IMApi.OnMsgReceiveListener<QMessageContent> listener) {
        getIMApi().registerContent(ChatMessageTypeMap.messageMap(), listener);
    }

    public static boolean isIMConnected() {
        return getIMApi().isConnected();
    }

    /**
     * Tells the peer that its messages up to sentTime are read.
     */
    public static void sendMessageReceipt(long qid, long sentTime) {
        getIMApi().sendMessageReceipt(qid, sentTime);
    }

    public static void setReceiptListener(long qid, IMApi.OnMsgReceiptListener listener) {
        getIMApi().setReceiptListener(qid, listener);
    }

    public static void unRegisterReceiptListener(long qid) {
        getIMApi().unRegisterReceiptListener(qid);
    }
}
