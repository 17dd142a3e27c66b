// Stand-in for RongCloud's IM client SDK (native code and a cloud service). It connects to the
// server stand-in's IM service (server.ImService) at the base URL of the "qlove.host" setting and
// receives by long polling on a thread of its own, where it hands received messages to the
// listener; read receipts, status, chat room and operation callbacks arrive on the main thread.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ReadReceiptMessage;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RongIMClient {
    public static final String SERVER_PROPERTY = "qlove.host";
    private static final RongIMClient INSTANCE = new RongIMClient();

    private static Context context;
    private static final Map<String, Class<? extends MessageContent>> TYPES = new ConcurrentHashMap<>();
    private static ConnectionStatusListener statusListener;
    private static ChatRoomActionListener chatRoomListener;
    private static ReadReceiptListener receiptListener;
    private static OnReceiveMessageWrapperListener receiveListener;
    /** Requests other than the poll, one after another. */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "rong-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    private volatile ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private volatile String token;
    private volatile String userId;
    /** The server's id of the current connection; null when there is none. */
    private volatile String session;

    static {
        TYPES.put(ReadReceiptMessage.class.getAnnotation(MessageTag.class).value(), ReadReceiptMessage.class);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void init(Context appContext, String appKey, boolean enablePush) {
        // This stub ignores appKey and enablePush, whereas RongCloud uses the app key to select
        // the app and enablePush to set up push. Only the application context is kept here, and
        // connect needs it to store the token.
        context = appContext.getApplicationContext();
    }

    public static void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new AnnotationNotFoundException(type.getName() + " has no MessageTag");
        }
        TYPES.put(tag.value(), type);
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void setChatRoomActionListener(ChatRoomActionListener listener) {
        chatRoomListener = listener;
    }

    public static void setReadReceiptListener(ReadReceiptListener listener) {
        receiptListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        receiveListener = listener;
    }

    public static void connect(String token, ConnectCallback callback) {
        INSTANCE.open(token, callback);
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** Ends the connection: the poll stops and nothing more is received. */
    public void logout() {
        session = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.UNCONNECTED);
    }

    /**
     * In this stub, history comes from the server. RongCloud's getHistoryMessages reads the
     * messages stored on the device instead, and there oldestMessageId refers to that local store.
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        IO.execute(() -> {
            try {
                JsonArray views = request("im/history", "token", token, "conversationType", type, "targetId", targetId,
                        "oldestMessageId", oldestMessageId, "count", count).getAsJsonArray();
                List<Message> messages = new ArrayList<>();
                for (JsonElement view : views) {
                    messages.add(message(view.getAsJsonObject()));
                }
                main(() -> callback.onSuccess(messages));
            } catch (Refused e) {
                main(() -> callback.onError(e.errorCode()));
            }
        });
    }

    public void sendReadReceiptMessage(Conversation.ConversationType type, String targetId, long timestamp,
                                       IRongCallback.ISendMessageCallback callback) {
        ReadReceiptMessage receipt = new ReadReceiptMessage(timestamp);
        Message message = new Message(type, targetId, userId, receipt, System.currentTimeMillis(), 0, 0);
        main(() -> callback.onAttached(message));
        IO.execute(() -> {
            try {
                request("im/send", "token", token, "conversationType", type, "targetId", targetId, "persisted", false,
                        "objectName", ReadReceiptMessage.class.getAnnotation(MessageTag.class).value(),
                        "content", new String(receipt.encode(), StandardCharsets.UTF_8));
                main(() -> callback.onSuccess(message));
            } catch (Refused e) {
                main(() -> callback.onError(message, e.errorCode()));
            }
        });
    }

    /** defMessageCount (how many earlier room messages to fetch) is not kept: rooms deliver only what is sent after joining. */
    public void joinChatRoom(String roomId, int defMessageCount, OperationCallback callback) {
        main(() -> {
            if (chatRoomListener != null) {
                chatRoomListener.onJoining(roomId);
            }
        });
        chatRoom("im/chatroom/join", roomId, callback, () -> {
            if (chatRoomListener != null) {
                chatRoomListener.onJoined(roomId);
            }
        });
    }

    public void quitChatRoom(String roomId, OperationCallback callback) {
        chatRoom("im/chatroom/quit", roomId, callback, () -> {
            if (chatRoomListener != null) {
                chatRoomListener.onQuited(roomId);
            }
        });
    }

    private void chatRoom(String path, String roomId, OperationCallback callback, Runnable done) {
        IO.execute(() -> {
            try {
                request(path, "token", token, "roomId", roomId);
                main(() -> {
                    done.run();
                    callback.onSuccess();
                });
            } catch (Refused e) {
                main(() -> {
                    if (chatRoomListener != null) {
                        chatRoomListener.onError(roomId, e.errorCode());
                    }
                    callback.onError(e.errorCode());
                });
            }
        });
    }

    private void open(String newToken, ConnectCallback callback) {
        if (status == ConnectionStatusListener.ConnectionStatus.CONNECTED
                || status == ConnectionStatusListener.ConnectionStatus.CONNECTING) {
            main(() -> callback.onError(ConnectionErrorCode.RC_CONNECTION_EXIST));
            return;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        IO.execute(() -> {
            try {
                JsonObject answer = request("im/connect", "token", newToken).getAsJsonObject();
                token = newToken;
                userId = answer.get("userId").getAsString();
                session = answer.get("session").getAsString();
                // the token of the open connection, which the app compares with its own
                context.getSharedPreferences("Statistics", Context.MODE_PRIVATE).edit().putString("token", newToken).apply();
                main(() -> callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS));
                setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                String me = userId;
                main(() -> callback.onSuccess(me));
                String current = session;
                Thread poller = new Thread(() -> poll(current), "rong-stand-in-poll");
                poller.setDaemon(true);
                poller.start();
            } catch (Refused e) {
                boolean refused = e.code == 401;
                setStatus(refused ? ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT
                        : ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                main(() -> callback.onError(refused ? ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT : ConnectionErrorCode.RC_NET_UNAVAILABLE));
            }
        });
    }

    /** Fetches what the server holds for this user until the connection ends, acknowledging each batch. */
    private void poll(String current) {
        int after = 0;
        while (current.equals(session)) {
            try {
                JsonArray views = request("im/poll", "token", token, "session", current, "after", after).getAsJsonArray();
                for (int i = 0; i < views.size() && current.equals(session); i++) {
                    JsonObject view = views.get(i).getAsJsonObject();
                    Message message = message(view);
                    after = Math.max(after, message.getMessageId());
                    if (message.getContent() instanceof ReadReceiptMessage) {
                        main(() -> {
                            if (receiptListener != null) {
                                receiptListener.onReadReceiptReceived(message);
                            }
                        });
                    } else if (receiveListener != null) {
                        // In this stub, hasPackage is always false, whereas RongCloud sets it when
                        // more message packages are still waiting on the server.
                        receiveListener.onReceived(message, views.size() - 1 - i, false, view.get("offline").getAsBoolean());
                    }
                }
            } catch (Refused e) {
                // In this stub, a failed poll ends the connection and sets the status once, with
                // no retry, whereas RongCloud reconnects on its own after losing the network.
                if (current.equals(session)) {
                    session = null;
                    setStatus(e.code == 409 ? ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT
                            : ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                }
            }
        }
    }

    private static Message message(JsonObject view) {
        Class<? extends MessageContent> type = TYPES.get(view.get("objectName").getAsString());
        // In this stub, a type that is not registered, or one whose byte[] constructor fails,
        // gives a null content, unlike RongCloud, which wraps an unregistered type in an
        // UnknownMessage.
        MessageContent content = null;
        if (type != null) {
            try {
                content = type.getConstructor(byte[].class).newInstance(view.get("content").getAsString().getBytes(StandardCharsets.UTF_8));
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
        return new Message(Conversation.ConversationType.valueOf(view.get("conversationType").getAsString()),
                view.get("targetId").getAsString(), view.get("senderUserId").getAsString(), content,
                view.get("sentTime").getAsLong(), System.currentTimeMillis(), view.get("messageId").getAsInt());
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        main(() -> {
            if (statusListener != null) {
                statusListener.onChanged(newStatus);
            }
        });
    }

    private static void main(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Posts the parameters as JSON and unwraps the server's envelope {success, code, message, data}. */
    private static JsonElement request(String path, Object... params) throws Refused {
        JsonObject body = new JsonObject();
        for (int i = 0; i < params.length; i += 2) {
            if (params[i + 1] != null) {
                body.addProperty((String) params[i], String.valueOf(params[i + 1]));
            }
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:8080/") + path).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setConnectTimeout(10_000);
                connection.setReadTimeout(30_000);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    JsonObject envelope = JsonParser.parseReader(in).getAsJsonObject();
                    if (!envelope.get("success").getAsBoolean()) {
                        throw new Refused(envelope.get("code").getAsInt());
                    }
                    return envelope.get("data");
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new Refused(-1);
        }
    }

    /** A failed request: the server's code, or -1 when the server could not be reached. */
    private static final class Refused extends Exception {
        final int code;

        Refused(int code) {
            this.code = code;
        }

        ErrorCode errorCode() {
            for (ErrorCode errorCode : ErrorCode.values()) {
                if (errorCode.value == code) {
                    return errorCode;
                }
            }
            return ErrorCode.UNKNOWN;
        }
    }

    public enum ErrorCode {
        UNKNOWN(-100, "unknown error"),
        RC_NET_ERROR(-1, "the IM server cannot be reached"),
        RC_CONNECTION_EXIST(-2, "a connection is already open"),
        RC_PARAMETER_ERROR(400, "bad parameter"),
        RC_NOT_CONNECTED(401, "not connected"),
        RC_TARGET_NOT_FOUND(404, "no such user");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum ConnectionErrorCode {
        RC_NET_UNAVAILABLE(-1),
        RC_CONNECTION_EXIST(ErrorCode.RC_CONNECTION_EXIST.getValue()),
        RC_CONN_TOKEN_INCORRECT(401);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS(0);

        private final int value;

        DatabaseOpenStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "network unavailable"),
            CONNECTED(0, "connected"),
            CONNECTING(1, "connecting"),
            UNCONNECTED(2, "not connected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "signed in on another client"),
            TOKEN_INCORRECT(4, "token incorrect"),
            CONN_USER_BLOCKED(5, "user blocked");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }
    }

    public interface ChatRoomActionListener {
        void onJoining(String chatRoomId);

        void onJoined(String chatRoomId);

        void onQuited(String chatRoomId);

        void onError(String chatRoomId, ErrorCode code);
    }

    public interface ReadReceiptListener {
        void onReadReceiptReceived(Message message);

        /**
         * This stub never calls the receipt request and response methods, whereas RongCloud uses
         * them for read receipts on group messages.
         */
        void onMessageReceiptRequest(Conversation.ConversationType type, String targetId, String messageUId);

        void onMessageReceiptResponse(Conversation.ConversationType type, String targetId, String messageUId,
                                      HashMap<String, Long> respondUserIdList);
    }

    public abstract static class OnReceiveMessageWrapperListener {
        /** left: how many of this batch follow; offline: held by the server before this connection. */
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(ErrorCode errorCode);
    }
}
