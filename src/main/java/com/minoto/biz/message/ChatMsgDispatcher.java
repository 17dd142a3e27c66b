/*
 * Fans each incoming IM message out to three kinds of listeners: ones that receive every message,
 * ones bound to one target id, and a single system-message listener. init hands one internal
 * bridge listener to ModuleIMUtils, and that listener calls dispatchMessage for each message.
 * Listener state lives in a map and a list on one lazily created instance.
 */
package com.minoto.biz.message;

import com.minoto.api.api_im.IMApi;
import com.minoto.api.api_im.bean.QMessage;
import com.minoto.api.api_im.bean.QMessageContent;
import com.minoto.biz.message.systemmsg.SystemMessage;
import com.minoto.biz.message.utils.ModuleIMUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 用于接收IM消息的具体实现
 *
 * @see com.minoto.biz.message.utils.ModuleIMUtils
 */
public class ChatMsgDispatcher {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile ChatMsgDispatcher sInstance = null;

    /**
     * 消息监听的内容为 【IMMessageListener -> targetId】
     */
    private HashMap<IMApi.OnMsgReceiveListener<QMessageContent>, Long> mMsgTargetListenerMap;

    /**
     * 接收到消息的监听列表
     */
    private List<IMApi.OnMsgReceiveListener<QMessageContent>> mMsgReceiveListener;

    /**
     * 系统消息监听
     */
    private IMApi.OnMsgReceiveListener<QMessageContent> mSystemMessageListener;

    /**
     * The single bridge listener handed to ModuleIMUtils; without init no message ever reaches
     * dispatchMessage.
     */
    private IMApi.OnMsgReceiveListener<QMessageContent> registerIMListener = message -> {
        dispatchMessage(message);
    };

    public static ChatMsgDispatcher getInstance() {
        if (sInstance == null) {
            synchronized (ChatMsgDispatcher.class) {
                if (sInstance == null) {
                    sInstance = new ChatMsgDispatcher();
                }
            }
        }
        return sInstance;
    }

    private ChatMsgDispatcher() {
        mMsgTargetListenerMap = new HashMap<>();
        mMsgReceiveListener = new ArrayList<>();
    }

    public void init() {
        ModuleIMUtils.registerIMListener(registerIMListener);
    }

    /**
     * 新增一个特定 targetId 的message 监听(简单理解为，我在聊天界面的时候就注册当前聊天对象的 id，界面消失取消)
     */
    public void registerMessageListener(long userId, IMApi.OnMsgReceiveListener<QMessageContent> listener) {
        // The map is keyed by listener, so registering the same listener again with another userId
        // replaces the earlier id: one listener follows one target at a time.
        mMsgTargetListenerMap.put(listener, userId);
    }

    /**
     * 新增一个message监听（Activity 或者其他类型界面，第一次注册的时候注册(简单理解在界面初始化的时候注册)，然后在退出界面的时候反注册）
     * listener 会接收到所有的消息
     */
    public void registerMessageListener(IMApi.OnMsgReceiveListener<QMessageContent> listener) {
        // The list keeps duplicates, so adding a listener twice delivers each message to it twice,
        // and one unRegister call removes only one occurrence.
        mMsgReceiveListener.add(listener);
    }

    /**
     * 取消消息监听
     */
    public void unRegisterMessageListener(IMApi.OnMsgReceiveListener<QMessageContent> listener) {
        // Removes from both collections, so the listener is dropped whichever overload registered
        // it.
        mMsgTargetListenerMap.remove(listener);
        mMsgReceiveListener.remove(listener);
    }

    public void setSystemMessageListener(IMApi.OnMsgReceiveListener<QMessageContent> listener) {
        mSystemMessageListener = listener;
    }

    public void clearSystemMessageListener(){
        mSystemMessageListener = null;
    }

    /**
     * 实现IM消息的回调逻辑
     */
    private void dispatchMessage(QMessage<QMessageContent> message) {
        // The map and list are copied first, so a listener may register or unregister inside
        // onReceived without disturbing this iteration.
        Set<Map.Entry<IMApi.OnMsgReceiveListener<QMessageContent>, Long>> sets = new HashMap<>(mMsgTargetListenerMap).entrySet();

        /**
         * 分发给每一个监听者
         */
        for (IMApi.OnMsgReceiveListener<QMessageContent> listener : new ArrayList<>(mMsgReceiveListener)) {
            listener.onReceived(message);
        }

        // Delivery order is all-message listeners, then target listeners, then the system
        // listener; a listener registered both ways gets the message twice.
        for (Map.Entry<IMApi.OnMsgReceiveListener<QMessageContent>, Long> entry : sets) {
            /**
             * 仅当当前接收者与目标ID 匹配的时候才分发消息
             */
            if (message.getTargetId().equals(entry.getValue() + "")) {
                entry.getKey().onReceived(message);
            }
        }

        // The system listener gets only SystemMessage content, in addition to any delivery above.
        if(mSystemMessageListener != null && message.getContent() instanceof SystemMessage){
            mSystemMessageListener.onReceived(message);
        }

    }


}
