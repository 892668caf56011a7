// Stand-in back end (see BackendServer): the shop pages (one.shop). operate 203 gives a shop's
// card and its tabs, 204 a page of its goods (sorted and filtered by brand), 205 its goods best
// sold first, 300 the shops of the joint warehouse with their goods. The shops and their goods
// come from the data file; sales are counted from the users' orders.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class HandlersShop {
    private HandlersShop() {
    }

    static void register(BackendServer server) {
        server.register("one.shop", request -> shop(server, request));
    }

    private static JsonObject shopOf(Store store, String venderId) {
        for (JsonElement element : store.shops) {
            if (element.getAsJsonObject().get("venderId").getAsString().equals(venderId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<JsonObject> goodsOf(Store store, JsonObject shop) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject sku : store.goods) {
            if (sku.has("shopId") && sku.get("shopId").getAsInt() == shop.get("shopId").getAsInt()) {
                goods.add(sku);
            }
        }
        return goods;
    }

    private static JsonObject shop(BackendServer server, BackendServer.Request request) {
        String operate = request.text("operate", "203");
        if ("300".equals(operate)) {
            return Handlers.ok(warehouse(server.store, request));
        }
        JsonObject shop = shopOf(server.store, request.text("venderId", ""));
        if (shop == null) {
            return Handlers.fail("1", "没有这个店铺");
        }
        List<JsonObject> goods = goodsOf(server.store, shop);
        switch (operate) {
            case "203":
                return Handlers.ok(card(shop));
            case "204":
                String brandIds = "," + request.text("brandIds", "") + ",";
                goods.removeIf(sku -> brandIds.length() > 2 && !brandIds.contains("," + sku.get("brandId").getAsString() + ","));
                int sortType = request.number("sortType", 1);
                Map<String, Integer> sold = HandlersHome.sold(server);
                if (sortType == 2 || sortType == 3) {
                    goods.sort((a, b) -> Double.compare(a.get("price").getAsDouble(), b.get("price").getAsDouble())
                            * (sortType == 2 ? 1 : -1));
                } else if (sortType == 5) {
                    goods.sort((a, b) -> sold.getOrDefault(b.get("skuId").getAsString(), 0)
                            - sold.getOrDefault(a.get("skuId").getAsString(), 0));
                }
                return Handlers.ok(HandlersHome.page(goods, request));
            case "205":
                Map<String, Integer> counts = HandlersHome.sold(server);
                goods.removeIf(sku -> sku.get("stock").getAsInt() <= 0);
                goods.sort((a, b) -> counts.getOrDefault(b.get("skuId").getAsString(), 0)
                        - counts.getOrDefault(a.get("skuId").getAsString(), 0));
                return Handlers.ok(HandlersHome.page(goods, request));
            default:
                return Handlers.fail("1", "unknown operate " + operate);
        }
    }

    /** operate 203: the shop's card, and the tabs of its goods: all of them (204) and best sold (205). */
    private static JsonObject card(JsonObject shop) {
        JsonObject info = new JsonObject();
        info.addProperty("shopId", shop.get("shopId").getAsString());
        info.addProperty("venderId", shop.get("venderId").getAsString());
        info.addProperty("shopName", shop.get("name").getAsString());
        info.addProperty("title", shop.get("name").getAsString());
        JsonArray tabs = new JsonArray();
        String[][] rows = {{"2", "全部商品", "204"}, {"3", "热销", "205"}};
        for (String[] row : rows) {
            JsonObject tab = new JsonObject();
            tab.addProperty("id", Integer.parseInt(row[0]));
            tab.addProperty("title", row[1]);
            tab.addProperty("operate", row[2]);
            tab.addProperty("toUrl", "one.shop");
            tabs.add(tab);
        }
        JsonObject data = new JsonObject();
        data.add("shopInfo", info);
        data.add("tabs", tabs);
        return data;
    }

    /** operate 300: a page of the shops, each with its goods in stock. */
    private static JsonObject warehouse(Store store, BackendServer.Request request) {
        int page = Math.max(1, request.number("page", 1));
        int pageSize = 10;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(store.shops.size(), page * pageSize); i++) {
            JsonObject shop = store.shops.get(i).getAsJsonObject();
            JsonObject info = new JsonObject();
            info.addProperty("shopId", shop.get("shopId").getAsString());
            info.addProperty("venderId", shop.get("venderId").getAsString());
            info.addProperty("shopName", shop.get("name").getAsString());
            JsonArray wares = new JsonArray();
            for (JsonObject sku : goodsOf(store, shop)) {
                if (sku.get("stock").getAsInt() > 0) {
                    wares.add(Handlers.ware(sku));
                }
            }
            JsonObject item = new JsonObject();
            item.add("shopInfo", info);
            item.add("wareInfoList", wares);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("shopList", list);
        data.addProperty("page", page);
        data.addProperty("pageCount", (store.shops.size() + pageSize - 1) / pageSize);
        return data;
    }
}
