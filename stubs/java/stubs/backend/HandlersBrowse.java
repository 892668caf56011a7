// Stand-in back end (see BackendServer): the functions of the browse screens (product detail with
// its suits, videos and coupons, a shop's page, the goods' shared page (detail.html), similar and recommended goods, hot and suggested
// search words, followed goods, what a share of the goods says), answered from
// the catalogue in the data file and the followed goods the server keeps per user.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

final class HandlersBrowse {

    /** The skuIds each user follows, kept beside each server's store. */
    private static final Map<Store, Map<String, Set<String>>> FOLLOWED = new WeakHashMap<>();

    private HandlersBrowse() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        BackendServer.Handler owned = server.handler("one.coupon");
        BackendServer.Handler fetchable = server.handler("one.activeCoupon");
        server.register("one.skudetail", request -> withCoupons(skuDetail(store, request), request, owned, fetchable));
        server.register("shop_home.html", request -> shopPage(store, request));
        server.register("detail.html", request -> goodsPage(store, request));
        server.register("one.similarsku", request -> Handlers.ok(similar(store, request)));
        server.register("one.recommendsku", request -> Handlers.ok(Handlers.goodsPage(store, request)));
        server.register("one.searchHotWords", request -> Handlers.ok(hotWords(store)));
        server.register("one.searchKeyword", request -> Handlers.ok(searchKeyword(store)));
        server.register("one.userFav", request -> Handlers.ok(follow(store, request)));
        server.register("one.seckillActs", request -> Handlers.ok(seckillActs()));
        server.register("one.seckillSkus", request -> Handlers.ok(seckillSkus(store, request)));
        server.register("one.memberBrandCenter", request -> Handlers.ok(memberBrandCenter(store, request)));
        server.register("one.memberBrandElements", request -> Handlers.ok(memberBrandElements(store, request)));
        server.register("brand.png", request -> brandPicture(store, request));
        server.register("goods.png", request -> goodsPicture(store, request));
        server.register("picture.png", request -> solidPicture(request, (request.text("name", "").hashCode() * 0x9E3779B9 >>> 16) / 65536f, 300, 300));
        server.register("one.virtualBooking", request -> Handlers.ok(shareInfo(store, request)));
    }

    /** one.virtualBooking: what a share of the goods says (virtualSaleSkuVo); none for an unknown skuId. */
    private static JsonObject shareInfo(Store store, BackendServer.Request request) {
        JsonObject sku = sku(store, request.text("skuId", ""));
        JsonObject data = new JsonObject();
        if (sku != null) {
            JsonObject share = new JsonObject();
            share.addProperty("skuId", sku.get("skuId").getAsString());
            share.addProperty("title", sku.get("name").getAsString());
            share.addProperty("desc", "¥" + money(sku));
            share.addProperty("url", "http://" + request.host + "/detail.html?id=" + sku.get("skuId").getAsString());
            share.addProperty("pic", sku.get("imageUrl").getAsString());
            JsonArray words = new JsonArray();
            words.add(sku.get("name").getAsString() + " 只要¥" + money(sku));
            share.add("shareWords", words);
            data.add("virtualSaleSkuVo", share);
        }
        return data;
    }

    static JsonObject sku(Store store, String skuId) {
        for (JsonObject sku : store.goods) {
            if (sku.get("skuId").getAsString().equals(skuId)) {
                return sku;
            }
        }
        return null;
    }

    private static String money(JsonObject sku) {
        return String.format(Locale.ROOT, "%.2f", sku.get("price").getAsDouble());
    }

    /** A goods item as the product detail's WareInfo reads it, with its stock. */
    private static JsonObject detailWare(JsonObject sku) {
        boolean inStock = sku.get("stock").getAsInt() > 0;
        JsonObject ware = Handlers.ware(sku);
        ware.addProperty("status", 1);
        ware.addProperty("sales", 0);
        ware.addProperty("multBuyNum", 1);
        ware.addProperty("saleUnit", "件");
        ware.addProperty("stockType", inStock ? "现货" : "无货");
        ware.addProperty("stockTips", inStock ? "库存" + sku.get("stock").getAsInt() + "件" : "暂时无货");
        ware.addProperty("selectDesc", sku.get("name").getAsString());
        ware.addProperty("zgbUpcCode", sku.get("barcode").getAsString());
        ware.add("labelLists", new JsonArray());
        return ware;
    }

    /**
     * one.skudetail: the goods asked for by skuId, its stock, its shop, its share link, and as other choices the
     * goods of the same category and brand.
     */
    private static JsonObject skuDetail(Store store, BackendServer.Request request) {
        JsonObject sku = sku(store, request.text("skuId", request.text("skuid", "")));
        if (sku == null) {
            return Handlers.fail("1", "没有这个商品");
        }
        JsonObject data = new JsonObject();
        data.add("wareInfo", detailWare(sku));
        JsonArray choices = new JsonArray();
        for (JsonObject other : store.goods) {
            if (other.get("cid").getAsInt() == sku.get("cid").getAsInt()
                    && other.get("brandId").getAsInt() == sku.get("brandId").getAsInt()) {
                choices.add(detailWare(other));
            }
        }
        JsonObject specs = new JsonObject();
        specs.add("wareInfolist", choices);
        JsonArray wareInfolist = new JsonArray();
        wareInfolist.add(specs);
        data.add("wareInfolist", wareInfolist);
        JsonObject image = new JsonObject();
        image.addProperty("path", sku.has("imageUrl") ? sku.get("imageUrl").getAsString() : "");
        JsonArray images = new JsonArray();
        images.add(image);
        data.add("imageList", images);
        JsonObject stock = new JsonObject();
        stock.addProperty("stockType", sku.get("stock").getAsInt() > 0 ? "现货" : "无货");
        stock.addProperty("isStock", sku.get("stock").getAsInt() > 0 ? "1" : "0");
        data.add("stock", stock);
        for (JsonElement element : store.shops) {
            JsonObject shop = element.getAsJsonObject();
            if (sku.has("shopId") && shop.get("shopId").getAsInt() == sku.get("shopId").getAsInt()) {
                JsonObject shopInfo = new JsonObject();
                shopInfo.addProperty("venderId", shop.get("venderId").getAsString());
                shopInfo.addProperty("shopName", shop.get("name").getAsString());
                shopInfo.addProperty("title", shop.get("name").getAsString());
                shopInfo.addProperty("shopPagePath", "http://" + request.host + "/shop_home.html?venderId=" + shop.get("venderId").getAsString());
                data.add("shopInfo", shopInfo);
                data.addProperty("type", 2);
            }
        }
        data.addProperty("isFav", followed(store, request.user).contains(sku.get("skuId").getAsString()));
        JsonObject shareNode = new JsonObject(); // a share links to the goods' page, which the app opens as its detail
        shareNode.addProperty("shareUrl", "http://" + request.host + "/detail.html?id=" + sku.get("skuId").getAsString());
        data.add("shareNode", shareNode);
        JsonObject packFee = new JsonObject();
        packFee.addProperty("feeTip", "");
        data.add("packFee", packFee);
        JsonObject contact = new JsonObject();
        contact.addProperty("contactTel", "");
        data.add("contact", contact);
        JsonObject freightFee = new JsonObject();
        freightFee.add("arrayList", new JsonArray());
        data.add("freightFee", freightFee);
        JsonObject address = new JsonObject();
        address.addProperty("fullAddress", "");
        data.add("address", address);
        JsonArray videos = videos(store, sku, request.host);
        data.add("videos", videos);
        data.addProperty("jdzs", videos.size() > 0 ? "1" : "0");
        data.add("taskCard", new JsonArray());
        data.add("adWordarrayList", new JsonArray());
        data.add("suitsMostSaveList", new JsonArray());
        data.add("suitsProductBeanArrayList", suits(store, sku));
        data.addProperty("suitsTitle", "优惠套装");
        data.add("activities", new JsonArray());
        data.add("tipLists", new JsonArray());
        data.addProperty("showDelivery", sku.get("stock").getAsInt() > 0 ? "现在下单，明天送达" : "");
        data.addProperty("detailUrl", "http://" + request.host + "/detail/" + sku.get("skuId").getAsString());
        return Handlers.ok(data);
    }

    /** The goods' videos of the data file (goodsVideos): picture, cover and address on this server. */
    private static JsonArray videos(Store store, JsonObject sku, String host) {
        JsonArray videos = new JsonArray();
        for (JsonElement element : store.data.getAsJsonArray("goodsVideos")) {
            JsonObject video = element.getAsJsonObject();
            if (video.get("skuId").getAsString().equals(sku.get("skuId").getAsString())) {
                String name = "sku" + sku.get("skuId").getAsString() + "-" + video.get("name").getAsString();
                JsonObject item = new JsonObject();
                item.addProperty("thumbnail", "http://" + host + "/picture.png?name=" + name);
                item.addProperty("introduce", "http://" + host + "/picture.png?name=" + name);
                item.addProperty("address", "http://" + host + "/video/" + name + ".mp4");
                item.addProperty("isalive", video.get("isalive").getAsString());
                videos.add(item);
            }
        }
        return videos;
    }

    /**
     * The suits of the data file that hold the goods, as SuitsProductBean reads them: the suit's
     * price, what it saves against its goods' prices, its goods, and whether all are in stock.
     */
    private static JsonArray suits(Store store, JsonObject sku) {
        JsonArray suits = new JsonArray();
        for (JsonElement element : store.data.getAsJsonArray("suits")) {
            JsonObject suit = element.getAsJsonObject();
            JsonArray skuList = new JsonArray();
            long cents = 0;
            boolean inStock = true;
            boolean holds = false;
            for (JsonElement part : suit.getAsJsonArray("skus")) {
                JsonObject goods = sku(store, part.getAsJsonObject().get("skuId").getAsString());
                int num = part.getAsJsonObject().get("num").getAsInt();
                holds |= goods == sku;
                inStock &= goods.get("stock").getAsInt() >= num;
                cents += Math.round(goods.get("price").getAsDouble() * 100) * num;
                JsonObject item = new JsonObject();
                item.addProperty("skuId", goods.get("skuId").getAsString());
                item.addProperty("skuName", goods.get("name").getAsString());
                item.addProperty("skuNum", num);
                item.addProperty("picUrl", goods.get("imageUrl").getAsString());
                item.addProperty("available", goods.get("stock").getAsInt() > 0 ? 1 : 0);
                item.addProperty("status", 1);
                skuList.add(item);
            }
            if (!holds) {
                continue;
            }
            long price = Math.round(suit.get("price").getAsDouble() * 100);
            JsonObject suitPrice = new JsonObject();
            suitPrice.addProperty("cent", price);
            JsonObject bean = new JsonObject();
            bean.addProperty("promotionId", suit.get("promotionId").getAsString());
            bean.addProperty("promotionType", 10);
            bean.addProperty("title", suit.get("title").getAsString());
            bean.addProperty("jdPrice", HandlersBuy.yuan(price));
            bean.addProperty("suitDiscount", HandlersBuy.yuan(cents - price));
            bean.add("suitPrice", suitPrice);
            bean.addProperty("addCart", inStock);
            bean.add("skuList", skuList);
            suits.add(bean);
        }
        return suits;
    }

    /**
     * The product detail's coupons: the user's unused ones (one.coupon operate 50, all goods may use
     * them) and the batches the user may still fetch (one.activeCoupon), each described by its rule.
     */
    private static JsonObject withCoupons(JsonObject answer, BackendServer.Request request,
                                          BackendServer.Handler owned, BackendServer.Handler fetchable) {
        JsonObject data = answer.getAsJsonObject("data");
        if (!data.get("success").getAsBoolean()) {
            return answer;
        }
        JsonArray usable = coupons(owned, request, "{\"operate\":\"50\",\"pagesize\":\"100\"}", "coupons");
        JsonArray obtainable = coupons(fetchable, request, "{}", "couponList");
        JsonArray descriptions = new JsonArray();
        for (JsonElement coupon : obtainable) {
            coupon.getAsJsonObject().addProperty("type", 1);
        }
        for (JsonArray list : new JsonArray[]{obtainable, usable}) {
            for (JsonElement coupon : list) {
                String rule = "满" + coupon.getAsJsonObject().get("quota").getAsString() + "减" + coupon.getAsJsonObject().get("discount").getAsString();
                if (!descriptions.contains(new com.google.gson.JsonPrimitive(rule))) {
                    descriptions.add(rule);
                }
            }
        }
        data.add("usableCoupons", usable);
        data.add("obtainableCoupons", obtainable);
        data.add("couponDescriptions", descriptions);
        return answer;
    }

    private static JsonArray coupons(BackendServer.Handler handler, BackendServer.Request request, String body, String key) {
        BackendServer.Request asked = new BackendServer.Request(request.functionId,
                com.google.gson.JsonParser.parseString(body).getAsJsonObject(), new HashMap<>(), request.user, request.host);
        return handler.handle(asked).getAsJsonObject().getAsJsonObject("data").getAsJsonArray(key);
    }

    /** shop_home.html, a shop's page (shopPagePath): the shop's goods, each linking to its detail. */
    private static JsonObject shopPage(Store store, BackendServer.Request request) {
        for (JsonElement element : store.shops) {
            JsonObject shop = element.getAsJsonObject();
            if (shop.get("venderId").getAsString().equals(request.text("venderId", ""))) {
                StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                        .append(shop.get("name").getAsString()).append("</title></head><body><h1>").append(shop.get("name").getAsString()).append("</h1>");
                for (JsonObject sku : store.goods) {
                    if (sku.get("shopId").getAsInt() == shop.get("shopId").getAsInt()) {
                        page.append("<p><a href=\"http://").append(request.host).append("/detail.html?id=").append(sku.get("skuId").getAsString())
                                .append("\">").append(sku.get("name").getAsString()).append(" ¥").append(money(sku)).append("</a></p>");
                    }
                }
                request.picture = page.append("</body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
                request.pictureType = "text/html; charset=UTF-8";
                return new JsonObject();
            }
        }
        return Handlers.fail("1", "没有这个店铺");
    }

    /** detail.html, the goods' page that a share links to: its picture, name and price. */
    private static JsonObject goodsPage(Store store, BackendServer.Request request) {
        JsonObject sku = sku(store, request.text("id", ""));
        if (sku == null) {
            return Handlers.fail("1", "没有这个商品");
        }
        request.picture = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + sku.get("name").getAsString()
                + "</title></head><body><img src=\"http://" + request.host + "/goods.png?skuId=" + sku.get("skuId").getAsString()
                + "\"><h1>" + sku.get("name").getAsString() + "</h1><p>¥" + money(sku) + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        request.pictureType = "text/html; charset=UTF-8";
        return new JsonObject();
    }

    /** one.similarsku: the other goods of the skuId's category, a page at a time. */
    private static JsonObject similar(Store store, BackendServer.Request request) {
        JsonObject sku = sku(store, request.text("skuId", ""));
        JsonArray wares = new JsonArray();
        for (JsonObject other : store.goods) {
            if (sku != null && other != sku && other.get("cid").getAsInt() == sku.get("cid").getAsInt()) {
                wares.add(Handlers.ware(other));
            }
        }
        JsonObject data = new JsonObject();
        data.add("wareInfoList", wares);
        data.addProperty("page", 1);
        data.addProperty("pageCount", 1);
        data.addProperty("pageSize", wares.size());
        return data;
    }

    /**
     * one.searchHotWords: the words of the goods in stock, most stocked first, at most eight: each name before its
     * sizes ("Mineral water"), as short as a search word, so that the search page's rows of three show them.
     */
    private static JsonObject hotWords(Store store) {
        JsonArray words = new JsonArray();
        store.goods.stream()
                .filter(sku -> sku.get("stock").getAsInt() > 0)
                .sorted((a, b) -> b.get("stock").getAsInt() - a.get("stock").getAsInt())
                .map(sku -> sku.get("name").getAsString().replaceAll("\\s+\\S*\\d.*$", ""))
                .distinct()
                .limit(8)
                .forEach(words::add);
        JsonObject data = new JsonObject();
        data.add("searchHotWords", words);
        return data;
    }

    /** one.searchKeyword: the word the search box suggests, the first of the hot words. */
    private static JsonObject searchKeyword(Store store) {
        JsonObject data = new JsonObject();
        JsonArray words = hotWords(store).getAsJsonArray("searchHotWords");
        data.addProperty("keyword", words.size() > 0 ? words.get(0).getAsString() : "");
        data.addProperty("type", 0);
        return data;
    }

    static Set<String> followed(Store store, String user) {
        return FOLLOWED.computeIfAbsent(store, s -> new HashMap<>()).computeIfAbsent(String.valueOf(user), u -> new HashSet<>());
    }

    /** one.userFav: "add" follows and "del" unfollows the skus given, "query" lists them; any answer counts the followed. */
    private static JsonObject follow(Store store, BackendServer.Request request) {
        Set<String> mine = followed(store, request.user);
        String action = request.text("action", "");
        if (request.body.has("skus") && request.body.get("skus").isJsonArray()) {
            for (JsonElement item : request.body.getAsJsonArray("skus")) {
                String skuId = item.getAsJsonObject().get("skuId").getAsString();
                if ("add".equals(action)) {
                    mine.add(skuId);
                } else if ("del".equals(action)) {
                    mine.remove(skuId);
                }
            }
        }
        // "query" (the Me page's favourites list) gives a page of the goods followed
        List<JsonObject> goods = new ArrayList<>();
        for (String skuId : mine) {
            if ("query".equals(action) && store.sku(Long.parseLong(skuId)) != null) {
                goods.add(store.sku(Long.parseLong(skuId)));
            }
        }
        JsonObject data = "query".equals(action) ? HandlersHome.page(goods, request) : new JsonObject();
        data.addProperty("count", mine.size());
        data.addProperty("showmsg", "add".equals(action) ? "收藏成功" : "del".equals(action) ? "已取消收藏" : "");
        return data;
    }

    /** The seckill sessions from the time of the request, one of two hours each: the one running now and the two after. */
    private static JsonObject seckillActs() {
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.set(java.util.Calendar.HOUR_OF_DAY, start.get(java.util.Calendar.HOUR_OF_DAY) / 2 * 2);
        start.set(java.util.Calendar.MINUTE, 0);
        start.set(java.util.Calendar.SECOND, 0);
        start.set(java.util.Calendar.MILLISECOND, 0);
        long now = System.currentTimeMillis();
        JsonArray acts = new JsonArray();
        for (int session = 0; session < 3; session++) {
            int hour = start.get(java.util.Calendar.HOUR_OF_DAY);
            long begin = start.getTimeInMillis();
            start.add(java.util.Calendar.HOUR_OF_DAY, 2);
            long end = start.getTimeInMillis();
            JsonObject act = new JsonObject();
            act.addProperty("actId", hour);
            act.addProperty("showTime", hour + ":00");
            act.addProperty("title", now < begin ? "即将开始" : "抢购中");
            act.addProperty("timeEnd", end);
            act.addProperty("type", String.valueOf(hour));
            acts.add(act);
        }
        JsonObject share = new JsonObject();
        share.addProperty("title", "每日秒杀");
        share.addProperty("desc", "");
        share.addProperty("link", "");
        share.addProperty("imgUrl", "");
        JsonObject data = new JsonObject();
        data.addProperty("title", "每日秒杀");
        data.add("shareInfo", share);
        data.add("actInfoList", acts);
        return data;
    }

    /**
     * A session's seckill goods: the goods in stock, each at 90% of its price with how much is sold
     * and whether the user has asked to be reminded; status 1 while the session runs, 2 before it
     * starts, 3 once it is no longer among the day's sessions (ended).
     */
    private static JsonObject seckillSkus(Store store, BackendServer.Request request) {
        int actId = request.number("actId", 10);
        int status = 3;
        for (JsonElement session : seckillActs().getAsJsonArray("actInfoList")) {
            if (session.getAsJsonObject().get("actId").getAsInt() == actId) {
                status = "抢购中".equals(session.getAsJsonObject().get("title").getAsString()) ? 1 : 2;
            }
        }
        Set<String> reminders = store.reminders.getOrDefault(request.user, java.util.Collections.emptySet());
        JsonArray wares = new JsonArray();
        for (JsonObject sku : store.goods) {
            if (sku.get("stock").getAsInt() <= 0) {
                continue;
            }
            JsonObject ware = Handlers.ware(sku);
            ware.addProperty("jdPrice", String.format(Locale.ROOT, "%.2f", sku.get("price").getAsDouble() * 0.9));
            ware.addProperty("saleProcess", 100 - Math.min(100, sku.get("stock").getAsInt()));
            ware.addProperty("stockTips", "仅剩" + sku.get("stock").getAsInt() + "件");
            ware.addProperty("isRemind", reminders.contains(actId + ":" + sku.get("skuId").getAsString()) ? 1 : 0);
            wares.add(ware);
        }
        JsonObject act = new JsonObject();
        act.addProperty("actid", actId);
        act.addProperty("status", status);
        act.addProperty("mdStrategyId", String.valueOf(actId));
        act.addProperty("viewMoreUrl", "");
        JsonObject data = new JsonObject();
        data.addProperty("page", 1);
        data.addProperty("pageCount", 1);
        data.addProperty("isNoStock", 0);
        data.add("actInfo", act);
        data.add("wareInfoList", wares);
        return data;
    }

    /** The mail boxes the goods' quality files were sent to, with the skus sent. */
    static final List<String> SENT_APTITUDE = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * one.order operate 90: the order's goods, each with its quality file; operate 91 sends the
     * files of the chosen skus (skuIds) to a mail box (email).
     */
    static JsonElement aptitude(HandlersBuy.Order order, BackendServer.Request request) {
        if (order == null) {
            return Handlers.fail("1", "没有这个订单");
        }
        JsonObject data = new JsonObject();
        if (request.number("operate", 90) == 91) {
            String email = request.text("email", "").trim();
            boolean ok = email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") && !request.text("skuIds", "").isEmpty();
            data.addProperty("success", ok);
            data.addProperty("message", ok ? "已发送至" + email : "邮箱或商品有误");
            if (ok) {
                SENT_APTITUDE.add(email + " " + request.text("skuIds", ""));
            }
            return Handlers.ok(data);
        }
        JsonArray wares = new JsonArray();
        for (JsonObject line : order.lines) {
            String skuId = line.get("skuId").getAsString();
            JsonObject file = new JsonObject();
            file.addProperty("fileKey", skuId);
            file.addProperty("fileName", line.get("name").getAsString() + " 质检报告");
            file.addProperty("fileType", "pdf");
            file.addProperty("filePath", "http://" + request.host + "/aptitude.pdf?orderId=" + order.orderId + "&skuId=" + skuId);
            file.addProperty("fileSize", 1024);
            file.addProperty("fileImage", "");
            JsonArray files = new JsonArray();
            files.add(file);
            JsonObject ware = new JsonObject();
            ware.addProperty("skuId", skuId);
            ware.addProperty("skuName", line.get("name").getAsString());
            ware.addProperty("num", line.get("num").getAsInt());
            ware.addProperty("singlePriceStr", "¥" + HandlersBuy.yuan(line.get("cent").getAsLong()));
            ware.add("qualifyFiles", files);
            wares.add(ware);
        }
        data.addProperty("success", true);
        data.add("wareInfos", wares);
        return Handlers.ok(data);
    }
    /** A brand of the data file as an element of the brand guide's modules. */
    private static JsonObject brandElement(JsonObject brand, int moduleId, String host) {
        JsonObject element = new JsonObject();
        element.addProperty("id", brand.get("brandId").getAsInt());
        element.addProperty("moduleId", moduleId);
        element.addProperty("brandId", brand.get("brandId").getAsString());
        element.addProperty("userGroupId", "1");
        element.addProperty("showType", "1");
        element.addProperty("rewardId", "");
        element.addProperty("imgUrl", "http://" + host + "/brand.png?brandId=" + brand.get("brandId").getAsString());
        element.addProperty("toUrl", "");
        return element;
    }

    /**
     * The brand guide's modules: 1 the banner of the brands, 2 the brands' member pages (its
     * elements come from one.memberBrandElements), with the signed-in user.
     */
    private static JsonObject memberBrandCenter(Store store, BackendServer.Request request) {
        JsonArray modules = new JsonArray();
        String[] names = {"品牌推荐", "品牌会员"};
        for (int id = 1; id <= 2; id++) {
            JsonObject module = new JsonObject();
            module.addProperty("id", id);
            module.addProperty("moduleName", names[id - 1]);
            JsonArray elements = new JsonArray();
            for (JsonElement brand : store.brands) {
                if (id == 1) {
                    elements.add(brandElement(brand.getAsJsonObject(), id, request.host));
                }
            }
            module.add("elementList", elements);
            modules.add(module);
        }
        JsonObject data = new JsonObject();
        if (request.user != null) {
            JsonObject user = new JsonObject();
            user.addProperty("pin", request.user);
            user.addProperty("nickname", request.user);
            data.add("userInfo", user);
        }
        data.addProperty("success", true);
        data.addProperty("currentTime", System.currentTimeMillis());
        data.add("memberBrandCenters", modules);
        return data;
    }

    /**
     * GET brand.png?brandId=: the brand's picture, which the brand guide shows alone: a plain placeholder, one
     * solid colour a brand, so that the brands are told apart.
     */
    private static JsonElement brandPicture(Store store, BackendServer.Request request) {
        int index = 0;
        for (int i = 0; i < store.brands.size(); i++) {
            if (store.brands.get(i).getAsJsonObject().get("brandId").getAsString().equals(request.text("brandId", ""))) {
                index = i;
            }
        }
        return solidPicture(request, index * 0.23f % 1f, 376, 260);
    }

    /** goods.png?skuId=: the goods' picture, a plain placeholder of one colour a goods. */
    private static JsonElement goodsPicture(Store store, BackendServer.Request request) {
        int index = store.goods.indexOf(sku(store, request.text("skuId", "")));
        return solidPicture(request, (index + 1) * 0.37f % 1f, 300, 300);
    }

    /** A plain placeholder picture of one colour (picture.png?name= gives one a name for the pictures the answers name). */
    private static JsonElement solidPicture(BackendServer.Request request, float hue, int width, int height) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(java.awt.Color.getHSBColor(hue, 0.35f, 0.95f));
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        request.picture = png.toByteArray();
        return Handlers.ok(new JsonObject());
    }

    /** A page (9 a page) of a brand guide module's elements: the brands of the data file. */
    private static JsonObject memberBrandElements(Store store, BackendServer.Request request) {
        int page = Math.max(1, request.number("page", 1));
        int moduleId = request.number("id", 2);
        JsonArray elements = new JsonArray();
        for (int i = (page - 1) * 9; i < Math.min(store.brands.size(), page * 9); i++) {
            elements.add(brandElement(store.brands.get(i).getAsJsonObject(), moduleId, request.host));
        }
        JsonObject data = new JsonObject();
        data.addProperty("success", true);
        data.addProperty("pageCount", Math.max(1, (store.brands.size() + 8) / 9));
        data.addProperty("currentTime", System.currentTimeMillis());
        data.add("memberBrandElemnts", elements);
        return data;
    }
}
