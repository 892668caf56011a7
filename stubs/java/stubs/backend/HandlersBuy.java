// Stand-in back end (see BackendServer): the buying functions. Orders are made from the ticked lines
// of the user's cart and kept per user: one.order (the "operate" code picks the action as the app's
// OrderRequest, OrderListRequest, OrderCancelRequest and CancelTypeRequest write it: 60 preview,
// 70 submit, 71/83 list, 72 detail, 73 track, 76 cancel, 77 cancel reasons, 80 confirm receipt),
// one.pay and its cashier page (cashier.html: paying ships the order), the user's
// coupons (one.coupon by state and for an order, one.activeCoupon, one.fetchCoupon), addresses
// (one.address, one.userIdentifyAddress: 12 add, 14/18 edit), the area picker (one.area: 20
// provinces, 21 cities, 22 counties, 23 towns), the member centre (one.memberCenterInfo), and the
// cart's settle check (one.validateCart) and recommendations (one.btrShowCart).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps each user's orders, addresses, coupons and coupon choices in in-memory maps keyed by user;
 * each user's list is made on first use, and a first address and two coupons are seeded then, so
 * none of it outlives the process. An order goes from preview to submit, then to pay and the
 * cashier page. Submit rebuilds the lines from the ticked cart or from a single sku, checks the
 * address and stock, subtracts promotion cuts and coupons before adding freight, and removes the
 * ticked cart lines only for a cart order. An order only moves on from unpaid: to cancelled, or to
 * shipped once any body is posted to the cashier page, and then from shipped to done when receipt
 * is confirmed. The list, detail and tracking answers all take their text from that state and its
 * times, and the invoice parts are read by calling the server's one.invoice, one.vatQualification
 * and one.invoiceApply handlers.
 */
final class HandlersBuy {
    static final int STATE_UNPAID = 1;
    static final int STATE_CANCELLED = -100;
    /** paid: at once with the carrier the tracking answer names, waiting for receipt (the app tells it by confirmReceipt) */
    static final int STATE_SHIPPED = 2;
    /** received: the app's completed state (rebuy, electronic invoice) */
    static final int STATE_DONE = 18;

    /** id, name, parent id: provinces have parent 0. */
    private static final Object[][] AREAS = {
            {1, "北京", 0}, {2, "上海", 0}, {12, "江苏", 0},
            {72, "朝阳区", 1}, {2800, "海淀区", 1}, {78, "黄浦区", 2}, {904, "南京市", 12},
            {2799, "三环以内", 72}, {2953, "三环以内", 2800}, {2813, "城区", 78}, {3373, "玄武区", 904},
            {51034, "建外街道", 2799}};

    /** An order: its lines are copied from the cart when it is submitted. */
    static class Order {
        long orderId;
        int state = STATE_UNPAID;
        long submitTime = System.currentTimeMillis();
        long cancelTime;
        long paidTime;
        long doneTime;
        JsonObject address;
        JsonObject invoice;
        String paymentTypeId;
        final List<JsonObject> lines = new ArrayList<>();
        long cent;
        /** the freight in cent, which cent holds */
        long freight;
    }

    private final Store store;
    private final Map<String, List<Order>> orders = new HashMap<>();
    private final Map<String, List<JsonObject>> addresses = new HashMap<>();
    private final Map<String, Map<String, Boolean>> chosenCoupons = new HashMap<>();
    private final Map<String, List<JsonObject>> userCoupons = new HashMap<>();
    private static final String COUPON_UNUSED = "unused";
    private static final String COUPON_USED = "used";
    private long nextCouponId = 700001L;
    private long nextOrderId = 80000001L;
    private int nextAddressId = 1;

    /** the back end, whose one.invoice keeps the invoice kind the user chose last */
    private BackendServer server;

    private HandlersBuy(Store store) {
        this.store = store;
    }

    static void register(BackendServer server) {
        HandlersBuy buy = new HandlersBuy(server.store);
        buy.server = server;
        server.register("one.order", buy::order);
        server.register("one.pay", buy::pay);
        server.register("cashier.html", buy::cashier);
        server.register("one.coupon", buy::coupon);
        server.register("one.activeCoupon", buy::activeCoupons);
        server.register("one.fetchCoupon", buy::fetchCoupon);
        server.register("one.address", buy::addressList);
        server.register("one.userIdentifyAddress", buy::saveAddress);
        server.register("one.area", HandlersBuy::areas);
        server.register("one.validateCart", buy::validateCart);
        server.register("one.memberCenterInfo", buy::memberCenter);
        server.register("one.btrShowCart", request -> Handlers.ok(cartRecommendation(server.store)));
        server.register("one.rich", request -> Handlers.ok(richMenus()));
        server.register("one.richNew", HandlersBuy::richArticles);
    }

    private JsonElement order(BackendServer.Request request) {
        switch (request.number("operate", 0)) {
            case 60:
                return Handlers.ok(preview(request));
            case 70:
                return submit(request);
            case 71:
            case 83:
                return Handlers.ok(list(request));
            case 72:
            case 79:
                return detail(request);
            case 73:
                return track(request);
            case 76:
                return cancel(request);
            case 80:
                return confirmReceipt(request);
            case 77:
                return Handlers.ok(cancelReasons());
            case 90:
            case 91:
                return HandlersBrowse.aptitude(find(request), request);
            default:
                return Handlers.fail("1", "unknown operate " + request.text("operate", ""));
        }
    }

    /** The ticked lines of the cart: {skuId, num} with the goods' price in cents. */
    private List<JsonObject> tickedLines(String user) {
        List<JsonObject> lines = new ArrayList<>();
        for (Map.Entry<Long, Store.Line> entry : store.cart(user).entrySet()) {
            if (entry.getValue().checked) {
                lines.addAll(cartLines(store, entry.getKey(), entry.getValue().num));
            }
        }
        // the exchange goods picked in add-price promotions reached, at their added prices
        for (long[] pick : HandlersExchange.picks(store, user)) {
            JsonObject line = line(store.sku(pick[0]), (int) pick[1]);
            line.addProperty("cent", pick[2]);
            line.addProperty("isHuan", true);
            lines.add(line);
        }
        return lines;
    }

    /**
     * The order lines of a cart line: its goods, or a suit's goods (isSuit), each at its share of the
     * suit's price, the last at what is left of it.
     */
    static List<JsonObject> cartLines(Store store, long id, int num) {
        List<JsonObject> lines = new ArrayList<>();
        JsonObject goods = store.sku(id);
        JsonObject suit = goods == null ? CartHandler.suit(store, id) : null;
        if (goods != null) {
            lines.add(line(goods, num));
        }
        long price = suit == null ? 0 : Math.round(suit.get("price").getAsDouble() * 100);
        long left = price;
        for (int i = 0; suit != null && i < suit.getAsJsonArray("parts").size(); i++) {
            JsonObject part = suit.getAsJsonArray("parts").get(i).getAsJsonObject();
            int each = part.get("num").getAsInt();
            long own = part.getAsJsonObject("price").get("cent").getAsLong();
            long cent = i == suit.getAsJsonArray("parts").size() - 1 ? left / each
                    : Math.round((double) own * price / suit.get("full").getAsLong());
            left -= cent * each;
            JsonObject line = line(store.sku(part.get("skuId").getAsLong()), each * num);
            line.addProperty("cent", cent);
            line.addProperty("isSuit", true);
            lines.add(line);
        }
        return lines;
    }

