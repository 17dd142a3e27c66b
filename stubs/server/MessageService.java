// Part of the server stand-in (the app's backend): the message module's endpoints (the app's
// ChatService): private chat sessions and their history, paid sending (the sender's roses pay,
// unless the two are friends or their heart value reached FREE_HEART; the message is stored for its
// receiver and sent on to him through IM), read receipts, friend invitations by gift, likes,
// visitors, blocking, online states, heart values, the message tabs' unread counts, system
// notices and activity gift boxes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps all chat state in memory for the message module's endpoints, and each handler is
 * synchronized on the service. Sessions are keyed by the two member ids in string order, so either
 * side finds the same one. chatPay prices a message, takes the price from the sender's wallet
 * under that wallet's lock, then calls store, which appends the message to the session and pushes
 * it to the receiver through the IM service. Read receipts raise readUpTo, which both unread
 * counts and message status use. Applications, likes, visits and notices are kept in maps, and
 * their red-dot counters clear when page 1 of the matching list is read.
 */
public final class MessageService {
    /** The app's code for a send the sender cannot pay for. */
    public static final int NO_MONEY = 92070037;
    /** The IM message type that carries the app's contents (bizCode and ext). */
    public static final String IM_OBJECT = "QL:IpcMsg0";
    public static final double FREE_HEART = 100;
    /** The member that sends system notices. */
    public static final String SYSTEM_MEMBER = "10000";

    /** Roses one chat message costs; one like costs likePrice. */
    public int chatPrice = 1;
    public int likePrice = 1;
    /** The gift that applies for friendship from the chat. */
    public String applyGiftSn = "rose";
    public int applyGiftNum = 20;
    /** Every report received, in order. */
    public final List<JsonObject> reports = new ArrayList<>();

    private static final class Msg {
        long id;
        int type;
        JsonObject body;
        String from;
        String to;
        long sentTime;
    }

    private static final class Session {
        final String id = UUID.randomUUID().toString();
        final List<Msg> messages = new ArrayList<>();
        /** Member id to the sent time up to which he has read the other's messages. */
        final Map<String, Long> readUpTo = new HashMap<>();
        double heart;
        double preHeart;
    }

    private final ServerStandIn server;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Set<String> friends = new HashSet<>();
    /** "applicant>target" to false while waiting, true once agreed. */
    private final Map<String, Boolean> applications = new LinkedHashMap<>();
    /** Liker to liked users and when. */
    private final Map<String, Map<String, Long>> likes = new HashMap<>();
    /** Visited user to his visitors and their last visit. */
    private final Map<String, Map<String, Long>> visits = new HashMap<>();
    private final Set<String> blocks = new HashSet<>();
    private final Map<String, List<JsonObject>> notices = new HashMap<>();
    private final Map<String, Integer> unreadLikes = new HashMap<>();
    private final Map<String, Integer> unreadVisits = new HashMap<>();
    private final Map<String, Integer> unreadNotices = new HashMap<>();
    private long lastId;

    MessageService(ServerStandIn server) {
        this.server = server;
        server.on("v1/im/session/start", this::start);
        server.on("v1/im/chat/private/history/list", this::history);
        server.on("v1/im/private/chatPay", this::chatPay);
        server.on("v1/im/chat/read/receipt", this::receipt);
        server.on("v1/im/chat/private/session/list", this::sessionList);
        server.on("v1/im/user/online/status/batch", this::onlineStatus);
        server.on("v1/im/friend/list", this::friendList);
        server.on("v1/im/friend/apply/list", call -> applicationList(call, true));
        server.on("v1/im/apply/friend/list", call -> applicationList(call, false));
        server.on("v1/im/friend/apply", this::apply);
        server.on("v1/im/friend/accept", this::accept);
        server.on("v1/im/like/userPay", this::like);
        server.on("v1/im/is/like/user", this::isLike);
        server.on("v1/im/like/me/list", call -> likeList(call, true));
        server.on("v1/im/my/like/list", call -> likeList(call, false));
        server.on("v1/im/visit/user", this::visit);
        server.on("v1/im/visit/me/list", this::visitList);
        server.on("v1/im/pull/black/friend", call -> block(call, true));
        server.on("v1/im/pull/black/cancel", call -> block(call, false));
        server.on("v1/im/report", this::report);
        server.on("v1/heartval/rules/detail", this::heartRules);
        server.on("v1/im/red/dot", this::redDot);
        server.on("v1/im/message/item/list", this::messageItems);
        server.on("v1/im/system/message/list", this::noticeList);
        server.on("v1/activity/giftBox/open", this::openGiftBox);
    }

