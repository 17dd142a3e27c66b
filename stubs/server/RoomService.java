// Part of the server stand-in (the app's backend): the live room's endpoints (LiveRoomService):
// rooms opened by their anchors, their visitors (counted by gender), heartbeat and status, mic
// applications, invitations (the anchor's and the auto ones) and the two guest seats, public chat
// (handed to the room's members through IM as qloveChat), admin warnings, disconnects and closing,
// room managers, mutes and kicks, the activity banners, the anchors' gift ranks, the real-name
// certification and feedback. A room's IM chat room id is "room" and the anchor's qid.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

public final class RoomService {

    /** One open room. */
    public static final class Room {
        public final Accounts.User anchor;
        public String title;
        public final String roomId;
        public String status = "1";
        public final Set<String> visitors = new LinkedHashSet<>();
        public final Set<String> applicants = new LinkedHashSet<>();
        /** Applicants the anchor agreed to, until they take their seat. */
        public final Set<String> agreed = new LinkedHashSet<>();
        /** Who the anchor invited, and whether the seat is charged for (isCharge 1). */
        public final Map<String, Integer> invited = new LinkedHashMap<>();
        public final Map<Integer, String> seats = new LinkedHashMap<>();
        /** Everyone who has been on a seat here. */
        public final Set<String> connected = new LinkedHashSet<>();
        /** The mic of each one on a seat: 1 on (as they sit down), 0 off. */
        public final Map<String, Integer> voice = new LinkedHashMap<>();
        /** The roses each one on a seat has given in gifts here since sitting down. */
        public final Map<String, Long> given = new LinkedHashMap<>();
        public final List<JsonObject> chats = new ArrayList<>();
        public long onlineSeconds;
        public boolean warned;
        /** The roses given in gifts here since the room opened. */
        public long giftRoses;

        Room(Accounts.User anchor, String title) {
            this.anchor = anchor;
            this.title = title;
            roomId = "room" + anchor.memberId;
        }
    }

    /** What the room's anchor is told when an admin warns her, and when an admin closes the room. */
    public static final String WARNING = "直播内容违反平台规范，请立即整改";
    public static final String ADMIN_CLOSED = "直播内容违反平台规范，房间已被关闭";
    /** The room's chat line when someone joins the anchor's singles group. */
    public static final String JOINED_GROUP = "加入了单身团";

    /** Who is certified (1); the Alipay app, which completes a submission, is not on this machine. */
    public final Map<String, Integer> authStatus = new LinkedHashMap<>();
    /** The name and ID number each user submitted. */
    public final Map<String, JsonObject> certs = new LinkedHashMap<>();
    public final List<String> feedback = new ArrayList<>();
    /** Each anchor's singles group: its members, in the order they joined. */
    public final Map<String, Set<String>> groups = new LinkedHashMap<>();
    /** Each anchor's room managers, and who is muted in the anchor's room. */
    public final Map<String, Set<String>> managers = new LinkedHashMap<>();
    public final Map<String, Set<String>> muted = new LinkedHashMap<>();
    /** The roses given in gifts in each anchor's rooms, ever. */
    public final Map<String, Long> giftRoses = new LinkedHashMap<>();
    /** The activities every room shows in its banner (LiveActivityBean: img, url, key); none unless set. */
    public final List<JsonObject> activities = new ArrayList<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final ServerStandIn server;

