// Part of the server stand-in (the app's backend): the wallet endpoints: each user's roses, gold
// and two income accounts (ACTIVITY and GIFT, in yuan), recharge tiers and orders (an order is paid
// by gold at once, or waits for the payment provider and is cancelled with its gold returned), the
// top-up discount config, exchange of income for roses (1 yuan = 10 roses) and withdrawal to a
// bound channel.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class WalletService {
    public static final String ACTIVITY = "ACTIVITY_REVENUE_ACCOUNT";
    public static final String GIFT = "GIFT_REVENUE_ACCOUNT";
    public static final int NOT_ENOUGH = 4001;
    public static final int PAID = 1;
    public static final int CANCELLED = 2;
    private static final int GOLD_PER_YUAN = 10000;
    private static final int ROSES_PER_YUAN = 10;

    /** One user's accounts. */
    public static final class Wallet {
        public long roses;
        public long gold;
        public double activityIncome;
        public double giftIncome;
        public double todayIncome;
        /** Channel type (BANK, ALIPAY, WECHATPAY) to the bound account's name. */
        public final Map<String, String> channels = new LinkedHashMap<>();
        public final List<JsonObject> withdrawals = new ArrayList<>();
        public boolean toppedUp;
    }

    /** An order and its state: 0 waiting for payment, PAID, CANCELLED. */
    public static final class Order {
        public String orderId;
        public String memberId;
        public long coins;
        public double paymentAmount;
        public long payGold;
        public String paymentMethod;
        public int status;
    }

    /** The recharge tiers: roses and their price in yuan. */
    public final long[] tiers = {60, 300, 680, 1980, 5180};
    /** The discount config the app reads (v1/account/topUp/config); operators set it. */
    public final JsonObject firstTopUpConfig = new JsonObject();
    public final JsonArray dailyTopUpConfig = new JsonArray();
    /** Withdrawal rules per income account. */
    public double minWithdraw = 1;
    public int dailyWithdrawTimes = 3;
    public boolean vatSwitch = true;
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** Access tokens of the withdraw-auth host to their member. */
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();

    private final ServerStandIn server;
    private final Map<String, Wallet> wallets = new ConcurrentHashMap<>();

    WalletService(ServerStandIn server) {
        this.server = server;
        firstTopUpConfig.addProperty("topUpCostLimit", 6);
        firstTopUpConfig.addProperty("tips", "首充6元得60玫瑰，再送大礼包");
        firstTopUpConfig.add("giftGiving", new JsonArray());
        server.on("v1/account/balance", call -> balance(wallet(call.user())));
        server.on("v1/wallet/profile/recharge/conflist", call -> tiers());
        server.on("v1/wallet/payment/order", this::order);
        server.on("v1/wallet/payment/cancel", this::cancel);
        server.on("v1/account/topUp/config", this::topUpConfig);
        server.on("v1/account/exchange", call -> exchange(call, null));
        server.on("v1/account/rose/exchange", call -> exchange(call, call.required("accountType")));
        server.on("v1/account/settle", call -> withdraw(call, null, call.required("amount")));
        server.on("v1/account/withdraw", call -> withdraw(call, null, call.required("withdrawAmount")));
        server.on("v1/account/withdraw/byType", call -> withdraw(call, call.required("accountType"), call.required("withdrawAmount")));
        server.on("v1/account/finance/check", this::financeCheck);
        server.on("v1/account/withdraw/config", this::withdrawConfig);
        server.on("v1/account/channel/bind/list", this::channels);
        // the withdraw-auth SDK's host (qlove.withdraw.auth.host): an access token for a signed-in
        // user, then the auth request that the WeChat or Alipay app answers
        server.on("qapptoken", this::accessToken);
        server.on("withdraw/weixinVoucher", call -> voucher(call, "WECHATPAY"));
        server.on("withdraw/alipayVoucher", call -> voucher(call, "ALIPAY"));
    }

    public Wallet wallet(Accounts.User user) {
        return wallets.computeIfAbsent(user.memberId, id -> new Wallet());
    }

    static JsonObject balance(Wallet w) {
        synchronized (w) {
            JsonObject data = new JsonObject();
            data.addProperty("totalAmount", w.roses);
            data.addProperty("userCommonAmount", w.roses);
            data.addProperty("activityAmount", 0);
            data.addProperty("totalIncomeAmount", w.activityIncome + w.giftIncome);
            data.addProperty("loveIncomeAmount", w.activityIncome);
            data.addProperty("guestIncomeAmount", w.giftIncome);
            data.addProperty("goldBalance", w.gold);
            data.addProperty("todayIncome", w.todayIncome);
            return data;
        }
    }

    private Object tiers() {
        JsonArray list = new JsonArray();
        for (int i = 0; i < tiers.length; i++) {
            JsonObject tier = new JsonObject();
            tier.addProperty("id", i + 1);
            tier.addProperty("currency", tiers[i]);
            tier.addProperty("money", (double) tiers[i] / ROSES_PER_YUAN);
            tier.addProperty("moneyStr", "¥" + tiers[i] / ROSES_PER_YUAN);
            list.add(tier);
        }
        JsonObject data = new JsonObject();
        data.add("confList", list);
        return data;
    }

    /** Takes the gold at once; an order gold covers is paid, the others wait for the provider. */
    private Object order(Call call) throws ApiError {
        Accounts.User user = call.user();
        Wallet w = wallet(user);
        Order order = new Order();
        order.orderId = UUID.randomUUID().toString().replace("-", "");
        order.memberId = user.memberId;
        order.coins = Long.parseLong(call.required("coins"));
        order.paymentAmount = Double.parseDouble(call.required("paymentAmount"));
        order.payGold = call.longParam("payGold", 0);
        order.paymentMethod = call.required("paymentMethod");
        double price = (double) order.coins / ROSES_PER_YUAN;
        if (order.coins <= 0 || Math.abs(price - order.paymentAmount - (double) order.payGold / GOLD_PER_YUAN) > 0.01) {
            throw new ApiError(ApiError.BAD_REQUEST, "amount does not match");
        }
        synchronized (w) {
            if (order.payGold > w.gold) {
                throw new ApiError(NOT_ENOUGH, "金币不足");
            }
            w.gold -= order.payGold;
            if (order.paymentAmount <= 0) {
                order.status = PAID;
                w.roses += order.coins;
                w.toppedUp = true;
            }
        }
        orders.put(order.orderId, order);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", order.orderId);
        data.addProperty("status", order.status);
        // The Alipay order string here holds only the order id and amount, with no app id, content
        // or sign, whereas the Alipay SDK expects an order string that the merchant has signed.
        data.addProperty("aliPayClientRequestSign", "out_trade_no=" + order.orderId + "&total_amount=" + order.paymentAmount);
        JsonObject wechat = new JsonObject();
        wechat.addProperty("appid", "wx-standin");
        wechat.addProperty("partnerid", "standin");
        wechat.addProperty("prepayid", order.orderId);
        wechat.addProperty("noncestr", UUID.randomUUID().toString());
        wechat.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wechat.addProperty("package", "Sign=WXPay");
        // The app id and partner id are fixed and the sign is the hex hash code of the order id,
        // whereas a WeChat Pay client request carries a sign computed over these fields with the
        // merchant key.
        wechat.addProperty("sign", Integer.toHexString(order.orderId.hashCode()));
        data.addProperty("wechatPayClientRequestSign", wechat.toString());
        data.addProperty("successImage", "");
        return data;
    }

    /** Cancels the caller's waiting order and returns its gold. */
    private Object cancel(Call call) throws ApiError {
        Accounts.User user = call.user();
        Order order = orders.get(call.required("orderId"));
        if (order == null || !order.memberId.equals(user.memberId)) {
            throw new ApiError(ApiError.NOT_FOUND, "no order");
        }
        Wallet w = wallet(user);
        synchronized (w) {
            if (order.status == 0) {
                order.status = CANCELLED;
                w.gold += order.payGold;
            }
        }
        return order.status;
    }

    private Object topUpConfig(Call call) throws ApiError {
        JsonObject data = new JsonObject();
        data.addProperty("topUpBefore", wallet(call.user()).toppedUp);
        data.add("firstTopUpConfig", firstTopUpConfig);
        data.add("dailyTopUpConfig", dailyTopUpConfig);
        return data;
    }

    /** Moves yuan from an income account (or both, GIFT first) to roses. */
    private Object exchange(Call call, String accountType) throws ApiError {
        Wallet w = wallet(call.user());
        double amount = Double.parseDouble(call.required("amount"));
        synchronized (w) {
            take(w, accountType, amount);
            w.roses += (long) Math.floor(amount * ROSES_PER_YUAN + 1e-9);
        }
        return balance(w);
    }

    private Object withdraw(Call call, String accountType, String amountText) throws ApiError {
        Wallet w = wallet(call.user());
        double amount = Double.parseDouble(amountText);
        String channel = call.param("payChannelType");
        synchronized (w) {
            if (channel == null) {
                channel = w.channels.keySet().stream().findFirst().orElse(null);
            }
            if (channel == null || !w.channels.containsKey(channel)) {
                throw new ApiError(ApiError.BAD_REQUEST, "未绑定提现账户");
            }
            if (amount < minWithdraw) {
                throw new ApiError(ApiError.BAD_REQUEST, "低于最小提现金额");
            }
            if (w.withdrawals.size() >= dailyWithdrawTimes) {
                throw new ApiError(ApiError.BAD_REQUEST, "今日提现次数已用完");
            }
            take(w, accountType, amount);
            JsonObject record = new JsonObject();
            record.addProperty("payChannelType", channel);
            record.addProperty("amount", amount);
            record.addProperty("accountType", accountType);
            w.withdrawals.add(record);
        }
        return balance(w);
    }

    private static void take(Wallet w, String accountType, double amount) throws ApiError {
        double available = ACTIVITY.equals(accountType) ? w.activityIncome
                : GIFT.equals(accountType) ? w.giftIncome : w.activityIncome + w.giftIncome;
        if (amount <= 0 || amount > available + 1e-9) {
            throw new ApiError(NOT_ENOUGH, "收益不足");
        }
        if (ACTIVITY.equals(accountType)) {
            w.activityIncome -= amount;
        } else if (GIFT.equals(accountType)) {
            w.giftIncome -= amount;
        } else {
            double fromGift = Math.min(amount, w.giftIncome);
            w.giftIncome -= fromGift;
            w.activityIncome -= amount - fromGift;
        }
    }

    private Object financeCheck(Call call) throws ApiError {
        JsonObject data = new JsonObject();
        data.addProperty("isFinanceCheck", !wallet(call.user()).channels.isEmpty());
        data.addProperty("vatSwitch", vatSwitch);
        return data;
    }

    private Object withdrawConfig(Call call) throws ApiError {
        Wallet w = wallet(call.user());
        JsonObject data = new JsonObject();
        for (String account : new String[]{"activity", "gift"}) {
            JsonObject config = new JsonObject();
            config.addProperty("dailyWithdrawMinAmountPerTime", minWithdraw);
            config.addProperty("firstTimeMinWithdrawAmount", minWithdraw);
            config.addProperty("dailyWithdrawTotalAmount", 5000);
            config.addProperty("dailyWithdrawTimes", dailyWithdrawTimes);
            config.addProperty("withdrawInstruments", "每日最多提现" + dailyWithdrawTimes + "次，单次不低于" + minWithdraw + "元");
            JsonObject summary = new JsonObject();
            String type = account.equals("activity") ? ACTIVITY : GIFT;
            double total = 0;
            int times = 0;
            synchronized (w) {
                for (JsonObject record : w.withdrawals) {
                    if (record.has("accountType") && type.equals(record.get("accountType").getAsString())) {
                        total += record.get("amount").getAsDouble();
                        times++;
                    }
                }
            }
            summary.addProperty("firstTimeWithdraw", times == 0);
            summary.addProperty("withdrawTimes", times);
            summary.addProperty("withdrawAmount", total);
            data.add(account + "WithdrawConfig", config);
            data.add(account + "DailyWithdrawSummary", summary);
        }
        return data;
    }

    private Object channels(Call call) throws ApiError {
        Wallet w = wallet(call.user());
        JsonArray list = new JsonArray();
        for (String type : new String[]{"WECHATPAY", "ALIPAY", "BANK"}) {
            JsonObject way = new JsonObject();
            way.addProperty("payChannelType", type);
            String name = w.channels.get(type);
            way.addProperty("bind", name != null);
            if (name != null) {
                JsonObject account = new JsonObject();
                account.addProperty("accountId", type + "-" + call.user().memberId);
                account.addProperty("accountName", name);
                account.addProperty("accountAvatar", "");
                way.add("accountInfo", account);
            }
            list.add(way);
        }
        JsonObject data = new JsonObject();
        data.add("payChannelList", list);
        return data;
    }

    /** The withdraw-auth host's answer (no envelope): {errcode, errmsg, payload: {access_token}}. */
    private Object accessToken(Call call) {
        JsonObject answer = new JsonObject();
        try {
            String accessToken = "at-" + UUID.randomUUID();
            accessTokens.put(accessToken, call.user().memberId);
            JsonObject payload = new JsonObject();
            payload.addProperty("access_token", accessToken);
            answer.addProperty("errcode", 0);
            answer.add("payload", payload);
        } catch (ApiError e) {
            answer.addProperty("errcode", ApiError.NOT_SIGNED_IN);
            answer.addProperty("errmsg", e.getMessage());
        }
        return new ServerStandIn.Raw(answer.toString());
    }

    /** An auth request for binding the channel, for the caller's valid access token (else 5001). */
    private Object voucher(Call call, String channel) throws ApiError {
        String memberId = call.user().memberId;
        String accessToken = call.header("access_token");
        if (accessToken == null || !memberId.equals(accessTokens.get(accessToken))) {
            throw new ApiError(5001, "access_token invalid");
        }
        String state = UUID.randomUUID().toString();
        JsonObject data = new JsonObject();
        if ("WECHATPAY".equals(channel)) {
            data.addProperty("app_id", "wx-stand-in");
            data.addProperty("scope", "snsapi_userinfo");
            data.addProperty("state", state);
        } else {
            data.addProperty("result", "apiname=com.alipay.account.auth&scope=kuaijie&target_id=" + state);
        }
        return data;
    }
}