    // ************************ sessions and sending ************************

    private static String pair(Accounts.User a, Accounts.User b) {
        // For "100002" and "100010", the string comparison puts "100002" first, so the key is
        // "100002:100010" whichever user calls; ids of different lengths compare as text, not as
        // numbers.
        return a.memberId.compareTo(b.memberId) < 0 ? a.memberId + ":" + b.memberId : b.memberId + ":" + a.memberId;
    }

    private Session session(Accounts.User a, Accounts.User b) {
        return sessions.computeIfAbsent(pair(a, b), key -> new Session());
    }

    private Accounts.User target(Call call, String name) throws ApiError {
        Accounts.User user = server.accounts.get(call.required(name));
        if (user == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no user " + call.param(name));
        }
        return user;
    }

    private synchronized Object start(Call call) throws ApiError {
        Accounts.User me = call.user();
        Accounts.User other = target(call, "targetUserId");
        Session session = session(me, other);
        JsonObject info = profile(other);
        JsonObject data = new JsonObject();
        data.addProperty("targetUserId", Long.parseLong(other.memberId));
        data.addProperty("targetAvatar", text(info, "avatar"));
        data.addProperty("targetNickName", text(info, "nickName"));
        data.addProperty("age", PersonalService.age(info));
        data.addProperty("sessionId", session.id);
        data.addProperty("heartVal", session.heart);
        data.addProperty("preHeartVal", session.preHeart);
        relation(data, me, other);
        JsonObject apply = new JsonObject();
        apply.addProperty("giftSn", applyGiftSn);
        apply.addProperty("giftNum", applyGiftNum);
        data.add("applyFriendGift", apply);
        JsonArray history = new JsonArray();
        List<Msg> messages = session.messages;
        for (int i = Math.max(0, messages.size() - 20); i < messages.size(); i++) {
            history.add(json(messages.get(i), me, session));
        }
        data.add("historyChatList", history);
        data.add("onlineStatus", online(other));
        return data;
    }

    /** relation (1 friends, 2 blocked by me), produceMode, confirmStatus and the top tip. */
    private void relation(JsonObject data, Accounts.User me, Accounts.User other) {
        boolean blocked = blocks.contains(me.memberId + ">" + other.memberId);
        boolean friend = friends.contains(pair(me, other));
        data.addProperty("relation", blocked ? 2 : friend ? 1 : 0);
        data.addProperty("produceMode", blocked ? 1 : 0);
        int confirm = applications.containsKey(me.memberId + ">" + other.memberId) ? 1
                : applications.containsKey(other.memberId + ">" + me.memberId) ? 2 : 0;
        if (friend) {
            confirm = 0;
        }
        data.addProperty("confirmStatus", confirm);
        data.addProperty("topTips", blocked ? "你已拉黑对方" : confirm == 1 ? "已发出好友申请，等待对方通过"
                : confirm == 2 ? "对方想和你成为好友" : "喜欢TA？送礼物即可成为好友");
    }

    private JsonObject json(Msg msg, Accounts.User me, Session session) {
        JsonObject json = new JsonObject();
        json.addProperty("id", msg.id);
        json.addProperty("messageType", msg.type);
        json.add("messageBody", msg.body);
        json.addProperty("senderUserId", Long.parseLong(msg.from));
        json.addProperty("targetUserId", Long.parseLong(msg.to));
        json.addProperty("sentTime", msg.sentTime);
        // own messages: 2 once the other has read up to them, else 1
        long read = session.readUpTo.getOrDefault(msg.to, 0L);
        json.addProperty("status", msg.from.equals(me.memberId) && msg.sentTime <= read ? 2 : 1);
        return json;
    }

