/*
 * Declares the instant-messaging component's contract. It covers connection control with
 * connect-state listeners, joining and leaving room groups with success or error callbacks, and
 * registering message content classes by key along with a receive listener. It also covers
 * per-bizCode receipt listeners alongside sendMessageReceipt. It extends IUquCompApi, so
 * implementations plug into that component system.
 */
package com.minoto.api.api_im;

import com.minoto.api.api_im.bean.QMessage;
import com.minoto.api.api_im.bean.QMessageContent;
import com.minoto.compmanager.IUquCompApi;

import java.util.HashMap;

public interface IMApi extends IUquCompApi {
    /**
     * 建立长连接
     */
    void connect();

    /**
     * 建立长连接,并设置回调监听
     */
    void connect(IMConnectListener imConnectListener);

    /**
     * 断开连接
     */
    void disconnect();

    /**
     * 是否已连接IM
     */
    boolean isConnected();

    /**
     * 加入直播间群组
     *
     * @param roomId 房间ID 群组ID
     */
    void joinRoom(String roomId, IMOperationCallback IMOperationCallback);

    /**
     * 退出直播间群组
     *
     * @param roomId 房间ID 群组ID
     */
    void exitRoom(String roomId, IMOperationCallback IMOperationCallback);

    /**
     * 自定义消息类型，注册对应的消息体，然后设置消息体和接收监听器。
     */
    void registerContent(HashMap<String, Class<? extends QMessageContent>> map, OnMsgReceiveListener onMsgReceiveListener);

    /**
     * 取消接收自定义消息
     */
    void unRegisterContent(HashMap<String, Class<? extends QMessageContent>> map);

    //结合bizcode跟sendId进行回执
    void sendMessageReceipt(long sendId, long code);

    /**
     * Receipt callback stored per bizCode through setReceiptListener and removed through
     * unRegisterReceiptListener; onReceipt reports a bizCode.
     */
    interface OnMsgReceiptListener {
        void onReceipt(long bizCode);
    }

    void setReceiptListener(long bizCode, OnMsgReceiptListener onMsgReceiptListener);

    void unRegisterReceiptListener(long bizCode);

    void sendMessage();

    /**
     * Generic over the content type, so a listener's QMessage gives back its content typed as T
     * through getContent.
     */
    interface OnMsgReceiveListener<T extends QMessageContent> {
        /**
         * 接收IM消息回调
         */
        void onReceived(QMessage<T> message);
    }

    /**
     * 注册IM连接状态的监听
     */
    void registerConnectListener(IMConnectListener imConnectListener);

    /**
     * 取消注册IM连接状态的监听
     */
    void unRegisterConnectListener(IMConnectListener imConnectListener);

}
