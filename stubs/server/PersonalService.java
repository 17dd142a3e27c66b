// Part of the server stand-in (the app's backend): the endpoints of the personal module
// (PersonService, UserGuardianService) and the account ones its pages call (profile update, brief
// info, guards): album photos, tags, the home lists of guests and dating rooms, user search,
// account deletion, guardian identities and their wearing, the daily tasks, teachers and their
// apprentices. Profiles are the base info that BizService keeps; a user counts on the home lists
// once initialized.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class PersonalService {

    /** One guardian identity: guard watches over anchor. */
    static final class Guardianship {
        final String guard;
        final String anchor;
        final int level;
        boolean hidden;

        Guardianship(String guard, String anchor, int level) {
            this.guard = guard;
            this.anchor = anchor;
            this.level = level;
        }
    }

    /** The level from which a guardian identity can be worn. */
    static final int WEARABLE_LEVEL = 3;

    /** The home banners (v1/room/ad/query), per ad type; operators set them. */
    public final Map<String, JsonArray> banners = new ConcurrentHashMap<>();
    /** The daily task entry and tip each user sees (v1/task/getEnter, getTip); operators set them. */
    public final JsonObject taskEnter = new JsonObject();
    public final JsonObject taskTip = new JsonObject();
    /**
     * The room's task entry, whether the anchor's task hints show and the coin tasks, by their path
     * under v1/task/ (getRoomEnter, checkHints, qls/daily, qls/newTask, qls/rose); operators set them.
     */
    public final Map<String, Object> roomTasks = new ConcurrentHashMap<>();
    /** Each user's teacher: the anchor who bound them as an apprentice. */
    public final Map<String, String> teachers = new ConcurrentHashMap<>();
    /** Every dating feedback received (v1/grade/add), in order. */
    public final List<JsonObject> grades = new CopyOnWriteArrayList<>();

    private final ServerStandIn server;
    private final AtomicLong photoIds = new AtomicLong();
    private final Map<String, List<JsonObject>> photos = new ConcurrentHashMap<>();
    private final Map<String, List<String>> tags = new ConcurrentHashMap<>();
    private final List<Guardianship> guardianships = new CopyOnWriteArrayList<>();
    private final Map<String, String> worn = new ConcurrentHashMap<>();
    private final Map<String, Integer> identitySetting = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> rooms = new LinkedHashMap<>();

    PersonalService(ServerStandIn server) {
        this.server = server;
        server.on("v1/user/info/update", this::updateInfo);
        // the mine tab's red point: shown while the signed-in user's extended profile is still empty
        server.on("v1/user/info/perfect/red/dot", call -> {
            JsonObject dot = new JsonObject();
            dot.addProperty("redDotShow", server.biz.ext(call.user()).size() <= 1);
            return dot;
        });
        server.on("v1/user/briefinfo/", call -> {
            JsonObject list = new JsonObject();
            JsonArray users = new JsonArray();
            users.add(brief(member(call.pathParam())));
            list.add("list", users);
            return list;
        });
        server.on("v1/setting/guard/getGuardBatch", this::guardBatch);
        server.on("v1/user/photo", this::addPhotos);
        server.on("v1/user/photo/replace/", this::replacePhoto);
        server.on("v1/user/photo/", this::deletePhotos);
        server.on("v1/user/photos/", this::photoList);
        server.on("v1/user/tag/", call -> {
            List<JsonObject> named = new ArrayList<>();
            for (String tag : tagsOf(member(call.pathParam()))) {
                JsonObject userTag = new JsonObject();
                userTag.addProperty("name", tag);
                named.add(userTag);
            }
            return list(named);
        });
        server.on("v1/search/user", this::search);
        server.on("v1/user/delete", call -> {
            server.accounts.remove(call.user());
            return "ok";
        });
        server.on("v1/user/name/random/", call -> call.pathParam() + (1000 + (int) (Math.random() * 9000)));
        server.on("v1/index/user", this::indexUsers);
        server.on("v1/index/room", this::indexRooms);
        server.on("v1/room/ad/query", call -> banners.getOrDefault(call.param("qloveADTypeEnum"), new JsonArray()));
        server.on("v1/grade/add", call -> {
            JsonObject grade = new JsonObject();
            grade.addProperty("qid", call.user().memberId);
            grade.addProperty("anchorQid", call.required("anchorQid"));
            grade.addProperty("userGrade", call.required("userGrade"));
            grades.add(grade);
            return "ok";
        });
        server.on("v1/task/getEnter", call -> taskEnter);
        server.on("v1/task/getTip", call -> taskTip);
        roomTasks.put("checkHints", false);
        for (String task : new String[]{"getRoomEnter", "checkHints", "qls/daily", "qls/newTask", "qls/rose"}) {
            server.on("v1/task/" + task, call -> roomTasks.getOrDefault(task, new JsonObject()));
        }
        // binding an apprentice from the user card: offered (1) until the user has a teacher (2)
        server.on("v1/teacher/showTeacherBindEnter", call -> {
            JsonObject enter = new JsonObject();
            enter.addProperty("showTeacherBindEnter", teachers.containsKey(call.required("qid")) ? 2 : 1);
            return enter;
        });
        server.on("v1/teacher/apply", call -> {
            if (teachers.putIfAbsent(member(call.required("qid")).memberId, call.user().memberId) != null) {
                throw new ApiError(ApiError.BAD_REQUEST, "已有师傅");
            }
            return "ok";
        });
        server.on("v1/ranking/guard/guardedlist", call -> guardedList(call, 0));
        server.on("v1/ranking/guard/highlevel/guardedlist", call -> guardedList(call, WEARABLE_LEVEL));
        server.on("v1/setting/guard/guard", this::selectWear);
        server.on("v1/setting/guard/identity", call -> {
            identitySetting.put(call.user().memberId, "1".equals(call.required("status")) ? 1 : 3);
            return "ok";
        });
        server.on("v1/setting/guard/invisible", this::invisible);
    }

    /** Makes guard the guardian of anchor at a level (1 bronze, 2 silver, 3 gold), as a gift tier does. */
    public void guard(Accounts.User guard, Accounts.User anchor, int level) {
        guardianships.add(new Guardianship(guard.memberId, anchor.memberId, level));
    }

    /** Whether the user shows the guardian identity they wear (the wear switch). */
    public boolean wearShown(Accounts.User user) {
        return identitySetting.getOrDefault(user.memberId, 1) == 1;
    }

    /** Sets a user's profile tags. */
    public void setTags(Accounts.User user, List<String> names) {
        tags.put(user.memberId, new CopyOnWriteArrayList<>(names));
    }

    /** Lists a dating room on the home page, until {@link #roomClosed}. */
    public synchronized void roomOpened(Accounts.User anchor, String roomId, String roomName) {
        JsonObject room = new JsonObject();
        room.addProperty("qid", Long.parseLong(anchor.memberId));
        room.addProperty("roomId", roomId);
        room.addProperty("roomName", roomName);
        rooms.put(anchor.memberId, room);
    }

    public synchronized void roomClosed(Accounts.User anchor) {
        rooms.remove(anchor.memberId);
    }

    private Accounts.User member(String memberId) throws ApiError {
        Accounts.User user = server.accounts.get(memberId);
        if (user == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no user " + memberId);
        }
        return user;
    }

    /** v1/user/info/update: the fields of "baseInfo" go into the caller's profile. */
    private Object updateInfo(Call call) throws ApiError {
        JsonObject info = server.biz.base(call.user());
        JsonElement changes = JsonParser.parseString(call.required("baseInfo"));
        for (Map.Entry<String, JsonElement> change : changes.getAsJsonObject().entrySet()) {
            if (!"qid".equals(change.getKey())) {
                info.add(change.getKey(), change.getValue());
            }
        }
        if (changes.getAsJsonObject().has("avatar")) {
            info.addProperty("isHasAvatar", true);
        }
        return "ok";
    }

    private static String text(JsonObject info, String key) {
        JsonElement value = info.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int genderCode(JsonObject info) {
        String gender = text(info, "gender");
        return "kMale".equals(gender) ? 1 : "kFemale".equals(gender) ? 2 : 0;
    }

    static int age(JsonObject info) {
        JsonElement birthday = info.get("birthday");
        if (birthday == null || birthday.getAsLong() <= 0) {
            return 0;
        }
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday.getAsLong());
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        return now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR) ? age - 1 : age;
    }

    /** A user as BriefUserInfo reads them. */
    private JsonObject brief(Accounts.User user) {
        JsonObject info = server.biz.base(user);
        JsonObject brief = new JsonObject();
        brief.addProperty("qid", Long.parseLong(user.memberId));
        brief.addProperty("displayId", Long.parseLong(user.memberId));
        brief.addProperty("nickName", text(info, "nickName"));
        brief.addProperty("avatar", text(info, "avatar"));
        brief.addProperty("gender", text(info, "gender"));
        brief.addProperty("age", age(info));
        brief.add("height", info.get("height"));
        brief.addProperty("locationName", text(info, "locationName"));
        brief.addProperty("motto", text(server.biz.ext(user), "motto"));
        brief.addProperty("role", text(info, "role"));
        return brief;
    }

    /** A user as the home lists and search read them (gender as 1 male, 2 female). */
    private JsonObject listed(Accounts.User user) {
        JsonObject info = server.biz.base(user);
        JsonObject listed = new JsonObject();
        listed.addProperty("qid", Long.parseLong(user.memberId));
        listed.addProperty("nickname", text(info, "nickName"));
        listed.addProperty("avatar", text(info, "avatar"));
        listed.addProperty("gender", genderCode(info));
        listed.addProperty("age", age(info));
        listed.addProperty("locationName", text(info, "locationName"));
        listed.addProperty("motto", text(server.biz.ext(user), "motto"));
        JsonArray tagNames = new JsonArray();
        tagsOf(user).forEach(tagNames::add);
        listed.add("tagNames", tagNames);
        JsonArray photoUrls = new JsonArray();
        for (JsonObject photo : photosOf(user)) {
            photoUrls.add(photo.get("imgUrl"));
        }
        listed.add("photos", photoUrls);
        return listed;
    }

    private static JsonObject list(Iterable<?> items) {
        JsonArray array = new JsonArray();
        for (Object item : items) {
            array.add(item instanceof JsonElement ? (JsonElement) item : ServerStandIn.GSON.toJsonTree(item));
        }
        JsonObject list = new JsonObject();
        list.add("list", array);
        return list;
    }

    /** One page (from 1) of the items, with the page and the number of pages. */
    private static JsonObject page(List<JsonObject> all, int page, int pageSize) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * pageSize));
        JsonObject answer = list(all.subList(from, Math.min(all.size(), from + pageSize)));
        answer.addProperty("page", page);
        answer.addProperty("totalPage", (all.size() + pageSize - 1) / pageSize);
        return answer;
    }

    private List<String> tagsOf(Accounts.User user) {
        return tags.getOrDefault(user.memberId, new ArrayList<>());
    }

    private List<JsonObject> photosOf(Accounts.User user) {
        return photos.computeIfAbsent(user.memberId, id -> new CopyOnWriteArrayList<>());
    }

    private JsonObject photo(JsonElement param) {
        JsonObject photo = new JsonObject();
        photo.addProperty("id", photoIds.incrementAndGet());
        photo.add("imgUrl", param.getAsJsonObject().get("imgUrl"));
        photo.addProperty("auditStatus", "kPass");
        return photo;
    }

    private Object addPhotos(Call call) throws ApiError {
        List<JsonObject> album = photosOf(call.user());
        for (JsonElement param : call.bodyArray()) {
            album.add(photo(param));
        }
        return "ok";
    }

    private Object replacePhoto(Call call) throws ApiError {
        List<JsonObject> album = photosOf(call.user());
        long id = Long.parseLong(call.pathParam());
        for (int i = 0; i < album.size(); i++) {
            if (album.get(i).get("id").getAsLong() == id) {
                album.set(i, photo(call.body()));
                return "ok";
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "no photo " + id);
    }

    private Object deletePhotos(Call call) throws ApiError {
        List<JsonObject> album = photosOf(call.user());
        for (String id : call.pathParam().split(",")) {
            album.removeIf(photo -> photo.get("id").getAsString().equals(id));
        }
        return "ok";
    }

    /** A user's album; with avatar=true their avatar comes first. */
    private Object photoList(Call call) throws ApiError {
        Accounts.User user = member(call.pathParam());
        List<JsonObject> shown = new ArrayList<>();
        String avatar = text(server.biz.base(user), "avatar");
        if ("true".equals(call.param("avatar")) && avatar != null) {
            JsonObject photo = new JsonObject();
            photo.addProperty("id", 0);
            photo.addProperty("imgUrl", avatar);
            photo.addProperty("auditStatus", "kPass");
            shown.add(photo);
        }
        shown.addAll(photosOf(user));
        return list(shown);
    }

    /** Users whose nickname holds the query, or whose id it is; one page of them. */
    private Object search(Call call) throws ApiError {
        String query = call.required("query");
        List<JsonObject> found = new ArrayList<>();
        for (Accounts.User user : server.accounts.all()) {
            String nickname = text(server.biz.base(user), "nickName");
            if (user.memberId.equals(query) || nickname != null && nickname.contains(query)) {
                found.add(listed(user));
            }
        }
        return page(found, (int) call.longParam("page", 1), (int) call.longParam("limit", 20));
    }

    /** The initialized users other than the caller. */
    private Object indexUsers(Call call) throws ApiError {
        Accounts.User me = call.user();
        List<JsonObject> guests = new ArrayList<>();
        for (Accounts.User user : server.accounts.all()) {
            JsonElement initialized = server.biz.base(user).get("initialized");
            if (user != me && initialized != null && initialized.getAsBoolean()) {
                guests.add(listed(user));
            }
        }
        return page(guests, (int) call.longParam("page", 1), (int) call.longParam("pageSize", 10));
    }

    private synchronized Object indexRooms(Call call) throws ApiError {
        List<JsonObject> items = new ArrayList<>();
        for (Map.Entry<String, JsonObject> room : rooms.entrySet()) {
            JsonObject item = new JsonObject();
            item.add("room", room.getValue());
            item.add("anchor", listed(member(room.getKey())));
            items.add(item);
        }
        return page(items, (int) call.longParam("page", 1), (int) call.longParam("pageSize", 10));
    }

    /** The guardian of each anchor named in qidStr (the highest level), as Guard reads it. */
    private Object guardBatch(Call call) throws ApiError {
        JsonArray guards = new JsonArray();
        for (String anchor : call.required("qidStr").split(",")) {
            Guardianship top = null;
            for (Guardianship g : guardianships) {
                if (g.anchor.equals(anchor.trim()) && !g.hidden && (top == null || g.level > top.level)) {
                    top = g;
                }
            }
            if (top != null) {
                JsonObject info = server.biz.base(member(top.guard));
                JsonObject guard = new JsonObject();
                guard.addProperty("qid", Long.parseLong(top.anchor));
                guard.addProperty("guardQid", Long.parseLong(top.guard));
                guard.addProperty("level", top.level);
                guard.addProperty("guardNickname", text(info, "nickName"));
                guard.addProperty("guardAvatar", text(info, "avatar"));
                guards.add(guard);
            }
        }
        return guards;
    }

    /** A guardian identity as UserGuardianModel reads it: the guarded anchor, hidden, worn. */
    private JsonObject model(Guardianship g) throws ApiError {
        JsonObject model = listed(member(g.anchor));
        model.addProperty("qid", g.anchor);
        model.addProperty("isHidden", g.hidden);
        model.addProperty("wearing", g.anchor.equals(worn.get(g.guard)));
        return model;
    }

    private Guardianship guardianship(Accounts.User guard, String anchor) throws ApiError {
        for (Guardianship g : guardianships) {
            if (g.guard.equals(guard.memberId) && g.anchor.equals(anchor)) {
                return g;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "no guardianship of " + anchor);
    }

    /** The caller's guardian identities from minLevel on, one page (pageNo counts from 0), with what they wear. */
    private Object guardedList(Call call, int minLevel) throws ApiError {
        Accounts.User me = call.user();
        List<JsonObject> mine = new ArrayList<>();
        for (Guardianship g : guardianships) {
            if (g.guard.equals(me.memberId) && g.level >= minLevel) {
                mine.add(model(g));
            }
        }
        JsonObject answer = page(mine, (int) call.longParam("pageNo", 0) + 1, (int) call.longParam("pageSize", 10));
        JsonObject wear = new JsonObject();
        wear.addProperty("identitySetting", identitySetting.getOrDefault(me.memberId, 1));
        String anchor = worn.get(me.memberId);
        if (anchor != null) {
            wear.add("wearItem", model(guardianship(me, anchor)));
        }
        answer.add("wearItem", wear);
        return answer;
    }

    /** status 1 wears the identity of targetId, 0 takes it off. */
    private Object selectWear(Call call) throws ApiError {
        Accounts.User me = call.user();
        Guardianship g = guardianship(me, call.required("targetId"));
        if (g.level < WEARABLE_LEVEL) {
            throw new ApiError(ApiError.BAD_REQUEST, "level too low to wear");
        }
        if ("1".equals(call.required("status"))) {
            worn.put(me.memberId, g.anchor);
        } else {
            worn.remove(me.memberId, g.anchor);
        }
        return model(g);
    }

    /** status 1 hides the identity of targetId, 0 shows it. */
    private Object invisible(Call call) throws ApiError {
        Guardianship g = guardianship(call.user(), call.required("targetId"));
        g.hidden = "1".equals(call.required("status"));
        return model(g);
    }
}
