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

/**
 * The live room's endpoints (LiveRoomService): rooms opened by their anchors, their visitors,
 * heartbeat and status, mic applications, invitations and the two guest seats, public chat (handed
 * to the room's members through IM as qloveChat), admin warnings and closing, the real-name
 * certification and feedback. A room's IM chat room id is "room" and the anchor's qid.
 */
public final class RoomService {

    /** One open room. */
    public static final class Room {
        public final Accounts.User anchor;
        public String title;
        public final String roomId;
        public String status = "1";
        public final Set<String> visitors = new LinkedHashSet<>();
        public final Set<String> applicants = new LinkedHashSet<>();
        public final Set<String> invited = new LinkedHashSet<>();
        public final Map<Integer, String> seats = new LinkedHashMap<>();
        public final List<JsonObject> chats = new ArrayList<>();
        public long onlineSeconds;
        public boolean warned;

        Room(Accounts.User anchor, String title) {
            this.anchor = anchor;
            this.title = title;
            roomId = "room" + anchor.memberId;
        }
    }

    /** Who is certified (1); the Alipay app, which completes a submission, is not on this machine. */
    public final Map<String, Integer> authStatus = new LinkedHashMap<>();
    /** The name and ID number each user submitted. */
    public final Map<String, JsonObject> certs = new LinkedHashMap<>();
    public final List<String> feedback = new ArrayList<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final ServerStandIn server;

