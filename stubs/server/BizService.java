// Part of the server stand-in (the app's backend): the endpoints of biz.base, OSS and the reports:
// the start config, a user's base and extended info, the student check, STS tokens and stored
// objects for the OSS SDK, analytics events and trouble reports.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BizService {
    /** The bucket the app's OSS client stores in; its objects are served under /BUCKET/KEY. */
    public static final String BUCKET = "minoto-qlove";

    /** The start config the app fetches (v1/app/config); tests and operators set its keys. */
    public final JsonObject startConfig = new JsonObject();
    /** Every analytics event received, in order. */
    public final List<JsonObject> events = new CopyOnWriteArrayList<>();
    /** Every trouble report received, in order. */
    public final List<JsonObject> troubles = new CopyOnWriteArrayList<>();
    /** The users the student check finds to be students. */
    public final Set<String> students = ConcurrentHashMap.newKeySet();

    private final ServerStandIn server;
    private final Map<String, JsonObject> baseInfo = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> extInfo = new ConcurrentHashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> stsSecrets = new ConcurrentHashMap<>();

    BizService(ServerStandIn server) {
        this.server = server;
        server.on("v1/app/config", call -> startConfig);
        server.on("v1/user/baseinfo/", call -> {
            // the age as of today, from the birthday
            JsonObject info = base(member(call.pathParam())).deepCopy();
            info.addProperty("age", PersonalService.age(info));
            return info;
        });
        server.on("v1/user/extinfo/", call -> ext(member(call.pathParam())));
        server.on("v1/user/initialize", this::initialize);
        server.on("v1/plain/isStudent", call -> {
            JsonObject result = new JsonObject();
            result.addProperty("isStudent", students.contains(call.user().memberId) ? 1 : 0);
            return result;
        });
        server.on("v1/oss/sts/", this::sts);
        server.on("report", this::report);
        server.on("v1/dev/trouble", call -> {
            JsonObject trouble = new JsonObject();
            trouble.addProperty("qid", call.param("qid"));
            trouble.addProperty("description", call.param("description"));
            trouble.addProperty("log", call.param("log"));
            troubles.add(trouble);
            return "ok";
        });
        server.onRaw(BUCKET + "/", this::object);
    }

    private Accounts.User member(String memberId) throws ApiError {
        Accounts.User user = server.accounts.get(memberId);
        if (user == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "no user " + memberId);
        }
        return user;
    }

    /** A user's base info, made on first use: a new user is not initialized yet. */
    public JsonObject base(Accounts.User user) {
        return baseInfo.computeIfAbsent(user.memberId, id -> {
            JsonObject info = new JsonObject();
            info.addProperty("qid", Long.parseLong(id));
            info.addProperty("displayId", Long.parseLong(id));
            info.addProperty("role", "kNormal");
            info.addProperty("initialized", false);
            return info;
        });
    }

    /** A user's extended info (place, profession...), made empty on first use. */
    public JsonObject ext(Accounts.User user) {
        return extInfo.computeIfAbsent(user.memberId, id -> {
            JsonObject info = new JsonObject();
            info.addProperty("qid", Long.parseLong(id));
            return info;
        });
    }

    private Object initialize(Call call) throws ApiError {
        JsonObject info = base(call.user());
        info.addProperty("nickName", call.required("nickName"));
        info.addProperty("gender", call.required("gender"));
        info.addProperty("initialized", true);
        return "ok";
    }

    private Object sts(Call call) {
        long lifetimeSeconds = Long.parseLong(call.pathParam());
        JsonObject token = new JsonObject();
        String keyId = "STS." + UUID.randomUUID();
        String secret = UUID.randomUUID().toString();
        stsSecrets.put(keyId, secret);
        token.addProperty("accessKeyId", keyId);
        token.addProperty("accessKeySecret", secret);
        token.addProperty("securityToken", UUID.randomUUID().toString());
        token.addProperty("expireTime", String.valueOf(System.currentTimeMillis() + lifetimeSeconds * 1000));
        return token;
    }

    private Object report(Call call) {
        JsonElement body = JsonParser.parseString(String.valueOf(call.param("events")));
        if (body.isJsonArray()) {
            for (JsonElement event : (JsonArray) body) {
                events.add(event.getAsJsonObject());
            }
        }
        return "ok";
    }

    /** The object stored under this key, or null. */
    public byte[] object(String key) {
        return objects.get(key);
    }

    /** PUT stores an object, GET returns it; a request must be signed with an STS key given out here. */
    private void object(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring(BUCKET.length() + 2);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String keyId = auth == null || !auth.startsWith("OSS ") ? null : auth.substring(4, auth.indexOf(':'));
        int status;
        byte[] answer = new byte[0];
        if (keyId == null || !stsSecrets.containsKey(keyId)) {
            status = 403;
        } else if ("PUT".equals(exchange.getRequestMethod())) {
            objects.put(key, read(exchange.getRequestBody()));
            exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(key.hashCode()) + "\"");
            status = 200;
        } else if (objects.containsKey(key)) {
            answer = objects.get(key);
            status = 200;
        } else {
            status = 404;
        }
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