    private static JsonObject line(JsonObject goods, int num) {
        JsonObject line = new JsonObject();
        line.addProperty("skuId", goods.get("skuId").getAsLong());
        line.addProperty("name", goods.get("name").getAsString());
        line.addProperty("num", num);
        line.addProperty("cent", Math.round(goods.get("price").getAsDouble() * 100));
        line.addProperty("stock", goods.get("stock").getAsInt());
        return line;
    }

    /** The lines of an order being written: one sku of a presale buy, else the ticked cart lines. */
    private List<JsonObject> orderLines(BackendServer.Request request) {
        String skuId = request.text("skuId", "");
        if (!skuId.isEmpty() && !"null".equals(skuId)) {
            JsonObject goods = store.sku(Long.parseLong(skuId.trim()));
            List<JsonObject> lines = new ArrayList<>();
            if (goods != null) {
                lines.add(line(goods, Math.max(1, request.number("num", 1))));
            }
            return lines;
        }
        return tickedLines(request.user);
    }

    private static long total(List<JsonObject> lines) {
        long cent = 0;
        for (JsonObject line : lines) {
            cent += line.get("cent").getAsLong() * line.get("num").getAsInt();
        }
        return cent;
    }

    static String yuan(long cent) {
        return String.format(Locale.US, "%d.%02d", cent / 100, cent % 100);
    }

    private JsonObject defaultAddress(String user) {
        for (JsonObject address : addresses(user)) {
            if (address.get("addressDefault").getAsBoolean()) {
                return address;
            }
        }
        List<JsonObject> list = addresses(user);
        return list.isEmpty() ? null : list.get(0);
    }

    /** operate 60: what the order would be, with the ways to pay and ship and the chosen address. */
    private JsonObject preview(BackendServer.Request request) {
        List<JsonObject> lines = orderLines(request);
        long cent = total(lines);
        long freight = HandlersFreight.freight(store, lines);
        JsonObject orderInfo = new JsonObject();
        int count = 0;
        JsonArray skus = new JsonArray();
        for (JsonObject line : lines) {
            count += line.get("num").getAsInt();
            JsonObject sku = new JsonObject();
            sku.addProperty("skuId", line.get("skuId").getAsLong());
            sku.addProperty("num", line.get("num").getAsInt());
            sku.addProperty("name", line.get("name").getAsString());
            sku.addProperty("jdPrice", yuan(line.get("cent").getAsLong()));
            sku.addProperty("isGift", "false");
            sku.addProperty("isSuit", line.has("isSuit"));
            sku.addProperty("isHuan", line.has("isHuan"));
            sku.addProperty("imageUrl", picture(line));
            skus.add(sku);
        }
        orderInfo.addProperty("totalNum", count);
        orderInfo.addProperty("totalTypeNum", lines.size());
        orderInfo.addProperty("shouldPay", yuan(cent + freight));
        orderInfo.addProperty("orderType", 1);
        orderInfo.add("skus", skus);
        JsonObject address = defaultAddress(request.user);
        for (JsonObject chosen : addresses(request.user)) {
            if (chosen.get("id").getAsString().equals(request.text("addressId", ""))) {
                address = chosen;
            }
        }
        if (address != null) {
            orderInfo.add("address", address);
        }
        orderInfo.add("paymentTypes", idNames(new String[][]{{"4", "在线支付"}, {"5", "公司转账"}}));
        orderInfo.add("shipmentTypes", idNames(new String[][]{{"65", "京东配送"}}));
        JsonArray fees = new JsonArray();
        fees.add(fee("商品金额", "¥" + yuan(cent)));
        fees.add(fee("运费", "¥" + yuan(freight)));
        orderInfo.add("newFeeMsgs", fees);
        JsonArray amounts = new JsonArray();
        JsonObject goods = fee("商品金额", yuan(cent));
        goods.addProperty("operator", "¥");
        goods.addProperty("showType", "1");
        amounts.add(goods);
        JsonObject freightFee = fee("运费", yuan(freight));
        freightFee.addProperty("operator", "+¥");
        freightFee.addProperty("showType", "1");
        amounts.add(freightFee);
        orderInfo.add("virtualMoney", amounts);
        JsonObject params = new JsonObject();
        params.addProperty("isLastOrder", false);
        params.addProperty("paymentTypeId", request.text("paymentTypeId", "4"));
        params.addProperty("shipmentTypeId", request.text("shipmentTypeId", "65"));
        params.addProperty("addressId", address == null ? 0 : address.get("id").getAsLong());
        params.addProperty("isUseBean", false);
        params.addProperty("useBeanCount", 0);
        JsonObject normal = new JsonObject();
        normal.addProperty("selectedTitle", "个人");
        normal.addProperty("selectedTypeId", 1);
        normal.addProperty("selectedContentId", 1);
        normal.addProperty("selectedContent", "明细");
        JsonObject invoice = new JsonObject();
        invoice.addProperty("selectedInvoiceType", request.text("invoiceType", "1"));
        invoice.addProperty("selectedInvoiceTypeName", "普通发票");
        invoice.add("selectedNormalInvoice", normal);
        chosenInvoice(request, invoice);
        params.add("invoice", invoice);
        orderInfo.add("invoice", invoice);
        orderInfo.add("params", params);
        orderInfo.addProperty("isNeedPassword", false);
        JsonObject data = new JsonObject();
        data.add("orderInfo", orderInfo);
        return data;
    }

