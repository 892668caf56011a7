// Stand-in back end (see BackendServer): the goods recommended to the shop. The salesmen's lists
// come from the data file's "recommendations": one.btrOperate lists them (operate 2) and gives
// one with its goods (operate 1); one.cart operate 300 puts a whole list in the cart. The cart's
// own recommendation (one.cartRecommend) is the other goods in stock of the categories in the
// user's cart, or all the goods in stock when the cart is empty.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class HandlersRecommend {
    private HandlersRecommend() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.register("one.btrOperate", request -> "2".equals(request.text("operate", "2"))
                ? Handlers.ok(history(store, request)) : detail(store, request));
        server.register("one.cartRecommend", request -> Handlers.ok(cartRecommend(store, request)));
    }

    private static JsonObject list(Store store, String btrId) {
        for (JsonElement element : store.data.getAsJsonArray("recommendations")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(btrId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The goods of the recommendation btrId that are in the catalogue. */
    static List<JsonObject> skus(Store store, String btrId) {
        List<JsonObject> skus = new ArrayList<>();
        JsonObject list = list(store, btrId);
        if (list != null) {
            for (JsonElement skuId : list.getAsJsonArray("skus")) {
                JsonObject sku = store.sku(skuId.getAsLong());
                if (sku != null) {
                    skus.add(sku);
                }
            }
        }
        return skus;
    }

    private static JsonObject salesman(Store store, String erp) {
        for (JsonElement element : store.data.getAsJsonArray("salesmen")) {
            if (element.getAsJsonObject().get("erp").getAsString().equals(erp)) {
                return element.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : "";
    }

    /** operate 2: a page of the recommendations, newest first, each with its goods' pictures. */
    private static JsonObject history(Store store, BackendServer.Request request) {
        JsonArray all = store.data.getAsJsonArray("recommendations");
        int pageSize = Math.max(1, request.number("pageSize", 10));
        int page = Math.max(1, request.number("page", 1));
        JsonArray items = new JsonArray();
        for (int i = all.size() - 1 - (page - 1) * pageSize; i >= 0 && items.size() < pageSize; i--) {
            JsonObject list = all.get(i).getAsJsonObject();
            JsonObject salesman = salesman(store, list.get("salesman").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("id", list.get("id").getAsString());
            item.addProperty("title", list.get("title").getAsString());
            List<JsonObject> skus = skus(store, list.get("id").getAsString());
            item.addProperty("num", skus.size());
            JsonArray pictures = new JsonArray();
            for (JsonObject sku : skus) {
                pictures.add(sku.get("imageUrl"));
            }
            item.add("imageUrls", pictures);
            item.addProperty("managerName", text(salesman, "name"));
            item.addProperty("phone", text(salesman, "mobile"));
            item.addProperty("time", list.get("time").getAsString());
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("recommendList", items);
        // the pages still to come after this one: the list stops asking for more once none are left
        data.addProperty("pageCount", Math.max(0, (all.size() + pageSize - 1) / pageSize - page));
        return data;
    }

    private static JsonObject page(List<JsonObject> skus, BackendServer.Request request) {
        int pageSize = Math.max(1, request.number("pageSize", 10));
        int page = Math.max(1, request.number("page", 1));
        JsonArray wares = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(skus.size(), page * pageSize); i++) {
            wares.add(Handlers.ware(skus.get(i)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalNum", skus.size());
        data.add("wareInfoList", wares);
        return data;
    }

    /** operate 1: the recommendation btrId with a page of its goods. */
    private static JsonElement detail(Store store, BackendServer.Request request) {
        JsonObject list = list(store, request.text("btrId", ""));
        if (list == null) {
            return Handlers.fail("1", "没有这个推荐");
        }
        JsonObject salesman = salesman(store, list.get("salesman").getAsString());
        JsonObject data = page(skus(store, list.get("id").getAsString()), request);
        data.addProperty("title", list.get("title").getAsString());
        data.addProperty("desc", text(list, "desc"));
        data.addProperty("manageName", text(salesman, "name"));
        data.addProperty("phone", text(salesman, "mobile"));
        return Handlers.ok(data);
    }

    /** one.cartRecommend: the goods in stock of the cart's categories that are not in the cart; with an empty cart, all in stock. */
    private static JsonObject cartRecommend(Store store, BackendServer.Request request) {
        Set<Long> inCart = store.cart(request.user).keySet();
        Set<Integer> cids = new HashSet<>();
        for (long skuId : inCart) {
            JsonObject sku = store.sku(skuId);
            if (sku != null) {
                cids.add(sku.get("cid").getAsInt() / 10);
            }
        }
        List<JsonObject> skus = new ArrayList<>();
        for (JsonObject sku : store.goods) {
            if (sku.get("stock").getAsInt() > 0 && !inCart.contains(sku.get("skuId").getAsLong())
                    && (cids.isEmpty() || cids.contains(sku.get("cid").getAsInt() / 10))) {
                skus.add(sku);
            }
        }
        JsonObject data = page(skus, request);
        data.addProperty("title", "为您推荐");
        return data;
    }
}