    RoomService(ServerStandIn server) {
        this.server = server;
        server.on("v1/room/open/room", this::open);
        server.on("v1/room/visit/room", this::visit);
        server.on("v1/room/exit/room", call -> {
            Room room = room(call.longParam("anchorQid", 0));
            room.visitors.remove(call.user().memberId);
            online(room, call.user());
            return "ok";
        });
        server.on("v1/room/close/room", this::close);
        server.on("v1/room/info", call -> info(room(call.longParam("anchorQid", 0)), call.user()));
        server.on("v1/room/user/status", call -> info(room(call.longParam("anchorQid", 0)), call.user()));
        // who sits where now: the app polls it and resets its seats to the answer
        server.on("v1/room/real/status", this::realStatus);
        // the anchor's heartbeat, every 30 s while live: whether the room is still open
        server.on("v1/room/online/time", call -> {
            Room room = rooms.get(call.user().memberId);
            JsonObject online = new JsonObject();
            if (room != null) {
                room.onlineSeconds += 30;
                online.addProperty("onlineTime", room.onlineSeconds);
            }
            online.addProperty("isLive", room == null ? 0 : 1);
            return online;
        });
        server.on("v1/room/apply", this::apply);
        // the anchor's invite sheet: applicants, visitors not on a seat, guests who have been on a
        // seat, the singles group, friends; each of one gender (1 male, 2 female)
        server.on("v1/room/apply/list", call -> users(call, anchorRoom(call), anchorRoom(call).applicants));
        server.on("v1/room/online/list", call -> {
            Room room = anchorRoom(call);
            Set<String> online = new LinkedHashSet<>(room.visitors);
            online.removeAll(room.seats.values());
            return users(call, room, online);
        });
        server.on("v1/room/groupAnchor/list", call -> users(call, anchorRoom(call), group(call.user().memberId)));
        // the anchor's singles group: its members (a page), joining and quitting
        server.on("v1/room/group/list", this::groupList);
        server.on("v1/room/group/join", call -> {
            Accounts.User user = call.user();
            String anchor = call.required("anchorQid");
            group(anchor).add(user.memberId);
            Room room = rooms.get(anchor);
            if (room != null) {
                JsonObject joined = person(user);
                joined.addProperty("anchorQid", Long.parseLong(anchor));
                joined.addProperty("content", JOINED_GROUP);
                server.im.sendToRoom(user, room.roomId, "qloveJoinGroup", joined);
            }
            return new JsonObject();
        });
        server.on("v1/room/group/quit", call -> {
            group(call.required("anchorQid")).remove(call.user().memberId);
            return new JsonObject();
        });
        server.on("v1/room/connect/list", call -> users(call, anchorRoom(call), anchorRoom(call).connected));
        server.on("v1/room/friend/list", call -> {
            Accounts.User anchor = call.user();
            Set<String> friends = new LinkedHashSet<>();
            for (Accounts.User user : server.accounts.all()) {
                if (server.message.areFriends(anchor, user)) {
                    friends.add(user.memberId);
                }
            }
            return users(call, anchorRoom(call), friends);
        });
        server.on("v1/room/apply/agree", call -> {
            Room room = anchorRoom(call);
            String guest = call.required("qid");
            if (!room.applicants.remove(guest)) {
                throw new ApiError(ApiError.NOT_FOUND, "no application of " + guest);
            }
            room.agreed.add(guest);
            JsonObject agree = new JsonObject();
            agree.addProperty("anchorQid", Long.parseLong(room.anchor.memberId));
            agree.addProperty("qid", Long.parseLong(guest));
            server.im.sendToUser(room.anchor, server.accounts.get(guest), "qloveAgreeApply", agree);
            return new JsonObject();
        });
        server.on("v1/room/accept", call -> {
            Room room = room(call.longParam("anchorQid", 0));
            if (!room.agreed.remove(call.user().memberId)) {
                throw new ApiError(ApiError.NOT_FOUND, "not agreed");
            }
            return takeSeat(room, call.user());
        });
        server.on("v1/room/invite", call -> {
            Room room = anchorRoom(call);
            for (JsonElement row : JsonParser.parseString(call.required("list")).getAsJsonArray()) {
                Accounts.User guest = server.accounts.get(row.getAsJsonObject().get("qid").getAsString());
                if (guest == null) {
                    throw new ApiError(ApiError.NOT_FOUND, "no user " + row);
                }
                invite(room, guest, row.getAsJsonObject().get("isCharge").getAsInt(), "qloveInvite");
            }
            return new JsonObject();
        });
        // the anchor's auto invite for an empty seat: a visitor of its gender (guestGender 1 male,
        // 2 female) who is neither on a seat nor invited yet
        server.on("v1/room/auto/recommend", this::autoRecommend);
        server.on("v1/room/accept/invite", call -> {
            Room room = room(call.longParam("anchorQid", 0));
            if (room.invited.remove(call.user().memberId) == null) {
                throw new ApiError(ApiError.NOT_FOUND, "not invited");
            }
            return takeSeat(room, call.user());
        });
        server.on("v1/room/refuse/invite", call -> {
            room(call.longParam("anchorQid", 0)).invited.remove(call.user().memberId);
            return "ok";
        });
        server.on("v1/room/voice", call -> {
            Room room = room(call.longParam("anchorQid", 0));
            Accounts.User user = call.user();
            int status = (int) call.longParam("status", 1);
            room.voice.put(user.memberId, status);
            JsonObject voice = new JsonObject();
            voice.addProperty("qid", Long.parseLong(user.memberId));
            voice.addProperty("status", status);
            server.im.sendToRoom(user, room.roomId, "qloveVoice", voice);
            return voice;
        });
        server.on("v1/room/kickConnect", call -> leaveSeat(anchorRoom(call), call.required("qid")));
        // an app admin's disconnect from a guest's card, in a room he does not live in
        server.on("v1/room/admin/kick", call -> {
            Room room = room(call.longParam("anchorQid", 0));
            admin(call);
            return leaveSeat(room, call.required("qid"));
        });
        server.on("v1/room/user/kickConnect", call -> leaveSeat(room(call.longParam("anchorQid", 0)), call.user().memberId));
        // the free mic: a guest on a seat has his free time run out (isStartTime 1) until he has
        // given the start config's freeMicNeedPrice roses in gifts there (isAchieve 1)
        server.on("v1/user/free/mic/isStartTime", call -> freeMic(call, "isStartTime"));
        server.on("v1/user/free/mic/isAchieve", call -> freeMic(call, "isAchieve"));
        server.on("v1/interact/chat", this::chat);
        server.on("v1/room/warning", call -> warn(call, true));
        server.on("v1/room/remove/warning", call -> warn(call, false));
        server.on("v1/room/admin/closeRoom", call -> {
            Room room = room(call.longParam("anchorQid", 0));
            admin(call);
            closed(room);
            JsonObject notice = new JsonObject();
            notice.addProperty("content", ADMIN_CLOSED);
            server.im.sendToRoom(call.user(), room.roomId, "qloveAdminCloseRoom", notice);
            return "ok";
        });
        // the admin panel's and the user card's role check
        server.on("v1/room/user/role", this::role);
        // the manager actions of the user card (for the room's anchor, its managers and app
        // admins): each is told to the room in its chat
        server.on("v1/room/add/manage", call -> moderate(call, "qloveAddRoomManage", "成为了房管",
                (room, qid) -> of(managers, room.anchor.memberId).add(qid)));
        server.on("v1/room/del/manage", call -> moderate(call, "qloveDelRoomManage", "不再是房管",
                (room, qid) -> of(managers, room.anchor.memberId).remove(qid)));
        server.on("v1/room/ban/chat", call -> moderate(call, "qloveBanChat", "被禁言",
                (room, qid) -> of(muted, room.anchor.memberId).add(qid)));
        server.on("v1/room/remove/chat", call -> moderate(call, "qloveRemoveBanChat", "被解除禁言",
                (room, qid) -> of(muted, room.anchor.memberId).remove(qid)));
        server.on("v1/room/kick/user", call -> moderate(call, "qloveKickRoom", "被踢出房间",
                (room, qid) -> {
                    room.visitors.remove(qid);
                    online(room, room.anchor);
                }));
        // the love square: the other open rooms, each with the guest it shows (the woman on the
        // seat, else the anchor)
        server.on("v1/room/plaza", this::plaza);
        // the room's activity banners
        server.on("v1/activity/entry/room/config", call -> {
            JsonObject result = new JsonObject();
            result.add("list", ServerStandIn.GSON.toJsonTree(activities));
            return result;
        });
        server.on("v1/user/feed/back", call -> {
            feedback.add(call.required("content"));
            return new JsonObject();
        });
        server.on("v1/user/auth/queryAuthStatus", this::authStatus);
        server.on("v1/user/auth/queryAuthAlipayStatus", this::authStatus);
        server.on("v1/user/auth/alipay", call -> {
            JsonObject cert = new JsonObject();
            cert.addProperty("certName", call.required("certName"));
            cert.addProperty("certNo", call.required("certNo"));
            certs.put(call.user().memberId, cert);
            JsonObject result = new JsonObject();
            result.addProperty("certifyUrl", server.url() + "certify/" + call.user().memberId);
            return result;
        });
        // the anchor's place among the anchors by the roses given in gifts in their rooms: in the
        // open rooms (the room's top bar) and ever (the user card)
        server.on("v1/ranking/anchor/gift/current/rank/mark", call -> {
            Map<String, Long> open = new LinkedHashMap<>();
            synchronized (this) {
                rooms.forEach((anchor, room) -> open.put(anchor, room.giftRoses));
            }
            return rankMark(open, call.required("qid"));
        });
        server.on("v1/ranking/anchor/gift/history/rank/mark", call -> rankMark(giftRoses, call.required("qid")));
        server.on("v1/index/room/straight/forward/list", this::list);
        // the flash match: another anchor's open room to go into
        server.on("v1/room/straight/forward/v2", this::straightForward);
        // whether the viewer and a user on a seat are friends (the message service's friends)
        server.on("v1/im/is/friend/relation", call -> {
            Accounts.User other = server.accounts.get(call.required("targetUserId"));
            JsonObject relation = new JsonObject();
            relation.addProperty("isFriend", other != null && server.message.areFriends(call.user(), other));
            return relation;
        });
    }

