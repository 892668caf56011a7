// Stand-in back end (see BackendServer): freight. The platform's own shop ("selfRun" in the data
// file's shops) charges the data file's freight fee on an order whose goods of it come to less than
// the free-freight sum; the other shops deliver free. The cart shows it on that shop's group (the
// cart's group 0) with the sum still missing; one.cart operate 27 gives those amounts to the
// take-free list, and one.addItemRecommend lists the shop's goods in stock to top up with, by price
// band (its titleList; type 0 is all).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class HandlersFreight {
    /** The price bands of the take-free list: id, label, from and below (yuan). */
    private static final Object[][] BANDS = {{1, "¥50以下", 0, 50}, {2, "¥50-80", 50, 80}, {3, "¥80以上", 80, Integer.MAX_VALUE}};

    private HandlersFreight() {
    }

    static void register(BackendServer server) {
        server.register("one.addItemRecommend", request -> Handlers.ok(topUp(server.store, request)));
    }

    static boolean selfRun(Store store, int shopId) {
        for (JsonElement shop : store.shops) {
            if (shop.getAsJsonObject().get("shopId").getAsInt() == shopId) {
                return shop.getAsJsonObject().has("selfRun") && shop.getAsJsonObject().get("selfRun").getAsBoolean();
            }
        }
        return false;
    }

    private static long cents(Store store, String key) {
        return Math.round(store.data.getAsJsonObject("freight").get(key).getAsDouble() * 100);
    }

    /** The freight (cents) of order lines ({skuId, num, cent}): the fee while the self-run shop's lines are under the free sum. */
    static long freight(Store store, List<JsonObject> lines) {
        long cent = 0;
        for (JsonObject line : lines) {
            if (selfRun(store, store.sku(line.get("skuId").getAsLong()).get("shopId").getAsInt())) {
                cent += line.get("cent").getAsLong() * line.get("num").getAsInt();
            }
        }
        return cent > 0 && cent < cents(store, "freeFrom") ? cents(store, "fee") : 0;
    }

    /** The ticked cart lines of the self-run shop (a suit's goods at their shares of its price), in cents. */
    private static long cartCent(Store store, String user) {
        long cent = 0;
        for (Map.Entry<Long, Store.Line> entry : store.cart(user).entrySet()) {
            for (JsonObject line : HandlersBuy.cartLines(store, entry.getKey(), entry.getValue().num)) {
                if (entry.getValue().checked && selfRun(store, store.sku(line.get("skuId").getAsLong()).get("shopId").getAsInt())) {
                    cent += line.get("cent").getAsLong() * line.get("num").getAsInt();
                }
            }
        }
        return cent;
    }

    private static JsonObject text(String text, String color) {
        JsonObject entry = new JsonObject();
        entry.addProperty("text", text);
        entry.addProperty("color", color);
        return entry;
    }

    /** The self-run group's freight line: the fee and what is missing to the free sum (its price band as priceType), or free. */
    static JsonObject freightFee(Store store, String user) {
        long cent = cartCent(store, user);
        long missing = cents(store, "freeFrom") - cent;
        JsonArray texts = new JsonArray();
        if (cent > 0 && missing > 0) {
            texts.add(text("运费¥" + HandlersBuy.yuan(cents(store, "fee")) + "，满" + HandlersBuy.yuan(cents(store, "freeFrom")) + "元免运费，还差", "#666666"));
            texts.add(text("¥" + HandlersBuy.yuan(missing), "#E4393C"));
        } else if (cent > 0) {
            texts.add(text("已免运费", "#666666"));
        }
        JsonObject fee = new JsonObject();
        fee.add("freightText", texts);
        fee.addProperty("ifShowPrice", cent > 0 && missing > 0);
        for (Object[] band : BANDS) {
            if (missing >= (int) band[2] * 100L && missing < (int) band[3] * 100L) {
                fee.addProperty("priceType", (int) band[0]);
            }
        }
        return fee;
    }

    /** one.cart operate 27: the take-free list's header, the self-run goods ticked and what is missing to free freight. */
    static JsonObject takeFree(Store store, String user) {
        long cent = cartCent(store, user);
        long missing = cents(store, "freeFrom") - cent;
        JsonObject data = new JsonObject();
        data.addProperty("proprietaryTotalAmount", "¥" + HandlersBuy.yuan(cent));
        data.addProperty("feeMan", HandlersBuy.yuan(cents(store, "freeFrom")));
        data.addProperty("feeJian", missing > 0 ? HandlersBuy.yuan(missing) : "");
        data.addProperty("feeTips", missing > 0 ? "" : "已免运费");
        return data;
    }

    /** one.addItemRecommend: a page of the self-run goods in stock in the price band type (0 all), with the bands. */
    private static JsonObject topUp(Store store, BackendServer.Request request) {
        int type = request.number("type", 0);
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject sku : store.goods) {
            double price = sku.get("price").getAsDouble();
            boolean inBand = type == 0;
            for (Object[] band : BANDS) {
                inBand |= (int) band[0] == type && price >= (int) band[2] && price < (int) band[3];
            }
            if (inBand && sku.get("stock").getAsInt() > 0 && selfRun(store, sku.get("shopId").getAsInt())) {
                goods.add(sku);
            }
        }
        JsonObject data = HandlersHome.page(goods, request);
        JsonArray titles = new JsonArray();
        for (Object[] band : BANDS) {
            JsonObject title = new JsonObject();
            title.addProperty("id", (int) band[0]);
            title.addProperty("description", (String) band[1]);
            titles.add(title);
        }
        data.add("titleList", titles);
        return data;
    }
}
