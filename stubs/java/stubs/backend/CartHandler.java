// Stand-in back end (see BackendServer): one.cart, the cart kept per user. The "operate" code of the
// request picks the action, as the app's CartRequest/AddCartRequest/CarNumRequest write it:
// 1 list, 2 add, 3 set count, 4 delete, 5 tick, 7 untick, 9 count, 300 add a recommendation,
// 6 choose and 24 drop a gift of a gift promotion (the data file's giftPromotions), 27 the take-free
// list's freight amounts (HandlersFreight). Add refuses goods out of stock; a suit's add (type 5, its
// promotionId as id) puts the suit in as one line at its price (the data file's suits).
// Every answer is the cart as ShoppingCartDate reads it (its lines under cart.model), with totals
// in cents and the count to settle (cartNum) summed over the ticked lines.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CartHandler implements BackendServer.Handler {
    private final Store store;
    /** user -> promotion id -> the gifts chosen, sku -> count */
    private final Map<String, Map<String, Map<Long, Integer>>> gifts = new LinkedHashMap<>();

    CartHandler(Store store) {
        this.store = store;
    }

    @Override
    public JsonElement handle(BackendServer.Request request) {
        Map<Long, Store.Line> cart = store.cart(request.user);
        int operate = request.number("operate", 1);
        List<long[]> skus = skus(request);
        if (operate == 27) {
            return Handlers.ok(HandlersFreight.takeFree(store, request.user));
        }
        switch (operate) {
            case 2:
                for (long[] sku : skus) {
                    JsonObject goods = store.sku(sku[0]) != null ? store.sku(sku[0]) : suit(store, sku[0]);
                    if (goods == null) {
                        return Handlers.fail("1", "no such goods " + sku[0]);
                    }
                    if (goods.get("stock").getAsInt() <= 0) {
                        return Handlers.fail("1", goods.get("name").getAsString() + " 暂时无货，不能加入购物车");
                    }
                    Store.Line line = cart.get(sku[0]);
                    if (line == null) {
                        line = new Store.Line();
                        cart.put(sku[0], line);
                    }
                    line.num += Math.max(1, (int) sku[1]);
                }
                break;
            case 3:
                for (long[] sku : skus) {
                    Store.Line line = cart.get(sku[0]);
                    if (line != null && sku[1] > 0) {
                        line.num = (int) sku[1];
                    }
                }
                break;
            case 4:
                for (long[] sku : skus) {
                    cart.remove(sku[0]);
                }
                break;
            case 5:
            case 7:
                for (Map.Entry<Long, Store.Line> entry : cart.entrySet()) {
                    if (skus.isEmpty() || contains(skus, entry.getKey())) {
                        entry.getValue().checked = operate == 5;
                    }
                }
                break;
            case 6:
            case 24:
                JsonObject promo = promotion(request.text("promotionId", ""));
                if (promo == null || skus.isEmpty()) {
                    return Handlers.fail("1", "no such gift promotion");
                }
                Map<Long, Integer> chosen = chosen(request.user, promo);
                if (operate == 24) {
                    chosen.remove(skus.get(0)[0]);
                } else if (contains(promo.getAsJsonArray("gifts"), skus.get(0)[0])
                        && chosen.size() < promo.get("maxSelectGiftNum").getAsInt()) {
                    chosen.put(skus.get(0)[0], (int) Math.max(1, skus.get(0)[1]));
                }
                break;
            case 300:
                // a salesman's recommendation (btrId) goes into the cart whole, one of each goods
                for (JsonObject goods : HandlersRecommend.skus(store, request.text("btrId", ""))) {
                    cart.computeIfAbsent(goods.get("skuId").getAsLong(), id -> new Store.Line()).num += 1;
                }
                break;
            default:
                break;
        }
        return Handlers.ok(cartData(cart, request.host, request.user));
    }

    private static boolean contains(List<long[]> skus, long skuId) {
        for (long[] sku : skus) {
            if (sku[0] == skuId) {
                return true;
            }
        }
        return false;
    }

    /** The request's skus as {id, num}; ids and counts come as strings or numbers. */
    private static List<long[]> skus(BackendServer.Request request) {
        JsonElement skus = request.body.get("skus");
        return skus == null || !skus.isJsonArray() ? new ArrayList<>() : skus(skus.getAsJsonArray());
    }

    private static List<long[]> skus(JsonArray skus) {
        List<long[]> out = new ArrayList<>();
        for (JsonElement element : skus) {
            JsonObject sku = element.getAsJsonObject();
            JsonElement id = sku.has("id") ? sku.get("id") : sku.get("skuId");
            long num = sku.has("num") ? Long.parseLong(sku.get("num").getAsString().trim()) : 1;
            out.add(new long[]{Long.parseLong(id.getAsString().trim()), num});
        }
        return out;
    }

    private JsonObject cartData(Map<Long, Store.Line> cart, String host, String user) {
        Map<Integer, JsonArray> byShop = new LinkedHashMap<>();
        long total = 0;
        long saved = 0;
        int count = 0;
        int kinds = 0;
        boolean allChecked = !cart.isEmpty();
        for (Iterator<Map.Entry<Long, Store.Line>> it = cart.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Long, Store.Line> entry = it.next();
            JsonObject suit = store.sku(entry.getKey()) == null ? suit(store, entry.getKey()) : null;
            JsonObject goods = suit != null ? suit : store.sku(entry.getKey());
            Store.Line line = entry.getValue();
            long cent = Math.round(goods.get("price").getAsDouble() * 100);
            JsonObject sku = new JsonObject();
            sku.addProperty("skuId", String.valueOf(entry.getKey()));
            sku.addProperty("name", goods.get("name").getAsString());
            sku.addProperty("num", line.num);
            sku.addProperty("checkType", line.checked ? 1 : 0);
            sku.addProperty("remainNum", goods.get("stock").getAsInt());
            // the most a line may come to: the goods in stock
            sku.addProperty("limit24Num", goods.get("stock").getAsInt());
            sku.addProperty("available", goods.get("stock").getAsInt() > 0 ? 1 : 0);
            sku.addProperty("type", suit != null ? 5 : 1);
            // the goods' picture, at the cart's imageDomain (its last part names the function)
            sku.addProperty("imgUrl", "goods.png?skuId=" + entry.getKey());
            sku.add("price", money(cent));
            sku.add("promoPrice", money(cent));
            JsonObject item = new JsonObject();
            item.add("mainSku", sku);
            if (suit != null) {
                sku.add("suitDiscount", money(suit.get("full").getAsLong() - cent));
                item.add("suits", suit.get("parts"));
            }
            item.addProperty("available", goods.get("stock").getAsInt() > 0 ? 1 : 0);
            int shopId = goods.get("shopId").getAsInt();
            if (!byShop.containsKey(shopId)) {
                byShop.put(shopId, new JsonArray());
            }
            byShop.get(shopId).add(item);
            kinds++;
            if (line.checked) {
                count += line.num;
                total += cent * line.num;
                saved += suit != null ? (suit.get("full").getAsLong() - cent) * line.num : 0;
            } else {
                allChecked = false;
            }
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<Integer, JsonArray> shop : byShop.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("shopId", shop.getKey());
            // the platform's own shop is the cart's group 0, with its freight line
            boolean selfRun = HandlersFreight.selfRun(store, shop.getKey());
            group.addProperty("groupId", selfRun ? 0 : shop.getKey());
            group.addProperty("shopName", shopName(shop.getKey()));
            group.addProperty("groupName", shopName(shop.getKey()));
            boolean groupChecked = true;
            for (JsonElement item : shop.getValue()) {
                groupChecked &= item.getAsJsonObject().getAsJsonObject("mainSku").get("checkType").getAsInt() == 1;
            }
            group.addProperty("allChoose", groupChecked ? 1 : 0);
            group.add("manZengSuitVOs", suits(user, shop.getValue()));
            group.add("productSets", shop.getValue());
            JsonObject shopInfo = new JsonObject();
            shopInfo.addProperty("shopId", shop.getKey());
            shopInfo.addProperty("venderId", shop.getKey());
            shopInfo.addProperty("shopName", shopName(shop.getKey()));
            if (selfRun) {
                shopInfo.add("freightFee", HandlersFreight.freightFee(store, user));
            }
            group.add("zgbShopInfo", shopInfo);
            groups.add(group);
        }
        JsonObject model = new JsonObject();
        model.addProperty("allChoose", allChecked ? 1 : 0);
        model.add("cartGroupList", groups);
        model.add("totalPrice", money(total));
        model.add("promoPrice", money(total + saved));
        model.add("promoTotalPrice", money(total));
        model.add("discountPrice", money(saved));
        JsonObject cartObject = new JsonObject();
        cartObject.addProperty("isSuccess", true);
        cartObject.add("model", model);
        JsonObject data = new JsonObject();
        data.addProperty("cartNum", String.valueOf(count));
        data.addProperty("cartAllNum", kinds);
        data.addProperty("isCanSettlement", total > 0);
        data.add("cart", cartObject);
        data.addProperty("imageDomain", "http://" + host + "/img/");
        return data;
    }

    /**
     * A suit of the data file (its promotionId) as the cart sells it: its title and price, as many
     * as its goods in stock make, the shop of its first goods, what its goods come to at their own
     * prices (full, in cents) and its goods as the cart's line lists them (parts).
     */
    static JsonObject suit(Store store, long id) {
        for (JsonElement element : store.data.getAsJsonArray("suits")) {
            if (element.getAsJsonObject().get("promotionId").getAsLong() != id) {
                continue;
            }
            JsonObject suit = element.getAsJsonObject();
            JsonObject goods = new JsonObject();
            JsonArray parts = new JsonArray();
            int stock = Integer.MAX_VALUE;
            long full = 0;
            for (JsonElement given : suit.getAsJsonArray("skus")) {
                JsonObject sku = store.sku(given.getAsJsonObject().get("skuId").getAsLong());
                int num = given.getAsJsonObject().get("num").getAsInt();
                long cent = Math.round(sku.get("price").getAsDouble() * 100);
                stock = Math.min(stock, sku.get("stock").getAsInt() / num);
                full += cent * num;
                if (!goods.has("shopId")) {
                    goods.add("shopId", sku.get("shopId"));
                }
                JsonObject part = new JsonObject();
                part.addProperty("skuId", sku.get("skuId").getAsString());
                part.add("name", sku.get("name"));
                part.addProperty("num", num);
                part.addProperty("imgUrl", "goods.png?skuId=" + sku.get("skuId").getAsString());
                part.add("price", money(cent));
                part.add("promoPrice", money(cent));
                part.addProperty("available", sku.get("stock").getAsInt() >= num ? 1 : 0);
                parts.add(part);
            }
            goods.add("name", suit.get("title"));
            goods.add("price", suit.get("price"));
            goods.addProperty("stock", stock);
            goods.addProperty("full", full);
            goods.add("parts", parts);
            return goods;
        }
        return null;
    }

    private String shopName(int shopId) {
        for (JsonElement shop : store.shops) {
            if (shop.getAsJsonObject().get("shopId").getAsInt() == shopId) {
                return shop.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    private JsonObject promotion(String promoId) {
        JsonArray promotions = store.data.getAsJsonArray("giftPromotions");
        for (int i = 0; promotions != null && i < promotions.size(); i++) {
            if (promotions.get(i).getAsJsonObject().get("promoId").getAsString().equals(promoId)) {
                return promotions.get(i).getAsJsonObject();
            }
        }
        return null;
    }

    private Map<Long, Integer> chosen(String user, JsonObject promo) {
        return gifts.computeIfAbsent(user, u -> new LinkedHashMap<>())
                .computeIfAbsent(promo.get("promoId").getAsString(), id -> new LinkedHashMap<>());
    }

    private static boolean contains(JsonArray ids, long skuId) {
        for (JsonElement id : ids) {
            if (id.getAsLong() == skuId) {
                return true;
            }
        }
        return false;
    }

    /**
     * The gift promotions of a shop's lines: each takes its goods out of the lines into the
     * suit's manzengProductViews, offers its gifts with the user's choices ticked, and allows
     * gifts once the suit's goods reach minNum.
     */
    private JsonArray suits(String user, JsonArray items) {
        JsonArray suits = new JsonArray();
        JsonArray promotions = store.data.getAsJsonArray("giftPromotions");
        for (int p = 0; promotions != null && p < promotions.size(); p++) {
            JsonObject promo = promotions.get(p).getAsJsonObject();
            JsonArray views = new JsonArray();
            int num = 0;
            for (Iterator<JsonElement> it = items.iterator(); it.hasNext(); ) {
                JsonObject sku = it.next().getAsJsonObject().getAsJsonObject("mainSku");
                if (HandlersPromotion.takesPart(store, user, promo, sku.get("skuId").getAsLong())) {
                    views.add(new JsonObject());
                    views.get(views.size() - 1).getAsJsonObject().add("mainSku", sku);
                    num += sku.get("num").getAsInt();
                    it.remove();
                }
            }
            if (views.size() == 0) {
                continue;
            }
            Map<Long, Integer> chosen = chosen(user, promo);
            JsonArray giftList = new JsonArray();
            for (JsonElement id : promo.getAsJsonArray("gifts")) {
                JsonObject goods = store.sku(id.getAsLong());
                JsonObject gift = new JsonObject();
                gift.addProperty("skuId", id.getAsString());
                gift.addProperty("name", goods.get("name").getAsString());
                gift.addProperty("num", chosen.getOrDefault(id.getAsLong(), 0));
                gift.addProperty("checkType", chosen.containsKey(id.getAsLong()) ? 1 : 0);
                gift.addProperty("remainNum", goods.get("stock").getAsInt());
                gift.addProperty("available", goods.get("stock").getAsInt() > 0 ? 1 : 0);
                giftList.add(gift);
            }
            JsonObject promotion = new JsonObject();
            promotion.addProperty("promoId", promo.get("promoId").getAsString());
            promotion.addProperty("promoNote", promo.get("promoNote").getAsString());
            JsonObject suit = new JsonObject();
            suit.add("promotion", promotion);
            suit.addProperty("canManzeng", num >= promo.get("minNum").getAsInt());
            suit.addProperty("manzengMulti", 1);
            suit.addProperty("maxSelectGiftNum", promo.get("maxSelectGiftNum").getAsInt());
            suit.addProperty("selectedGiftNum", chosen.size());
            suit.add("manzengProductViews", views);
            suit.add("giftList", giftList);
            suits.add(suit);
        }
        return suits;
    }

    private static JsonObject money(long cent) {
        JsonObject money = new JsonObject();
        money.addProperty("cent", cent);
        return money;
    }
}