    /**
     * A gift sent in an anchor's open room: the room's members see its effects (QloveSendGift) and
     * its line in the chat (QloveSendGiftSummary).
     */
    public void giftSent(Accounts.User sender, Accounts.User receiver, long anchorQid, JsonObject gift, int number) {
        Room room = rooms.get(String.valueOf(anchorQid));
        if (room == null) {
            return;
        }
        JsonObject message = new JsonObject();
        message.addProperty("fromQid", Long.parseLong(sender.memberId));
        message.addProperty("toQid", Long.parseLong(receiver.memberId));
        message.addProperty("roomId", room.roomId);
        message.add("fromUserName", server.biz.base(sender).get("nickName"));
        message.add("toUserName", server.biz.base(receiver).get("nickName"));
        message.add("avatar", server.biz.base(sender).get("avatar"));
        message.add("giftName", gift.get("name"));
        message.add("giftImage", gift.get("thumbNail"));
        message.add("giftSn", gift.get("sn"));
        message.addProperty("giftNum", number);
        message.addProperty("hitNum", number);
        long roses = gift.get("sendCurrency").getAsLong() * number;
        synchronized (this) {
            room.given.computeIfPresent(sender.memberId, (who, given) -> given + roses);
            room.giftRoses += roses;
            giftRoses.merge(room.anchor.memberId, roses, Long::sum);
        }
        server.im.sendToRoom(sender, room.roomId, "QloveSendGift", message);
        server.im.sendToRoom(sender, room.roomId, "QloveSendGiftSummary", message);
    }