    /**
     * The paper invoice the order write sent, if any, taken into answer; its title is the company's or "个人".
     * The order write sends an electronic or VAT invoice in the same form: it is one when the user's last choice was;
     * a VAT invoice carries the qualification's tax id, address, phone, bank and account.
     */
    private JsonObject chosenInvoice(BackendServer.Request request, JsonObject answer) {
        JsonObject kind = server.handler("one.invoice").handle(new BackendServer.Request("one.invoice", new JsonObject(),
                new HashMap<>(), request.user, "")).getAsJsonObject().getAsJsonObject("data");
        int type = kind.get("selectedInvoiceType").getAsInt();
        if (type == 3 || type == 2) {
            answer.addProperty("selectedInvoiceType", String.valueOf(type));
            answer.addProperty("selectedInvoiceTypeName", kind.get("selectedInvoiceTypeName").getAsString());
        }
        JsonElement sent = request.body.get("invoice");
        if (type == 2) {
            JsonObject body = new JsonObject();
            body.addProperty("operate", "701");
            JsonObject mine = server.handler("one.vatQualification").handle(new BackendServer.Request("one.vatQualification", body,
                    new HashMap<>(), request.user, "")).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("vatQua");
            JsonObject vat = new JsonObject();
            vat.add("id", mine.get("id"));
            for (String[] field : new String[][]{{"vatNo", "taxId"}, {"registeredAddress", "registerAddress"},
                    {"registeredPhone", "registerMobile"}, {"depositBank", "bank"}, {"bankAccount", "bankCard"}}) {
                vat.add(field[0], mine.get(field[1]));
            }
            // the way of billing: the one the order write sent, else the invoice page's last choice
            JsonObject billing = JsonParser.parseString(kind.get("vatInvoice").getAsString()).getAsJsonObject();
            if (sent != null && sent.isJsonObject() && sent.getAsJsonObject().has("selectedVatInvoice")
                    && sent.getAsJsonObject().getAsJsonObject("selectedVatInvoice").has("billingTypeName")) {
                billing = sent.getAsJsonObject().getAsJsonObject("selectedVatInvoice");
            }
            vat.add("billingType", billing.get("billingType"));
            vat.add("billingTypeName", billing.get("billingTypeName"));
            answer.add("selectedVatInvoice", vat);
        }
        if (sent != null && sent.isJsonObject() && sent.getAsJsonObject().has("selectedNormalInvoice")) {
            JsonObject normal = sent.getAsJsonObject().getAsJsonObject("selectedNormalInvoice").deepCopy();
            normal.addProperty("selectedTitle", title(sent.getAsJsonObject()));
            normal.addProperty("selectedContent", "明细");
            answer.add("selectedNormalInvoice", normal);
        }
        return answer;
    }

    /** A centrally billed order's invoice state: its application's, else 待处理 (none made yet). */
    private String applyStateName(String user, long orderId) {
        JsonObject body = new JsonObject();
        body.addProperty("operate", "30");
        body.addProperty("pageSize", 1000);
        JsonObject data = server.handler("one.invoiceApply").handle(new BackendServer.Request("one.invoiceApply", body,
                new HashMap<>(), user, "")).getAsJsonObject().getAsJsonObject("data");
        for (JsonElement application : data.getAsJsonArray("applyList")) {
            for (JsonElement applied : application.getAsJsonObject().getAsJsonArray("orderIds")) {
                if (applied.getAsString().equals(String.valueOf(orderId))) {
                    return application.getAsJsonObject().get("applyStateName").getAsString();
                }
            }
        }
        return "待处理";
    }

    private static String title(JsonObject invoice) {
        JsonObject normal = invoice.has("selectedNormalInvoice") ? invoice.getAsJsonObject("selectedNormalInvoice") : new JsonObject();
        for (String key : new String[]{"companyTitle", "selectedTitle"}) {
            if (normal.has(key) && !normal.get(key).isJsonNull() && !normal.get(key).getAsString().isEmpty()) {
                return normal.get(key).getAsString();
            }
        }
        return "个人";
    }

    /** The address of an order line's goods picture (goods.png), as the back end gave its goods. */
    private String picture(JsonObject line) {
        JsonObject goods = store.sku(line.get("skuId").getAsLong());
        return goods != null && goods.has("imageUrl") ? goods.get("imageUrl").getAsString() : "";
    }

    private static JsonArray idNames(String[][] pairs) {
        JsonArray out = new JsonArray();
        for (String[] pair : pairs) {
            JsonObject item = new JsonObject();
            item.addProperty("id", pair[0]);
            item.addProperty("name", pair[1]);
            out.add(item);
        }
        return out;
    }

    private static JsonObject fee(String label, String value) {
        JsonObject fee = new JsonObject();
        fee.addProperty("label", label);
        fee.addProperty("value", value);
        return fee;
    }

    /** operate 70: makes the order from the lines being written and takes them out of the cart. */
    private JsonElement submit(BackendServer.Request request) {
        List<JsonObject> lines = orderLines(request);
        if (lines.isEmpty()) {
            return Handlers.fail("0", "没有可结算的商品");
        }
        long addressId = Long.parseLong(request.text("addressId", "0").trim());
        JsonObject address = null;
        for (JsonObject candidate : addresses(request.user)) {
            if (candidate.get("id").getAsLong() == addressId) {
                address = candidate;
            }
        }
        if (address == null) {
            return Handlers.fail("0", "请选择收货地址");
        }
        JsonArray soldOut = new JsonArray();
        for (JsonObject line : lines) {
            if (line.get("num").getAsInt() > line.get("stock").getAsInt()) {
                JsonObject sku = new JsonObject();
                sku.addProperty("skuId", line.get("skuId").getAsString());
                sku.addProperty("name", line.get("name").getAsString());
                sku.addProperty("num", line.get("num").getAsInt());
                soldOut.add(sku);
            }
        }
        if (soldOut.size() > 0) {
            JsonObject answer = Handlers.fail("0", "部分商品库存不足");
            answer.getAsJsonObject("data").add("errorSkus", soldOut);
            return answer;
        }
        Order order = new Order();
        order.orderId = nextOrderId++;
        order.address = address;
        order.paymentTypeId = request.text("paymentTypeId", "4");
        order.invoice = chosenInvoice(request, new JsonObject());
        order.lines.addAll(lines);
        order.cent = total(lines) - HandlersPromotion.cut(store, request);
        order.cent -= useCoupons(request, order.cent);
        order.freight = HandlersFreight.freight(store, lines);
        order.cent += order.freight;
        orders(request.user).add(0, order);
        if (request.text("skuId", "").isEmpty() || "null".equals(request.text("skuId", ""))) {
            HandlersExchange.consume(store, request.user);
            for (Iterator<Store.Line> it = store.cart(request.user).values().iterator(); it.hasNext(); ) {
                if (it.next().checked) {
                    it.remove();
                }
            }
        }
        JsonObject made = new JsonObject();
        made.addProperty("orderId", order.orderId);
        made.addProperty("shouldPay", yuan(order.cent));
        JsonObject data = new JsonObject();
        data.add("order", made);
        return Handlers.ok(data);
    }

    private List<Order> orders(String user) {
        List<Order> list = orders.get(user);
        if (list == null) {
            list = new ArrayList<>();
            orders.put(user, list);
        }
        return list;
    }

