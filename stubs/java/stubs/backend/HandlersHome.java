// Stand-in back end (see BackendServer): the home tab's own loads and the daily seckill. The
// seckill sessions start at the hours the data file's "seckill" section lists, each running until
// the next one; its goods sell at the given discount, up to "limit" each. Best sellers rank the
// goods by how many the users' orders hold; the reminders each user sets are kept.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class HandlersHome {
    private static final long HOUR = 3600_000L;

    private final BackendServer server;
    private final Store store;
    private final JsonObject seckill;
    /** user -> "actId:skuId" of the reminders set */
    private final Map<String, Set<String>> reminders = new HashMap<>();

    private HandlersHome(BackendServer server) {
        this.server = server;
        this.store = server.store;
        this.seckill = store.data.getAsJsonObject("seckill");
    }

    static void register(BackendServer server) {
        HandlersHome home = new HandlersHome(server);
        server.register("one.secondkill", request -> Handlers.ok(home.secondKill()));
        server.register("one.localbestsale", request -> Handlers.ok(home.bestSale(request)));
        server.register("one.homeanimation", request -> Handlers.ok(home.animation()));
        server.register("one.seckillActs", request -> Handlers.ok(home.sessions()));
        server.register("one.seckillSkus", request -> Handlers.ok(home.sessionSkus(request)));
        server.register("one.seckillremind", request -> Handlers.ok(home.remind(request)));
        server.register("one.purchaseList", request -> Handlers.ok(home.purchased(request)));
        server.register("one.firstReduce", request -> Handlers.ok(home.firstReduce(request)));
    }

    /** A session: its start and end time and whether it runs now (1) or is still to come (2). */
    private static final class Session {
        long begin;
        long end;
        int status;

        int actId() {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(begin);
            return ((calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH)) * 100
                    + calendar.get(Calendar.HOUR_OF_DAY);
        }
    }

    /** Today's sessions that have not ended: the running one, if any, first. */
    private List<Session> todaysSessions() {
        long now = System.currentTimeMillis();
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        JsonArray hours = seckill.getAsJsonArray("hours");
        List<Session> sessions = new ArrayList<>();
        for (int i = 0; i < hours.size(); i++) {
            Session session = new Session();
            session.begin = day.getTimeInMillis() + hours.get(i).getAsInt() * HOUR;
            session.end = day.getTimeInMillis() + (i + 1 < hours.size() ? hours.get(i + 1).getAsInt() : 24) * HOUR;
            session.status = session.begin <= now ? 1 : 2;
            if (session.end > now) {
                sessions.add(session);
            }
        }
        return sessions;
    }

    private Session session(int actId) {
        for (Session session : todaysSessions()) {
            if (session.actId() == actId) {
                return session;
            }
        }
        return null;
    }

    /** A seckill goods item: the discounted price, how much of the session's share is sold. */
    private JsonObject seckillWare(JsonObject sku, Session session, String user) {
        JsonObject ware = Handlers.ware(sku);
        int limit = seckill.get("limit").getAsInt();
        int left = Math.min(limit, sku.get("stock").getAsInt());
        ware.addProperty("marketPrice", ware.get("jdPrice").getAsString());
        String price = String.format(Locale.ROOT, "%.2f",
                sku.get("price").getAsDouble() * seckill.get("discount").getAsDouble());
        ware.addProperty("jdPrice", price);
        ware.addProperty("price", price);
        ware.addProperty("showOriginPrice", true);
        ware.addProperty("saleProcess", (limit - left) * 100 / limit);
        ware.addProperty("stockTips", left > 0 ? "仅剩" + left + "件" : "已抢光");
        String key = session.actId() + ":" + sku.get("skuId").getAsString();
        ware.addProperty("isRemind", reminders(user).contains(key) ? 1 : 0);
        JsonObject promotion = new JsonObject();
        promotion.addProperty("available", left > 0 ? 1 : 0);
        promotion.addProperty("seckillSoldOut", left == 0);
        ware.add("seckillPromotion", promotion);
        return ware;
    }

    private List<JsonObject> seckillSkus() {
        List<JsonObject> skus = new ArrayList<>();
        for (JsonElement skuId : seckill.getAsJsonArray("skus")) {
            JsonObject sku = store.sku(skuId.getAsLong());
            if (sku != null) {
                skus.add(sku);
            }
        }
        return skus;
    }

    private Set<String> reminders(String user) {
        return reminders.computeIfAbsent(user, u -> new HashSet<>());
    }

    /** one.secondkill: the home floor's seckill, the running session (or the next) with its goods. */
    private JsonObject secondKill() {
        JsonObject data = new JsonObject();
        List<Session> sessions = todaysSessions();
        if (sessions.isEmpty()) {
            return data;
        }
        Session session = sessions.get(0);
        JsonObject module = new JsonObject();
        module.addProperty("timeBegin", session.begin);
        module.addProperty("timeEnd", session.end);
        data.add("module", module);
        data.addProperty("startTime", session.begin);
        data.addProperty("endTime", session.end);
        data.addProperty("nowTime", System.currentTimeMillis());
        JsonArray wares = new JsonArray();
        for (JsonObject sku : seckillSkus()) {
            wares.add(seckillWare(sku, session, ""));
        }
        data.add("wareInfoList", wares);
        return data;
    }

    /** one.seckillActs: today's sessions as tabs, the running one first. */
    private JsonObject sessions() {
        JsonArray acts = new JsonArray();
        for (Session session : todaysSessions()) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(session.begin);
            JsonObject act = new JsonObject();
            act.addProperty("actId", session.actId());
            act.addProperty("type", String.valueOf(session.status));
            act.addProperty("showTime", String.format(Locale.ROOT, "%02d:00", calendar.get(Calendar.HOUR_OF_DAY)));
            act.addProperty("title", session.status == 1 ? "抢购中" : "即将开抢");
            act.addProperty("timeEnd", session.status == 1 ? session.end : session.begin);
            acts.add(act);
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", "每日秒杀");
        data.add("actInfoList", acts);
        return data;
    }

    /** one.seckillSkus: a page of a session's goods; isNoStock 1 leaves out those sold out. */
    private JsonObject sessionSkus(BackendServer.Request request) {
        JsonObject data = new JsonObject();
        Session session = session(request.number("actId", 0));
        if (session == null) {
            return data;
        }
        int limit = seckill.get("limit").getAsInt();
        List<JsonObject> skus = new ArrayList<>();
        for (JsonObject sku : seckillSkus()) {
            if (request.number("isNoStock", 0) != 1 || Math.min(limit, sku.get("stock").getAsInt()) > 0) {
                skus.add(sku);
            }
        }
        int pageSize = Math.max(1, request.number("pageSize", 10));
        int page = Math.max(1, request.number("page", 1));
        JsonArray wares = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(skus.size(), page * pageSize); i++) {
            wares.add(seckillWare(skus.get(i), session, request.user));
        }
        JsonObject act = new JsonObject();
        act.addProperty("actid", session.actId());
        act.addProperty("status", session.status);
        data.add("actInfo", act);
        data.add("wareInfoList", wares);
        data.addProperty("page", page);
        data.addProperty("pageCount", (skus.size() + pageSize - 1) / pageSize);
        return data;
    }

    /** one.seckillremind: "add" sets and "del" clears the user's reminders of a session's goods. */
    private JsonObject remind(BackendServer.Request request) {
        JsonObject data = new JsonObject();
        Session session = session(request.number("actId", 0));
        String action = request.text("action", "");
        if (session == null || session.status != 2 || !request.body.has("skus")) {
            data.addProperty("success", false);
            data.addProperty("showmsg", "场次已开始或已结束");
            return data;
        }
        for (JsonElement skuId : request.body.getAsJsonArray("skus")) {
            String key = session.actId() + ":" + skuId.getAsString();
            if ("add".equals(action)) {
                reminders(request.user).add(key);
            } else {
                reminders(request.user).remove(key);
            }
        }
        data.addProperty("success", true);
        return data;
    }

    /**
     * The user's orders as one.order lists them (operate 71, all tabs), newest first: each
     * order with its orderId, orderState, dateSubmit, shouldPayStr and orderWareList.
     */
    static List<JsonObject> orders(BackendServer server, String user) {
        List<JsonObject> orders = new ArrayList<>();
        BackendServer.Handler handler = server.handler("one.order");
        if (handler == null) {
            return orders;
        }
        JsonObject body = new JsonObject();
        body.addProperty("operate", 71);
        body.addProperty("orderStatus", "1");
        body.addProperty("page", 1);
        body.addProperty("pagesize", 1000);
        JsonElement answer = handler.handle(new BackendServer.Request("one.order", body, new HashMap<>(), user, ""));
        JsonObject data = answer.getAsJsonObject().getAsJsonObject("data");
        if (data == null || !data.has("orderList")) {
            return orders;
        }
        for (JsonElement parent : data.getAsJsonObject("orderList").getAsJsonArray("parentOrderList")) {
            for (JsonElement order : parent.getAsJsonObject().getAsJsonArray("cetusOrderList")) {
                orders.add(order.getAsJsonObject());
            }
        }
        return orders;
    }

    /** The skuIds of the user's orders that are not cancelled, with how many were bought, latest first. */
    static Map<String, Integer> boughtSkus(BackendServer server, String user) {
        Map<String, Integer> bought = new LinkedHashMap<>();
        for (JsonObject order : orders(server, user)) {
            if (order.get("orderState").getAsInt() == HandlersBuy.STATE_CANCELLED) {
                continue;
            }
            for (JsonElement ware : order.getAsJsonArray("orderWareList")) {
                bought.merge(ware.getAsJsonObject().get("skuId").getAsString(),
                        ware.getAsJsonObject().get("num").getAsInt(), Integer::sum);
            }
        }
        return bought;
    }

    /** skuId -> how many all the users' orders hold of it (the users are those with a cart). */
    static Map<String, Integer> sold(BackendServer server) {
        Map<String, Integer> sold = new HashMap<>();
        for (String user : server.store.carts.keySet()) {
            boughtSkus(server, user).forEach((sku, num) -> sold.merge(sku, num, Integer::sum));
        }
        return sold;
    }

    /** One page of the given goods as the goods list reads it. */
    static JsonObject page(List<JsonObject> skus, BackendServer.Request request) {
        int pageSize = Math.max(1, request.number("pageSize", request.number("pagesize", 10)));
        int page = Math.max(1, request.number("page", 1));
        JsonArray wares = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(skus.size(), page * pageSize); i++) {
            wares.add(Handlers.ware(skus.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("wareInfoList", wares);
        data.addProperty("page", page);
        data.addProperty("pageSize", pageSize);
        data.addProperty("pageCount", (skus.size() + pageSize - 1) / pageSize);
        data.addProperty("totalCount", skus.size());
        return data;
    }

    /** one.localbestsale: the goods in stock, those the users' orders hold most of first. */
    private JsonObject bestSale(BackendServer.Request request) {
        Map<String, Integer> sold = sold(server);
        List<JsonObject> skus = new ArrayList<>();
        for (JsonObject sku : store.goods) {
            if (sku.get("stock").getAsInt() > 0) {
                skus.add(sku);
            }
        }
        skus.sort((a, b) -> sold.getOrDefault(b.get("skuId").getAsString(), 0)
                - sold.getOrDefault(a.get("skuId").getAsString(), 0));
        return page(skus, request);
    }

    /** one.purchaseList: the goods the user has ordered before, the latest first. */
    private JsonObject purchased(BackendServer.Request request) {
        List<JsonObject> skus = new ArrayList<>();
        for (String skuId : boughtSkus(server, request.user).keySet()) {
            JsonObject sku = store.sku(Long.parseLong(skuId));
            if (sku != null) {
                skus.add(sku);
            }
        }
        return page(skus, request);
    }

    /**
     * one.firstReduce: goods with a first-order reduction, which holds for the goods in stock that
     * the user has not ordered yet.
     */
    private JsonObject firstReduce(BackendServer.Request request) {
        Map<String, Integer> bought = boughtSkus(server, request.user);
        List<JsonObject> skus = new ArrayList<>();
        for (JsonObject sku : store.goods) {
            if (sku.get("stock").getAsInt() > 0 && !bought.containsKey(sku.get("skuId").getAsString())) {
                skus.add(sku);
            }
        }
        JsonObject data = page(skus, request);
        for (JsonElement ware : data.getAsJsonArray("wareInfoList")) {
            JsonObject reduce = new JsonObject();
            reduce.addProperty("isFirstReduce", true);
            ware.getAsJsonObject().add("firstReduceInfo", reduce);
        }
        return data;
    }

    /** one.homeanimation: the home's festive animation modules; this server runs none. */
    private JsonObject animation() {
        JsonObject data = new JsonObject();
        data.add("moduleDatas", new JsonArray());
        return data;
    }
}