    /** The open room of this anchor; a closed room answers the app's "room closed" code. */
    public synchronized Room room(long anchorQid) throws ApiError {
        Room room = rooms.get(String.valueOf(anchorQid));
        if (room == null) {
            throw new ApiError(86020018, "room closed");
        }
        return room;
    }

    private Room anchorRoom(Call call) throws ApiError {
        return room(Long.parseLong(call.user().memberId));
    }

    private synchronized Object open(Call call) throws ApiError {
        Accounts.User anchor = call.user();
        Room room = new Room(anchor, call.required("title"));
        rooms.put(anchor.memberId, room);
        server.personal.roomOpened(anchor, room.roomId, room.title);
        return info(room, anchor);
    }

    private Object visit(Call call) throws ApiError {
        Room room = room(call.longParam("anchorQid", 0));
        Accounts.User user = call.user();
        room.visitors.add(user.memberId);
        JsonObject visit = person(user);
        server.im.sendToRoom(user, room.roomId, "qloveVisitRoom", visit);
        online(room, user);
        JsonObject info = info(room, user);
        info.add("messageInfo", visit);
        return info;
    }

    private synchronized Object close(Call call) throws ApiError {
        Room room = room(call.longParam("qid", 0));
        if (!room.anchor.memberId.equals(call.user().memberId)) {
            throw new ApiError(ApiError.BAD_REQUEST, "not the anchor");
        }
        closed(room);
        JsonObject closed = new JsonObject();
        closed.addProperty("anchorQid", Long.parseLong(room.anchor.memberId));
        server.im.sendToRoom(room.anchor, room.roomId, "qloveCloseRoom", closed);
        JsonObject result = new JsonObject();
        result.addProperty("onlineTime", room.onlineSeconds);
        return result;
    }

    /**
     * A guest applies for the mic: a male guest pays the start config's roomVideoConnectPrice in
     * roses unless he uses his mic card (isUseCard 1).
     */
    private Object apply(Call call) throws ApiError {
        Room room = room(call.longParam("anchorQid", 0));
        Accounts.User guest = call.user();
        if (gender(guest) == 1 && call.longParam("isUseCard", 0) != 1) {
            JsonElement price = server.biz.startConfig.get("roomVideoConnectPrice");
            long roses = price == null ? 20 : price.getAsLong();
            WalletService.Wallet wallet = server.wallet.wallet(guest);
            synchronized (wallet) {
                if (wallet.roses < roses) {
                    throw new ApiError(WalletService.NOT_ENOUGH, "玫瑰不足");
                }
                wallet.roses -= roses;
            }
        }
        room.applicants.add(guest.memberId);
        // the room hears the new counts and who applied (the anchor's seat offers to agree)
        JsonObject applied = new JsonObject();
        applied.addProperty("applyNumMale", count(room.applicants, 1));
        applied.addProperty("applyNumFemale", count(room.applicants, 2));
        applied.add("applyUserInfo", person(guest));
        server.im.sendToRoom(guest, room.roomId, "qloveApplyNum", applied);
        return new JsonObject();
    }

