// Stand-in back end (see BackendServer): the inventory functions (jxc.*) of the user's own shop.
// Its goods start from the catalogue of the data file; sales take stock away, receipts add it, and
// both are kept as records for the history screens and the main board's totals. Answers use the
// inventory envelope {"code":"0","data":{"success":..,"resultCode":"1","message":..,"detail":..}}.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class HandlersPsi {
    /** Goods at or under this stock are the ones to replenish. */
    static final int LOW_STOCK = 5;

    /** One user's shop. */
    static final class Shop {
        boolean open;
        final String siteNo;
        final List<JsonObject> goods = new ArrayList<>();
        final List<JsonObject> suppliers = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();
        final List<JsonObject> receipts = new ArrayList<>();
        int serial = 1;

        Shop(String siteNo) {
            this.siteNo = siteNo;
        }
    }

    private HandlersPsi() {
    }

    static Shop shop(Store store, String user) {
        Shop shop = store.psiShops.get(user);
        if (shop == null) {
            shop = new Shop(String.valueOf(10000 + store.psiShops.size() + 1));
            for (JsonObject sku : store.goods) {
                BigDecimal price = sku.get("price").getAsBigDecimal();
                JsonObject goods = new JsonObject();
                goods.addProperty("goodsNo", "DP" + sku.get("skuId").getAsLong());
                goods.addProperty("goodsName", sku.get("name").getAsString());
                goods.addProperty("barcode", sku.get("barcode").getAsString());
                goods.addProperty("brandCode", sku.get("brandId").getAsInt());
                goods.addProperty("brand", brandName(store, sku.get("brandId").getAsInt()));
                goods.addProperty("categoryNo", sku.get("cid").getAsInt());
                goods.addProperty("retailPrice", price);
                goods.addProperty("purchasePrice", price.multiply(new BigDecimal("0.8")).setScale(2, RoundingMode.HALF_UP));
                goods.addProperty("stockQty", sku.get("stock").getAsInt() / 10);
                goods.addProperty("salesUnit", "个");
                goods.addProperty("standard", 1);
                goods.addProperty("status", 2);
                goods.addProperty("auditStatus", 2);
                goods.addProperty("isForbidSaleWords", 0);
                goods.addProperty("srcPlatform", 0);
                goods.addProperty("saleQty", 0);
                goods.addProperty("saleAmount", 0);
                goods.addProperty("pictureUrl", sku.get("imageUrl").getAsString());
                goods.addProperty("canUnBoxing", false);
        goods.addProperty("unBoxType", 0);
                goods.addProperty("unBoxType", 0);
                goods.addProperty("unboxed", false);
                shop.goods.add(goods);
            }
            JsonObject supplier = new JsonObject();
            supplier.addProperty("supplierNo", "DEFAULT" + shop.siteNo);
            supplier.addProperty("supplierName", "零散供应商");
            supplier.addProperty("canEdit", false);
            shop.suppliers.add(supplier);
            store.psiShops.put(user, shop);
        }
        return shop;
    }

    static void register(BackendServer server) {
        final Store store = server.store;
        server.register("jxc.siteInfo", request -> siteInfo(shop(store, request.user), workedIn(server, request), request));
        server.register("jxc.dbAuthorize", request -> ok(new JsonPrimitive("{\"role\":1,\"permission\":[0]}")));
        server.register("jxc.inventoryVersion", request -> ok(object("upgrade", 0)));
        server.register("jxc.loadHomePageData", request -> ok(homePage(shop(store, request.user), request.host)));
        server.register("jxc.report", request -> report(store, request));
        server.register("jxc.siteGoods", request -> siteGoods(store, shop(store, request.user), request));
        server.register("jxc.checkCode", request -> checkCode(storeOrders(server, request.user), shop(store, request.user), request));
        server.register("jxc.addNewSiteGoods", request -> addGoods(shop(store, request.user), request));
        server.register("jxc.updateSiteGoods", request -> updateGoods(shop(store, request.user), request));
        server.register("jxc.jdsmartOrder", request -> "103".equals(request.text("operate", ""))
                ? sell(shop(store, request.user), request) : saleHistory(shop(store, request.user), request));
        server.register("jxc.refund", request -> order(shop(store, request.user), request.text("orderId", "")));
        server.register("jxc.receiveSubmit", request -> receive(shop(store, request.user), request));
        server.register("jxc.findIbMainListNew", request -> receipts(storeOrders(server, request.user), shop(store, request.user), request));
        server.register("jxc.supplier", request -> suppliers(shop(store, request.user), request));
        server.register("jxc.querySiteGoodsDetail", request -> goodsDetail(store, shop(store, request.user), request));
        server.register("jxc.findIbDetailList", request -> receipt(shop(store, request.user), request.text("ibNo", "")));
        server.register("jxc.storage", request -> storage(shop(store, request.user), request));
        server.register("jxc.smartUnBoxGoods", request -> unbox(store, shop(store, request.user), request));
        server.register("jxc.category", request -> ok(categories(store, "")));
        server.register("jxc.smartCategory", request -> ok(categoryGroups(store, request.text("queryParam", ""))));
        server.register("jxc.smartBrand", request -> ok(brands(store, request.text("queryParam", ""))));
    }

    static JsonObject ok(JsonElement detail) {
        JsonObject data = new JsonObject();
        data.addProperty("resultCode", "1");
        data.addProperty("message", "");
        if (detail != null) {
            data.add("detail", detail);
        }
        return Handlers.ok(data);
    }

    private static JsonObject fail(String message) {
        JsonObject answer = Handlers.fail("0", message);
        answer.getAsJsonObject("data").addProperty("resultCode", "0");
        return answer;
    }

    private static JsonObject object(String key, Object value) {
        JsonObject object = new JsonObject();
        object.add(key, value instanceof Number ? new JsonPrimitive((Number) value) : new JsonPrimitive(String.valueOf(value)));
        return object;
    }

    private static String brandName(Store store, int brandId) {
        for (JsonElement brand : store.brands) {
            if (brand.getAsJsonObject().get("brandId").getAsInt() == brandId) {
                return brand.getAsJsonObject().get("brandName").getAsString();
            }
        }
        return "";
    }

    /** The user's certified shop worked in (one.address operate 23, the one chosen), or null. */
    static JsonObject workedIn(BackendServer server, BackendServer.Request request) {
        JsonObject body = new JsonObject();
        body.addProperty("operate", "23");
        body.addProperty("pageSize", 100);
        for (JsonElement shop : server.handler("one.address").handle(new BackendServer.Request("one.address", body,
                new java.util.HashMap<>(), request.user, request.host)).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("addressList")) {
            if (shop.getAsJsonObject().get("isSelectionStore").getAsBoolean()) {
                return shop.getAsJsonObject();
            }
        }
        return null;
    }

    /** jxc.siteInfo: 102 tells the shop (named, placed and reached as the certified shop worked in; pin and siteNo only once it is open), 103 opens it. */
    private static JsonObject siteInfo(Shop shop, JsonObject site, BackendServer.Request request) {
        if ("103".equals(request.text("operate", ""))) {
            shop.open = true;
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("siteName", site == null ? "我的小店" : site.get("storeName").getAsString());
        detail.addProperty("siteAddress", site == null ? "" : site.get("fullAddress").getAsString());
        detail.addProperty("tel", site == null ? "" : site.get("mobile").getAsString());
        if (shop.open) {
            detail.addProperty("pin", request.user);
            detail.addProperty("siteNo", shop.siteNo);
            detail.addProperty("shopType", "1");
            detail.addProperty("isweidian", 0);
        }
        return ok(detail);
    }

    private static JsonObject goods(Shop shop, String goodsNo) {
        for (JsonObject goods : shop.goods) {
            if (goods.get("goodsNo").getAsString().equals(goodsNo)) {
                return goods;
            }
        }
        return null;
    }

    /** A goods' purchase price once qty come in at price onto stock at its price: the average over what is in stock. */
    private static BigDecimal average(JsonObject goods, int stock, int qty, BigDecimal price) {
        stock = Math.max(stock, 0);
        return stock + qty <= 0 ? price : number(goods, "purchasePrice").multiply(new BigDecimal(stock))
                .add(price.multiply(new BigDecimal(qty))).divide(new BigDecimal(stock + qty), 2, RoundingMode.HALF_UP);
    }

    private static BigDecimal number(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsBigDecimal() : BigDecimal.ZERO;
    }

    /** jxc.siteGoods by operate: 201 list, 208 goods to replenish, 202/204 one goods, 205 edit (or add, without goodsNo), 210 units, 211/212 online. */
    private static JsonObject siteGoods(Store store, Shop shop, BackendServer.Request request) {
        String operate = request.text("operate", "");
        JsonObject goods = goods(shop, request.text("goodsNo", request.text("siteGoodsNo", "")));
        switch (operate) {
            case "201":
            case "208":
                return ok(goodsPage(shop, request, "208".equals(operate)));
            case "202":
            case "204":
                return goodsDetail(store, shop, request);
            case "205":
                return goods == null && request.text("goodsNo", "").isEmpty() ? addGoods(shop, request) : updateGoods(shop, request);
            case "210":
                JsonArray units = new JsonArray();
                for (String unit : new String[]{"个", "瓶", "箱", "袋", "包"}) {
                    units.add(unit);
                }
                return ok(units);
            case "211":
            case "212":
                if (goods == null) {
                    return fail("商品不存在");
                }
                if ("211".equals(operate)) {
                    goods.addProperty("status", request.number("status", 2));
                }
                JsonObject online = new JsonObject();
                online.add("auditStatus", goods.get("auditStatus"));
                online.add("isForbidSaleWords", goods.get("isForbidSaleWords"));
                return ok(online);
            default:
                return ok(new JsonArray());
        }
    }

    private static JsonArray goodsPage(Shop shop, BackendServer.Request request, boolean lowStockOnly) {
        String query = request.text("queryParam", "");
        String category = request.text("categoryId", "");
        int status = request.number("status", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject goods : shop.goods) {
            if ((query.isEmpty() || goods.get("goodsName").getAsString().contains(query)
                    || goods.get("barcode").getAsString().contains(query))
                    && (category.isEmpty() || category.equals(goods.get("categoryNo").getAsString()))
                    && (status == 0 || status == goods.get("status").getAsInt())
                    && (!lowStockOnly || goods.get("stockQty").getAsInt() <= LOW_STOCK)) {
                found.add(goods);
            }
        }
        // sortType: 1 sales, 2 stock, 4 sales amount, 5 time (the order goods were added); sortTax "asc" or "desc"
        String key = new String[]{"", "saleQty", "stockQty", "", "saleAmount", ""}[Math.max(0, Math.min(5, request.number("sortType", 0)))];
        boolean byTime = request.number("sortType", 0) == 5;
        Comparator<JsonObject> order = Comparator.comparing(goods -> key.isEmpty()
                ? BigDecimal.valueOf(byTime ? shop.goods.indexOf(goods) : 0) : number(goods, key));
        found.sort("desc".equals(request.text("sortTax", "")) ? order.reversed() : order);
        return page(found, request);
    }

    /** The page the request asks for (pageIndex from 1, pageSize), of a list. */
    private static JsonArray page(List<JsonObject> found, BackendServer.Request request) {
        int size = Math.max(1, request.number("pageSize", 20));
        int from = (Math.max(1, request.number("pageIndex", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < found.size() && i < from + size; i++) {
            page.add(found.get(i));
        }
        return page;
    }

    private static JsonObject detail(Store store, JsonObject goods) {
        JsonObject detail = goods.deepCopy();
        for (JsonElement category : categories(store, "")) {
            if (category.getAsJsonObject().get("cid").getAsInt() == goods.get("categoryNo").getAsInt()) {
                detail.add("categoryName", category.getAsJsonObject().get("name"));
            }
        }
        BigDecimal stock = number(goods, "stockQty");
        BigDecimal retail = number(goods, "retailPrice");
        detail.addProperty("stockAmount", stock.multiply(number(goods, "purchasePrice")));
        detail.addProperty("profitRate", retail.signum() == 0 ? BigDecimal.ZERO
                : retail.subtract(number(goods, "purchasePrice")).divide(retail, 4, RoundingMode.HALF_UP));
        detail.addProperty("stockQtyNew", stock);
        detail.add("saleQtyNew", goods.get("saleQty"));
        detail.add("saleNetNum", goods.get("saleQty"));
        detail.add("saleNetAmount", goods.get("saleAmount"));
        detail.addProperty("returnNumNew", 0);
        detail.addProperty("returnSaleAmount", 0);
        JsonObject supply = new JsonObject();
        supply.add("purchasePrice", goods.get("purchasePrice"));
        supply.addProperty("supplyName", "零散供应商");
        JsonArray supplies = new JsonArray();
        supplies.add(supply);
        detail.add("goodsSupplyPriceList", supplies);
        detail.add("receiveDetailList", records(goods.deepCopy()));
        return detail;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            if (from.has(key) && !from.get(key).isJsonNull()) {
                to.add(key, from.get(key));
            }
        }
    }

    private static final String[] EDITABLE = {"goodsName", "barcode", "brand", "brandCode", "retailPrice",
            "purchasePrice", "pictureUrl", "salesUnit", "categoryNo", "color"};

    /** One goods with its stock records, by goodsNo or siteGoodsNo. */
    private static JsonObject goodsDetail(Store store, Shop shop, BackendServer.Request request) {
        JsonObject goods = goods(shop, request.text("goodsNo", request.text("siteGoodsNo", "")));
        return goods == null ? fail("商品不存在") : ok(detail(store, goods));
    }

    /** jxc.findIbDetailList: one receipt by its number or waybill. */
    private static JsonObject receipt(Shop shop, String ibNo) {
        for (JsonObject receipt : shop.receipts) {
            if (receipt.get("ibNo").getAsString().equals(ibNo) || receipt.get("waybillCode").getAsString().equals(ibNo)) {
                return ok(receipt);
            }
        }
        return fail("收货单不存在");
    }

    private static JsonArray records(JsonObject goods) {
        if (!goods.has("records")) {
            goods.add("records", new JsonArray());
        }
        return goods.getAsJsonArray("records");
    }

    /**
     * jxc.storage: 103 records goods put into stock, 101 changes such a record (by its id), 102
     * deletes one (its goods leave stock again), 104 records a stock count, which sets the stock.
     */
    private static JsonObject storage(Shop shop, BackendServer.Request request) {
        String operate = request.text("operate", "");
        if ("102".equals(operate)) {
            long id = request.number("id", -1);
            for (JsonObject goods : shop.goods) {
                JsonArray records = records(goods);
                for (int i = 0; i < records.size(); i++) {
                    JsonObject record = records.get(i).getAsJsonObject();
                    if (record.get("id").getAsLong() == id) {
                        goods.addProperty("stockQty", goods.get("stockQty").getAsInt() - number(record, "receiveQty").intValue());
                        records.remove(i);
                        return ok(null);
                    }
                }
            }
            return fail("记录不存在");
        }
        JsonObject goods = goods(shop, request.text("goodsNo", ""));
        if (goods == null) {
            return fail("商品不存在");
        }
        int stock = goods.get("stockQty").getAsInt();
        JsonObject record = null;
        if (request.body.has("id")) {
            for (JsonElement element : records(goods)) {
                if (element.getAsJsonObject().get("id").getAsString().equals(request.text("id", ""))) {
                    record = element.getAsJsonObject();
                }
            }
        }
        if (record == null) {
            record = new JsonObject();
            record.addProperty("id", shop.serial++);
            record.addProperty("goodsNo", goods.get("goodsNo").getAsString());
            record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new java.util.Date()));
            records(goods).add(record);
        }
        if ("104".equals(operate)) {
            int target = number(request.body, "itemSpec").intValue();
            record.addProperty("stockType", 2);
            record.addProperty("currentStockNum", stock);
            record.addProperty("targetStockNum", target);
            record.addProperty("changeStock", target - stock);
            copy(request.body, record, "remark", "salesUnit", "standard");
            if (request.body.has("avgPurchasePrice")) {
                record.add("goodPrice", request.body.get("avgPurchasePrice"));
            }
            goods.addProperty("stockQty", target);
        } else {
            int qty = number(request.body, "receiveQty").intValue();
            int rest = stock - number(record, "receiveQty").intValue();
            goods.addProperty("stockQty", rest + qty);
            record.addProperty("stockType", 1);
            copy(request.body, record, "receiveQty", "goodPrice", "produceDate", "supplierName", "supplierNo");
            if (request.body.has("goodPrice")) {
                goods.addProperty("purchasePrice", average(goods, rest, qty, number(request.body, "goodPrice")));
            }
        }
        return ok(null);
    }

    /**
     * jxc.smartUnBoxGoods: 206 a goods with the goods its box opens into; 203 opens a box goods into
     * unboxNum pieces of another, moving its stock over.
     */
    private static JsonObject unbox(Store store, Shop shop, BackendServer.Request request) {
        JsonObject goods = goods(shop, request.text("goodsNo", ""));
        if (goods == null) {
            return fail("商品不存在");
        }
        if ("203".equals(request.text("operate", ""))) {
            JsonObject piece = goods(shop, request.text("unboxGoodNo", ""));
            int num = request.number("unboxNum", 0);
            if (piece == null || num <= 0) {
                return fail("拆箱失败");
            }
            goods.addProperty("canUnBoxing", true);
            goods.addProperty("unboxed", true);
            goods.addProperty("unBoxType", 1);
            goods.addProperty("unBoxSkuId", piece.get("goodsNo").getAsString());
            goods.addProperty("unBoxSkuNum", num);
            piece.addProperty("stockQty", piece.get("stockQty").getAsInt() + goods.get("stockQty").getAsInt() * num);
            goods.addProperty("stockQty", 0);
            return ok(null);
        }
        JsonArray list = new JsonArray();
        list.add(detail(store, goods));
        JsonObject piece = goods.has("unBoxSkuId") ? goods(shop, goods.get("unBoxSkuId").getAsString()) : null;
        if (piece != null) {
            list.add(detail(store, piece));
        }
        return ok(list);
    }

    /** jxc.addNewSiteGoods: a new goods of the shop, its barcode not yet taken. */
    private static JsonObject addGoods(Shop shop, BackendServer.Request request) {
        String barcode = request.text("barcode", "");
        for (JsonObject goods : shop.goods) {
            if (!barcode.isEmpty() && barcode.equals(goods.get("barcode").getAsString())) {
                return fail("该条码已被使用");
            }
        }
        JsonObject goods = new JsonObject();
        goods.addProperty("goodsNo", "DP" + shop.siteNo + (shop.serial++));
        goods.addProperty("goodsName", "");
        goods.addProperty("barcode", barcode);
        goods.addProperty("categoryNo", 0);
        goods.addProperty("retailPrice", 0);
        goods.addProperty("purchasePrice", 0);
        goods.addProperty("stockQty", 0);
        goods.addProperty("standard", 1);
        goods.addProperty("status", 2);
        goods.addProperty("auditStatus", 0);
        goods.addProperty("isForbidSaleWords", 0);
        goods.addProperty("srcPlatform", 0);
        goods.addProperty("saleQty", 0);
        goods.addProperty("saleAmount", 0);
        goods.addProperty("canUnBoxing", false);
        goods.addProperty("unBoxType", 0);
        goods.addProperty("unboxed", false);
        copy(request.body, goods, EDITABLE);
        copy(request.body, goods, "stockQty");
        shop.goods.add(goods);
        return ok(object("goodsNo", goods.get("goodsNo").getAsString()));
    }

    /**
     * jxc.updateSiteGoods and jxc.siteGoods 205: the fields sent replace the goods' own, but for the purchase price
     * that a receipt line's edit sends with jxc.updateSiteGoods: it is that line's, which the receipt averages in.
     */
    private static JsonObject updateGoods(Shop shop, BackendServer.Request request) {
        JsonObject goods = goods(shop, request.text("goodsNo", ""));
        if (goods == null) {
            return fail("商品不存在");
        }
        JsonElement purchasePrice = goods.get("purchasePrice");
        copy(request.body, goods, EDITABLE);
        if ("jxc.updateSiteGoods".equals(request.functionId)) {
            goods.add("purchasePrice", purchasePrice);
        }
        return ok(object("goodsNo", goods.get("goodsNo").getAsString()));
    }

    /** A shop goods as the scanning screens take it. */
    private static JsonObject ibGoods(JsonObject goods) {
        JsonObject json = new JsonObject();
        copy(goods, json, "goodsNo", "goodsName", "barcode", "brand", "brandCode", "stockQty", "status",
                "auditStatus", "isForbidSaleWords", "canUnBoxing", "unboxed", "unBoxType");
        json.add("goodsPrice", goods.get("retailPrice"));
        json.add("goodsSupplyPrice", goods.get("purchasePrice"));
        json.add("goodsPic", goods.get("pictureUrl"));
        json.add("qty", goods.get("stockQty"));
        json.addProperty("receiveQty", -1);
        json.addProperty("unReceiveQty", -1);
        return json;
    }

    /**
     * jxc.checkCode: type 2 with the goods when the barcode is the shop's, type 1 with a store order's goods
     * still to receive when it is that order's waybill (its package "-1-1"), else type 3.
     */
    private static JsonObject checkCode(List<JsonObject> storeOrders, Shop shop, BackendServer.Request request) {
        String code = request.text("scanNo", "");
        for (JsonObject order : storeOrders) {
            if (code.equals(order.get("waybillCode").getAsString() + "-1-1")) {
                JsonObject result = new JsonObject();
                result.addProperty("type", 1);
                copy(order, result, "waybillCode", "ibGoodsList");
                result.add("orderNo", order.get("id"));
                result.add("orderMoney", order.get("totalMoney"));
                return ok(result);
            }
        }
        JsonObject result = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject goods : shop.goods) {
            if (code.equals(goods.get("barcode").getAsString())) {
                list.add(ibGoods(goods));
            }
        }
        result.addProperty("type", list.size() > 0 ? 2 : 3);
        result.add("ibGoodsList", list);
        return ok(result);
    }

    private static JsonObject counter(Shop shop, String prefix) {
        return object("no", prefix + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new java.util.Date())
                + shop.siteNo + String.format(Locale.ROOT, "%04d", shop.serial++));
    }

    /** jxc.jdsmartOrder 103: a sale at the counter; each line's goods must have the stock. */
    private static JsonObject sell(Shop shop, BackendServer.Request request) {
        JsonArray lines = request.body.has("goodsList") ? request.body.getAsJsonArray("goodsList") : new JsonArray();
        for (JsonElement line : lines) {
            JsonObject goods = goods(shop, line.getAsJsonObject().get("goodsNo").getAsString());
            if (goods == null || goods.get("stockQty").getAsInt() < line.getAsJsonObject().get("num").getAsInt()) {
                return fail("库存不足");
            }
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderId", counter(shop, "").get("no").getAsString());
        order.addProperty("datetime", System.currentTimeMillis());
        order.add("payWay", request.body.get("payWay"));
        order.addProperty("orderType", 1);
        int count = 0;
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal cost = BigDecimal.ZERO;
        JsonArray details = new JsonArray();
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            JsonObject goods = goods(shop, line.get("goodsNo").getAsString());
            int num = line.get("num").getAsInt();
            BigDecimal lineTotal = number(line, "totalPrice");
            goods.addProperty("stockQty", goods.get("stockQty").getAsInt() - num);
            goods.addProperty("saleQty", goods.get("saleQty").getAsInt() + num);
            goods.addProperty("saleAmount", number(goods, "saleAmount").add(lineTotal));
            JsonObject detail = new JsonObject();
            copy(goods, detail, "goodsNo", "goodsName", "brand");
            detail.add("imgUrl", goods.get("pictureUrl"));
            detail.addProperty("num", num);
            detail.add("price", line.get("price"));
            detail.addProperty("totalPrice", lineTotal);
            details.add(detail);
            count += num;
            total = total.add(lineTotal);
            cost = cost.add(number(goods, "purchasePrice").multiply(new BigDecimal(num)));
        }
        BigDecimal actual = request.body.has("actualAmount") ? number(request.body, "actualAmount") : total;
        order.addProperty("num", count);
        order.addProperty("actualAmount", actual);
        order.addProperty("profit", actual.subtract(cost));
        order.add("custAmount", request.body.get("custAmount"));
        order.add("zlAmount", request.body.get("zlAmount"));
        order.add("orderDetailVoList", details);
        shop.orders.add(0, order);
        JsonObject answer = order.deepCopy();
        answer.addProperty("qCodePayType", 0);
        return ok(answer);
    }

    /** jxc.jdsmartOrder 101: the sales, newest first, filtered by goods name or number. */
    private static JsonObject saleHistory(Shop shop, BackendServer.Request request) {
        String name = request.text("goodsName", "");
        String goodsNo = request.text("goodsNo", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : shop.orders) {
            boolean match = name.isEmpty() && goodsNo.isEmpty();
            for (JsonElement line : order.getAsJsonArray("orderDetailVoList")) {
                JsonObject detail = line.getAsJsonObject();
                match |= !name.isEmpty() && detail.get("goodsName").getAsString().contains(name)
                        || !goodsNo.isEmpty() && goodsNo.equals(detail.get("goodsNo").getAsString());
            }
            if (match) {
                found.add(order);
            }
        }
        return ok(page(found, request));
    }

    /** jxc.refund 103: one sale. */
    private static JsonObject order(Shop shop, String orderId) {
        for (JsonObject order : shop.orders) {
            if (order.get("orderId").getAsString().equals(orderId)) {
                return ok(order);
            }
        }
        return fail("订单不存在");
    }

    /** jxc.receiveSubmit: received goods go into stock at their supply price, kept as one receipt each. */
    private static JsonObject receive(Shop shop, BackendServer.Request request) {
        JsonArray submits = request.body.has("receiveSubmitList") ? request.body.getAsJsonArray("receiveSubmitList") : new JsonArray();
        for (JsonElement submitElement : submits) {
            JsonObject submit = submitElement.getAsJsonObject();
            JsonArray waybills = submit.has("receiveWaybillParamList") ? submit.getAsJsonArray("receiveWaybillParamList") : new JsonArray();
            for (JsonElement waybillElement : waybills) {
                JsonObject waybill = waybillElement.getAsJsonObject();
                JsonObject receipt = new JsonObject();
                String ibNo = counter(shop, "F").get("no").getAsString();
                receipt.addProperty("id", shop.receipts.size() + 1);
                receipt.addProperty("ibNo", ibNo);
                receipt.addProperty("waybillCode", waybill.has("waybillCode") && !waybill.get("waybillCode").isJsonNull()
                        ? waybill.get("waybillCode").getAsString() : "YS" + ibNo.substring(1));
                receipt.addProperty("source", "1".equals(submit.has("source") ? submit.get("source").getAsString() : "") ? 2 : 3);
                receipt.addProperty("orderStatus", 19); // done
                receipt.addProperty("createTime", System.currentTimeMillis());
                BigDecimal money = BigDecimal.ZERO;
                int qty = 0;
                JsonArray details = new JsonArray();
                JsonArray lines = waybill.has("receiveGoodsParamList") ? waybill.getAsJsonArray("receiveGoodsParamList") : new JsonArray();
                for (JsonElement lineElement : lines) {
                    JsonObject line = lineElement.getAsJsonObject();
                    JsonObject goods = goods(shop, line.get("goodsNo").getAsString());
                    if (goods == null) {
                        continue;
                    }
                    int num = line.get("qty").getAsInt();
                    BigDecimal price = number(line, "supplyPrice");
                    goods.addProperty("purchasePrice", average(goods, goods.get("stockQty").getAsInt(), num, price));
                    goods.addProperty("stockQty", goods.get("stockQty").getAsInt() + num);
                    // the goods' stock records (its detail's receiveDetailList) show the receipt with its waybill
                    JsonObject record = new JsonObject();
                    record.addProperty("id", shop.serial++);
                    record.addProperty("stockType", 1);
                    record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new java.util.Date()));
                    record.addProperty("receiveQty", num);
                    record.addProperty("goodPrice", price);
                    record.add("waybillCode", receipt.get("waybillCode"));
                    record.add("produceDate", line.get("productionDate"));
                    copy(line, record, "goodsNo", "supplierName", "supplierNo");
                    records(goods).add(record);
                    JsonObject detail = new JsonObject();
                    copy(goods, detail, "goodsNo", "goodsName", "brand", "salesUnit", "standard");
                    detail.add("imgUrl", goods.get("pictureUrl"));
                    detail.addProperty("qty", num);
                    detail.addProperty("receiveQty", num);
                    detail.addProperty("unReceiveQty", 0);
                    detail.addProperty("supplyPrice", price);
                    details.add(detail);
                    money = money.add(price.multiply(new BigDecimal(num)));
                    qty += num;
                }
                receipt.addProperty("skuQty", details.size());
                receipt.addProperty("goodsTotalQty", qty);
                receipt.addProperty("totalReceiveQty", qty);
                receipt.addProperty("totalUnreceiveQty", 0);
                receipt.addProperty("totalMoney", money);
                receipt.addProperty("totalReceiveMoney", money);
                receipt.add("ibDetailVoList", details);
                shop.receipts.add(0, receipt);
            }
        }
        return ok(null);
    }

    /** The start of the day that many days back. */
    private static long dayStart(int daysBack) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, -daysBack);
        return calendar.getTimeInMillis();
    }

    private static long parseDay(String day, long fallback) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day).getTime();
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * The user's store orders that have shipped and whose goods the shop's receipts of their waybill ("ZGB" and
     * the order id) have not all taken, as receipts still to receive: their goods at the prices paid, each with
     * what is received and still to receive (ibDetailVoList), and as the scanned waybill gives them to the
     * purchase screen (ibGoodsList).
     */
    private static List<JsonObject> storeOrders(BackendServer server, String user) {
        Shop shop = server.store.psiShops.get(user);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : HandlersHome.orders(server, user)) {
            int state = order.get("orderState").getAsInt();
            String waybill = "ZGB" + order.get("orderId").getAsString();
            if (shop == null || (state != HandlersBuy.STATE_SHIPPED && state != HandlersBuy.STATE_DONE)) {
                continue;
            }
            List<JsonObject> received = new ArrayList<>();
            shop.receipts.stream().filter(r -> r.get("waybillCode").getAsString().equals(waybill)).forEach(received::add);
            JsonArray details = new JsonArray();
            JsonArray ibGoods = new JsonArray();
            BigDecimal money = BigDecimal.ZERO;
            BigDecimal receivedMoney = BigDecimal.ZERO;
            int qty = 0;
            int left = 0;
            for (JsonElement element : order.getAsJsonArray("orderWareList")) {
                JsonObject ware = element.getAsJsonObject();
                JsonObject goods = goods(shop, "DP" + ware.get("skuId").getAsString());
                if (goods == null) {
                    continue;
                }
                int num = ware.get("num").getAsInt();
                BigDecimal price = new BigDecimal(ware.get("singlePriceStr").getAsString().substring(1));
                // what the receipts of this waybill have taken of the goods so far
                int taken = 0;
                for (JsonObject receipt : received) {
                    for (JsonElement line : receipt.getAsJsonArray("ibDetailVoList")) {
                        if (line.getAsJsonObject().get("goodsNo").getAsString().equals(goods.get("goodsNo").getAsString())) {
                            taken += line.getAsJsonObject().get("qty").getAsInt();
                        }
                    }
                }
                JsonObject detail = new JsonObject();
                copy(goods, detail, "goodsNo", "goodsName", "brand", "salesUnit", "standard");
                detail.add("imgUrl", goods.get("pictureUrl"));
                detail.addProperty("qty", num);
                detail.addProperty("receiveQty", taken);
                detail.addProperty("unReceiveQty", num - taken);
                detail.addProperty("supplyPrice", price);
                details.add(detail);
                JsonObject scanned = ibGoods(goods);
                scanned.addProperty("goodsSupplyPrice", price);
                scanned.addProperty("qty", num);
                scanned.addProperty("receiveQty", taken);
                scanned.addProperty("unReceiveQty", num - taken);
                scanned.addProperty("supplier", "掌柜宝"); // the store's own goods, as the receipt's rows name them
                ibGoods.add(scanned);
                money = money.add(price.multiply(new BigDecimal(num)));
                receivedMoney = receivedMoney.add(price.multiply(new BigDecimal(taken)));
                qty += num;
                left += num - taken;
            }
            if (!received.isEmpty() && left == 0) {
                continue; // all its goods are in
            }
            JsonObject receipt = new JsonObject();
            receipt.add("id", order.get("orderId"));
            receipt.addProperty("waybillCode", waybill);
            receipt.addProperty("orderStatus", 16); // waiting to be received
            receipt.addProperty("source", 2);
            receipt.add("createTime", order.get("dateSubmit"));
            receipt.addProperty("skuQty", details.size());
            receipt.addProperty("goodsTotalQty", qty);
            receipt.addProperty("totalReceiveQty", qty - left);
            receipt.addProperty("totalUnreceiveQty", left);
            receipt.addProperty("totalMoney", money);
            receipt.addProperty("totalReceiveMoney", receivedMoney);
            receipt.add("ibDetailVoList", details);
            receipt.add("ibGoodsList", ibGoods);
            list.add(receipt);
        }
        return list;
    }

    /**
     * jxc.findIbMainListNew: the receipts of a source (2 the platform's orders, 3 the others) in the
     * time chosen (1 today, 2 yesterday, 3 seven days, 5 thirty days, 7 the given dates), with their
     * totals; source 1, the user's store orders still to receive, is a plain list.
     */
    private static JsonObject receipts(List<JsonObject> storeOrders, Shop shop, BackendServer.Request request) {
        int source = request.number("sources", 2);
        long from;
        long to = Long.MAX_VALUE;
        switch (request.number("timeType", 5)) {
            case 1:
                from = dayStart(0);
                break;
            case 2:
                from = dayStart(1);
                to = dayStart(0);
                break;
            case 3:
                from = dayStart(6);
                break;
            case 7:
                from = parseDay(request.text("startDate", ""), 0);
                to = parseDay(request.text("endDate", ""), Long.MAX_VALUE - 86400000L) + 86400000L;
                break;
            default:
                from = dayStart(29);
        }
        String key = request.text("keyWord", "");
        JsonArray list = new JsonArray();
        int skus = 0;
        BigDecimal money = BigDecimal.ZERO;
        for (JsonObject receipt : shop.receipts) {
            long time = receipt.get("createTime").getAsLong();
            if (receipt.get("source").getAsInt() == source && time >= from && time < to
                    && (key.isEmpty() || receipt.get("ibNo").getAsString().contains(key)
                    || receipt.get("waybillCode").getAsString().contains(key))) {
                list.add(receipt);
                skus += receipt.get("skuQty").getAsInt();
                money = money.add(number(receipt, "totalReceiveMoney"));
            }
        }
        JsonObject answer;
        if (source == 1) {
            JsonArray orders = new JsonArray();
            storeOrders.forEach(orders::add);
            answer = ok(orders);
        } else {
            JsonObject finish = new JsonObject();
            finish.addProperty("orderNum", list.size());
            finish.addProperty("skuNum", skus);
            finish.addProperty("receiveTotalMoney", money);
            finish.add("ibMainInfoVos", list);
            answer = ok(finish);
        }
        answer.getAsJsonObject("data").addProperty("pageIndex", request.number("pageIndex", 1));
        return answer;
    }

    /**
     * jxc.supplier: 405 the shop's suppliers, 407 those to choose from (then 其它 and 掌柜宝, the
     * store's own goods), 406 adds or renames, 408 deletes.
     */
    private static JsonObject suppliers(Shop shop, BackendServer.Request request) {
        String operate = request.text("operate", "405");
        String supplierNo = request.text("supplierNo", "");
        if ("406".equals(operate)) {
            JsonObject supplier = null;
            for (JsonObject item : shop.suppliers) {
                if (item.get("supplierNo").getAsString().equals(supplierNo)) {
                    supplier = item;
                }
            }
            if (supplier == null) {
                supplier = new JsonObject();
                supplier.addProperty("supplierNo", "GYS" + shop.siteNo + (shop.serial++));
                supplier.addProperty("canEdit", true);
                shop.suppliers.add(supplier);
            }
            supplier.addProperty("supplierName", request.text("supplierName", ""));
            return ok(supplier);
        }
        if ("408".equals(operate)) {
            shop.suppliers.removeIf(item -> item.get("supplierNo").getAsString().equals(supplierNo));
            return ok(object("supplierNo", supplierNo));
        }
        JsonArray list = new JsonArray();
        for (JsonObject item : shop.suppliers) {
            list.add(item);
        }
        if ("407".equals(operate)) {
            JsonObject other = object("supplierNo", "-1");
            other.addProperty("supplierName", "其它");
            list.add(other);
            JsonObject store = object("supplierNo", "ZGB" + shop.siteNo);
            store.addProperty("supplierName", "掌柜宝");
            list.add(store);
        }
        return ok(list);
    }

    /** The catalogue's categories that hold goods, by name. */
    private static JsonArray categories(Store store, String query) {
        JsonArray list = new JsonArray();
        for (JsonElement parent : store.categories) {
            for (JsonElement child : parent.getAsJsonObject().getAsJsonArray("children")) {
                if (child.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                    list.add(child);
                }
            }
        }
        return list;
    }

    /** jxc.smartCategory: the categories grouped under their first letter. */
    private static JsonArray categoryGroups(Store store, String query) {
        Map<String, JsonArray> groups = new TreeMap<>();
        for (JsonElement category : categories(store, query)) {
            String letter = category.getAsJsonObject().get("name").getAsString().substring(0, 1).toUpperCase(Locale.ROOT);
            groups.computeIfAbsent(letter, k -> new JsonArray()).add(category);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("groupName", group.getKey());
            item.add("categoryList", group.getValue());
            list.add(item);
        }
        return list;
    }

    /** jxc.smartBrand: the brands whose name holds the query. */
    private static JsonArray brands(Store store, String query) {
        JsonArray list = new JsonArray();
        for (JsonElement element : store.brands) {
            JsonObject brand = element.getAsJsonObject();
            if (brand.get("brandName").getAsString().toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                JsonObject item = new JsonObject();
                item.add("bid", brand.get("brandId"));
                item.add("name", brand.get("brandName"));
                list.add(item);
            }
        }
        return list;
    }

    /** jxc.loadHomePageData: sales, profit and purchases of today, yesterday and this month. */
    private static JsonObject homePage(Shop shop, String host) {
        Calendar month = Calendar.getInstance();
        month.setTimeInMillis(dayStart(0));
        month.set(Calendar.DAY_OF_MONTH, 1);
        JsonObject page = new JsonObject();
        page.add("todayData", reports(totals(shop, dayStart(0), Long.MAX_VALUE), shop, host, dayStart(0), Long.MAX_VALUE));
        page.add("yesterdayData", reports(totals(shop, dayStart(1), dayStart(0)), shop, host, dayStart(1), dayStart(0)));
        page.add("curMonthData", reports(totals(shop, month.getTimeInMillis(), Long.MAX_VALUE), shop, host, month.getTimeInMillis(), Long.MAX_VALUE));
        return page;
    }

    private static JsonObject totals(Shop shop, long from, long to) {
        BigDecimal sales = BigDecimal.ZERO;
        BigDecimal profit = BigDecimal.ZERO;
        BigDecimal purchase = BigDecimal.ZERO;
        for (JsonObject order : shop.orders) {
            long time = order.get("datetime").getAsLong();
            if (time >= from && time < to) {
                sales = sales.add(number(order, "actualAmount"));
                profit = profit.add(number(order, "profit"));
            }
        }
        for (JsonObject receipt : shop.receipts) {
            long time = receipt.get("createTime").getAsLong();
            if (time >= from && time < to) {
                purchase = purchase.add(number(receipt, "totalReceiveMoney"));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("salesAmount", sales);
        data.addProperty("profit", profit);
        data.addProperty("purchase", purchase);
        return data;
    }

    /** The totals with the addresses of their report pages (jxc.report) for the same shop and time. */
    private static JsonObject reports(JsonObject totals, Shop shop, String host, long from, long to) {
        String[][] urls = {{"saleUrl", "sale"}, {"profitUrl", "profit"}, {"purchaseUrl", "purchase"}, {"wechatSaleUrl", "all"}};
        for (String[] url : urls) {
            totals.addProperty(url[0], "http://" + host + "/jxc.report?type=" + url[1] + "&siteNo=" + shop.siteNo + "&from=" + from + "&to=" + to);
        }
        return totals;
    }

    /**
     * jxc.report: a plain page of a shop's report in a time: its sales (sale), their profit (profit) or its
     * receipts (purchase) one a row with their sum, or (all) the three sums.
     */
    private static JsonObject report(Store store, BackendServer.Request request) {
        String type = request.text("type", "all");
        long from = Long.parseLong(request.text("from", "0"));
        long to = Long.parseLong(request.text("to", String.valueOf(Long.MAX_VALUE)));
        StringBuilder rows = new StringBuilder();
        for (Shop shop : store.psiShops.values()) {
            if (!shop.siteNo.equals(request.text("siteNo", ""))) {
                continue;
            }
            JsonObject totals = totals(shop, from, to);
            for (JsonObject order : "sale".equals(type) || "profit".equals(type) ? shop.orders : new ArrayList<JsonObject>()) {
                long time = order.get("datetime").getAsLong();
                if (time >= from && time < to) {
                    rows.append(row(order.get("orderId").getAsString(), number(order, "sale".equals(type) ? "actualAmount" : "profit")));
                }
            }
            for (JsonObject receipt : "purchase".equals(type) ? shop.receipts : new ArrayList<JsonObject>()) {
                long time = receipt.get("createTime").getAsLong();
                if (time >= from && time < to) {
                    rows.append(row(receipt.get("ibNo").getAsString(), number(receipt, "totalReceiveMoney")));
                }
            }
            String[][] sums = {{"sale", "salesAmount", "销售额"}, {"profit", "profit", "利润"}, {"purchase", "purchase", "采购额"}};
            for (String[] sum : sums) {
                if ("all".equals(type) || sum[0].equals(type)) {
                    rows.append(row(sum[2], number(totals, sum[1])));
                }
            }
        }
        request.picture = ("<html><head><meta charset=\"utf-8\"><title>报表</title></head><body><table>" + rows
                + "</table></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        request.pictureType = "text/html; charset=UTF-8";
        return ok(null);
    }

    private static String row(String name, BigDecimal amount) {
        return "<tr><td>" + name + "</td><td>" + amount.setScale(2, RoundingMode.HALF_UP) + "</td></tr>";
    }
}
