// Stand-in back end (see BackendServer): the user's lists of goods. The favourites are the goods
// the user follows (one.userFav), the purchase list the goods of the user's orders (one.order),
// the browse history the skuIds the app sends. Each list filters by category, brand, stock and
// promotion (the goods of the running seckill), offers its categories and brands as filters, and recommends the
// other goods in stock of the same categories.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class HandlersLists {
    private HandlersLists() {
    }

    static void register(BackendServer server) {
        server.register("one.myCollection", request -> Handlers.ok(goods(server, request, false)));
        server.register("one.purchaseSkuList", request -> Handlers.ok(goods(server, request, true)));
        server.register("one.collectionCategory", request -> Handlers.ok(categories(server, request, false)));
        server.register("one.purchaseCategory", request -> Handlers.ok(categories(server, request, true)));
        server.register("one.collectionBrand", request -> Handlers.ok(brands(server, request, false)));
        server.register("one.purchaseBrand", request -> Handlers.ok(brands(server, request, true)));
        server.register("one.favRecommand", request -> Handlers.ok(recommend(server, request, false)));
        server.register("one.purchaseRecommand", request -> Handlers.ok(recommend(server, request, true)));
        server.register("one.brows", request -> Handlers.ok(browsed(server.store, request)));
    }

    /** The goods of the user's purchase list or favourites. */
    private static List<JsonObject> list(BackendServer server, String user, boolean purchases) {
        Set<String> skuIds = purchases ? HandlersHome.boughtSkus(server, user).keySet()
                : HandlersBrowse.followed(server.store, user);
        List<JsonObject> goods = new ArrayList<>();
        for (String skuId : skuIds) {
            JsonObject sku = server.store.sku(Long.parseLong(skuId));
            if (sku != null) {
                goods.add(sku);
            }
        }
        return goods;
    }

    /** Whether the ids given ("-1" or empty for all, else comma separated) hold this one. */
    private static boolean chosen(String ids, String id) {
        return ids.isEmpty() || "-1".equals(ids) || Arrays.asList(ids.split(",")).contains(id);
    }

    /** one.myCollection / one.purchaseSkuList: a page of the list, filtered as the filter panel asks. */
    private static JsonObject goods(BackendServer server, BackendServer.Request request, boolean purchases) {
        String cids = request.text("cids", "-1");
        String brandIds = request.text("brandIds", "-1");
        boolean inStock = "1".equals(request.text("stockFlag", "0"));
        boolean promoted = "1".equals(request.text("promotionFlag", "0"));
        Set<String> seckill = new LinkedHashSet<>();
        for (JsonElement ware : HandlersHome.seckillGoods(server)) {
            seckill.add(ware.getAsJsonObject().get("skuId").getAsString());
        }
        List<JsonObject> goods = list(server, request.user, purchases);
        goods.removeIf(sku -> !chosen(cids, sku.get("cid").getAsString())
                || !chosen(brandIds, sku.get("brandId").getAsString())
                || inStock && sku.get("stock").getAsInt() <= 0
                || promoted && !seckill.contains(sku.get("skuId").getAsString()));
        JsonObject data = HandlersHome.page(goods, request);
        data.addProperty("total", goods.size());
        Map<String, Integer> bought = HandlersHome.boughtSkus(server, request.user);
        for (JsonElement ware : data.getAsJsonArray("wareInfoList")) {
            JsonObject item = ware.getAsJsonObject();
            if (purchases) {
                item.addProperty("purchasedCount", String.valueOf(bought.get(item.get("skuId").getAsString())));
            }
            // The goods of the data file are all on the shelf (status 2 would be taken off it).
            item.addProperty("status", 1);
        }
        return data;
    }

    static String categoryName(Store store, int cid) {
        for (JsonElement top : store.categories) {
            for (JsonElement child : top.getAsJsonObject().getAsJsonArray("children")) {
                if (child.getAsJsonObject().get("cid").getAsInt() == cid) {
                    return child.getAsJsonObject().get("name").getAsString();
                }
            }
        }
        return String.valueOf(cid);
    }

    /** one.collectionCategory / one.purchaseCategory: the categories of the list's goods. */
    private static JsonObject categories(BackendServer server, BackendServer.Request request, boolean purchases) {
        Set<Integer> cids = new LinkedHashSet<>();
        for (JsonObject sku : list(server, request.user, purchases)) {
            cids.add(sku.get("cid").getAsInt());
        }
        JsonArray categories = new JsonArray();
        for (int cid : cids) {
            JsonObject category = new JsonObject();
            category.addProperty("cid", cid);
            category.addProperty("cname", categoryName(server.store, cid));
            categories.add(category);
        }
        JsonObject data = new JsonObject();
        data.add("categorys", categories);
        return data;
    }

    /** one.collectionBrand / one.purchaseBrand: the brands of the list's goods in the categories cids. */
    private static JsonObject brands(BackendServer server, BackendServer.Request request, boolean purchases) {
        String cids = request.text("cids", "-1");
        Set<Integer> brandIds = new LinkedHashSet<>();
        for (JsonObject sku : list(server, request.user, purchases)) {
            if (chosen(cids, sku.get("cid").getAsString())) {
                brandIds.add(sku.get("brandId").getAsInt());
            }
        }
        JsonArray brands = new JsonArray();
        for (JsonElement brand : server.store.brands) {
            if (brandIds.contains(brand.getAsJsonObject().get("brandId").getAsInt())) {
                brands.add(brand.deepCopy());
            }
        }
        JsonObject data = new JsonObject();
        data.add("brands", brands);
        return data;
    }

    /** one.favRecommand / one.purchaseRecommand: other goods in stock of the list's categories. */
    private static JsonObject recommend(BackendServer server, BackendServer.Request request, boolean purchases) {
        List<JsonObject> mine = list(server, request.user, purchases);
        Set<Integer> cids = new LinkedHashSet<>();
        for (JsonObject sku : mine) {
            cids.add(sku.get("cid").getAsInt() / 10);
        }
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject sku : server.store.goods) {
            if (!mine.contains(sku) && sku.get("stock").getAsInt() > 0 && cids.contains(sku.get("cid").getAsInt() / 10)) {
                others.add(sku);
            }
        }
        return HandlersHome.page(others, request);
    }

    /** one.brows: the goods whose skuIds the app keeps as browsed, in its order, a page at a time. */
    private static JsonObject browsed(Store store, BackendServer.Request request) {
        List<JsonObject> goods = new ArrayList<>();
        if (request.body.has("skuIds") && request.body.get("skuIds").isJsonArray()) {
            for (JsonElement skuId : request.body.getAsJsonArray("skuIds")) {
                JsonObject sku = null;
                try {
                    sku = store.sku(Long.parseLong(skuId.getAsString().trim()));
                } catch (NumberFormatException e) {
                    // not a sku of this catalogue
                }
                if (sku != null && !goods.contains(sku)) {
                    goods.add(sku);
                }
            }
        }
        return HandlersHome.page(goods, request);
    }
}