    private long count(Set<String> qids, int gender) {
        return qids.stream().map(server.accounts::get).filter(u -> u != null && gender(u) == gender).count();
    }

    /** The room hears how many men and women are in it now. */
    private void online(Room room, Accounts.User from) {
        JsonObject online = new JsonObject();
        online.addProperty("onlineNumMale", count(room.visitors, 1));
        online.addProperty("onlineNumFemale", count(room.visitors, 2));
        server.im.sendToRoom(from, room.roomId, "qloveOnlineNum", online);
    }

    /** The open rooms, a page of them (page from 1), as RoomItemData: the room and its anchor. */
    private synchronized Object list(Call call) {
        int page = (int) call.longParam("page", 1);
        int size = (int) call.longParam("pageSize", 10);
        List<JsonObject> items = new ArrayList<>();
        List<Room> open = new ArrayList<>(rooms.values());
        for (int i = (page - 1) * size; i >= 0 && i < open.size() && i < page * size; i++) {
            items.add(item(open.get(i)));
        }
        JsonObject result = new JsonObject();
        result.add("list", ServerStandIn.GSON.toJsonTree(items));
        return result;
    }

    /** A room as RoomItemData: the room and its anchor. */
    private JsonObject item(Room room) {
        JsonObject data = new JsonObject();
        data.addProperty("qid", Long.parseLong(room.anchor.memberId));
        data.addProperty("roomId", room.roomId);
        data.addProperty("roomName", room.title);
        data.addProperty("playUrl", playUrl(room));
        JsonObject item = new JsonObject();
        item.add("room", data);
        item.add("anchor", person(room.anchor));
        return item;
    }

    /** The first open room of another anchor than the caller, or none. */
    private synchronized Object straightForward(Call call) throws ApiError {
        String me = call.user().memberId;
        for (Room room : rooms.values()) {
            if (!room.anchor.memberId.equals(me)) {
                return item(room);
            }
        }
        return new JsonObject();
    }

    private String playUrl(Room room) {
        return server.url() + "live/" + room.anchor.memberId + ".flv";
    }

    /** The anchor's singles group (created empty on first use). */
    public Set<String> group(String anchor) {
        return of(groups, anchor);
    }

    /** The anchor's set in one of these maps (created empty on first use). */
    public synchronized Set<String> of(Map<String, Set<String>> byAnchor, String anchor) {
        return byAnchor.computeIfAbsent(anchor, a -> new LinkedHashSet<>());
    }

    /**
     * Whether qid manages or is muted in the anchor's room, whether qid is an app admin and whether
     * the room is warned.
     */
    private synchronized Object role(Call call) throws ApiError {
        String anchor = call.required("anchorQid");
        String qid = call.required("qid");
        Accounts.User user = server.accounts.get(qid);
        Room room = rooms.get(anchor);
        JsonObject role = new JsonObject();
        role.addProperty("isWarning", room != null && room.warned ? 1 : 0);
        role.addProperty("isAppAdmin", user != null && isAdmin(user) ? 1 : 0);
        role.addProperty("isRoomAdmin", of(managers, anchor).contains(qid) ? 1 : 0);
        role.addProperty("isBanChat", of(muted, anchor).contains(qid) ? 1 : 0);
        return role;
    }

    /**
     * A manager action on the user qid in the anchor's room, by its anchor, one of its managers or
     * an app admin; the room is told (RoomManagerMessage) in its chat.
     */
    private synchronized Object moderate(Call call, String bizCode, String content,
                                         BiConsumer<Room, String> action) throws ApiError {
        Room room = room(call.longParam("anchorQid", 0));
        Accounts.User user = call.user();
        if (!room.anchor.memberId.equals(user.memberId) && !of(managers, room.anchor.memberId).contains(user.memberId)
                && !isAdmin(user)) {
            throw new ApiError(ApiError.FORBIDDEN, "not a manager of the room");
        }
        Accounts.User target = server.accounts.get(call.required("qid"));
        if (target == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no user " + call.param("qid"));
        }
        action.accept(room, target.memberId);
        JsonObject notice = new JsonObject();
        notice.addProperty("qid", Long.parseLong(target.memberId));
        notice.add("nickname", server.biz.base(target).get("nickName"));
        notice.addProperty("content", content);
        notice.addProperty("anchorQid", Long.parseLong(room.anchor.memberId));
        server.im.sendToRoom(user, room.roomId, bizCode, notice);
        return new JsonObject();
    }

