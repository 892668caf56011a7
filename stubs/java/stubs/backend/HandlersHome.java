// Stand-in back end (see BackendServer): the home tab's own loads. The home's seckill floor and
// the seckill reminders follow the day's sessions that one.seckillActs and one.seckillSkus give
// (HandlersBrowse); the reminders each user sets are kept. Best sellers rank the goods by how
// many the users' orders hold; the purchase list and the first-order reductions come from the
// user's orders (one.order).
package stubs.backend;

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

final class HandlersHome {
    private final BackendServer server;
    private final Store store;

    private HandlersHome(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(BackendServer server) {
        HandlersHome home = new HandlersHome(server);
        server.register("one.secondkill", request -> Handlers.ok(home.secondKill()));
        server.register("one.localbestsale", request -> Handlers.ok(home.bestSale(request)));
        server.register("one.homeanimation", request -> Handlers.ok(home.animation()));
        server.register("one.seckillremind", request -> Handlers.ok(home.remind(request)));
        server.register("one.purchaseList", request -> Handlers.ok(home.purchased(request)));
        server.register("one.firstReduce", request -> Handlers.ok(home.firstReduce(request)));
    }

    /** The data of another function's answer to body, or an empty object. */
    private static JsonObject call(BackendServer server, String functionId, JsonObject body, String user) {
        BackendServer.Handler handler = server.handler(functionId);
        if (handler == null) {
            return new JsonObject();
        }
        JsonObject answer = handler.handle(new BackendServer.Request(functionId, body, new HashMap<>(), user, ""))
                .getAsJsonObject();
        return answer.has("data") ? answer.getAsJsonObject("data") : new JsonObject();
    }

    /** The day's seckill session that has not ended yet, the first of one.seckillActs, or null. */
    private static JsonObject runningSession(BackendServer server) {
        JsonObject acts = call(server, "one.seckillActs", new JsonObject(), "");
        if (acts.has("actInfoList")) {
            for (JsonElement act : acts.getAsJsonArray("actInfoList")) {
                if (act.getAsJsonObject().get("timeEnd").getAsLong() > System.currentTimeMillis()) {
                    return act.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The goods of the running seckill session, as one.seckillSkus gives them. */
    static JsonArray seckillGoods(BackendServer server) {
        JsonObject session = runningSession(server);
        if (session == null) {
            return new JsonArray();
        }
        JsonObject body = new JsonObject();
        body.addProperty("actId", session.get("actId").getAsInt());
        JsonObject skus = call(server, "one.seckillSkus", body, "");
        return skus.has("wareInfoList") ? skus.getAsJsonArray("wareInfoList") : new JsonArray();
    }

    /** one.secondkill: the home floor's seckill, the session running now with its goods. */
    private JsonObject secondKill() {
        JsonObject data = new JsonObject();
        JsonObject session = runningSession(server);
        if (session == null) {
            return data;
        }
        long now = System.currentTimeMillis();
        JsonObject module = new JsonObject();
        module.addProperty("timeBegin", now);
        module.addProperty("timeEnd", session.get("timeEnd").getAsLong());
        data.add("module", module);
        data.addProperty("startTime", now);
        data.addProperty("endTime", session.get("timeEnd").getAsLong());
        data.addProperty("nowTime", now);
        data.add("wareInfoList", seckillGoods(server));
        return data;
    }

    private Set<String> reminders(String user) {
        return store.reminders.computeIfAbsent(user, u -> new HashSet<>());
    }

    /** one.seckillremind: "add" sets and "del" clears the user's reminders of a session's goods. */
    private JsonObject remind(BackendServer.Request request) {
        JsonObject data = new JsonObject();
        int actId = request.number("actId", 0);
        JsonObject acts = call(server, "one.seckillActs", new JsonObject(), request.user);
        boolean known = false;
        if (acts.has("actInfoList")) {
            for (JsonElement act : acts.getAsJsonArray("actInfoList")) {
                known |= act.getAsJsonObject().get("actId").getAsInt() == actId;
            }
        }
        if (!known || !request.body.has("skus")) {
            data.addProperty("success", false);
            data.addProperty("showmsg", "没有这个场次");
            return data;
        }
        for (JsonElement skuId : request.body.getAsJsonArray("skus")) {
            String key = actId + ":" + skuId.getAsString();
            if ("add".equals(request.text("action", ""))) {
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