    private Order find(BackendServer.Request request) {
        String orderId = request.text("orderId", "").trim();
        for (Order order : orders(request.user)) {
            if (String.valueOf(order.orderId).equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    private static String stateText(Order order) {
        return order.state == STATE_CANCELLED ? "已取消" : order.state == STATE_SHIPPED ? "等待收货"
                : order.state == STATE_DONE ? "已完成" : "等待付款";
    }

    /** Whether an order shows under a tab: 1 all, 2 to pay, 3 to receive, 5 cancelled, 6 done. */
    private static boolean inTab(Order order, String orderStatus) {
        switch (orderStatus) {
            case "2":
                return order.state == STATE_UNPAID;
            case "3":
                return order.state == STATE_SHIPPED;
            case "5":
                return order.state == STATE_CANCELLED;
            case "6":
                return order.state == STATE_DONE;
            default:
                return true;
        }
    }

    /** Whether the order was submitted on a day from startDate to endDate ("2026-12-5"), when both are given. */
    private static boolean inDates(Order order, BackendServer.Request request) {
        try {
            String[] start = request.text("startDate", "").trim().split("-");
            String[] end = request.text("endDate", "").trim().split("-");
            java.time.LocalDate day = java.time.Instant.ofEpochMilli(order.submitTime)
                    .atZone(java.time.ZoneId.systemDefault()).toLocalDate();
            return !day.isBefore(java.time.LocalDate.of(Integer.parseInt(start[0]), Integer.parseInt(start[1]), Integer.parseInt(start[2])))
                    && !day.isAfter(java.time.LocalDate.of(Integer.parseInt(end[0]), Integer.parseInt(end[1]), Integer.parseInt(end[2])));
        } catch (RuntimeException noDates) {
            return true;
        }
    }

    /** operate 71/83: the user's orders of a tab, newest first, a page at a time. */
    private JsonObject list(BackendServer.Request request) {
        String orderStatus = request.text("orderStatus", "1");
        int page = Math.max(1, request.number("page", 1));
        int pageSize = Math.max(1, request.number("pagesize", 10));
        List<Order> matching = new ArrayList<>();
        for (Order order : orders(request.user)) {
            if (inTab(order, orderStatus) && inDates(order, request)) {
                matching.add(order);
            }
        }
        JsonArray parents = new JsonArray();
        // the older order lists read the page's orders flat, under orderList.cetusOrderList
        JsonArray flat = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(matching.size(), page * pageSize); i++) {
            Order order = matching.get(i);
            JsonObject cetus = new JsonObject();
            cetus.addProperty("orderId", String.valueOf(order.orderId));
            cetus.addProperty("parentId", String.valueOf(order.orderId));
            cetus.addProperty("orderState", order.state);
            cetus.addProperty("orderStateStr", stateText(order));
            cetus.addProperty("dateSubmit", order.submitTime);
            cetus.addProperty("shouldPayStr", "¥" + yuan(order.cent));
            JsonObject shouldPay = new JsonObject();
            shouldPay.addProperty("cent", order.cent);
            cetus.add("shouldPay", shouldPay);
            cetus.addProperty("isCanPay", order.state == STATE_UNPAID);
            cetus.addProperty("paymentType", Integer.parseInt(order.paymentTypeId));
            cetus.addProperty("evaluateStatus", evaluateStatus(request.user, order));
            cetus.addProperty("orderType", 0);
            cetus.addProperty("refundStatus", 0);
            cetus.addProperty("yn", 1);
            cetus.addProperty("isConfirmReceipt", order.state == STATE_SHIPPED);
            cetus.addProperty("canPriceProtect", false);
            JsonObject newest = steps(order).get(0).getAsJsonObject();
            JsonObject orderTrack = new JsonObject();
            orderTrack.add("content", newest.get("content"));
            orderTrack.add("creationTime", newest.get("msgTime"));
            cetus.add("orderTrack", orderTrack);
            JsonArray wares = new JsonArray();
            for (JsonObject line : order.lines) {
                JsonObject ware = new JsonObject();
                ware.addProperty("skuId", line.get("skuId").getAsString());
                ware.addProperty("productId", line.get("skuId").getAsString()); // what buying again adds
                ware.addProperty("skuName", line.get("name").getAsString());
                ware.addProperty("name", line.get("name").getAsString());
                ware.addProperty("num", line.get("num").getAsInt());
                ware.addProperty("singlePriceStr", "¥" + yuan(line.get("cent").getAsLong()));
                ware.addProperty("isGift", false);
                ware.addProperty("isHuan", false);
                ware.addProperty("wareType", 0);
                ware.addProperty("imgPath", picture(line));
                wares.add(ware);
            }
            cetus.add("orderWareList", wares);
            JsonArray cetusList = new JsonArray();
            cetusList.add(cetus);
            flat.add(cetus);
            JsonObject parent = new JsonObject();
            parent.addProperty("parentOrderId", String.valueOf(order.orderId));
            parent.addProperty("dateSubmit", order.submitTime);
            parent.addProperty("hasSubOrder", 0);
            parent.addProperty("parentOrderState", order.state);
            parent.addProperty("parentOrderStateStr", stateText(order));
            parent.add("cetusOrderList", cetusList);
            parents.add(parent);
        }
        JsonObject orderList = new JsonObject();
        orderList.addProperty("pin", request.user);
        orderList.addProperty("nums", matching.size());
        orderList.add("parentOrderList", parents);
        orderList.add("cetusOrderList", flat);
        JsonObject data = new JsonObject();
        data.addProperty("sucess", true);
        data.add("orderList", orderList);
        data.addProperty("page", page);
        data.addProperty("pageSize", pageSize);
        data.addProperty("pageCount", Math.max(1, (matching.size() + pageSize - 1) / pageSize));
        data.addProperty("total", matching.size());
        return data;
    }

    /** The delivery rating of an order: 1 done and not rated yet (one.evaluate), 2 rated, 0 not done. */
    private int evaluateStatus(String user, Order order) {
        return store.ratings.containsKey(user + "/" + order.orderId) ? 2 : order.state == STATE_DONE ? 1 : 0;
    }

    /** operate 72: the order with its goods, fees and address, as OrderDetailObj reads it. */
    private JsonElement detail(BackendServer.Request request) {
        Order order = find(request);
        if (order == null) {
            return Handlers.fail("1", "没有这个订单");
        }
        JsonObject info = new JsonObject();
        info.addProperty("orderId", String.valueOf(order.orderId));
        info.addProperty("orderState", order.state);
        info.addProperty("orderStateStr", stateText(order));
        info.addProperty("submitTime", order.submitTime);
        info.addProperty("cancelOrderTime", order.cancelTime);
        info.addProperty("payType", Integer.parseInt(order.paymentTypeId));
        info.addProperty("payTypeStr", "4".equals(order.paymentTypeId) ? "在线支付" : "公司转账");
        info.addProperty("actualPay", yuan(order.cent));
        info.addProperty("actualPayStr", yuan(order.cent));
        info.addProperty("isCanCancel", order.state == STATE_UNPAID);
        info.addProperty("canPay", order.state == STATE_UNPAID);
        info.addProperty("confirmReceipt", order.state == STATE_SHIPPED);
        info.addProperty("orderCompleteTime", order.doneTime);
        info.addProperty("evaluateStatus", evaluateStatus(request.user, order));
        info.addProperty("canQualify", true); // each goods of an order has its quality file (operate 90)
        info.add("orderTrack", steps(order).get(0));
        JsonArray wares = new JsonArray();
        for (JsonObject line : order.lines) {
            JsonObject ware = new JsonObject();
            ware.addProperty("skuId", line.get("skuId").getAsString());
            ware.addProperty("skuName", line.get("name").getAsString());
            ware.addProperty("num", line.get("num").getAsString());
            ware.addProperty("singlePriceStr", "¥" + yuan(line.get("cent").getAsLong()));
            ware.addProperty("imgUrl", picture(line));
            wares.add(ware);
        }
        info.add("wareList", wares);
        info.add("jdzs", HandlersTrace.jdzs(store, order.lines, request.host));
        JsonArray fees = new JsonArray();
        JsonObject goods = new JsonObject();
        goods.addProperty("key", "商品金额");
        goods.addProperty("value", "¥" + yuan(order.cent - order.freight));
        fees.add(goods);
        if (order.freight > 0) {
            JsonObject freight = new JsonObject();
            freight.addProperty("key", "运费");
            freight.addProperty("value", "+¥" + yuan(order.freight));
            fees.add(freight);
        }
        info.add("feeList", fees);
        JsonObject consignee = new JsonObject();
        consignee.addProperty("name", order.address.get("name").getAsString());
        consignee.addProperty("mobile", order.address.get("mobile").getAsString());
        consignee.addProperty("addressDetail", order.address.get("fullAddress").getAsString());
        info.add("cetusOrderConsigneeVo", consignee);
        JsonObject invoice = new JsonObject();
        int type = order.invoice.has("selectedInvoiceType") ? order.invoice.get("selectedInvoiceType").getAsInt() : 1;
        invoice.addProperty("idInvoiceType", type);
        invoice.addProperty("idInvoiceTypeName", type == 3 ? "电子普票" : type == 2 ? "增值税专用发票" : "纸质发票");
        if (type == 2) {
            for (Map.Entry<String, JsonElement> field : order.invoice.getAsJsonObject("selectedVatInvoice").entrySet()) {
                invoice.add(field.getKey(), field.getValue());
            }
            invoice.addProperty("applyStateName", applyStateName(request.user, order.orderId));
        }
        invoice.addProperty("invoiceTitle", title(order.invoice));
        invoice.addProperty("idInvoiceContentName", "明细");
        info.add("cetusOrderInvoice", invoice);
        JsonObject data = new JsonObject();
        data.addProperty("isSucess", true);
        data.add("orderInfo", info);
        return Handlers.ok(data);
    }

    /** operate 73: the steps of the order so far, newest first. */
    private JsonElement track(BackendServer.Request request) {
        Order order = find(request);
        if (order == null) {
            return Handlers.fail("1", "没有这个订单");
        }
        JsonObject info = new JsonObject();
        info.addProperty("payTypeStr", "4".equals(order.paymentTypeId) ? "在线支付" : "公司转账");
        info.addProperty("carrier", "京东配送");
        JsonObject data = new JsonObject();
        data.add("orderTrackList", steps(order));
        data.add("orderInfo", info);
        return Handlers.ok(data);
    }

    /** The steps of the order so far, newest first; the lists and the detail show the newest (orderTrack). */
    private static JsonArray steps(Order order) {
        JsonArray steps = new JsonArray();
        if (order.state == STATE_CANCELLED) {
            steps.add(step("订单已取消", order.cancelTime));
        }
        if (order.state == STATE_DONE) {
            steps.add(step("您已确认收货，订单完成", order.doneTime));
        }
        if (order.paidTime > 0) {
            steps.add(step("您的订单已付款，商品已发出", order.paidTime));
        }
        steps.add(step("您提交了订单，请等待付款", order.submitTime));
        return steps;
    }

    private static JsonObject step(String content, long time) {
        JsonObject step = new JsonObject();
        step.addProperty("content", content);
        step.addProperty("msgTime", time);
        return step;
    }

    /** operate 76: cancels an order that is not paid yet. */
    private JsonElement cancel(BackendServer.Request request) {
        Order order = find(request);
        if (order == null || order.state != STATE_UNPAID) {
            return Handlers.fail("1", "订单不能取消");
        }
        order.state = STATE_CANCELLED;
        order.cancelTime = System.currentTimeMillis();
        JsonObject data = new JsonObject();
        data.addProperty("cancelOrder", true);
        data.addProperty("message", "订单已取消");
        return Handlers.ok(data);
    }

    /** operate 80: the shop owner has received a shipped order, which is then done; the answer is its detail. */
    private JsonElement confirmReceipt(BackendServer.Request request) {
        Order order = find(request);
        if (order == null || order.state != STATE_SHIPPED) {
            return Handlers.fail("1", "订单不能确认收货");
        }
        order.state = STATE_DONE;
        order.doneTime = System.currentTimeMillis();
        return detail(request);
    }

    private static JsonObject cancelReasons() {
        String[] reasons = {"不想买了", "信息填写错误", "商品选错了", "其他原因"};
        JsonArray list = new JsonArray();
        for (int i = 0; i < reasons.length; i++) {
            JsonObject reason = new JsonObject();
            reason.addProperty("id", String.valueOf(i + 1));
            reason.addProperty("reason", reasons[i]);
            list.add(reason);
        }
        JsonObject data = new JsonObject();
        data.add("reasons", list);
        return data;
    }

    /** one.validateCart: whether the ticked lines may be settled; a toast says why not. */
    private JsonElement validateCart(BackendServer.Request request) {
        List<JsonObject> lines = tickedLines(request.user);
        String message = null;
        for (JsonObject line : lines) {
            if (line.get("num").getAsInt() > line.get("stock").getAsInt()) {
                message = line.get("name").getAsString() + " 库存不足";
            }
        }
        if (lines.isEmpty()) {
            message = "请选择要结算的商品";
        }
        JsonObject model = new JsonObject();
        model.addProperty("isShow", message != null);
        model.addProperty("isShowToast", message != null);
        model.addProperty("showType", message != null ? "1" : "0");
        if (message != null) {
            model.addProperty("message", message);
        }
        JsonObject data = new JsonObject();
        data.add("model", model);
        return Handlers.ok(data);
    }

    /** The member levels: name and the spend (yuan) it starts at. */
    private static final Object[][] LEVELS = {{"普通会员", 0}, {"银牌会员", 1000}, {"金牌会员", 5000}};

    /**
     * one.memberCenterInfo: the member's shop (HandlersMember.shop), its level from what the orders not
     * cancelled come to, the privileges of that level, the way up and goods for members (memberCenterInfo
     * as MemberCenterVo reads it).
     */
    private JsonElement memberCenter(BackendServer.Request request) {
        long spent = 0;
        for (Order order : orders(request.user)) {
            if (order.state != STATE_CANCELLED) {
                spent += order.cent;
            }
        }
        int level = 0;
        for (int i = 0; i < LEVELS.length; i++) {
            if (spent >= (Integer) LEVELS[i][1] * 100L) {
                level = i;
            }
        }
        long next = level + 1 < LEVELS.length ? (Integer) LEVELS[level + 1][1] : (Integer) LEVELS[level][1];
        JsonObject info = new JsonObject();
        info.addProperty("level", level + 1);
        info.addProperty("levelName", (String) LEVELS[level][0]);
        info.addProperty("settledScore", spent / 100);
        info.addProperty("settledMaxScore", next);
        HandlersMember.shop(server, request, info);
        info.addProperty("nextLevelMessage", level + 1 < LEVELS.length
                ? "再消费" + yuan(next * 100 - spent) + "元升级为" + LEVELS[level + 1][0] : "已是最高等级");
        JsonArray privileges = new JsonArray();
        String[] names = {"专属价", "免运费", "专属客服"};
        for (int i = 0; i < names.length; i++) {
            JsonObject privilege = new JsonObject();
            privilege.addProperty("privilegeId", i + 1);
            privilege.addProperty("privilegeName", names[i]);
            privilege.addProperty("enable", i <= level ? 1 : 0);
            privileges.add(privilege);
        }
        info.add("memberPrivilegeList", privileges);
        JsonArray modules = new JsonArray();
        if (level + 1 < LEVELS.length) {
            JsonObject element = new JsonObject();
            element.addProperty("title", "升级为" + LEVELS[level + 1][0]);
            element.addProperty("secondTitle", info.get("nextLevelMessage").getAsString());
            element.addProperty("bottomName", "去购物");
            JsonArray elements = new JsonArray();
            elements.add(element);
            JsonObject upgrade = new JsonObject();
            upgrade.addProperty("tag", "upgrade");
            upgrade.add("elementDatas", elements);
            modules.add(upgrade);
        }
        JsonArray wares = new JsonArray();
        for (JsonObject goods : store.goods) {
            if (goods.get("stock").getAsInt() > 0 && wares.size() < 4) {
                JsonObject ware = new JsonObject();
                ware.addProperty("skuId", goods.get("skuId").getAsString());
                ware.addProperty("name", goods.get("name").getAsString());
                ware.add("imageUrl", goods.get("imageUrl"));
                ware.addProperty("jdPrice", yuan(Math.round(goods.get("price").getAsDouble() * 100)));
                ware.addProperty("price", yuan(Math.round(goods.get("price").getAsDouble() * 95)));
                wares.add(ware);
            }
        }
        JsonObject skus = new JsonObject();
        skus.addProperty("tag", "vip_sku");
        skus.addProperty("templateId", 2);
        skus.add("wareInfoList", wares);
        modules.add(skus);
        info.add("moduleDatas", modules);
        JsonObject data = new JsonObject();
        data.add("memberCenterInfo", info);
        return Handlers.ok(data);
    }

    /** one.btrShowCart: the newest of the sales managers' recommendations (btrId) with its goods. */
    private static JsonObject cartRecommendation(Store store) {
        JsonArray all = store.data.getAsJsonArray("recommendations");
        String btrId = all.get(all.size() - 1).getAsJsonObject().get("id").getAsString();
        JsonArray wares = new JsonArray();
        for (JsonObject sku : HandlersRecommend.skus(store, btrId)) {
            wares.add(Handlers.ware(sku));
        }
        JsonObject data = new JsonObject();
        data.addProperty("btrId", btrId);
        data.add("wareInfoList", wares);
        return data;
    }

    /** one.pay: the cashier page of an unpaid order. */
    private JsonElement pay(BackendServer.Request request) {
        Order order = find(request);
        if (order == null || order.state != STATE_UNPAID) {
            return Handlers.fail("1", "订单不能支付");
        }
        String payUrl = "http://" + request.host + "/cashier.html?orderId=" + order.orderId;
        JsonObject data = new JsonObject();
        data.addProperty("payUrl", payUrl);
        JsonObject answer = Handlers.ok(data);
        answer.addProperty("payUrl", payUrl);
        return answer;
    }

    /**
     * cashier.html, the payUrl of one.pay: the cashier's page (收银台) of the unpaid order it names, its sum and state;
     * a pay posted to it (the payment stand-in's, set to pay by a test) takes the payment.
     */
    private JsonElement cashier(BackendServer.Request request) {
        String shown = "订单不能支付";
        JsonElement answer = Handlers.fail("1", shown);
        for (List<Order> list : orders.values()) {
            for (Order order : list) {
                if (String.valueOf(order.orderId).equals(request.text("orderId", "")) && order.state == STATE_UNPAID) {
                    if (request.raw.length > 0) {
                        order.state = STATE_SHIPPED;
                        order.paidTime = System.currentTimeMillis();
                    }
                    shown = "订单号：" + order.orderId + "</p><p>应付：¥" + yuan(order.cent) + "</p><p>" + stateText(order);
                    answer = Handlers.ok(new JsonObject());
                }
            }
        }
        request.picture = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>收银台</title></head><body><h1>收银台</h1><p>"
                + shown + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        request.pictureType = "text/html; charset=UTF-8";
        return answer;
    }

    /** The coupon batches one may fetch: batchId, ruleId, discount, the least total it needs (yuan) and the days a coupon lasts. */
    private static final String[][] BATCHES = {{"301", "9001", "10", "100", "30"}, {"302", "9002", "30", "300", "30"}, {"303", "9003", "5", "50", "2"}};
    /** A batch no longer given out: the user got one 31 days ago, so it has ended. */
    private static final String[] ENDED_BATCH = {"300", "9000", "20", "200", "30"};

    /** Whether batchId is a coupon batch; each batch's coupons hold for all goods ("全品类可用"). */
    static boolean isBatch(String batchId) {
        for (String[] batch : BATCHES) {
            if (batch[0].equals(batchId)) {
                return true;
            }
        }
        return ENDED_BATCH[0].equals(batchId);
    }

    /** What a batch's coupon gives, as the coupon goods list heads its goods with it ("满100减10 全品类可用"); "" for no batch. */
    static String batchDescription(String batchId) {
        for (String[] batch : BATCHES) {
            if (batch[0].equals(batchId)) {
                return "满" + batch[3] + "减" + batch[2] + " " + batchCoupon(batch).get("couponLimitInfo").getAsString();
            }
        }
        return "";
    }
    private static final long DAY = 24L * 3600 * 1000;

    /** The user's coupons: the first batch is given at the start, beside an ended one; the others are fetched. */
    private List<JsonObject> coupons(String user) {
        List<JsonObject> list = userCoupons.get(user);
        if (list == null) {
            list = new ArrayList<>();
            userCoupons.put(user, list);
            list.add(newCoupon(BATCHES[0], System.currentTimeMillis()));
            list.add(newCoupon(ENDED_BATCH, System.currentTimeMillis() - 31 * DAY));
        }
        return list;
    }

    private JsonObject newCoupon(String[] batch, long begin) {
        long end = begin + Long.parseLong(batch[4]) * DAY;
        JsonObject coupon = batchCoupon(batch);
        coupon.addProperty("id", String.valueOf(nextCouponId++));
        coupon.addProperty("key", "k" + coupon.get("id").getAsString());
        coupon.addProperty("beginTime", begin);
        coupon.addProperty("endTime", end);
        coupon.addProperty("expiryDate", expiryDate(batch, begin));
        coupon.addProperty("useState", COUPON_UNUSED);
        coupon.addProperty("isShowUse", 1); // 去使用 leads to the batch's goods (jumpType 1)
        coupon.addProperty("jumpType", 1);
        return coupon;
    }

    /** The days a coupon of the batch taken at begin holds, as the coupon rows show them. */
    private static String expiryDate(String[] batch, long begin) {
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        return day.format(new java.util.Date(begin)) + "-" + day.format(new java.util.Date(begin + Long.parseLong(batch[4]) * DAY));
    }

    private static JsonObject batchCoupon(String[] batch) {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("batchId", batch[0]);
        coupon.addProperty("ruleId", batch[1]);
        coupon.addProperty("key", "b" + batch[0]);
        coupon.addProperty("discount", batch[2]);
        coupon.addProperty("quota", batch[3]);
        coupon.addProperty("quotaStr", "满" + batch[3] + "可用");
        coupon.addProperty("couponType", "1");
        coupon.addProperty("couponTypeStr", "东券");
        coupon.addProperty("couponLimitInfo", "全品类可用");
        return coupon;
    }

    /** Unused and not ended yet. */
    private static boolean usable(JsonObject coupon) {
        return COUPON_UNUSED.equals(coupon.get("useState").getAsString()) && coupon.get("endTime").getAsLong() >= System.currentTimeMillis();
    }

    private static boolean reaches(JsonObject coupon, long cent) {
        return cent >= Long.parseLong(coupon.get("quota").getAsString()) * 100;
    }

    /**
     * one.coupon: the user's coupons by state (50 unused, 54 used, 52 expired, 57 unused that end
     * within three days); 56 those an order of the ticked cart lines may use, 58 records the ones chosen.
     */
    private JsonElement coupon(BackendServer.Request request) {
        String operate = request.text("operate", "");
        List<JsonObject> owned = coupons(request.user);
        if ("56".equals(operate) || "58".equals(operate)) {
            return orderCoupons(request, owned, "58".equals(operate));
        }
        long now = System.currentTimeMillis();
        int unused = 0;
        int used = 0;
        int expired = 0;
        int ending = 0;
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject coupon : owned) {
            String state = coupon.get("useState").getAsString();
            boolean isExpired = COUPON_UNUSED.equals(state) && coupon.get("endTime").getAsLong() < now;
            if (isExpired) {
                expired++;
            } else if (COUPON_UNUSED.equals(state)) {
                unused++;
            } else {
                used++;
            }
            boolean soon = COUPON_UNUSED.equals(state) && !isExpired && coupon.get("endTime").getAsLong() < now + 3 * DAY;
            ending += soon ? 1 : 0;
            coupon.addProperty("isWillExpire", soon);
            boolean show;
            switch (operate) {
                case "54":
                    show = COUPON_USED.equals(state);
                    break;
                case "52":
                    show = isExpired;
                    break;
                case "57":
                    show = soon;
                    break;
                default:
                    show = COUPON_UNUSED.equals(state) && !isExpired;
                    break;
            }
            if (show) {
                shown.add(coupon);
            }
        }
        int page = Math.max(1, request.number("page", 1));
        int pageSize = Math.max(1, request.number("pagesize", 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(shown.size(), page * pageSize); i++) {
            list.add(shown.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("page", page);
        data.addProperty("pageSize", pageSize);
        data.addProperty("pageNum", Math.max(1, (shown.size() + pageSize - 1) / pageSize));
        data.addProperty("unusedCount", unused);
        data.addProperty("usedCount", used);
        data.addProperty("oldCount", expired);
        if ("50".equals(operate) && ending > 0) {
            data.addProperty("tips", ending + "张优惠券3天内到期");
        }
        data.addProperty("activeCoupons", fetchable(request.user).size());
        data.add("coupons", list);
        return Handlers.ok(data);
    }

    private JsonElement orderCoupons(BackendServer.Request request, List<JsonObject> owned, boolean choose) {
        Map<String, Boolean> chosen = chosenCoupons.get(request.user);
        if (chosen == null) {
            chosen = new HashMap<>();
            chosenCoupons.put(request.user, chosen);
        }
        JsonElement sent = request.body.get("coupons");
        if (choose && sent != null && sent.isJsonArray()) {
            for (JsonElement element : sent.getAsJsonArray()) {
                JsonObject coupon = element.getAsJsonObject();
                chosen.put(coupon.get("id").getAsString(), coupon.get("selected").getAsBoolean());
            }
        }
        long cent = total(tickedLines(request.user));
        JsonArray available = new JsonArray();
        JsonArray unavailable = new JsonArray();
        for (JsonObject coupon : owned) {
            if (!usable(coupon)) {
                continue;
            }
            JsonObject item = coupon.deepCopy();
            Boolean selected = chosen.get(coupon.get("id").getAsString());
            item.addProperty("selected", selected != null && selected && reaches(coupon, cent));
            (reaches(coupon, cent) ? available : unavailable).add(item);
        }
        JsonObject data = new JsonObject();
        data.add("availableCoupons", available);
        data.add("unavailableCoupons", unavailable);
        data.addProperty("couponDescUrl", "");
        return Handlers.ok(data);
    }

    /** The batches the user has not fetched yet. */
    private List<String[]> fetchable(String user) {
        List<String[]> out = new ArrayList<>();
        for (String[] batch : BATCHES) {
            boolean owned = false;
            for (JsonObject coupon : coupons(user)) {
                owned |= coupon.get("batchId").getAsString().equals(batch[0]);
            }
            if (!owned) {
                out.add(batch);
            }
        }
        return out;
    }

    /** one.activeCoupon: the coupons the user may fetch, a page at a time. */
    private JsonElement activeCoupons(BackendServer.Request request) {
        JsonArray list = new JsonArray();
        for (String[] batch : fetchable(request.user)) {
            JsonObject coupon = batchCoupon(batch);
            coupon.addProperty("id", batch[0]);
            coupon.addProperty("state", 0);
            coupon.addProperty("expiryDate", expiryDate(batch, System.currentTimeMillis()));
            list.add(coupon);
        }
        JsonObject data = new JsonObject();
        data.addProperty("page", 1);
        data.addProperty("pageCount", 1);
        data.addProperty("pageSize", list.size());
        data.add("couponList", list);
        return Handlers.ok(data);
    }

    /** one.fetchCoupon: gives the user a coupon of the batch, once. */
    private JsonElement fetchCoupon(BackendServer.Request request) {
        String batchId = request.text("batchId", "");
        for (String[] batch : fetchable(request.user)) {
            if (batch[0].equals(batchId)) {
                coupons(request.user).add(newCoupon(batch, System.currentTimeMillis()));
                JsonObject data = new JsonObject();
                data.addProperty("message", "领取成功");
                data.addProperty("isShowUse", 1);
                data.addProperty("jumpType", 1);
                return Handlers.ok(data);
            }
        }
        return Handlers.fail("0", "您已领取过该券");
    }

    /** Marks the sent coupons used and returns their discount in cents, for an order of cent. */
    private long useCoupons(BackendServer.Request request, long cent) {
        long off = 0;
        JsonElement sent = request.body.get("coupons");
        if (sent == null || !sent.isJsonArray()) {
            return 0;
        }
        for (JsonElement element : sent.getAsJsonArray()) {
            String id = element.getAsJsonObject().get("id").getAsString();
            for (JsonObject coupon : coupons(request.user)) {
                if (coupon.get("id").getAsString().equals(id) && usable(coupon) && reaches(coupon, cent)) {
                    coupon.addProperty("useState", COUPON_USED);
                    off += Long.parseLong(coupon.get("discount").getAsString()) * 100;
                }
            }
        }
        return Math.min(off, cent);
    }

    private List<JsonObject> addresses(String user) {
        List<JsonObject> list = addresses.get(user);
        if (list == null) {
            list = new ArrayList<>();
            addresses.put(user, list);
            list.add(address(nextAddressId++, "店主", "13800000000", new int[]{1, 72, 2799, 51034}, "建国路1号", true));
        }
        return list;
    }

    private static String areaName(int id) {
        for (Object[] area : AREAS) {
            if ((Integer) area[0] == id) {
                return (String) area[1];
            }
        }
        return "";
    }

    private static JsonObject address(int id, String name, String mobile, int[] area, String detail, boolean isDefault) {
        JsonObject address = new JsonObject();
        address.addProperty("id", id);
        address.addProperty("name", name);
        address.addProperty("mobile", mobile);
        address.addProperty("provinceId", area[0]);
        address.addProperty("cityId", area[1]);
        address.addProperty("countyId", area[2]);
        address.addProperty("townId", area[3]);
        address.addProperty("provinceName", areaName(area[0]));
        address.addProperty("cityName", areaName(area[1]));
        address.addProperty("countyName", areaName(area[2]));
        address.addProperty("townName", areaName(area[3]));
        address.addProperty("addressDetail", detail);
        address.addProperty("fullAddress", areaName(area[0]) + areaName(area[1]) + areaName(area[2]) + areaName(area[3]) + detail);
        address.addProperty("addressDefault", isDefault);
        address.addProperty("status", 3);
        address.addProperty("isCanUpdate", true);
        return address;
    }

    /** one.address: the user's addresses; with an "id" param, that one address. */
    private JsonElement addressList(BackendServer.Request request) {
        JsonObject data = new JsonObject();
        String id = request.text("id", "");
        if (!id.isEmpty()) {
            for (JsonObject address : addresses(request.user)) {
                if (address.get("id").getAsString().equals(id)) {
                    data.add("address", address);
                }
            }
            return Handlers.ok(data);
        }
        JsonArray list = new JsonArray();
        for (JsonObject address : addresses(request.user)) {
            list.add(address);
        }
        data.add("addressList", list);
        data.addProperty("isCanAdd", true);
        return Handlers.ok(data);
    }

    /** one.userIdentifyAddress: 12 (and 18 without an id) adds an address, 14 and 18 change the one with the given id. */
    private JsonElement saveAddress(BackendServer.Request request) {
        String name = request.text("name", "").trim();
        String mobile = request.text("mobile", "").trim();
        String detail = request.text("addressDetail", "").trim();
        int[] area = {request.number("provinceId", 0), request.number("cityId", 0), request.number("countyId", 0), request.number("townId", 0)};
        if (name.isEmpty() || detail.isEmpty() || areaName(area[0]).isEmpty() || areaName(area[1]).isEmpty()) {
            return Handlers.fail("0", "请填写完整的收货地址");
        }
        List<JsonObject> list = addresses(request.user);
        boolean isDefault = Boolean.parseBoolean(request.text("addressDefault", "false"));
        int operate = request.number("operate", 12);
        // 18 without an id adds a store (the my-shops screen); a masked mobile is not sent back
        boolean adding = operate == 12 || request.text("id", "").isEmpty();
        int id = adding ? nextAddressId++ : request.number("id", -1);
        JsonObject saved = address(id, name, mobile, area, detail, isDefault || list.isEmpty());
        boolean found = false;
        for (int i = 0; i < list.size(); i++) {
            if (saved.get("addressDefault").getAsBoolean()) {
                list.get(i).addProperty("addressDefault", false);
            }
            if (list.get(i).get("id").getAsInt() == id) {
                if (mobile.isEmpty()) {
                    saved.add("mobile", list.get(i).get("mobile"));
                }
                list.set(i, saved);
                found = true;
            }
        }
        if (!found) {
            if (!adding) {
                return Handlers.fail("0", "没有这个地址");
            }
            list.add(saved);
        }
        return Handlers.ok(new JsonObject());
    }

    /** one.area: the areas under areaId ("Areas": [{Id, Name, IsSupCOD}]); 20 lists the provinces. */
    private static JsonElement areas(BackendServer.Request request) {
        int parent = request.number("operate", 20) == 20 ? 0 : request.number("areaId", -1);
        JsonArray list = new JsonArray();
        for (Object[] area : AREAS) {
            if ((Integer) area[2] == parent) {
                JsonObject item = new JsonObject();
                item.addProperty("Id", (Integer) area[0]);
                item.addProperty("Name", (String) area[1]);
                item.addProperty("IsSupCOD", true);
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("Areas", list);
        return Handlers.ok(data);
    }

    /** The tabs of the news ("rich") page. */
    private static final String[] RICH_MENUS = {"行业资讯", "经营技巧"};

    /** one.rich: the news page's tabs, ids from 1. */
    private static JsonObject richMenus() {
        JsonArray menus = new JsonArray();
        for (int i = 0; i < RICH_MENUS.length; i++) {
            JsonObject menu = new JsonObject();
            menu.addProperty("id", i + 1);
            menu.addProperty("name", RICH_MENUS[i]);
            menus.add(menu);
        }
        JsonObject data = new JsonObject();
        data.add("menus", menus);
        return data;
    }

    /** one.richNew: a tab's articles (type is the tab id), a page at a time; two a tab here. */
    private static JsonElement richArticles(BackendServer.Request request) {
        int type = Math.max(1, Math.min(RICH_MENUS.length, request.number("type", 1)));
        int page = Math.max(1, request.number("page", 1));
        JsonArray riches = new JsonArray();
        long now = System.currentTimeMillis() / 1000;
        for (int i = 1; page == 1 && i <= 2; i++) {
            JsonObject rich = new JsonObject();
            rich.addProperty("title", RICH_MENUS[type - 1] + " 第" + i + "期");
            rich.addProperty("demo", "本期" + RICH_MENUS[type - 1] + "摘要");
            rich.addProperty("created", now - i * 86400L);
            rich.addProperty("templateType", 0);
            riches.add(rich);
        }
        JsonObject data = new JsonObject();
        data.add("riches", riches);
        return Handlers.ok(data);
    }
}