    /** The anchor's AnchorRankMark by these roses per anchor: the charm list's rank, once given a gift. */
    private synchronized JsonObject rankMark(Map<String, Long> roses, String anchor) {
        JsonObject mark = new JsonObject();
        long mine = roses.getOrDefault(anchor, 0L);
        if (mine > 0) {
            JsonObject charm = new JsonObject();
            charm.addProperty("rank", 1 + roses.values().stream().filter(other -> other > mine).count());
            mark.add("charmingMark", charm);
        }
        return mark;
    }

    /** Invites a guest to a seat (isCharge 1: a paid one); he is told through IM, with the inviting anchor. */
    private synchronized void invite(Room room, Accounts.User guest, int isCharge, String bizCode) {
        JsonObject anchor = person(room.anchor);
        anchor.addProperty("roomId", room.roomId);
        JsonObject invite = new JsonObject();
        invite.addProperty("qid", Long.parseLong(guest.memberId));
        invite.addProperty("isCharge", isCharge);
        invite.add("anchor", anchor);
        room.invited.put(guest.memberId, isCharge);
        server.im.sendToUser(room.anchor, guest, bizCode, invite);
    }

    private synchronized Object autoRecommend(Call call) throws ApiError {
        Room room = anchorRoom(call);
        long gender = call.longParam("guestGender", 0);
        for (String qid : room.visitors) {
            Accounts.User guest = server.accounts.get(qid);
            if (guest != null && gender(guest) == gender && !room.seats.containsValue(qid) && !room.invited.containsKey(qid)) {
                invite(room, guest, (int) call.longParam("isCharge", 0), "qloveAutoInvite");
                break;
            }
        }
        return new JsonObject();
    }

