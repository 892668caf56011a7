// Stand-in back end (see BackendServer): catalogue pages beside the goods lists. one.categoryDetail
// gives a category's sub-categories and the brands of its goods; one.queryRelativeWares the other
// goods of a sku's category and brand; one.skusNotic asks to be told when a sku is back in stock,
// which the server keeps per user; one.brandCategory gives the brand hall's categories and brands
// (each with its page, brand.html);
// one.identifyMenuPrivilege tells the goods lists whether to offer the promotion filter; one.fans
// keeps who follows each brand; one.preSaleValidate checks a presale buy against the stock;
// one.nearShop ranks the goods the shops order.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class HandlersCatalog {
    private HandlersCatalog() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        Map<String, Set<Long>> notices = new HashMap<>();
        server.register("one.categoryDetail", request -> Handlers.ok(categoryDetail(store, request)));
        server.register("one.queryRelativeWares", request -> relatives(store, request));
        server.register("one.skusNotic", request -> notice(store, notices, request));
        server.register("one.brandCategory", request -> Handlers.ok(brandHall(store, request)));
        server.register("brand.html", request -> brandPage(store, request));
        server.register("one.preSaleValidate", request -> Handlers.ok(preSale(store, request)));
        server.register("one.nearShop", request -> Handlers.ok(nearShop(server, request)));
        Map<String, Set<String>> fans = new HashMap<>();
        server.register("one.fans", request -> Handlers.ok(follow(fans, request)));
        server.register("one.identifyMenuPrivilege", request -> {
            // the goods lists offer the promotion filter while a seckill runs
            JsonObject data = new JsonObject();
            data.addProperty("promotionSearchFlag", HandlersHome.seckillGoods(server).size() > 0);
            return Handlers.ok(data);
        });
    }

    /**
     * one.brandCategory: the brand hall. operate 1 lists "全部" (cid 0) and the top categories that have goods;
     * operate 2 a page of the brands with goods in the category cid (all for "0" or none), each
     * linking to its page (brand.html).
     */
    private static JsonObject brandHall(Store store, BackendServer.Request request) {
        JsonObject data = new JsonObject();
        if ("1".equals(request.text("operate", "1"))) {
            JsonArray list = new JsonArray();
            JsonObject all = new JsonObject(); // the first page, which the hall's fixed "全部" opens: every brand
            all.addProperty("cid", "0");
            all.addProperty("name", "全部");
            list.add(all);
            for (JsonElement element : store.categories) {
                JsonObject top = element.getAsJsonObject();
                if (store.goods.stream().anyMatch(sku -> sku.get("cid").getAsInt() / 10 == top.get("cid").getAsInt())) {
                    JsonObject category = new JsonObject();
                    category.addProperty("cid", top.get("cid").getAsString());
                    category.addProperty("name", top.get("name").getAsString());
                    list.add(category);
                }
            }
            data.add("categoryList", list);
            return data;
        }
        int cid = request.number("cid", 0);
        JsonArray brands = new JsonArray();
        for (JsonElement element : store.brands) {
            JsonObject brand = element.getAsJsonObject();
            long count = store.goods.stream().filter(sku -> sku.get("brandId").getAsInt() == brand.get("brandId").getAsInt()
                    && (cid == 0 || sku.get("cid").getAsInt() / 10 == cid)).count();
            if (count > 0) {
                JsonObject item = new JsonObject();
                item.addProperty("brandId", brand.get("brandId").getAsString());
                item.addProperty("brandName", brand.get("brandName").getAsString());
                item.addProperty("brandDesc", count + "款商品");
                item.addProperty("position", brands.size());
                item.addProperty("toUrl", "http://" + request.host + "/brand.html?brandId=" + brand.get("brandId").getAsString());
                brands.add(item);
            }
        }
        int pageSize = 12;
        int page = Math.max(1, request.number("page", 1));
        JsonArray pageOf = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(brands.size(), page * pageSize); i++) {
            pageOf.add(brands.get(i));
        }
        data.add("brandList", pageOf);
        data.addProperty("page", page);
        data.addProperty("pageCount", (brands.size() + pageSize - 1) / pageSize);
        return data;
    }

    /**
     * one.nearShop: what sells near the shop. operate 10 gives the ranges to choose (in km) and the day the
     * ranking is of; operate 20 a page of the goods the shops' orders hold, most ordered first. The
     * shops here all count as near, whatever the range.
     */
    private static JsonObject nearShop(BackendServer server, BackendServer.Request request) {
        JsonObject data = new JsonObject();
        if ("10".equals(request.text("operate", "10"))) {
            JsonArray ranges = new JsonArray();
            // kilometres: the list shows a range as the number and "公里以内"
            ranges.add("1");
            ranges.add("3");
            ranges.add("5");
            data.add("rangeList", ranges);
            data.addProperty("configDate", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()));
            return data;
        }
        Map<String, Integer> sold = HandlersHome.sold(server);
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject sku : server.store.goods) {
            if (sold.containsKey(sku.get("skuId").getAsString())) {
                goods.add(sku);
            }
        }
        goods.sort((a, b) -> sold.get(b.get("skuId").getAsString()) - sold.get(a.get("skuId").getAsString()));
        return HandlersHome.page(goods, request);
    }

    /** brand.html: a brand's page, its goods each linking to its detail (the app's openapp link). */
    private static JsonElement brandPage(Store store, BackendServer.Request request) {
        String brandId = request.text("brandId", "");
        JsonObject brand = null;
        for (JsonElement element : store.brands) {
            brand = element.getAsJsonObject().get("brandId").getAsString().equals(brandId) ? element.getAsJsonObject() : brand;
        }
        if (brand == null) {
            return Handlers.fail("1", "没有这个品牌");
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(brand.get("brandName").getAsString()).append("</title></head><body><ul>");
        for (JsonObject sku : store.goods) {
            if (sku.get("brandId").getAsString().equals(brandId)) {
                html.append("<li><a href=\"openapp.jdb2bmobile://virtual?params=")
                        .append(URLEncoder.encode("{\"des\":\"productdetail\",\"skuId\":\"" + sku.get("skuId").getAsString() + "\"}", StandardCharsets.UTF_8))
                        .append("\">").append(sku.get("name").getAsString()).append("</a></li>");
            }
        }
        request.picture = html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
        request.pictureType = "text/html; charset=UTF-8";
        return new JsonObject();
    }

    /** one.preSaleValidate: whether num of the presale sku may be bought now, within its stock. */
    private static JsonObject preSale(Store store, BackendServer.Request request) {
        JsonObject sku = HandlersBrowse.sku(store, request.text("skuId", ""));
        int num = request.number("num", 0);
        String problem = sku == null ? "没有这个商品" : num < 1 ? "请选择数量"
                : sku.get("stock").getAsInt() == 0 ? "暂时无货"
                : num > sku.get("stock").getAsInt() ? "库存不足，仅剩" + sku.get("stock").getAsInt() + "件" : null;
        JsonObject data = new JsonObject();
        data.addProperty("success", problem == null);
        if (problem != null) {
            data.addProperty("message", problem);
        }
        return data;
    }

    /**
     * one.fans: the users following a brand (brandUid). operate 2 follows, 3 stops following, 1
     * only asks; the answer is whether the user follows (status 1) and how many do.
     */
    private static JsonObject follow(Map<String, Set<String>> fans, BackendServer.Request request) {
        Set<String> followers = fans.computeIfAbsent(request.text("brandUid", ""), b -> new LinkedHashSet<>());
        int operate = request.number("operate", 1);
        if (operate == 2) {
            followers.add(request.user);
        } else if (operate == 3) {
            followers.remove(request.user);
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", followers.contains(request.user) ? 1 : 0);
        data.addProperty("fansNum", followers.size());
        return data;
    }

    /** The category cid in the tree, or null. */
    private static JsonObject category(JsonArray nodes, int cid) {
        for (JsonElement element : nodes) {
            JsonObject node = element.getAsJsonObject();
            if (node.get("cid").getAsInt() == cid) {
                return node;
            }
            if (node.has("children")) {
                JsonObject found = category(node.getAsJsonArray("children"), cid);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** one.categoryDetail: the sub-categories of cid and the brands of the goods under it. */
    private static JsonObject categoryDetail(Store store, BackendServer.Request request) {
        int cid = request.number("cid", 0);
        JsonObject node = category(store.categories, cid);
        JsonArray subCategories = new JsonArray();
        if (node != null && node.has("children")) {
            int sortNo = 0;
            for (JsonElement element : node.getAsJsonArray("children")) {
                JsonObject child = element.getAsJsonObject();
                JsonObject info = new JsonObject();
                info.addProperty("cid", child.get("cid").getAsInt());
                info.addProperty("name", child.get("name").getAsString());
                info.addProperty("fid", String.valueOf(cid));
                info.addProperty("level", "2");
                info.addProperty("sortNo", ++sortNo);
                subCategories.add(info);
            }
        }
        Set<Integer> brandIds = new LinkedHashSet<>();
        for (JsonObject sku : store.goods) {
            int skuCid = sku.get("cid").getAsInt();
            if (skuCid == cid || skuCid / 10 == cid) {
                brandIds.add(sku.get("brandId").getAsInt());
            }
        }
        JsonArray brands = new JsonArray();
        for (JsonElement brand : store.brands) {
            if (brandIds.contains(brand.getAsJsonObject().get("brandId").getAsInt())) {
                brands.add(brand.deepCopy());
            }
        }
        JsonObject data = new JsonObject();
        data.add("subCatInfos", subCategories);
        data.add("brandList", brands);
        return data;
    }

    /** one.queryRelativeWares: the other goods of the sku's category and brand. */
    private static JsonElement relatives(Store store, BackendServer.Request request) {
        JsonObject sku = HandlersBrowse.sku(store, request.text("skuId", request.text("skuid", "")));
        if (sku == null) {
            return Handlers.fail("1", "没有这个商品");
        }
        JsonArray skuList = new JsonArray();
        for (JsonObject other : store.goods) {
            if (other != sku && other.get("cid").getAsInt() == sku.get("cid").getAsInt()
                    && other.get("brandId").getAsInt() == sku.get("brandId").getAsInt()) {
                JsonObject item = Handlers.ware(other);
                JsonObject entry = new JsonObject();
                entry.addProperty("skuId", item.get("skuId").getAsString());
                entry.addProperty("name", item.get("name").getAsString());
                entry.addProperty("jdPrice", item.get("jdPrice").getAsString());
                entry.add("addCart", item.get("addCart"));
                skuList.add(entry);
            }
        }
        JsonObject model = new JsonObject();
        model.addProperty("title", "同品牌同类商品");
        model.add("skuList", skuList);
        JsonObject data = new JsonObject();
        data.add("model", model);
        return Handlers.ok(data);
    }

    /** one.skusNotic: the user asks to be told when the sku is in stock again. */
    private static JsonElement notice(Store store, Map<String, Set<Long>> notices, BackendServer.Request request) {
        JsonObject sku = HandlersBrowse.sku(store, request.text("skuId", ""));
        if (sku == null) {
            return Handlers.fail("1", "没有这个商品");
        }
        JsonObject data = new JsonObject();
        if (sku.get("stock").getAsInt() > 0) {
            data.addProperty("success", false);
            data.addProperty("showmsg", "商品有货，可以直接购买");
        } else if (!notices.computeIfAbsent(request.user, u -> new LinkedHashSet<>()).add(sku.get("skuId").getAsLong())) {
            data.addProperty("showmsg", "已设置到货通知");
        } else {
            data.addProperty("showmsg", "到货后将通知您");
        }
        return Handlers.ok(data);
    }
}