    private synchronized Object history(Call call) throws ApiError {
        Accounts.User me = call.user();
        String sessionId = call.required("sessionId");
        long before = call.longParam("lastTime", Long.MAX_VALUE);
        long windowEnd = call.longParam("startTime", Long.MAX_VALUE);
        int pageSize = (int) call.longParam("pageSize", 20);
        for (Session session : sessions.values()) {
            if (session.id.equals(sessionId)) {
                List<JsonObject> older = new ArrayList<>();
                int total = 0;
                for (int i = session.messages.size() - 1; i >= 0; i--) {
                    Msg msg = session.messages.get(i);
                    if (msg.sentTime <= windowEnd) {
                        total++;
                    }
                    // totalCount counts every message sent at or before startTime, while the page
                    // takes up to pageSize messages older than lastTime, walking from the newest.
                    if (msg.sentTime < before && older.size() < pageSize) {
                        older.add(json(msg, me, session));
                    }
                }
                JsonObject page = page(older, 1, pageSize);
                page.addProperty("totalCount", total);
                return page;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "no session " + sessionId);
    }

    /** Takes the price from the payer's roses, or fails with NO_MONEY. Returns the balance left. */
    private long pay(Accounts.User payer, long price) throws ApiError {
        WalletService.Wallet wallet = server.wallet.wallet(payer);
        synchronized (wallet) {
            if (wallet.roses < price) {
                throw new ApiError(NO_MONEY, "玫瑰不足");
            }
            wallet.roses -= price;
            return wallet.roses;
        }
    }

    private long giftPrice(String sn) throws ApiError {
        for (JsonObject gift : server.gift.gifts) {
            if (gift.get("sn").getAsString().equals(sn)) {
                return gift.get("sendCurrency").getAsLong();
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "no gift " + sn);
    }

    private synchronized Object chatPay(Call call) throws ApiError {
        Accounts.User me = call.user();
        JsonObject body = call.body();
        Accounts.User other = server.accounts.get(body.get("targetUserId").getAsString());
        if (other == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no user");
        }
        if (blocks.contains(me.memberId + ">" + other.memberId) || blocks.contains(other.memberId + ">" + me.memberId)) {
            throw new ApiError(ApiError.BAD_REQUEST, "对方已被拉黑");
        }
        int type = body.get("messageType").getAsInt();
        JsonObject messageBody = body.has("messageBody") && body.get("messageBody").isJsonObject()
                ? body.getAsJsonObject("messageBody") : new JsonObject();
        Session session = session(me, other);
        // The free check reads heart before this message adds one. At heart 99, a non-friend
        // message costs chatPrice and raises heart to 100, so the next one is free. A type 3
        // message always costs the gift price; two rings cost 198. A price of 0 still goes through
        // pay, which leaves the balance unchanged.
        long price = type == 3
                ? giftPrice(messageBody.get("giftSn").getAsString()) * Math.max(1, messageBody.get("giftNum").getAsInt())
                : friends.contains(pair(me, other)) || session.heart >= FREE_HEART ? 0 : chatPrice;
        long balance = pay(me, price);
        Msg msg = store(me, other, type, messageBody);
        session.preHeart = session.heart;
        session.heart += 1;
        JsonObject data = new JsonObject();
        data.addProperty("messageType", type);
        data.addProperty("sentTime", msg.sentTime);
        data.addProperty("balance", balance);
        return data;
    }

    /** Stores a message in the two users' session and sends it on to the receiver through IM. */
    private Msg store(Accounts.User from, Accounts.User to, int type, JsonObject body) {
        Msg msg = new Msg();
        msg.id = ++lastId;
        msg.type = type;
        msg.body = body;
        msg.from = from.memberId;
        msg.to = to.memberId;
        // Each sentTime is at least one more than the last one this service stored, so no two
        // messages share a time. That keeps the readUpTo comparisons and lastTime paging exact.
        msg.sentTime = Math.max(System.currentTimeMillis(), lastSentTime + 1);
        lastSentTime = msg.sentTime;
        session(from, to).messages.add(msg);
        JsonObject ext = new JsonObject();
        ext.addProperty("messageType", type);
        ext.add("messageBody", body);
        push(from, to, "privateChat", ext, msg.sentTime);
        return msg;
    }

    private long lastSentTime;

    /**
     * The caller opens an activity gift box (a type 7 message: the one of msgId, or, for a message
     * that came through IM without its id, the last one of giftSn) on his side; the answer is his
     * side's message, which the receiver's app sends back as a reply.
     */
    private synchronized Object openGiftBox(Call call) throws ApiError {
        Accounts.User me = call.user();
        long msgId = call.longParam("msgId", 0);
        String giftSn = call.param("giftSn");
        for (Session session : sessions.values()) {
            if (!session.id.equals(call.required("sessionId"))) {
                continue;
            }
            for (int i = session.messages.size() - 1; i >= 0; i--) {
                Msg msg = session.messages.get(i);
                if (msg.type == 7 && (msg.id == msgId || msgId == 0 && giftSn != null && giftSn.equals(text(msg.body, "giftSn")))) {
                    boolean sender = msg.from.equals(me.memberId);
                    msg.body.addProperty(sender ? "senderStatus" : "receiverStatus", 1);
                    JsonObject opened = new JsonObject();
                    opened.addProperty("replyMessage", text(msg.body, sender ? "senderMessage" : "receiverMessage"));
                    return opened;
                }
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "no gift box " + msgId);
    }

    /** One content of the given bizCode, as the app's IM module reads it. */
    private void push(Accounts.User from, Accounts.User to, String bizCode, JsonObject ext, long sentTime) {
        JsonObject content = new JsonObject();
        content.addProperty("bizCode", bizCode);
        content.add("ext", ext);
        JsonArray contents = new JsonArray();
        contents.add(content);
        JsonObject message = new JsonObject();
        message.addProperty("sentTime", sentTime);
        message.add("contents", contents);
        server.im.sendPrivate(from, to, IM_OBJECT, message.toString());
    }

    /** The reader has read the other's messages up to lastTime. */
    private synchronized Object receipt(Call call) throws ApiError {
        Accounts.User me = call.user();
        Session session = session(me, target(call, "targetUserId"));
        long lastTime = call.longParam("lastTime", 0);
        session.readUpTo.merge(me.memberId, lastTime, Math::max);
        return "ok";
    }

    private int unread(Session session, Accounts.User me) {
        long read = session.readUpTo.getOrDefault(me.memberId, 0L);
        int count = 0;
        for (Msg msg : session.messages) {
            if (msg.to.equals(me.memberId) && msg.sentTime > read) {
                count++;
            }
        }
        return count;
    }

    private synchronized Object sessionList(Call call) throws ApiError {
        Accounts.User me = call.user();
        List<Session> mine = new ArrayList<>();
        for (Map.Entry<String, Session> entry : sessions.entrySet()) {
            if (!entry.getValue().messages.isEmpty() && isIn(entry.getKey(), me)) {
                mine.add(entry.getValue());
            }
        }
        mine.sort((a, b) -> Long.compare(last(b).sentTime, last(a).sentTime));
        List<JsonObject> items = new ArrayList<>();
        for (Session session : mine) {
            Msg last = last(session);
            Accounts.User other = server.accounts.get(last.from.equals(me.memberId) ? last.to : last.from);
            JsonObject item = listed(other);
            JsonObject lastMessage = new JsonObject();
            lastMessage.addProperty("messageType", last.type);
            lastMessage.add("messageBody", last.body);
            item.addProperty("lastChatMessage", lastMessage.toString());
            item.addProperty("senderId", Long.parseLong(last.from));
            item.addProperty("lastChatTime", last.sentTime);
            item.addProperty("unReadCount", unread(session, me));
            item.addProperty("onlineStatus", online(other).get("status").getAsInt());
            item.addProperty("heartVal", session.heart);
            item.addProperty("heartVisible", true);
            items.add(item);
        }
        return page(items, (int) call.longParam("page", 1), (int) call.longParam("pageSize", 20));
    }

    private static boolean isIn(String pair, Accounts.User user) {
        for (String member : pair.split(":")) {
            if (member.equals(user.memberId)) {
                return true;
            }
        }
        return false;
    }

    private static Msg last(Session session) {
        return session.messages.get(session.messages.size() - 1);
    }

    /** 2 (online) while the user's IM client is connected, else 0. */
    private JsonObject online(Accounts.User user) {
        JsonObject status = new JsonObject();
        status.addProperty("status", server.im.connected(user) ? 2 : 0);
        return status;
    }

    private synchronized Object onlineStatus(Call call) throws ApiError {
        call.user();
        JsonObject result = new JsonObject();
        for (JsonElement id : call.bodyArray()) {
            Accounts.User user = server.accounts.get(id.getAsString());
            if (user != null) {
                result.add(user.memberId, online(user));
            }
        }
        return result;
    }

    // ************************ friends ************************

    /** Whether the two are friends (an invitation accepted); the live room lists the anchor's. */
    public synchronized boolean areFriends(Accounts.User a, Accounts.User b) {
        return friends.contains(pair(a, b));
    }

    private synchronized Object friendList(Call call) throws ApiError {
        Accounts.User me = call.user();
        List<JsonObject> list = new ArrayList<>();
        for (String pair : friends) {
            if (isIn(pair, me)) {
                for (String member : pair.split(":")) {
                    if (!member.equals(me.memberId)) {
                        JsonObject friend = listed(server.accounts.get(member));
                        friend.addProperty("friendId", Long.parseLong(member));
                        list.add(friend);
                    }
                }
            }
        }
        return page(list, (int) call.longParam("page", 1), (int) call.longParam("pageSize", 20));
    }

    /** Invitations to me (received) or by me (sent). */
    private synchronized Object applicationList(Call call, boolean received) throws ApiError {
        Accounts.User me = call.user();
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, Boolean> application : applications.entrySet()) {
            String[] members = application.getKey().split(">");
            String mine = received ? members[1] : members[0];
            if (mine.equals(me.memberId)) {
                JsonObject item = listed(server.accounts.get(received ? members[0] : members[1]));
                item.addProperty("agreed", application.getValue());
                list.add(0, item);
            }
        }
        return page(list, (int) call.longParam("page", 1), (int) call.longParam("pageSize", 20));
    }

    /** Applies for friendship by sending the gift: paid from the roses, the target is told. */
    private synchronized Object apply(Call call) throws ApiError {
        Accounts.User me = call.user();
        Accounts.User other = target(call, "targetUserId");
        String giftSn = call.required("giftSn");
        int giftNum = (int) call.longParam("giftNum", 1);
        long balance = pay(me, giftPrice(giftSn) * Math.max(1, giftNum));
        applications.put(me.memberId + ">" + other.memberId, false);
        JsonObject gift = new JsonObject();
        gift.addProperty("giftSn", giftSn);
        gift.addProperty("giftNum", giftNum);
        gift.addProperty("isFriendApply", true);
        gift.addProperty("topTips", "对方想和你成为好友");
        Msg msg = store(me, other, 3, gift);
        JsonObject notice = new JsonObject();
        notice.addProperty("topTips", "对方想和你成为好友");
        notice.addProperty("confirmStatus", 2);
        push(me, other, "imRefreshFriendApply", notice, msg.sentTime);
        JsonObject data = new JsonObject();
        data.addProperty("balance", balance);
        JsonArray messages = new JsonArray();
        messages.add(json(msg, me, session(me, other)));
        data.add("messages", messages);
        data.addProperty("topTips", "已发出好友申请，等待对方通过");
        return data;
    }

    private synchronized Object accept(Call call) throws ApiError {
        Accounts.User me = call.user();
        Accounts.User applicant = target(call, "applyUserId");
        String key = applicant.memberId + ">" + me.memberId;
        if (!applications.containsKey(key)) {
            throw new ApiError(ApiError.NOT_FOUND, "no invitation");
        }
        applications.put(key, true);
        friends.add(pair(me, applicant));
        JsonObject action = new JsonObject();
        action.addProperty("msg", "我们已经成为好友啦，开始聊天吧");
        action.addProperty("type", 2);
        store(me, applicant, 1, action);
        JsonObject data = new JsonObject();
        data.addProperty("acceptFriendTips", "你们已经成为好友，聊天免费");
        return data;
    }

    // ************************ likes, visits, blocks ************************

    private static int add(Map<String, Integer> counts, String member, int change) {
        return counts.merge(member, change, Integer::sum);
    }

    private synchronized Object like(Call call) throws ApiError {
        Accounts.User me = call.user();
        Accounts.User other = target(call, "targetUserId");
        pay(me, likePrice);
        likes.computeIfAbsent(me.memberId, id -> new LinkedHashMap<>()).put(other.memberId, System.currentTimeMillis());
        add(unreadLikes, other.memberId, 1);
        JsonObject text = new JsonObject();
        text.addProperty("msg", "我喜欢你");
        Msg msg = store(me, other, 2, text);
        action(me, other, "likeMe", text(profile(me), "nickName") + "喜欢了你", msg.sentTime);
        JsonObject data = new JsonObject();
        data.addProperty("isLikeUser", true);
        data.addProperty("sendTime", msg.sentTime);
        data.addProperty("msg", "我喜欢你");
        data.addProperty("status", 1);
        return data;
    }

    /** An interaction notice (bizCode myMessageTab) for the message list. */
    private void action(Accounts.User from, Accounts.User to, String type, String content, long time) {
        JsonObject ext = new JsonObject();
        ext.addProperty("type", type);
        ext.addProperty("content", content);
        ext.addProperty("time", time);
        push(from, to, "myMessageTab", ext, time);
    }

    private synchronized Object isLike(Call call) throws ApiError {
        Accounts.User me = call.user();
        Accounts.User other = target(call, "targetUserId");
        JsonObject data = new JsonObject();
        data.addProperty("isLikeUser", likes.getOrDefault(me.memberId, new HashMap<>()).containsKey(other.memberId));
        return data;
    }

    /** Who likes me (reading the first page clears their dot), or whom I like; 3 when mutual. */
    private synchronized Object likeList(Call call, boolean ofMe) throws ApiError {
        Accounts.User me = call.user();
        int page = (int) call.longParam("page", 1);
        List<JsonObject> list = new ArrayList<>();
        if (ofMe) {
            for (Map.Entry<String, Map<String, Long>> liker : likes.entrySet()) {
                Long time = liker.getValue().get(me.memberId);
                if (time != null) {
                    list.add(liked(liker.getKey(), time, me));
                }
            }
            if (page == 1) {
                unreadLikes.remove(me.memberId);
            }
        } else {
            for (Map.Entry<String, Long> liked : likes.getOrDefault(me.memberId, new HashMap<>()).entrySet()) {
                list.add(liked(liked.getKey(), liked.getValue(), me));
            }
        }
        list.sort((a, b) -> Long.compare(b.get("likeTime").getAsLong(), a.get("likeTime").getAsLong()));
        return page(list, page, (int) call.longParam("pageSize", 20));
    }

    private JsonObject liked(String member, long time, Accounts.User me) {
        Accounts.User user = server.accounts.get(member);
        JsonObject item = listed(user);
        item.addProperty("likeTime", time);
        boolean mutual = likes.getOrDefault(me.memberId, new HashMap<>()).containsKey(member)
                && likes.getOrDefault(member, new HashMap<>()).containsKey(me.memberId);
        item.addProperty("status", mutual ? 3 : 1);
        item.addProperty("onlineStatus", online(user).get("status").getAsInt());
        return item;
    }

    private synchronized Object visit(Call call) throws ApiError {
        Accounts.User me = call.user();
        Accounts.User other = target(call, "targetUserId");
        if (!other.memberId.equals(me.memberId)) {
            long now = System.currentTimeMillis();
            visits.computeIfAbsent(other.memberId, id -> new LinkedHashMap<>()).put(me.memberId, now);
            add(unreadVisits, other.memberId, 1);
            action(me, other, "latelyVisitor", text(profile(me), "nickName") + "看过你", now);
        }
        return "ok";
    }

    private synchronized Object visitList(Call call) throws ApiError {
        Accounts.User me = call.user();
        int page = (int) call.longParam("page", 1);
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, Long> visitor : visits.getOrDefault(me.memberId, new HashMap<>()).entrySet()) {
            Accounts.User user = server.accounts.get(visitor.getKey());
            JsonObject item = listed(user);
            item.addProperty("visitTime", visitor.getValue());
            item.addProperty("onlineStatus", online(user).get("status").getAsInt());
            list.add(item);
        }
        list.sort((a, b) -> Long.compare(b.get("visitTime").getAsLong(), a.get("visitTime").getAsLong()));
        if (page == 1) {
            unreadVisits.remove(me.memberId);
        }
        return page(list, page, (int) call.longParam("pageSize", 20));
    }

    private synchronized Object block(Call call, boolean block) throws ApiError {
        Accounts.User me = call.user();
        Accounts.User other = target(call, "targetUserId");
        if (block) {
            blocks.add(me.memberId + ">" + other.memberId);
        } else {
            blocks.remove(me.memberId + ">" + other.memberId);
        }
        JsonObject data = new JsonObject();
        relation(data, me, other);
        return data;
    }

    private synchronized Object report(Call call) throws ApiError {
        JsonObject report = new JsonObject();
        report.addProperty("from", call.user().memberId);
        report.addProperty("targetUserId", call.required("targetUserId"));
        report.addProperty("content", call.param("content"));
        reports.add(report);
        return "ok";
    }

    // ************************ heart values, dots, notices ************************

    private synchronized Object heartRules(Call call) throws ApiError {
        call.user();
        Accounts.User user = target(call, "qid");
        Accounts.User related = target(call, "relatedQid");
        JsonObject data = new JsonObject();
        data.addProperty("heartVal", session(user, related).heart);
        data.addProperty("avatar", text(profile(user), "avatar"));
        data.addProperty("relatedAvatar", text(profile(related), "avatar"));
        JsonObject config = new JsonObject();
        config.addProperty("calcRule", "每聊一句心动值+1，心动值达到" + (int) FREE_HEART + "后聊天免费");
        JsonArray equities = new JsonArray();
        JsonObject free = new JsonObject();
        free.addProperty("desc", "聊天免费");
        free.addProperty("val", (int) FREE_HEART);
        free.addProperty("detail", "心动值达到" + (int) FREE_HEART + "后私信不再消耗玫瑰");
        equities.add(free);
        config.add("equities", equities);
        data.add("equityConfig", config);
        return data;
    }

    private synchronized Object redDot(Call call) throws ApiError {
        Accounts.User me = call.user();
        int chats = 0;
        for (Map.Entry<String, Session> entry : sessions.entrySet()) {
            if (isIn(entry.getKey(), me)) {
                chats += unread(entry.getValue(), me);
            }
        }
        int invitations = 0;
        for (Map.Entry<String, Boolean> application : applications.entrySet()) {
            if (!application.getValue() && application.getKey().endsWith(">" + me.memberId)) {
                invitations++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("chatCount", chats);
        data.addProperty("messageCount", unreadLikes.getOrDefault(me.memberId, 0)
                + unreadVisits.getOrDefault(me.memberId, 0) + unreadNotices.getOrDefault(me.memberId, 0));
        data.addProperty("friendCount", invitations);
        return data;
    }

    /** The interaction rows: visitors, likes of me, my likes, system notices. */
    private synchronized Object messageItems(Call call) throws ApiError {
        Accounts.User me = call.user();
        List<JsonObject> items = new ArrayList<>();
        items.add(item("latelyVisitor", "最近访客", visits.getOrDefault(me.memberId, new HashMap<>()),
                "看过你", unreadVisits.getOrDefault(me.memberId, 0)));
        Map<String, Long> likers = new HashMap<>();
        for (Map.Entry<String, Map<String, Long>> liker : likes.entrySet()) {
            Long time = liker.getValue().get(me.memberId);
            if (time != null) {
                likers.put(liker.getKey(), time);
            }
        }
        items.add(item("likeMe", "喜欢我的", likers, "喜欢了你", unreadLikes.getOrDefault(me.memberId, 0)));
        items.add(item("myLike", "我喜欢的", likes.getOrDefault(me.memberId, new HashMap<>()), "被你喜欢", 0));
        List<JsonObject> mine = notices.getOrDefault(me.memberId, new ArrayList<>());
        JsonObject system = new JsonObject();
        system.addProperty("subjectCode", "sysMsg");
        system.addProperty("subject", "系统消息");
        if (!mine.isEmpty()) {
            system.addProperty("lastMessage", mine.get(0).get("content").getAsString());
            system.addProperty("lastTime", mine.get(0).get("time").getAsLong());
        }
        system.addProperty("redDotCount", unreadNotices.getOrDefault(me.memberId, 0));
        items.add(system);
        return page(items, 1, items.size());
    }

    /** A row whose last message names the latest of the users (member id to time). */
    private JsonObject item(String code, String subject, Map<String, Long> users, String action, int unread) {
        JsonObject item = new JsonObject();
        item.addProperty("subjectCode", code);
        item.addProperty("subject", subject);
        String latest = null;
        for (Map.Entry<String, Long> user : users.entrySet()) {
            if (latest == null || user.getValue() > users.get(latest)) {
                latest = user.getKey();
            }
        }
        if (latest != null) {
            item.addProperty("lastMessage", text(profile(server.accounts.get(latest)), "nickName") + action);
            item.addProperty("lastTime", users.get(latest));
        }
        item.addProperty("redDotCount", unread);
        return item;
    }

    /** Sends a system notice to the user: kept for his system page and sent on through IM. */
    public synchronized void notice(Accounts.User user, String content) {
        long now = System.currentTimeMillis();
        JsonObject notice = new JsonObject();
        notice.addProperty("content", content);
        notice.addProperty("time", now);
        notices.computeIfAbsent(user.memberId, id -> new ArrayList<>()).add(0, notice);
        add(unreadNotices, user.memberId, 1);
        push(server.accounts.signIn(SYSTEM_MEMBER), user, "systemMessage", notice, now);
    }

    private synchronized Object noticeList(Call call) throws ApiError {
        Accounts.User me = call.user();
        int page = (int) call.longParam("page", 1);
        if (page == 1) {
            unreadNotices.remove(me.memberId);
        }
        return page(notices.getOrDefault(me.memberId, new ArrayList<>()), page, (int) call.longParam("pageSize", 20));
    }

    // ************************ users and pages ************************

    private JsonObject profile(Accounts.User user) {
        return server.biz.base(user);
    }

    /** A user as the lists show him. */
    private JsonObject listed(Accounts.User user) {
        JsonObject info = profile(user);
        JsonObject item = new JsonObject();
        item.addProperty("userId", Long.parseLong(user.memberId));
        item.addProperty("nickName", text(info, "nickName"));
        item.addProperty("avatar", text(info, "avatar"));
        item.addProperty("gender", text(info, "gender"));
        item.addProperty("role", text(info, "role"));
        item.addProperty("position", text(info, "locationName"));
        return item;
    }

    private static String text(JsonObject info, String key) {
        JsonElement value = info.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** One page of the list, as PageResponse reads it. */
    private static JsonObject page(List<JsonObject> all, int page, int pageSize) {
        int size = Math.max(1, pageSize);
        JsonArray list = new JsonArray();
        // Page 2 of size 20 over 45 items takes indexes 20 to 39, and totalPage is (45 + 19) / 20
        // = 3. A page of 0 or less starts at a negative index, so its list is empty.
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("page", page);
        data.addProperty("pageSize", size);
        data.addProperty("totalCount", all.size());
        data.addProperty("totalPage", Math.max(1, (all.size() + size - 1) / size));
        data.add("list", list);
        return data;
    }
}