    private synchronized Object groupList(Call call) throws ApiError {
        Set<String> members = group(call.required("anchorQid"));
        int page = (int) call.longParam("page", 1);
        int size = (int) call.longParam("pageSize", 20);
        List<String> all = new ArrayList<>(members);
        List<JsonObject> list = new ArrayList<>();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) {
            list.add(person(server.accounts.get(all.get(i))));
        }
        JsonObject result = new JsonObject();
        result.add("list", ServerStandIn.GSON.toJsonTree(list));
        result.addProperty("totalCount", all.size());
        result.addProperty("totalPage", Math.max(1, (all.size() + size - 1) / size));
        result.addProperty("tipsUrl", "");
        JsonObject data = new JsonObject();
        data.addProperty("isGroup", members.contains(call.user().memberId) ? 1 : 0);
        result.add("data", data);
        return result;
    }

    private synchronized Object plaza(Call call) {
        String current = call.param("anchorQid");
        List<JsonObject> items = new ArrayList<>();
        for (Room room : rooms.values()) {
            if (room.anchor.memberId.equals(current)) {
                continue;
            }
            JsonObject data = new JsonObject();
            data.addProperty("qid", Long.parseLong(room.anchor.memberId));
            data.addProperty("roomId", room.roomId);
            data.addProperty("title", room.title);
            data.addProperty("playUrl", playUrl(room));
            data.add("anchorUserInfo", dateUser(room.anchor, 3));
            String woman = room.seats.get(2);
            JsonObject item = new JsonObject();
            item.add("room", data);
            item.add("guest", person(woman != null ? server.accounts.get(woman) : room.anchor));
            items.add(item);
        }
        JsonObject page = new JsonObject();
        page.add("list", ServerStandIn.GSON.toJsonTree(items));
        page.addProperty("page", 1);
        page.addProperty("totalPage", 1);
        return page;
    }

    /** Whether the caller, on a seat (of the anchorQid's room if given), has given freeMicNeedPrice roses there. */
    private synchronized Object freeMic(Call call, String field) throws ApiError {
        String me = call.user().memberId;
        String anchor = call.param("anchorQid");
        JsonElement need = server.biz.startConfig.get("freeMicNeedPrice");
        Boolean achieved = null;
        for (Room room : rooms.values()) {
            if ((anchor == null || room.anchor.memberId.equals(anchor)) && room.seats.containsValue(me)) {
                achieved = room.given.getOrDefault(me, 0L) >= (need == null ? 10 : need.getAsLong());
            }
        }
        JsonObject result = new JsonObject();
        boolean yes = "isAchieve".equals(field) ? Boolean.TRUE.equals(achieved) : Boolean.FALSE.equals(achieved);
        result.addProperty(field, yes ? 1 : 0);
        return result;
    }

    /** A guest takes the seat of their gender (1 the male seat, 2 the female seat). */
    private Object takeSeat(Room room, Accounts.User guest) {
        int seat = gender(guest) == 1 ? 1 : 2;
        room.seats.put(seat, guest.memberId);
        room.given.put(guest.memberId, 0L);
        room.connected.add(guest.memberId);
        JsonObject connect = new JsonObject();
        connect.addProperty("qid", Long.parseLong(guest.memberId));
        connect.add("qidInfo", dateUser(guest, seat));
        connect.addProperty("anchorQid", Long.parseLong(room.anchor.memberId));
        server.im.sendToRoom(guest, room.roomId, "qloveConnect", connect);
        return info(room, guest);
    }

    private Object leaveSeat(Room room, String qid) {
        room.seats.values().remove(qid);
        room.voice.remove(qid);
        room.given.remove(qid);
        JsonObject disconnect = new JsonObject();
        disconnect.addProperty("qid", Long.parseLong(qid));
        server.im.sendToRoom(room.anchor, room.roomId, "qloveDisconnect", disconnect);
        return new JsonObject();
    }

    private Object chat(Call call) throws ApiError {
        Room room = room(call.longParam("anchorQid", 0));
        Accounts.User user = call.user();
        if (of(muted, room.anchor.memberId).contains(user.memberId)) {
            throw new ApiError(ApiError.FORBIDDEN, "你已被禁言");
        }
        JsonObject chat = person(user);
        chat.addProperty("content", call.required("content"));
        room.chats.add(chat);
        server.im.sendToRoom(user, room.roomId, "qloveChat", chat);
        return "ok";
    }

    private synchronized void closed(Room room) {
        rooms.remove(room.anchor.memberId);
        server.personal.roomClosed(room.anchor);
        room.status = "0";
    }

    private boolean isAdmin(Accounts.User user) {
        JsonElement role = server.biz.base(user).get("sysRole");
        return role != null && "kAppAdmin".equals(role.getAsString());
    }

    /** Only an app admin warns or closes another's room. */
    private void admin(Call call) throws ApiError {
        if (!isAdmin(call.user())) {
            throw new ApiError(ApiError.FORBIDDEN, "not an admin");
        }
    }

    private Object warn(Call call, boolean on) throws ApiError {
        Room room = room(call.longParam("anchorQid", 0));
        admin(call);
        room.warned = on;
        JsonObject warning = new JsonObject();
        warning.addProperty("content", on ? WARNING : "");
        server.im.sendToRoom(call.user(), room.roomId, on ? "qloveRoomWarning" : "qloveRemoveRoomWarning", warning);
        return "ok";
    }

    private Object authStatus(Call call) throws ApiError {
        JsonObject status = new JsonObject();
        int step = authStatus.getOrDefault(call.user().memberId, 0);
        status.addProperty("authStatusAlipay", step);
        status.addProperty("authAlipayStatus", step);
        status.add("userAuthAlipay", certs.get(call.user().memberId));
        return status;
    }

    /**
     * A page of these users of the asked gender (page from 1), with how many of each gender there are; one can be
     * invited (isInvite, timeIsInvite 1, no time to wait) while not on a seat nor invited already.
     */
    private JsonObject users(Call call, Room room, Set<String> qids) {
        long gender = call.longParam("gender", 0);
        List<JsonObject> list = new ArrayList<>();
        int male = 0;
        int female = 0;
        for (String qid : qids) {
            Accounts.User user = server.accounts.get(qid);
            if (user != null) {
                int g = gender(user);
                male += g == 1 ? 1 : 0;
                female += g == 2 ? 1 : 0;
                if (gender == 0 || g == gender) {
                    JsonObject row = person(user);
                    int invitable = room.seats.containsValue(qid) || room.invited.containsKey(qid) ? 0 : 1;
                    row.addProperty("isInvite", invitable);
                    row.addProperty("timeIsInvite", invitable);
                    row.addProperty("time", 0);
                    list.add(row);
                }
            }
        }
        int number = (int) call.longParam("page", 1);
        int size = (int) call.longParam("pageSize", 20);
        JsonObject page = new JsonObject();
        page.add("list", ServerStandIn.GSON.toJsonTree(
                list.subList(Math.min(list.size(), (number - 1) * size), Math.min(list.size(), number * size))));
        page.addProperty("totalCount", list.size());
        page.addProperty("totalPage", Math.max(1, (list.size() + size - 1) / size));
        page.addProperty("page", number);
        JsonObject onlineNum = new JsonObject();
        onlineNum.addProperty("maleNum", male);
        onlineNum.addProperty("femaleNum", female);
        page.add("data", onlineNum);
        return page;
    }

    /** The room as RoomInfo: anchor, guests, stream urls, IM room, RTC channel and chat history. */
    private synchronized JsonObject info(Room room, Accounts.User viewer) {
        JsonObject info = new JsonObject();
        long anchorQid = Long.parseLong(room.anchor.memberId);
        info.addProperty("qid", anchorQid);
        info.addProperty("title", room.title);
        info.addProperty("roomId", room.roomId);
        info.addProperty("status", room.status);
        info.addProperty("notice", "");
        info.addProperty("playUrl", playUrl(room));
        info.addProperty("publishUrl", server.url() + "live/" + anchorQid);
        info.addProperty("channel", room.roomId);
        info.addProperty("token", viewer.token);
        info.addProperty("shareUrl", server.url() + "share/room?anchorQid=" + anchorQid);
        info.addProperty("userRole", isAdmin(viewer) ? "kAppAdmin"
                : of(managers, room.anchor.memberId).contains(viewer.memberId) ? "kRoomAdmin" : "kNormal");
        info.add("anchorUserInfo", dateUser(room.anchor, 3));
        for (Map.Entry<Integer, String> seat : room.seats.entrySet()) {
            info.add(seat.getKey() == 1 ? "maleUserInfo" : "femaleUserInfo", seated(room, seat));
        }
        info.addProperty("maleOnlineNum", count(room.visitors, 1));
        info.addProperty("femaleOnlineNum", count(room.visitors, 2));
        info.add("chatList", ServerStandIn.GSON.toJsonTree(room.chats));
        return info;
    }

    private JsonObject seated(Room room, Map.Entry<Integer, String> seat) {
        Accounts.User guest = server.accounts.get(seat.getValue());
        JsonObject user = dateUser(guest, seat.getKey());
        user.addProperty("voiceStatus", room.voice.getOrDefault(guest.memberId, 1));
        return user;
    }

    private synchronized Object realStatus(Call call) {
        JsonObject status = new JsonObject();
        Room room = rooms.get(call.param("anchorQid"));
        if (room != null) {
            status.addProperty("anchorQid", Long.parseLong(room.anchor.memberId));
            status.add("anchorUserInfo", dateUser(room.anchor, 3));
            for (Map.Entry<Integer, String> seat : room.seats.entrySet()) {
                String role = seat.getKey() == 1 ? "male" : "female";
                status.addProperty(role + "Qid", Long.parseLong(seat.getValue()));
                status.add(role + "UserInfo", seated(room, seat));
            }
        }
        return status;
    }

    /**
     * A user as the room's messages and lists name them: qid, nickname, avatar, gender (1 male, 2
     * female), age (from the birthday) and height.
     */
    JsonObject person(Accounts.User user) {
        JsonObject base = server.biz.base(user);
        JsonObject person = new JsonObject();
        person.addProperty("qid", Long.parseLong(user.memberId));
        person.add("nickname", base.get("nickName"));
        person.add("avatar", base.get("avatar"));
        person.addProperty("gender", gender(user));
        person.addProperty("age", PersonalService.age(base));
        person.add("height", base.get("height"));
        return person;
    }

    int gender(Accounts.User user) {
        JsonElement gender = server.biz.base(user).get("gender");
        String name = gender == null || gender.isJsonNull() ? "" : gender.getAsString();
        return "kMale".equals(name) ? 1 : "kFemale".equals(name) ? 2 : 0;
    }

    /** A user on a seat: userType 1 the male guest, 2 the female guest, 3 the anchor (the matchmaker). */
    private JsonObject dateUser(Accounts.User user, int userType) {
        JsonObject info = person(user);
        info.addProperty("displayId", Long.parseLong(user.memberId));
        info.addProperty("userType", userType);
        return info;
    }
}
