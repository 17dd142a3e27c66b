// IM part of the server stand-in: the app's IM token endpoint, and the IM service the RongCloud
// stand-in (io.rong.imlib) connects to. It stores each message for its receivers, who fetch it by
// long polling; a signed-in user sends to another user or to a chat room through "im/send".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ImService {
    /** IM-side user ids are this prefix and the member id (the token's qlovePrefix). */
    public static final String PREFIX = "ql";
    public static final String PRIVATE = "PRIVATE";
    public static final String CHATROOM = "CHATROOM";
    /** The poll's answer when the same user has connected again from another client. */
    public static final int KICKED = 409;
    private static final long POLL_WAIT_MS = 20_000;

    private final Accounts accounts;
    private final List<Stored> messages = new ArrayList<>();
    private final Map<String, Set<String>> rooms = new HashMap<>();
    /** IM user id to the session of its connected client. */
    private final Map<String, Session> sessions = new HashMap<>();
    /** IM user id to the id of the last message its client has received. */
    private final Map<String, Integer> delivered = new HashMap<>();

    private static final class Stored {
        int id;
        String conversationType;
        String senderUserId;
        /** The receiver's IM id, or the room id. */
        String to;
        String objectName;
        String content;
        long sentTime;
        boolean persisted;
        final Set<String> receivers = new HashSet<>();
    }

    /** A message as the IM client sees it. */
    static final class View {
        int messageId;
        String conversationType;
        String targetId;
        String senderUserId;
        String objectName;
        String content;
        long sentTime;
        boolean offline;
    }

    private static final class Session {
        final String id = UUID.randomUUID().toString();
        final int since;

        Session(int since) {
            this.since = since;
        }
    }

    ImService(ServerStandIn server) {
        accounts = server.accounts;
        server.on("v1/im/user/token", this::token);
        server.on("im/connect", this::connect);
        server.on("im/poll", this::poll);
        server.on("im/send", this::send);
        server.on("im/history", this::history);
        server.on("im/chatroom/join", call -> room(call, true));
        server.on("im/chatroom/quit", call -> room(call, false));
    }

    public static String imId(Accounts.User user) {
        return PREFIX + user.memberId;
    }

    private Accounts.User imUser(String id) {
        Accounts.User user = id.startsWith(PREFIX) ? accounts.get(id.substring(PREFIX.length())) : null;
        return user != null ? user : accounts.get(id);
    }

    private Object token(Call call) throws ApiError {
        Accounts.User user = call.user();
        Map<String, Object> token = new HashMap<>();
        token.put("userId", Long.parseLong(user.memberId));
        token.put("qlovePrefix", PREFIX);
        token.put("rongCloudToken", user.imToken);
        return token;
    }

    private synchronized Object connect(Call call) throws ApiError {
        Accounts.User user = accounts.byToken(call.required("token"));
        if (user == null || !user.imToken.equals(call.param("token"))) {
            throw new ApiError(ApiError.NOT_SIGNED_IN, "token incorrect");
        }
        Session session = new Session(messages.size());
        sessions.put(imId(user), session);
        // a client polling with an older session learns that it was replaced
        notifyAll();
        Map<String, String> answer = new HashMap<>();
        answer.put("userId", imId(user));
        answer.put("session", session.id);
        return answer;
    }

    /** Waits until messages for the caller arrive after the last one it acknowledged ("after"). */
    private synchronized Object poll(Call call) throws ApiError {
        String me = imId(call.user());
        String sessionId = call.param("session");
        int acked = (int) call.longParam("after", 0);
        delivered.put(me, Math.max(delivered.getOrDefault(me, 0), acked));
        long deadline = System.currentTimeMillis() + POLL_WAIT_MS;
        List<View> views = new ArrayList<>();
        while (true) {
            Session session = sessions.get(me);
            if (session == null || !session.id.equals(sessionId)) {
                throw new ApiError(KICKED, "signed in on another client");
            }
            for (int i = delivered.get(me); i < messages.size(); i++) {
                Stored m = messages.get(i);
                if (m.receivers.contains(me)) {
                    View view = view(m, me);
                    view.offline = m.id <= session.since;
                    views.add(view);
                }
            }
            long left = deadline - System.currentTimeMillis();
            if (!views.isEmpty() || left <= 0) {
                return views;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                return views;
            }
        }
    }

    private static View view(Stored m, String me) {
        View view = new View();
        view.messageId = m.id;
        view.conversationType = m.conversationType;
        view.targetId = CHATROOM.equals(m.conversationType) || !m.to.equals(me) ? m.to : m.senderUserId;
        view.senderUserId = m.senderUserId;
        view.objectName = m.objectName;
        view.content = m.content;
        view.sentTime = m.sentTime;
        return view;
    }

    /**
     * Sends from the caller: to a user (targetId, an IM id or member id) or, with conversationType
     * CHATROOM, to the room's members. persisted=false (a read receipt) keeps it out of history.
     */
    private synchronized Object send(Call call) throws ApiError {
        String me = imId(call.user());
        Stored m = new Stored();
        m.conversationType = call.param("conversationType") == null ? PRIVATE : call.param("conversationType");
        m.senderUserId = me;
        m.objectName = call.required("objectName");
        m.content = call.required("content");
        m.persisted = !"false".equals(call.param("persisted"));
        String target = call.required("targetId");
        if (CHATROOM.equals(m.conversationType)) {
            m.to = target;
            m.receivers.addAll(rooms.getOrDefault(target, new HashSet<>()));
            m.receivers.remove(me);
        } else {
            Accounts.User receiver = imUser(target);
            if (receiver == null) {
                throw new ApiError(ApiError.NOT_FOUND, "no user " + target);
            }
            m.to = imId(receiver);
            m.receivers.add(m.to);
        }
        store(m);
        return view(m, me);
    }

    private void store(Stored m) {
        m.sentTime = System.currentTimeMillis();
        m.id = messages.size() + 1;
        messages.add(m);
        notifyAll();
    }

    /**
     * A private message that the server itself sends on from one user to another (a chat message
     * paid for through the business API, a like, a visit); it reaches the receiver's IM client.
     */
    public synchronized void sendPrivate(Accounts.User from, Accounts.User to, String objectName, String content) {
        Stored m = new Stored();
        m.conversationType = PRIVATE;
        m.senderUserId = imId(from);
        m.objectName = objectName;
        m.content = content;
        m.persisted = true;
        m.to = imId(to);
        m.receivers.add(m.to);
        store(m);
    }

    /** Whether the user's IM client is connected (the user is online). */
    public synchronized boolean connected(Accounts.User user) {
        return sessions.containsKey(imId(user));
    }

    /**
     * Sends from the server on a user's behalf to a chat room's members (the sender too): the room
     * notices of the live room (bizCode and its "ext" content, in the envelope IMComp reads).
     */
    public synchronized void sendToRoom(Accounts.User from, String roomId, String bizCode, Object ext) {
        Stored m = notice(from, bizCode, ext);
        m.conversationType = CHATROOM;
        m.to = roomId;
        m.receivers.addAll(rooms.getOrDefault(roomId, new HashSet<>()));
        messages.add(m);
        notifyAll();
    }

    /** A notice: the bizCode and its "ext" content, in the envelope IMComp reads. */
    private Stored notice(Accounts.User from, String bizCode, Object ext) {
        JsonObject content = new JsonObject();
        long now = System.currentTimeMillis();
        content.addProperty("sentTime", now);
        JsonObject one = new JsonObject();
        one.addProperty("bizCode", bizCode);
        one.add("ext", ServerStandIn.GSON.toJsonTree(ext));
        JsonArray contents = new JsonArray();
        contents.add(one);
        content.add("contents", contents);
        Stored m = new Stored();
        m.senderUserId = imId(from);
        m.objectName = "QL:IpcMsg1";
        m.content = content.toString();
        m.persisted = true;
        m.sentTime = now;
        m.id = messages.size() + 1;
        return m;
    }

    /** Sends from the server on a user's behalf to one user: a live room notice meant for them alone. */
    public synchronized void sendToUser(Accounts.User from, Accounts.User to, String bizCode, Object ext) {
        Stored m = notice(from, bizCode, ext);
        m.conversationType = PRIVATE;
        m.to = imId(to);
        m.receivers.add(m.to);
        messages.add(m);
        notifyAll();
    }

    /** A private conversation's stored messages before oldestMessageId (all when not above 0), newest first. */
    private synchronized Object history(Call call) throws ApiError {
        String me = imId(call.user());
        Accounts.User other = imUser(call.required("targetId"));
        long oldest = call.longParam("oldestMessageId", -1);
        long count = call.longParam("count", 20);
        List<View> views = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && views.size() < count && other != null; i--) {
            Stored m = messages.get(i);
            boolean between = PRIVATE.equals(m.conversationType)
                    && (m.senderUserId.equals(me) && m.to.equals(imId(other)) || m.senderUserId.equals(imId(other)) && m.to.equals(me));
            if (m.persisted && between && (oldest <= 0 || m.id < oldest)) {
                views.add(view(m, me));
            }
        }
        return views;
    }

    /** The IM ids of a chat room's members. */
    public synchronized Set<String> members(String roomId) {
        return new HashSet<>(rooms.getOrDefault(roomId, new HashSet<>()));
    }

    private synchronized Object room(Call call, boolean join) throws ApiError {
        String me = imId(call.user());
        String roomId = call.required("roomId");
        Set<String> members = rooms.computeIfAbsent(roomId, id -> new HashSet<>());
        if (join) {
            members.add(me);
        } else {
            members.remove(me);
        }
        return roomId;
    }
}
