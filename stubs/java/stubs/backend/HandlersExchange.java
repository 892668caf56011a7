// Stand-in back end (see BackendServer): the add-price (exchange) buy promotions of the data file's
// "exchangePromotions". Once the ticked cart lines of a promotion's goods ("skus") reach manAmount,
// the user may add up to maxChooseNum of its exchange goods at their added prices. This wraps
// one.cart (operate 9 with a promotionId: the promotion's total; operate 6: exchange goods picked
// with checkType 1 and dropped with 0; every cart answer: each promotion's lines gathered into a
// suit of promoType 11 with the picks, whose added prices join the totals) and one.skudetail (an
// activity of type 4 on a promotion's goods), and answers one.promotionSku (the promotion's goods,
// a page at a time) and one.promotionHuanSku (its exchange goods). Picks live in Store.exchanges;
// an order takes the picks that count (picks) and uses them up (consume).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HandlersExchange {
    /** The function of a promotion's goods list, which the promotion's links name. */
    private static final String GOODS = "one.promotionSku";

    private HandlersExchange() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        BackendServer.Handler cart = server.handler("one.cart");
        BackendServer.Handler detail = server.handler("one.skudetail");
        server.register("one.cart", request -> cart(store, cart, request));
        server.register("one.skudetail", request -> detail(store, detail.handle(request)));
        server.register(GOODS, request -> Handlers.ok(goods(store, request)));
        server.register("one.promotionHuanSku", request -> Handlers.ok(exchangeGoods(store, request)));
    }

    private static JsonArray promotions(Store store) {
        return store.data.has("exchangePromotions") ? store.data.getAsJsonArray("exchangePromotions") : new JsonArray();
    }

    private static JsonObject promotion(Store store, String promoId) {
        for (JsonElement promo : promotions(store)) {
            if (promo.getAsJsonObject().get("promoId").getAsString().equals(promoId.trim())) {
                return promo.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean contains(JsonArray ids, long skuId) {
        for (JsonElement id : ids) {
            if (id.getAsLong() == skuId) {
                return true;
            }
        }
        return false;
    }

    private static long cents(double yuan) {
        return Math.round(yuan * 100);
    }

    /** What the ticked cart lines of the promotion's goods come to, in cents. */
    private static long sum(Store store, String user, JsonObject promo) {
        long cent = 0;
        for (Map.Entry<Long, Store.Line> line : store.cart(user).entrySet()) {
            if (line.getValue().checked && contains(promo.getAsJsonArray("skus"), line.getKey())) {
                cent += cents(store.sku(line.getKey()).get("price").getAsDouble()) * line.getValue().num;
            }
        }
        return cent;
    }

    private static boolean reached(Store store, String user, JsonObject promo) {
        return sum(store, user, promo) >= cents(promo.get("manAmount").getAsDouble());
    }

    private static Map<Long, Integer> picked(Store store, String user, JsonObject promo) {
        return store.exchanges.computeIfAbsent(user, u -> new LinkedHashMap<>())
                .computeIfAbsent(promo.get("promoId").getAsString(), id -> new LinkedHashMap<>());
    }

    /** The promotion's exchange entry of a sku: skuId, price (added), num; null when it offers none. */
    private static JsonObject exchange(JsonObject promo, long skuId) {
        int index = index(promo, skuId);
        return index < 0 ? null : promo.getAsJsonArray("exchanges").get(index).getAsJsonObject();
    }

    /** Where the sku stands among the promotion's exchange goods (the app's index), or -1. */
    private static int index(JsonObject promo, long skuId) {
        JsonArray entries = promo.getAsJsonArray("exchanges");
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getAsJsonObject().get("skuId").getAsLong() == skuId) {
                return i;
            }
        }
        return -1;
    }

    /** The picks that count (those of promotions reached): {skuId, num, added price in cents}. */
    static List<long[]> picks(Store store, String user) {
        List<long[]> out = new ArrayList<>();
        for (JsonElement element : promotions(store)) {
            JsonObject promo = element.getAsJsonObject();
            if (reached(store, user, promo)) {
                for (Map.Entry<Long, Integer> pick : picked(store, user, promo).entrySet()) {
                    out.add(new long[]{pick.getKey(), pick.getValue(),
                            cents(exchange(promo, pick.getKey()).get("price").getAsDouble())});
                }
            }
        }
        return out;
    }

    /** An order took the picks that count: they leave the user's picks. */
    static void consume(Store store, String user) {
        for (JsonElement element : promotions(store)) {
            if (reached(store, user, element.getAsJsonObject())) {
                picked(store, user, element.getAsJsonObject()).clear();
            }
        }
    }

    private static JsonElement cart(Store store, BackendServer.Handler cart, BackendServer.Request request) {
        JsonObject promo = promotion(store, request.text("promotionId", ""));
        int operate = request.number("operate", 1);
        BackendServer.Request asked = request;
        if (promo != null && operate == 6) {
            String refused = choose(store, request, promo);
            if (refused != null) {
                return Handlers.fail("1", refused);
            }
            // the answer is the cart as it now stands
            JsonObject list = new JsonObject();
            list.addProperty("operate", 1);
            asked = new BackendServer.Request(request.functionId, list, request.params, request.user, request.host);
        }
        JsonElement answer = cart.handle(asked);
        JsonObject data = answer.getAsJsonObject().getAsJsonObject("data");
        if (data != null && data.has("cart")) {
            suits(store, request.user, data);
        }
        if (data != null && promo != null && operate == 9) {
            long sum = sum(store, request.user, promo);
            long need = cents(promo.get("manAmount").getAsDouble());
            data.addProperty("originTotalAmount", HandlersBuy.yuan(sum));
            data.addProperty("topTitle", promo.get("promoNote").getAsString());
            data.addProperty("bottomTitle", sum >= need ? "已满" + HandlersBuy.yuan(need) + "元，可换购"
                    : "还差" + HandlersBuy.yuan(need - sum) + "元可换购");
            data.addProperty("actTimeDesc", "");
        }
        return answer;
    }

    /**
     * Operate 6: drops (checkType 0) then picks (1) of the request's skus; a pick is refused while the
     * promotion's sum is not reached, for goods it doesn't offer or has none of, and past maxChooseNum.
     * Returns why it was refused, or null once the picks are kept.
     */
    private static String choose(Store store, BackendServer.Request request, JsonObject promo) {
        Map<Long, Integer> next = new LinkedHashMap<>(picked(store, request.user, promo));
        List<Long> picks = new ArrayList<>();
        JsonElement skus = request.body.get("skus");
        for (int i = 0; skus != null && skus.isJsonArray() && i < skus.getAsJsonArray().size(); i++) {
            JsonObject sku = skus.getAsJsonArray().get(i).getAsJsonObject();
            long skuId = Long.parseLong(sku.get("id").getAsString().trim());
            String checkType = sku.has("checkType") ? sku.get("checkType").getAsString() : "1";
            if ("0".equals(checkType)) {
                next.remove(skuId);
            } else if ("1".equals(checkType)) {
                picks.add(skuId);
            }
        }
        if (!picks.isEmpty() && !reached(store, request.user, promo)) {
            return "未满足换购条件";
        }
        for (long skuId : picks) {
            JsonObject entry = exchange(promo, skuId);
            if (entry == null || store.sku(skuId).get("stock").getAsInt() <= 0) {
                return "该商品不能换购";
            }
            if (!next.containsKey(skuId) && next.size() >= promo.get("maxChooseNum").getAsInt()) {
                return "最多换购" + promo.get("maxChooseNum").getAsInt() + "件商品";
            }
            next.put(skuId, entry.get("num").getAsInt());
        }
        Map<Long, Integer> picked = picked(store, request.user, promo);
        picked.clear();
        picked.putAll(next);
        return null;
    }

    private static JsonObject money(long cent) {
        JsonObject money = new JsonObject();
        money.addProperty("cent", cent);
        return money;
    }

    private static String toParams(JsonObject promo) {
        return "id=" + promo.get("promoId").getAsString() + ",pageSize=10";
    }

    /**
     * Gathers each promotion's lines of a shop group into a suit of promoType 11 that leads to its
     * goods list and, once the sum is reached, holds the picks; their added prices join the totals.
     */
    private static void suits(Store store, String user, JsonObject data) {
        JsonObject model = data.getAsJsonObject("cart").getAsJsonObject("model");
        long added = 0;
        for (JsonElement element : promotions(store)) {
            JsonObject promo = element.getAsJsonObject();
            boolean reached = reached(store, user, promo);
            for (JsonElement group : model.getAsJsonArray("cartGroupList")) {
                JsonArray views = new JsonArray();
                for (Iterator<JsonElement> it = group.getAsJsonObject().getAsJsonArray("productSets").iterator(); it.hasNext(); ) {
                    JsonObject item = it.next().getAsJsonObject();
                    if (contains(promo.getAsJsonArray("skus"), item.getAsJsonObject("mainSku").get("skuId").getAsLong())) {
                        views.add(item);
                        it.remove();
                    }
                }
                if (views.size() == 0) {
                    continue;
                }
                JsonObject promotion = new JsonObject();
                promotion.addProperty("promoId", promo.get("promoId").getAsString());
                promotion.addProperty("promoType", 11);
                promotion.addProperty("promoNote", promo.get("promoNote").getAsString());
                promotion.addProperty("toFunc", GOODS);
                promotion.addProperty("toParams", toParams(promo));
                promotion.addProperty("toTitle", promo.get("promoNote").getAsString());
                JsonArray markUpSkus = new JsonArray();
                for (Map.Entry<Long, Integer> pick : reached ? picked(store, user, promo).entrySet()
                        : new LinkedHashMap<Long, Integer>().entrySet()) {
                    JsonObject goods = store.sku(pick.getKey());
                    long cent = cents(exchange(promo, pick.getKey()).get("price").getAsDouble());
                    JsonObject sku = new JsonObject();
                    sku.addProperty("skuId", String.valueOf(pick.getKey()));
                    sku.addProperty("name", goods.get("name").getAsString());
                    sku.addProperty("num", pick.getValue());
                    sku.addProperty("baseNum", pick.getValue());
                    sku.addProperty("checkType", 1);
                    sku.addProperty("available", goods.get("stock").getAsInt() > 0 ? 1 : 0);
                    sku.addProperty("index", index(promo, pick.getKey()));
                    sku.add("price", money(cents(goods.get("price").getAsDouble())));
                    sku.add("promoPrice", money(cent));
                    markUpSkus.add(sku);
                    added += cent * pick.getValue();
                }
                JsonObject suit = new JsonObject();
                suit.add("promotion", promotion);
                suit.addProperty("canManzeng", reached);
                suit.add("manzengProductViews", views);
                suit.add("markUpSkus", markUpSkus);
                group.getAsJsonObject().getAsJsonArray("manZengSuitVOs").add(suit);
            }
        }
        for (String total : new String[]{"totalPrice", "promoPrice", "promoTotalPrice"}) {
            JsonObject money = model.getAsJsonObject(total);
            money.addProperty("cent", money.get("cent").getAsLong() + added);
        }
    }

    /** A product detail's activities gain one of type 4 for each promotion whose goods it is. */
    private static JsonElement detail(Store store, JsonElement answer) {
        JsonObject data = answer.getAsJsonObject().getAsJsonObject("data");
        if (data == null || !data.has("wareInfo")) {
            return answer;
        }
        long skuId = data.getAsJsonObject("wareInfo").get("skuId").getAsLong();
        for (JsonElement element : promotions(store)) {
            JsonObject promo = element.getAsJsonObject();
            if (contains(promo.getAsJsonArray("skus"), skuId)) {
                JsonObject object = new JsonObject();
                object.addProperty("title", "加价购");
                object.addProperty("itemTitle", promo.get("promoNote").getAsString());
                object.addProperty("topTitle", promo.get("promoNote").getAsString());
                object.addProperty("toFunc", GOODS);
                object.addProperty("toParams", toParams(promo));
                object.addProperty("mustManPrice", HandlersBuy.yuan(cents(promo.get("manAmount").getAsDouble())));
                JsonObject activity = new JsonObject();
                activity.addProperty("activityType", 4);
                activity.addProperty("showTxt", promo.get("promoNote").getAsString());
                activity.add("object", object);
                data.getAsJsonArray("activities").add(activity);
            }
        }
        return answer;
    }

    /** one.promotionSku: a page of the promotion's goods (id) and the sum its exchanges need. */
    private static JsonObject goods(Store store, BackendServer.Request request) {
        JsonObject promo = promotion(store, request.text("id", request.text("promotionId", "")));
        int pageSize = Math.max(1, request.number("pageSize", 10));
        int page = Math.max(1, request.number("page", 1));
        JsonArray skus = promo == null ? new JsonArray() : promo.getAsJsonArray("skus");
        JsonArray wares = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(skus.size(), page * pageSize); i++) {
            wares.add(Handlers.ware(store.sku(skus.get(i).getAsLong())));
        }
        JsonObject data = new JsonObject();
        data.add("wareInfoList", wares);
        data.addProperty("page", page);
        data.addProperty("pageSize", pageSize);
        data.addProperty("pageCount", (skus.size() + pageSize - 1) / pageSize);
        if (promo != null) {
            data.addProperty("manAmount", HandlersBuy.yuan(cents(promo.get("manAmount").getAsDouble())));
        }
        return data;
    }

    /** one.promotionHuanSku: a page of the promotion's exchange goods at their added prices, the picked ticked. */
    private static JsonObject exchangeGoods(Store store, BackendServer.Request request) {
        JsonObject promo = promotion(store, request.text("promotionId", request.text("id", "")));
        int pageSize = Math.max(1, request.number("pageSize", 10));
        int page = Math.max(1, request.number("page", 1));
        JsonArray entries = promo == null ? new JsonArray() : promo.getAsJsonArray("exchanges");
        JsonArray huanSkuList = new JsonArray();
        JsonArray wareInfoList = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(entries.size(), page * pageSize); i++) {
            JsonObject entry = entries.get(i).getAsJsonObject();
            JsonObject goods = store.sku(entry.get("skuId").getAsLong());
            JsonObject price = new JsonObject();
            price.addProperty("currency", "CNY");
            price.addProperty("cent", String.valueOf(cents(entry.get("price").getAsDouble())));
            JsonObject info = new JsonObject();
            info.addProperty("skuId", goods.get("skuId").getAsString());
            info.addProperty("skuName", goods.get("name").getAsString());
            info.addProperty("promotionSubSkuNum", entry.get("num").getAsInt());
            info.addProperty("available", goods.get("stock").getAsInt() > 0 ? 1 : 0);
            info.addProperty("subId", i);
            info.add("promotionPrice", price);
            huanSkuList.add(info);
            wareInfoList.add(Handlers.ware(goods));
        }
        JsonArray checked = new JsonArray();
        if (promo != null) {
            for (Long skuId : picked(store, request.user, promo).keySet()) {
                checked.add(String.valueOf(skuId));
            }
        }
        long need = promo == null ? 0 : cents(promo.get("manAmount").getAsDouble());
        long sum = promo == null ? 0 : sum(store, request.user, promo);
        JsonObject data = new JsonObject();
        data.addProperty("page", page);
        data.addProperty("pageSize", pageSize);
        data.addProperty("pageCount", (entries.size() + pageSize - 1) / pageSize);
        data.addProperty("maxChooseNum", promo == null ? 0 : promo.get("maxChooseNum").getAsInt());
        data.addProperty("huanPromotionTip", sum >= need ? "" : "还差" + HandlersBuy.yuan(need - sum) + "元可换购");
        data.add("huanSkuList", huanSkuList);
        data.add("wareInfoList", wareInfoList);
        data.add("skuIdChecked", checked);
        return data;
    }
}