    RoomService(ServerStandIn server) {
        this.server = server;
        server.on("v1/room/open/room", this::open);
        server.on("v1/room/visit/room", this::visit);
        server.on("v1/room/exit/room", call -> {
            room(call.longParam("anchorQid", 0)).visitors.remove(call.user().memberId);
            return "ok";
        });
        server.on("v1/room/close/room", this::close);
        server.on("v1/room/info", call -> info(room(call.longParam("anchorQid", 0)), call.user()));
        server.on("v1/room/user/status", call -> info(room(call.longParam("anchorQid", 0)), call.user()));
        server.on("v1/room/real/status", call -> {
            JsonObject status = new JsonObject();
            Room room = rooms.get(call.param("anchorQid"));
            status.addProperty("status", room == null ? "0" : room.status);
            return status;
        });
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
        server.on("v1/room/apply", call -> {
            room(call.longParam("anchorQid", 0)).applicants.add(call.user().memberId);
            return new JsonObject();
        });
        server.on("v1/room/apply/list", call -> users(anchorRoom(call).applicants));
        server.on("v1/room/online/list", call -> users(anchorRoom(call).visitors));
        server.on("v1/room/apply/agree", call -> {
            Room room = anchorRoom(call);
            String guest = call.required("qid");
            if (!room.applicants.remove(guest)) {
                throw new ApiError(ApiError.NOT_FOUND, "no application of " + guest);
            }
            JsonObject agree = new JsonObject();
            agree.addProperty("anchorQid", Long.parseLong(room.anchor.memberId));
            agree.addProperty("qid", Long.parseLong(guest));
            server.im.sendToRoom(room.anchor, room.roomId, "qloveAgreeApply", agree);
            return new JsonObject();
        });
        server.on("v1/room/accept", call -> takeSeat(room(call.longParam("anchorQid", 0)), call.user()));
        server.on("v1/room/invite", call -> {
            Room room = anchorRoom(call);
            JsonObject anchor = new JsonObject();
            anchor.addProperty("qid", Long.parseLong(room.anchor.memberId));
            anchor.addProperty("roomId", room.roomId);
            for (JsonElement row : JsonParser.parseString(call.required("list")).getAsJsonArray()) {
                JsonObject invite = new JsonObject();
                invite.addProperty("qid", row.getAsJsonObject().get("qid").getAsLong());
                invite.addProperty("isCharge", row.getAsJsonObject().get("isCharge").getAsInt());
                invite.add("anchor", anchor);
                room.invited.add(invite.get("qid").getAsString());
                server.im.sendToRoom(room.anchor, room.roomId, "qloveInvite", invite);
            }
            return new JsonObject();
        });
        server.on("v1/room/accept/invite", call -> {
            Room room = room(call.longParam("anchorQid", 0));
            if (!room.invited.remove(call.user().memberId)) {
                throw new ApiError(ApiError.NOT_FOUND, "not invited");
            }
            return takeSeat(room, call.user());
        });
        server.on("v1/room/refuse/invite", call -> {
            room(call.longParam("anchorQid", 0)).invited.remove(call.user().memberId);
            return "ok";
        });
        server.on("v1/room/kickConnect", call -> leaveSeat(anchorRoom(call), call.required("qid")));
        server.on("v1/room/user/kickConnect", call -> leaveSeat(room(call.longParam("anchorQid", 0)), call.user().memberId));
        server.on("v1/interact/chat", this::chat);
        server.on("v1/room/warning", call -> warn(call, true));
        server.on("v1/room/remove/warning", call -> warn(call, false));
        server.on("v1/room/admin/closeRoom", call -> {
            Room room = room(call.longParam("anchorQid", 0));
            rooms.remove(room.anchor.memberId);
            server.im.sendToRoom(call.user(), room.roomId, "qloveAdminCloseRoom", new JsonObject());
            return "ok";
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
        server.on("v1/ranking/anchor/gift/current/rank/mark", call -> new JsonObject());
        server.on("v1/index/room/straight/forward/list", this::list);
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
        JsonObject info = info(room, user);
        info.add("messageInfo", visit);
        return info;
    }

    private synchronized Object close(Call call) throws ApiError {
        Room room = room(call.longParam("qid", 0));
        if (!room.anchor.memberId.equals(call.user().memberId)) {
            throw new ApiError(ApiError.BAD_REQUEST, "not the anchor");
        }
        rooms.remove(room.anchor.memberId);
        server.personal.roomClosed(room.anchor);
        room.status = "0";
        JsonObject closed = new JsonObject();
        closed.addProperty("anchorQid", Long.parseLong(room.anchor.memberId));
        server.im.sendToRoom(room.anchor, room.roomId, "qloveCloseRoom", closed);
        JsonObject result = new JsonObject();
        result.addProperty("onlineTime", room.onlineSeconds);
        return result;
    }

    /** A guest takes the seat of their gender (1 the male seat, 2 the female seat). */
    /** The open rooms, a page of them (page from 1), as RoomItemData: the room and its anchor. */
    private synchronized Object list(Call call) {
        int page = (int) call.longParam("page", 1);
        int size = (int) call.longParam("pageSize", 10);
        List<JsonObject> items = new ArrayList<>();
        List<Room> open = new ArrayList<>(rooms.values());
        for (int i = (page - 1) * size; i >= 0 && i < open.size() && i < page * size; i++) {
            Room room = open.get(i);
            JsonObject data = new JsonObject();
            data.addProperty("qid", Long.parseLong(room.anchor.memberId));
            data.addProperty("roomId", room.roomId);
            data.addProperty("roomName", room.title);
            data.addProperty("playUrl", playUrl(room));
            JsonObject item = new JsonObject();
            item.add("room", data);
            item.add("anchor", person(room.anchor));
            items.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("list", ServerStandIn.GSON.toJsonTree(items));
        return result;
    }

    private String playUrl(Room room) {
        return server.url() + "live/" + room.anchor.memberId + ".flv";
    }

    private Object takeSeat(Room room, Accounts.User guest) {
        int seat = gender(guest) == 1 ? 1 : 2;
        room.seats.put(seat, guest.memberId);
        JsonObject connect = new JsonObject();
        connect.addProperty("qid", Long.parseLong(guest.memberId));
        connect.add("qidInfo", dateUser(guest, seat));
        connect.addProperty("anchorQid", Long.parseLong(room.anchor.memberId));
        server.im.sendToRoom(guest, room.roomId, "qloveConnect", connect);
        return info(room, guest);
    }

    private Object leaveSeat(Room room, String qid) {
        room.seats.values().remove(qid);
        JsonObject disconnect = new JsonObject();
        disconnect.addProperty("qid", Long.parseLong(qid));
        server.im.sendToRoom(room.anchor, room.roomId, "qloveDisconnect", disconnect);
        return new JsonObject();
    }

    private Object chat(Call call) throws ApiError {
        Room room = room(call.longParam("anchorQid", 0));
        Accounts.User user = call.user();
        JsonObject chat = person(user);
        chat.addProperty("content", call.required("content"));
        room.chats.add(chat);
        server.im.sendToRoom(user, room.roomId, "qloveChat", chat);
        return "ok";
    }

    private Object warn(Call call, boolean on) throws ApiError {
        Room room = room(call.longParam("anchorQid", 0));
        room.warned = on;
        JsonObject warning = new JsonObject();
        warning.addProperty("content", call.param("content"));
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

    private JsonObject users(Set<String> qids) {
        JsonObject page = new JsonObject();
        List<JsonObject> list = new ArrayList<>();
        for (String qid : qids) {
            Accounts.User user = server.accounts.get(qid);
            if (user != null) {
                list.add(person(user));
            }
        }
        page.add("list", ServerStandIn.GSON.toJsonTree(list));
        page.addProperty("totalCount", list.size());
        page.addProperty("totalPage", 1);
        page.addProperty("page", 1);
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
        info.add("anchorUserInfo", dateUser(room.anchor, 3));
        for (Map.Entry<Integer, String> seat : room.seats.entrySet()) {
            Accounts.User guest = server.accounts.get(seat.getValue());
            info.add(seat.getKey() == 1 ? "maleUserInfo" : "femaleUserInfo", dateUser(guest, seat.getKey()));
        }
        info.addProperty("maleOnlineNum", room.visitors.size());
        info.add("chatList", ServerStandIn.GSON.toJsonTree(room.chats));
        return info;
    }

    /** A user as the room's messages and lists name them: qid, nickname, avatar, gender (1 male, 2 female). */
    JsonObject person(Accounts.User user) {
        JsonObject base = server.biz.base(user);
        JsonObject person = new JsonObject();
        person.addProperty("qid", Long.parseLong(user.memberId));
        person.add("nickname", base.get("nickName"));
        person.add("avatar", base.get("avatar"));
        person.addProperty("gender", gender(user));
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
