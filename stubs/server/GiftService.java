// Part of the server stand-in (the app's backend): the gift endpoints: the catalogue, each user's
// backpack, and sending, which takes the price in roses from the sender (or the gift from the
// backpack) and adds the gift's value in yuan to the receiver's GIFT income. Big gifts have
// animation zips, served under files/gift/.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Builds a fixed catalogue of four gifts at construction and registers the gift endpoints on the
 * server. Sending locks the sender's wallet and either takes the gift from the backpack or takes
 * sendCurrency times giftNum in roses; two rings cost 198 roses. It then adds acceptCurrency times
 * giftNum divided by ten to the receiver's gift and today income under the receiver's wallet lock,
 * so two rings give 19.8. Each send is recorded, reported to the rooms, and also recorded as a
 * friend application when it came through the friend-apply path. The animation zip is built per
 * request, and its one mp4 entry holds only the text "animation of" and the sn.
 */
public final class GiftService {
    /** The catalogue; the rose (category 2) is the default quick gift, "car" has an animation. */
    public final List<JsonObject> gifts = new CopyOnWriteArrayList<>();
    /** Every send, in order. */
    public final List<JsonObject> sent = new CopyOnWriteArrayList<>();
    /** Friend applications made with a gift. */
    public final List<JsonObject> friendApplications = new CopyOnWriteArrayList<>();
    private final Map<String, Map<String, Integer>> backpacks = new ConcurrentHashMap<>();
    private final ServerStandIn server;

    GiftService(ServerStandIn server) {
        this.server = server;
        gifts.add(gift(1, "rose", "玫瑰", 2, 1, false));
        gifts.add(gift(2, "heart", "爱心", 1, 10, false));
        gifts.add(gift(3, "ring", "戒指", 1, 99, false));
        gifts.add(gift(4, "car", "跑车", 1, 520, true));
        server.on("v1/gift/gift/all", call -> list(gifts));
        server.on("v1/gift/user/gift/list", this::backpack);
        server.on("v1/gift/send", call -> send(call, false));
        server.on("v1/im/friend/apply/gift/send", call -> send(call, true));
        server.on("v1/gift/allowdownload/", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("allow", find(call.pathParam()) != null);
            data.addProperty("retryInterval", 300);
            return data;
        });
        server.onRaw("files/gift/", this::animation);
    }

    private JsonObject gift(long id, String sn, String name, long category, int price, boolean animated) {
        JsonObject gift = new JsonObject();
        gift.addProperty("id", id);
        gift.addProperty("sn", sn);
        gift.addProperty("name", name);
        gift.addProperty("categoryId", category);
        gift.addProperty("sendCurrency", price);
        gift.addProperty("acceptCurrency", price);
        gift.addProperty("visible", true);
        gift.addProperty("foreverActive", true);
        gift.addProperty("thumbNail", "");
        gift.addProperty("order", (int) id);
        JsonArray resources = new JsonArray();
        if (animated) {
            // one url for both device levels: "high,low"
            String url = server.url() + "files/gift/" + sn + "_anim.zip";
            JsonObject resource = new JsonObject();
            resource.addProperty("resourceType", 2);
            resource.addProperty("url", url + "," + url);
            resources.add(resource);
            gift.addProperty("highFrequency", true);
        }
        gift.add("resources", resources);
        return gift;
    }

    private JsonObject find(String sn) {
        for (JsonObject gift : gifts) {
            if (gift.get("sn").getAsString().equals(sn)) {
                return gift;
            }
        }
        return null;
    }

    private static JsonObject list(List<JsonObject> list) {
        JsonObject data = new JsonObject();
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        data.addProperty("count", array.size());
        data.add("list", array);
        return data;
    }

    /** Puts gifts into a user's backpack (an activity's reward). */
    public void give(Accounts.User user, String sn, int number) {
        backpacks.computeIfAbsent(user.memberId, id -> new ConcurrentHashMap<>()).merge(sn, number, Integer::sum);
    }

    private Object backpack(Call call) throws ApiError {
        List<JsonObject> list = new ArrayList<>();
        backpacks.getOrDefault(call.user().memberId, new ConcurrentHashMap<>()).forEach((sn, number) -> {
            JsonObject gift = find(sn).deepCopy();
            gift.addProperty("number", number);
            list.add(gift);
        });
        return list(list);
    }

    private Object send(Call call, boolean applyFriend) throws ApiError {
        Accounts.User sender = call.user();
        JsonObject gift = find(call.required("giftSn"));
        if (gift == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no gift");
        }
        JsonElement target = JsonParser.parseString(call.required("targetInfo"));
        Accounts.User receiver = server.accounts.get(target.getAsJsonObject().get("qid").getAsString());
        if (receiver == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no receiver");
        }
        int number = (int) call.longParam("giftNum", 1);
        boolean fromBackpack = Boolean.parseBoolean(call.param("userGift"));
        WalletService.Wallet from = server.wallet.wallet(sender);
        synchronized (from) {
            if (fromBackpack) {
                Map<String, Integer> backpack = backpacks.getOrDefault(sender.memberId, new ConcurrentHashMap<>());
                if (backpack.getOrDefault(gift.get("sn").getAsString(), 0) < number) {
                    throw new ApiError(WalletService.NOT_ENOUGH, "背包礼物不足");
                }
                backpack.merge(gift.get("sn").getAsString(), -number, Integer::sum);
            } else {
                long price = gift.get("sendCurrency").getAsLong() * number;
                if (from.roses < price) {
                    throw new ApiError(WalletService.NOT_ENOUGH, "玫瑰不足");
                }
                from.roses -= price;
            }
        }
        double value = gift.get("acceptCurrency").getAsDouble() * number / 10;
        WalletService.Wallet to = server.wallet.wallet(receiver);
        synchronized (to) {
            to.giftIncome += value;
            to.todayIncome += value;
        }
        JsonObject record = new JsonObject();
        record.addProperty("from", sender.memberId);
        record.addProperty("to", receiver.memberId);
        record.addProperty("giftSn", gift.get("sn").getAsString());
        record.addProperty("giftNum", number);
        sent.add(record);
        server.rooms.giftSent(sender, receiver, call.longParam("anchorId", 0), gift, number);
        if (applyFriend) {
            friendApplications.add(record);
        }
        JsonObject data = new JsonObject();
        data.addProperty("roseCurrency", from.roses);
        data.addProperty("goldurrency", from.gold);
        return data;
    }

    /** files/gift/SN_anim.zip: a zip holding the animation SN_anim.mp4. */
    private void animation(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceFirst(".*/", "");
        String sn = name.replaceFirst("_anim\\.zip$", "");
        if (find(sn) == null || !name.endsWith("_anim.zip")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(sn + "_anim.mp4"));
            zip.write(("animation of " + sn).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        exchange.getResponseHeaders().set("Content-Type", "application/zip");
        exchange.sendResponseHeaders(200, bytes.size());
        try (OutputStream out = exchange.getResponseBody()) {
            bytes.writeTo(out);
        }
    }
}
