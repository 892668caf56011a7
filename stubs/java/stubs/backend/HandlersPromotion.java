// Stand-in back end (see BackendServer): the full-cut promotions of the data file's "fullCutPromotions"
// (promoType 12, cut off once the ticked cart lines of its goods reach manAmount; promoType 15, rate
// of their sum once they count minNum pieces) and the goods lists of these and of the gift promotions
// ("giftPromotions"). This wraps one.skudetail (an activity of the promotion's activityType, 3 for a
// gift promotion, leading to its goods list), one.cart (operate 9 with a promotionId: the promotion's
// total and what it still needs; every cart answer: each promotion's lines gathered into a suit that
// leads to its list, the cut taken off the totals; a line whose goods is in several promotions takes
// part only in the one chosen with operate 25, by default the first, and offers them all to choose),
// one.promotionSku (the goods of these promotions,
// a page at a time) and one.order (the order preview shows the cut and takes it off; submit takes
// off cut(), see HandlersBuy).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.Map;

final class HandlersPromotion {
    /** The function of a promotion's goods list, which the promotion's links name. */
    private static final String GOODS = "one.promotionSku";

    private HandlersPromotion() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        BackendServer.Handler cart = server.handler("one.cart");
        BackendServer.Handler detail = server.handler("one.skudetail");
        BackendServer.Handler goods = server.handler(GOODS);
        BackendServer.Handler order = server.handler("one.order");
        server.register("one.cart", request -> cart(store, request, cart.handle(choose(store, request))));
        server.register("one.skudetail", request -> detail(store, detail.handle(request)));
        server.register(GOODS, request -> promotion(store, request.text("id", "")) == null
                ? goods.handle(request) : Handlers.ok(goods(store, request)));
        server.register("one.order", request -> order(store, request, order.handle(request)));
    }

    /** The full-cut promotions, then the gift promotions (which cut nothing). */
    private static JsonArray promotions(Store store) {
        JsonArray all = new JsonArray();
        for (String key : new String[]{"fullCutPromotions", "giftPromotions"}) {
            if (store.data.has(key)) {
                all.addAll(store.data.getAsJsonArray(key));
            }
        }
        return all;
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

    /** Whether the user's cart line of the goods takes part in the promotion: its chosen one, else the first it is in. */
    static boolean takesPart(Store store, String user, JsonObject promo, long skuId) {
        Store.Line line = store.cart(user).get(skuId);
        for (JsonElement element : promotions(store)) {
            String promoId = element.getAsJsonObject().get("promoId").getAsString();
            if (contains(element.getAsJsonObject().getAsJsonArray("skus"), skuId)
                    && (line == null || line.promoId == null || line.promoId.equals(promoId))) {
                return promoId.equals(promo.get("promoId").getAsString());
            }
        }
        return false;
    }

    /** operate 25: the request's lines take part in its promotionId from now on, where their goods is in it. */
    private static BackendServer.Request choose(Store store, BackendServer.Request request) {
        JsonObject promo = promotion(store, request.text("promotionId", ""));
        JsonElement skus = request.body.get("skus");
        for (int i = 0; request.number("operate", 1) == 25 && promo != null && skus != null && i < skus.getAsJsonArray().size(); i++) {
            long skuId = Long.parseLong(skus.getAsJsonArray().get(i).getAsJsonObject().get("id").getAsString().trim());
            Store.Line line = store.cart(request.user).get(skuId);
            if (line != null && contains(promo.getAsJsonArray("skus"), skuId)) {
                line.promoId = promo.get("promoId").getAsString();
            }
        }
        return request;
    }

    /** A line whose goods is in several promotions offers them to choose, the one it takes part in checked. */
    private static void choices(Store store, String user, JsonObject item) {
        long skuId = item.getAsJsonObject("mainSku").get("skuId").getAsLong();
        JsonArray choices = new JsonArray();
        for (JsonElement element : promotions(store)) {
            JsonObject promo = element.getAsJsonObject();
            if (contains(promo.getAsJsonArray("skus"), skuId)) {
                JsonObject choice = new JsonObject();
                choice.addProperty("promoId", promo.get("promoId").getAsString());
                choice.addProperty("promotionName", promo.has("title") ? promo.get("title").getAsString() : "满赠");
                choice.addProperty("selectTitle", promo.get("promoNote").getAsString());
                choice.addProperty("manChecked", takesPart(store, user, promo, skuId));
                // the older cart's ManPromotions reads each of these numbers and flags
                choice.addProperty("promoType", promo.has("promoType") ? promo.get("promoType").getAsInt() : 0);
                choice.addProperty("minAmount", promo.has("manAmount") ? promo.get("manAmount").getAsInt() : promo.get("minNum").getAsInt());
                choice.addProperty("maxAmount", 0);
                choice.addProperty("maxChooseNum", 0);
                choice.addProperty("unitJbean", 0);
                choice.addProperty("canSelectGiftNum", promo.has("maxSelectGiftNum") ? promo.get("maxSelectGiftNum").getAsInt() : 0);
                choice.addProperty("hitPromotion", missing(promo, ticked(store, user, promo)) == 0);
                choice.addProperty("gameOver", false);
                choice.addProperty("giftsHaveStock", true);
                choice.addProperty("selectable", true);
                choices.add(choice);
            }
        }
        if (choices.size() > 1) {
            item.addProperty("manPromotionsTip", "促销");
            item.add("totalZongJiaPromotions", choices);
        }
    }

    /** The ticked cart lines of the promotion's goods: {sum in cents, pieces}. */
    private static long[] ticked(Store store, String user, JsonObject promo) {
        long[] out = new long[2];
        for (Map.Entry<Long, Store.Line> line : store.cart(user).entrySet()) {
            if (line.getValue().checked && takesPart(store, user, promo, line.getKey())) {
                out[0] += cents(store.sku(line.getKey()).get("price").getAsDouble()) * line.getValue().num;
                out[1] += line.getValue().num;
            }
        }
        return out;
    }

    /** What is still missing: cents below manAmount, else pieces below minNum (the gifts' too); 0 once reached. */
    private static long missing(JsonObject promo, long[] ticked) {
        if (promo.has("manAmount")) {
            return Math.max(0, cents(promo.get("manAmount").getAsDouble()) - ticked[0]);
        }
        return Math.max(0, promo.get("minNum").getAsLong() - ticked[1]);
    }

    /** The cut a promotion takes off its ticked lines, in cents. */
    private static long cut(JsonObject promo, long[] ticked) {
        if (missing(promo, ticked) > 0) {
            return 0;
        }
        if (promo.has("cut")) {
            return cents(promo.get("cut").getAsDouble());
        }
        return promo.has("rate") ? ticked[0] - Math.round(ticked[0] * promo.get("rate").getAsDouble()) : 0;
    }

    /** What the promotions take off the user's cart order, in cents (none for a one-sku order). */
    static long cut(Store store, BackendServer.Request request) {
        String skuId = request.text("skuId", "");
        long off = 0;
        for (JsonElement promo : skuId.isEmpty() || "null".equals(skuId) ? promotions(store) : new JsonArray()) {
            off += cut(promo.getAsJsonObject(), ticked(store, request.user, promo.getAsJsonObject()));
        }
        return off;
    }

    private static String toParams(JsonObject promo) {
        return "id=" + promo.get("promoId").getAsString() + ",pageSize=10";
    }

    private static JsonElement cart(Store store, BackendServer.Request request, JsonElement answer) {
        JsonObject data = answer.getAsJsonObject().getAsJsonObject("data");
        if (data != null && data.has("cart")) {
            suits(store, request.user, data.getAsJsonObject("cart").getAsJsonObject("model"));
        }
        JsonObject promo = promotion(store, request.text("promotionId", ""));
        if (data != null && promo != null && request.number("operate", 1) == 9) {
            long[] ticked = ticked(store, request.user, promo);
            long missing = missing(promo, ticked);
            long cut = cut(promo, ticked);
            String need = !promo.has("manAmount") ? missing + "件" : HandlersBuy.yuan(missing) + "元";
            String off = promo.has("gifts") ? "可选赠品" : promo.has("cut")
                    ? "可减" + HandlersBuy.yuan(cents(promo.get("cut").getAsDouble())) + "元" : "可享折扣";
            data.addProperty("originTotalAmount", HandlersBuy.yuan(ticked[0]));
            data.addProperty("topTitle", promo.get("promoNote").getAsString());
            data.addProperty("bottomTitle", missing > 0 ? "再买" + need + off : promo.has("gifts") ? "已满足，" + off
                    : "已满足，已减" + HandlersBuy.yuan(cut) + "元");
            data.addProperty("bottomStepTitle", cut > 0 ? "立减" + HandlersBuy.yuan(cut) + "元" : "");
            data.addProperty("actTimeDesc", "");
        }
        return answer;
    }

    /**
     * Gathers each full-cut promotion's lines of a shop group into a suit that leads to its goods list
     * and takes the cut off the totals; the gift promotions' suits gain the link to their lists.
     */
    private static void suits(Store store, String user, JsonObject model) {
        long off = 0;
        for (JsonElement element : promotions(store)) {
            JsonObject promo = element.getAsJsonObject();
            for (JsonElement group : model.getAsJsonArray("cartGroupList")) {
                JsonArray suits = group.getAsJsonObject().getAsJsonArray("manZengSuitVOs");
                JsonObject promotion = null;
                for (JsonElement suit : suits) {
                    JsonObject given = suit.getAsJsonObject().getAsJsonObject("promotion");
                    promotion = given.get("promoId").getAsString().equals(promo.get("promoId").getAsString()) ? given : promotion;
                }
                JsonArray views = new JsonArray();
                for (Iterator<JsonElement> it = group.getAsJsonObject().getAsJsonArray("productSets").iterator(); it.hasNext(); ) {
                    JsonObject item = it.next().getAsJsonObject();
                    if (promotion == null && takesPart(store, user, promo, item.getAsJsonObject("mainSku").get("skuId").getAsLong())) {
                        views.add(item);
                        it.remove();
                    }
                }
                if (promotion == null && views.size() > 0) {
                    promotion = new JsonObject();
                    promotion.addProperty("promoId", promo.get("promoId").getAsString());
                    promotion.addProperty("promoType", promo.get("promoType").getAsInt());
                    promotion.addProperty("promoNote", promo.get("promoNote").getAsString());
                    JsonObject suit = new JsonObject();
                    suit.add("promotion", promotion);
                    suit.addProperty("canManzeng", missing(promo, ticked(store, user, promo)) == 0);
                    suit.add("manzengProductViews", views);
                    suits.add(suit);
                }
                if (promotion != null) {
                    promotion.addProperty("toFunc", GOODS);
                    promotion.addProperty("toParams", toParams(promo));
                    promotion.addProperty("toTitle", promo.get("promoNote").getAsString());
                }
            }
            off += cut(promo, ticked(store, user, promo));
        }
        for (JsonElement group : model.getAsJsonArray("cartGroupList")) {
            JsonArray lines = new JsonArray();
            lines.addAll(group.getAsJsonObject().getAsJsonArray("productSets"));
            for (JsonElement suit : group.getAsJsonObject().getAsJsonArray("manZengSuitVOs")) {
                lines.addAll(suit.getAsJsonObject().getAsJsonArray("manzengProductViews"));
            }
            for (JsonElement line : lines) {
                choices(store, user, line.getAsJsonObject());
            }
        }
        JsonObject discount = model.getAsJsonObject("discountPrice");
        discount.addProperty("cent", discount.get("cent").getAsLong() + off);
        JsonObject total = model.getAsJsonObject("promoTotalPrice");
        total.addProperty("cent", total.get("cent").getAsLong() - off);
    }

    /** A product detail's activities gain one for each promotion whose goods it is. */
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
                object.addProperty("title", promo.has("title") ? promo.get("title").getAsString() : "满赠");
                object.addProperty("itemTitle", promo.get("promoNote").getAsString());
                object.addProperty("topTitle", promo.get("promoNote").getAsString());
                object.addProperty("toFunc", GOODS);
                object.addProperty("toParams", toParams(promo));
                JsonObject activity = new JsonObject();
                activity.addProperty("activityType", promo.has("activityType") ? promo.get("activityType").getAsInt() : 3);
                activity.addProperty("showTxt", promo.get("promoNote").getAsString());
                activity.add("object", object);
                data.getAsJsonArray("activities").add(activity);
            }
        }
        return answer;
    }

    /** one.promotionSku of these promotions: a page of the promotion's goods (id). */
    private static JsonObject goods(Store store, BackendServer.Request request) {
        JsonArray skus = promotion(store, request.text("id", "")).getAsJsonArray("skus");
        int pageSize = Math.max(1, request.number("pageSize", 10));
        int page = Math.max(1, request.number("page", 1));
        JsonArray wares = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(skus.size(), page * pageSize); i++) {
            wares.add(Handlers.ware(store.sku(skus.get(i).getAsLong())));
        }
        JsonObject data = new JsonObject();
        data.add("wareInfoList", wares);
        data.addProperty("page", page);
        data.addProperty("pageSize", pageSize);
        data.addProperty("pageCount", (skus.size() + pageSize - 1) / pageSize);
        return data;
    }

    /** The order preview (operate 60) shows the cut among its amounts and takes it off what is to pay. */
    private static JsonElement order(Store store, BackendServer.Request request, JsonElement answer) {
        long off = request.number("operate", 0) == 60 ? cut(store, request) : 0;
        JsonObject data = off > 0 ? answer.getAsJsonObject().getAsJsonObject("data") : null;
        if (data != null && data.has("orderInfo")) {
            JsonObject orderInfo = data.getAsJsonObject("orderInfo");
            long pay = cents(Double.parseDouble(orderInfo.get("shouldPay").getAsString()));
            orderInfo.addProperty("shouldPay", HandlersBuy.yuan(pay - off));
            JsonObject fee = new JsonObject();
            fee.addProperty("label", "满减");
            fee.addProperty("value", "-¥" + HandlersBuy.yuan(off));
            orderInfo.getAsJsonArray("newFeeMsgs").add(fee);
            JsonObject amount = new JsonObject();
            amount.addProperty("label", "满减");
            amount.addProperty("value", HandlersBuy.yuan(off));
            amount.addProperty("operator", "-¥");
            amount.addProperty("showType", "1");
            orderInfo.getAsJsonArray("virtualMoney").add(amount);
        }
        return answer;
    }
}
