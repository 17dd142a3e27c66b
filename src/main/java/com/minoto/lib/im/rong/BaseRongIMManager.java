/*
 * Implements the IM contract on RongIMClient and leaves only the connection step to subclasses,
 * through connectIM. The constructor's init sets up the SDK via RongHelper using IMConfig's
 * Context. It also registers this object as the SDK's connection-status and chat-room listener, so
 * IMConfig needs its Context first. connect stores the token in imUserInfo before connectIM.
 * isConnected then needs both a CONNECTED status and that token matching the one saved in
 * preferences. currentChatRoomId follows joins, and quitRoomIdMap allows one pending quit per
 * room.
 */
package com.minoto.lib.im.rong;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.im.IMConfig;
import com.minoto.lib.im.IMRawMessage;
import com.minoto.lib.im.core.ConnectCallback;
import com.minoto.lib.im.core.ConnectionListener;
import com.minoto.lib.im.core.IM;
import com.minoto.lib.im.core.IMUserInfo;
import com.minoto.lib.im.core.MessageResult;
import com.minoto.lib.im.core.OnChatRoomCallback;
import com.minoto.lib.im.core.OnMessageReceiptListener;
import com.minoto.lib.im.core.OnMessageReceiverListener;
import com.minoto.lib.im.core.OperationCallback;
import com.minoto.lib.im.core.SimpleConnectionListener;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ReadReceiptMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseRongIMManager implements IM,
        RongIMClient.ConnectionStatusListener, RongIMClient.ChatRoomActionListener {
    Handler handler;
    /**
     * Holds the token passed to connect; isSameToken compares it with the saved preference token,
     * and disconnect resets it.
     */
    IMUserInfo imUserInfo;
    /**
     * Room most recently passed to joinRoom with a non-empty id; set to "" when that room's join
     * fails and to null by disconnect.
     */
    private String currentChatRoomId = "";
    /**
     * Rooms whose quit request is still pending; quitRoom adds the key before calling the SDK and
     * both callbacks remove it.
     */
    Map<String, Boolean> quitRoomIdMap = new ConcurrentHashMap<>();
    final static String TAG = "RongIMManager";

    /**
     * Starts as a no-op so a listener is present before setConnectionListener runs.
     */
    ConnectionListener mConnectionStatusListener = new SimpleConnectionListener();

    OnChatRoomCallback mOnChatRoomCallback = null;
    /**
     * Empty default, so an incoming read receipt has a target before registerReceiptListener
     * replaces it.
     */
    private OnMessageReceiptListener mReceiptListener = (String targetId, long sentTime) -> {

    };

    BaseRongIMManager() {
        init();
    }

    /**
     * IMConfig's Context and debug flag are read here once, via RongHelper.init, so changing them
     * later does not redo SDK setup; that setup comes before this object registers its own
     * listeners.
     */
    private void init() {
        QuLogUtils.d(TAG, "init");
        RongHelper.init(IMConfig.getInstance().getContext()); //初始化消息监听
        setConnectionStatusListener(); //IM链接状态监听
        setChatRoomActionListener(); //聊天室状态监听
        imUserInfo = new IMUserInfo();
        handler = new Handler();
    }


    /*底层消息通道链接状态监听-start*/
    void setConnectionStatusListener() {
        RongIMClient.setConnectionStatusListener(this);
    }
    /*底层消息通道链接状态监听-end*/

    /*聊天室状态回调监听-start*/
    void setChatRoomActionListener() {
        RongIMClient.setChatRoomActionListener(this);
    }

    @Override
    public void setChatRoomCallback(OnChatRoomCallback chatRoomCallback) {
        this.mOnChatRoomCallback = chatRoomCallback;
    }
    /*聊天室状态回调监听-end*/

    private boolean isRealConnected() {
        return RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }

    /**
     * Reads "token" from the private "Statistics" preferences; yields "" without a Context or a
     * saved value, which isSameToken never treats as a match.
     */
    private String getRealConnectedToken() {
        String rongToken = "";
        if (IMConfig.getInstance().getContext() != null) {
            SharedPreferences preferences = IMConfig.getInstance().getContext().getSharedPreferences("Statistics", Context.MODE_PRIVATE);
            rongToken = preferences.getString("token", "");
        }
        return rongToken;
    }

    /**
     * True only when connect received a non-empty token equal to the saved one: token "abc" with
     * saved "abc" gives true, while a null or empty token gives false even if nothing is saved.
     */
    private boolean isSameToken() {
        return ObjectUtils.isNotEmpty(imUserInfo.getImToken()) && TextUtils.equals(imUserInfo.getImToken(), getRealConnectedToken());
    }

    @Override
    public void connect(String token, ConnectCallback connectCallback) {
        QuLogUtils.d(TAG, String.format("connect im %s", token));
        // Stored before connectIM runs, so a later isConnected check compares against this token.
        imUserInfo.setImToken(token);
        connectIM(connectCallback);
    }

    protected abstract void connectIM(ConnectCallback connectCallback);

    /**
     * 发送消息回执监听
     */
    void setReadReceiptListener() {
        // Only the read-receipt callback forwards anything; the request and response callbacks log
        // and return.
        RongIMClient.setReadReceiptListener(new RongIMClient.ReadReceiptListener() {
            @Override
            public void onReadReceiptReceived(Message message) {
                ReadReceiptMessage readReceiptMessage = (ReadReceiptMessage) message.getContent();
                long lastSendTime = readReceiptMessage.getLastMessageSendTime();
                QuLogUtils.d(TAG, String.format(Locale.CHINA, "onReadReceiptReceived %d(%s)", lastSendTime, message.toString()));
                // mReceiptListener is read when each receipt arrives, so a listener registered
                // after setReadReceiptListener still receives receipts.
                mReceiptListener.onReceipt(message.getTargetId(), lastSendTime);
            }

            @Override
            public void onMessageReceiptRequest(Conversation.ConversationType conversationType, String targetId, String s1) {
                QuLogUtils.d(TAG, String.format("onMessageReceiptRequest %s, %s", targetId, s1));
            }

            @Override
            public void onMessageReceiptResponse(Conversation.ConversationType conversationType, String targetId, String s1, HashMap<String, Long> map) {
                QuLogUtils.d(TAG, String.format("onMessageReceiptResponse %s, %s", targetId, s1));
            }

        });
    }

    @Override
    public boolean isConnected() {
        boolean isIMConnected = isRealConnected();
        boolean isSameIMToken = isSameToken();
        QuLogUtils.d(TAG, "isIMConnected : " + isIMConnected + "  isSameIMToken : " + isSameIMToken);
        // Both checks must pass: for example, an SDK status of CONNECTED with a different token in
        // preferences returns false.
        return isIMConnected && isSameIMToken;
    }

    @Override
    public void disconnect() {
        // Clears local state only; logging the SDK session out is the separate disconnectIM call.
        QuLogUtils.d(TAG, "disconnect");
        cancelTokenRequest();
        imUserInfo.reset();
        currentChatRoomId = null;
    }

    void disconnectIM() {
        QuLogUtils.d(TAG, "disconnectIM");
        RongIMClient.getInstance().logout();
    }

    private void cancelTokenRequest() {
        QuLogUtils.d(TAG, "cancelTokenRequest");
    }

    @Override
    public void setReceiverListener(OnMessageReceiverListener listener) {
        // The listener lives in a static field of RongHelper, so it is shared process-wide and
        // each call replaces the previous one.
        RongHelper.setMessageListener(listener);
    }

    @Override
    public void getHistoryMessages(String uid, int size, MessageResult result) {
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, uid, -1, size, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                List<IMRawMessage> list = new ArrayList<>();
                // Each history entry becomes an IMRawMessage with header fields only; unlike live
                // messages, no JSON content is attached.
                for (Message msg : messages) {
                    list.add(IMRawMessage.fromRongMessage(msg));
                }
                result.onSuccess(list);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                result.onError();
            }
        });
    }

    @Override
    public void sendMessageReceipt(String targetId, long messageTime, OperationCallback callback) {
        /**
         * 发送单聊消息阅读状态回执。
         *
         * @param conversationType 会话类型。
         * @param targetId         目标Id。根据不同的 conversationType，可能是用户 Id、群组 Id 或聊天室 Id。
         * @param timestamp        消息时间戳。即发送阅读消息的 timestamp 或 接收到消息状态更新的 messageTime
         */
        RongIMClient.getInstance().sendReadReceiptMessage(Conversation.ConversationType.PRIVATE, targetId, messageTime, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                QuLogUtils.d(TAG, String.format("read receipt onAttached %s", message.getMessageId()));
            }

            @Override
            public void onSuccess(Message message) {
                QuLogUtils.d(TAG, String.format("read receipt onSuccess %s", message.getMessageId()));
                callback.onSuccess();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                QuLogUtils.d(TAG, String.format("read receipt onError %s %s", errorCode.getValue(), errorCode.getMessage()));
                callback.onError(errorCode.getValue());
            }
        });
    }

    @Override
    public void registerReceiptListener(OnMessageReceiptListener receiptListener) {
        this.mReceiptListener = receiptListener;
    }

    @Override
    public void joinRoom(String roomId, OperationCallback callback) {
        // Empty or null ids return at once without calling callback.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        QuLogUtils.d(TAG, "joinRoom roomId = " + roomId);
        // Recorded before the network check, so the room stays current even when an offline call
        // returns without joining or calling callback.
        currentChatRoomId = roomId;
        if (!NetworkUtils.isConnected()) {
            return;
        }

        RongIMClient.getInstance().joinChatRoom(roomId, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                QuLogUtils.d(TAG, "join chat room succeed. roomId = " + currentChatRoomId);
                callback.onSuccess();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                QuLogUtils.d(TAG, "join chat room failed, roomId = " + roomId + " errorCode=" + errorCode);
                // A failed join clears the current room if it is still this room.
                if (TextUtils.equals(roomId, currentChatRoomId)) {
                    // For example, join A, then join B before A fails: current is B, so A's
                    // failure leaves B in place.
                    currentChatRoomId = "";
                }
                callback.onError(errorCode.getValue());
            }
        });
    }

    @Override
    public void quitRoom(String roomId, OperationCallback callback) {
        QuLogUtils.d(TAG, "quitChatRoom try to quit room. roomId = " + roomId);
        // Empty ids and rooms with a quit pending return without calling callback, so a duplicate
        // request gets no result.
        if (TextUtils.isEmpty(roomId) || quitRoomIdMap.containsKey(roomId)) {
            QuLogUtils.d(TAG, "the room is quitting roomId = " + roomId);
            return;
        }

        // Marked before the SDK call so a second quitRoom for this room during the request is
        // rejected.
        quitRoomIdMap.put(roomId, true);
        RongIMClient.getInstance().quitChatRoom(roomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // The mark is cleared in both outcomes and before callback runs, so a retry from
                // inside the callback is accepted.
                quitRoomIdMap.remove(roomId);
                QuLogUtils.d(TAG, "quit room succeed. roomId = " + roomId);
                callback.onSuccess();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                quitRoomIdMap.remove(roomId);
                QuLogUtils.d(TAG, "quit room failed, errCode：" + errorCode + " roomId = " + roomId);
                callback.onError(errorCode.getValue());
            }
        });
    }

    @Override
    public void setConnectionListener(ConnectionListener connectionStatusListener) {
        this.mConnectionStatusListener = connectionStatusListener;
    }
}
