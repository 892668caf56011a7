// Stand-in back end (see BackendServer): invoices after the order. one.vatQualification keeps the
// user's VAT qualification (701 get, 702/706 submit, 703/707 change, 704/708 delete, 705 list);
// a submitted one is approved (status 1) when its tax id is 15 to 20 digits or capitals, else
// refused (2). one.invoiceApply lists the orders not yet invoiced, by month (10), applies for one
// invoice over the orders chosen, mailed to the address chosen (20), lists the applications (30), gives one (40) and its
// delivery track (50); the orders are those one.order keeps for the user. one.invoice gives and
// checks the invoice chosen for the order being written; one.storeQualification keeps the store
// papers a VAT qualification needs. one.invoice 36 to 38 give the electronic invoice of an order:
// a PDF (einvoice.pdf) and a picture (einvoice.png, a QR code of the invoice) made here from the
// order, and a mail of the PDF link, kept in the store's outbox.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

final class HandlersInvoice {
    private final BackendServer server;
    /** user -> the VAT qualification given */
    private final Map<String, JsonObject> qualifications = new HashMap<>();
    /** user -> the invoice applications made, oldest first */
    private final Map<String, List<JsonObject>> applications = new HashMap<>();
    private long nextApplyId = 900001L;
    /** user -> the store's papers (licence, company) given for VAT invoices */
    private final Map<String, JsonObject> storePapers = new HashMap<>();
    /** user -> the invoice chosen for the next order (operate, type and the chosen invoice) */
    private final Map<String, JsonObject> chosen = new HashMap<>();
    private static final Pattern TAX_ID = Pattern.compile("[0-9A-Z]{15,20}");
    private static final int PERSONAL = 4;
    private static final int COMPANY = 5;
    private static final String[] CONTENTS = {"明细", "办公用品", "食品"};

    private HandlersInvoice(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        HandlersInvoice invoices = new HandlersInvoice(server);
        server.register("one.vatQualification", invoices::qualification);
        server.register("one.invoiceApply", invoices::apply);
        server.register("one.invoice", invoices::orderInvoice);
        server.register("one.storeQualification", invoices::storeQualification);
        server.register("einvoice.pdf", invoices::invoiceFile);
        server.register("einvoice.png", invoices::invoiceFile);
    }

    /** The fields of the qualification form, as the app sends them and as it reads them back. */
    private static final String[][] FORM = {{"company", "companyName"}, {"taxId", "taxId"},
            {"address", "registerAddress"}, {"mobile", "registerMobile"}, {"bank", "bank"},
            {"bankCard", "bankCard"}, {"receiveUserName", "receiverUserName"}, {"receiverMobile", "receiverMobile"},
            {"receiverAddress", "receiverAddress"}, {"storeId", "storeId"}, {"storeName", "storeName"},
            {"provinceId", "provinceId"}, {"provinceName", "provinceName"}, {"cityId", "cityId"},
            {"cityName", "cityName"}, {"countyId", "countyId"}, {"countyName", "countyName"},
            {"townId", "townId"}, {"townName", "townName"}};

    private JsonElement qualification(BackendServer.Request request) {
        String operate = request.text("operate", "701");
        JsonObject mine = qualifications.get(request.user);
        JsonObject data = new JsonObject();
        switch (operate) {
            case "701":
                JsonObject vatQua = mine == null ? new JsonObject() : mine.deepCopy();
                if (mine == null) {
                    vatQua.addProperty("status", -1);
                    // a new one is of the shop the papers certified: its store and company, which the form shows and sends
                    JsonObject papers = storePapers.get(request.user);
                    for (String field : papers == null ? new String[0] : new String[]{"storeId", "storeName", "appAreaId", "companyName", "bpin"}) {
                        vatQua.add(field, papers.get(field));
                    }
                }
                data.add("vatQua", vatQua);
                data.add("address", new JsonArray());
                return Handlers.ok(data);
            case "705":
                JsonArray list = new JsonArray();
                if (mine != null) {
                    list.add(mine.deepCopy());
                }
                data.add("qualificationInfo", list);
                return Handlers.ok(data);
            case "702":
            case "706":
            case "703":
            case "707":
                boolean change = "703".equals(operate) || "707".equals(operate);
                if (change == (mine == null)) {
                    return Handlers.fail("1", change ? "还没有增票资质" : "增票资质已提交");
                }
                if (request.text("company", "").isEmpty() || request.text("taxId", "").isEmpty()) {
                    return Handlers.fail("1", "请填写单位名称和纳税人识别号");
                }
                JsonObject given = new JsonObject();
                for (String[] field : FORM) {
                    if (field[1].endsWith("Id") && !"taxId".equals(field[1])) {
                        given.addProperty(field[1], request.number(field[0], 0));
                    } else {
                        given.addProperty(field[1], request.text(field[0], ""));
                    }
                }
                given.addProperty("id", mine == null ? qualifications.size() + 1 : mine.get("id").getAsInt());
                given.addProperty("vatId", given.get("id").getAsInt());
                given.addProperty("bpin", request.user);
                boolean valid = TAX_ID.matcher(given.get("taxId").getAsString()).matches();
                given.addProperty("status", valid ? 1 : 2);
                given.addProperty("auditMsg", valid ? "" : "纳税人识别号应为15到20位数字或大写字母");
                given.addProperty("modified", System.currentTimeMillis());
                qualifications.put(request.user, given);
                data.addProperty("message", valid ? "审核通过" : "审核未通过");
                return Handlers.ok(data);
            case "704":
            case "708":
                if (qualifications.remove(request.user) == null) {
                    return Handlers.fail("1", "还没有增票资质");
                }
                return Handlers.ok(data);
            default:
                return Handlers.fail("1", "unknown operate " + operate);
        }
    }

    /**
     * one.storeQualification: the store's papers, which a VAT qualification needs first. 603 gives
     * them; 601 (first time) and 602 (again) hand them in, and they are reviewed at once: approved
     * (auditStatus 2, by the system, auditor "2") with the licence picture, the company and the
     * legal person, else turned back.
     */
    private JsonElement storeQualification(BackendServer.Request request) {
        JsonObject data = new JsonObject();
        String operate = request.text("operate", "603");
        if (!"601".equals(operate) && !"602".equals(operate)) {
            JsonObject mine = storePapers.get(request.user);
            if (mine != null) {
                data.add("storeQualification", mine.deepCopy());
            }
            // the user's certified shops to choose from, the one the papers name (else the one worked in) first chosen
            JsonObject body = new JsonObject();
            body.addProperty("operate", "23");
            body.addProperty("pageSize", 100);
            JsonArray shops = server.handler("one.address").handle(new BackendServer.Request("one.address", body,
                    new HashMap<>(), request.user, request.host)).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("addressList");
            for (JsonElement element : shops) {
                JsonObject shop = element.getAsJsonObject();
                shop.addProperty("addressDefault", mine == null ? shop.get("isSelectionStore").getAsBoolean()
                        : shop.get("storeId").getAsString().equals(mine.get("storeId").getAsString()));
            }
            data.add("address", shops);
            return Handlers.ok(data);
        }
        JsonObject papers = new JsonObject();
        for (String field : new String[]{"storeId", "storeName", "appAreaId", "busiLicImg", "companyName",
                "corporation", "authLetterImg"}) {
            papers.addProperty(field, request.text(field, "").trim());
        }
        if (papers.get("busiLicImg").getAsString().isEmpty() || papers.get("companyName").getAsString().isEmpty()
                || papers.get("corporation").getAsString().isEmpty()) {
            data.addProperty("success", false);
            data.addProperty("message", "请上传营业执照并填写公司名称和法人");
            return Handlers.ok(data);
        }
        papers.addProperty("bpin", request.user);
        papers.addProperty("auditStatus", 2);
        papers.addProperty("auditor", "2");
        storePapers.put(request.user, papers);
        data.add("storeQualification", papers.deepCopy());
        data.addProperty("message", "店铺资料认证通过");
        return Handlers.ok(data);
    }

    /** The user's addresses (one.address operate 23). */
    private JsonArray addresses(BackendServer.Request request) {
        JsonObject body = new JsonObject();
        body.addProperty("operate", "23");
        body.addProperty("pageSize", 100);
        return server.handler("one.address").handle(new BackendServer.Request("one.address", body, new HashMap<>(), request.user,
                request.host)).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("addressList");
    }

    /** One entry of these fields, each as its word (key) and value, under the entry's id. */
    private static JsonArray lables(JsonObject from, String[][] fields) {
        JsonArray lables = new JsonArray();
        for (String[] field : fields) {
            JsonObject lable = new JsonObject();
            lable.addProperty("key", field[0]);
            lable.add("value", from.get(field[1]));
            lables.add(lable);
        }
        JsonObject entry = new JsonObject();
        entry.add("id", from.get("id"));
        entry.add("lables", lables);
        JsonArray list = new JsonArray();
        list.add(entry);
        return list;
    }

    private static JsonArray idNamesOf(String[][] pairs) {
        JsonArray out = new JsonArray();
        for (String[] pair : pairs) {
            JsonObject item = new JsonObject();
            item.addProperty("id", Integer.parseInt(pair[0]));
            item.addProperty("name", pair[1]);
            out.add(item);
        }
        return out;
    }

    private boolean vatApproved(String user) {
        JsonObject mine = qualifications.get(user);
        return mine != null && mine.get("status").getAsInt() == 1;
    }

    /**
     * one.invoice: the invoice of the order being written. operate 30 gives the kinds the user
     * may choose (the VAT invoice once the qualification is approved), the contents and the
     * choice made last (its kind, and the electronic invoice's form); operate 35 checks a choice (a company needs its title and a tax id of
     * 15 to 20 digits or capitals, an electronic invoice a mobile number) and keeps it.
     */
    private JsonElement orderInvoice(BackendServer.Request request) {
        String operate = request.text("operate", "30");
        JsonObject last = chosen.get(request.user);
        if (operate.matches("3[678]")) {
            return electronicInvoice(request, operate);
        }
        if ("35".equals(operate)) {
            JsonObject data = new JsonObject();
            String problem = null;
            JsonObject normal = request.body.has("selectedNormalInvoice") ? request.body.getAsJsonObject("selectedNormalInvoice")
                    : request.body.has("selectedElectricInvoice") ? request.body.getAsJsonObject("selectedElectricInvoice") : null;
            if (request.number("selectedInvoiceType", 1) == 2) {
                problem = vatApproved(request.user) ? null : "增票资质未通过审核";
            } else if (normal == null) {
                problem = "请选择发票";
            } else if (normal.has("selectedTypeId") && normal.get("selectedTypeId").getAsInt() == COMPANY
                    && (!normal.has("companyTitle") || normal.get("companyTitle").getAsString().trim().isEmpty())) {
                problem = "请填写单位名称";
            } else if (normal.has("selectedTypeId") && normal.get("selectedTypeId").getAsInt() == COMPANY
                    && !TAX_ID.matcher(normal.has("taxpayerIdentity") ? normal.get("taxpayerIdentity").getAsString() : "").matches()) {
                problem = "纳税人识别号应为15到20位数字或大写字母";
            } else if (request.body.has("selectedElectricInvoice")
                    && !(normal.has("phone") && normal.get("phone").getAsString().matches("1[0-9]{10}"))) {
                problem = "请填写正确的手机号";
            }
            data.addProperty("success", problem == null);
            data.addProperty("message", problem == null ? "保存成功" : problem);
            if (problem == null) {
                chosen.put(request.user, request.body.deepCopy());
            }
            return Handlers.ok(data);
        }
        JsonArray types = new JsonArray();
        String[][] kinds = vatApproved(request.user)
                ? new String[][]{{"1", "普通发票"}, {"3", "电子普通发票"}, {"2", "增值税专用发票"}}
                : new String[][]{{"1", "普通发票"}, {"3", "电子普通发票"}};
        for (String[] kind : kinds) {
            JsonObject type = new JsonObject();
            type.addProperty("id", Integer.parseInt(kind[0]));
            type.addProperty("name", kind[1]);
            types.add(type);
        }
        JsonObject lastNormal = last != null && last.has("selectedNormalInvoice") ? last.getAsJsonObject("selectedNormalInvoice") : null;
        JsonObject normal = new JsonObject();
        boolean company = lastNormal != null && lastNormal.get("selectedTypeId").getAsInt() == COMPANY;
        normal.addProperty("selectedTypeId", company ? COMPANY : PERSONAL);
        normal.addProperty("personalTypeId", PERSONAL);
        normal.addProperty("companyTypeId", COMPANY);
        normal.addProperty("selectedTitle", company ? lastNormal.get("companyTitle").getAsString() : "个人");
        normal.addProperty("companyTitle", company ? lastNormal.get("companyTitle").getAsString() : "");
        normal.addProperty("taxpayerIdentity", company ? lastNormal.get("taxpayerIdentity").getAsString() : "");
        int contentId = lastNormal != null && lastNormal.has("selectedContentId") ? lastNormal.get("selectedContentId").getAsInt() : 1;
        normal.addProperty("selectedContentId", contentId);
        normal.addProperty("selectedContent", CONTENTS[Math.max(0, Math.min(CONTENTS.length, contentId) - 1)]);
        JsonArray contents = new JsonArray();
        for (int i = 0; i < CONTENTS.length; i++) {
            JsonObject content = new JsonObject();
            content.addProperty("id", i + 1);
            content.addProperty("content", CONTENTS[i]);
            contents.add(content);
        }
        normal.add("invoiceContent", contents);
        JsonObject data = new JsonObject();
        data.add("electricInvoice", electricInvoice(last));
        boolean electronic = last != null && last.has("selectedElectricInvoice");
        boolean vatChosen = !electronic && last != null && last.has("selectedInvoiceType")
                && last.get("selectedInvoiceType").getAsInt() == 2 && vatApproved(request.user);
        data.addProperty("selectedInvoiceType", electronic ? 3 : vatChosen ? 2 : 1);
        data.addProperty("selectedInvoiceTypeName", electronic ? "电子普票" : vatChosen ? "增值税专用发票" : "普通发票");
        data.addProperty("invoiceTypes", types.toString());
        data.addProperty("isCanUseVat", vatApproved(request.user));
        data.add("normalInvoice", normal);
        if (vatApproved(request.user)) {
            JsonObject mine = qualifications.get(request.user);
            JsonObject vat = new JsonObject();
            vat.addProperty("id", mine.get("id").getAsLong());
            // the way of billing chosen last (1 随单开票, 2 集中开票), else centralized
            JsonObject given = vatChosen && last.has("selectedVatInvoice") ? last.getAsJsonObject("selectedVatInvoice") : new JsonObject();
            int billing = given.has("billingType") && given.get("billingType").getAsInt() == 1 ? 1 : 2;
            vat.addProperty("billingType", billing);
            vat.addProperty("billingTypeName", billing == 1 ? "随单开票" : "集中开票");
            vat.add("billingTypes", idNamesOf(new String[][]{{"1", "随单开票"}, {"2", "集中开票"}}));
            // the VAT tab shows the qualification and where its invoice is posted, each field by its word
            data.add("vatQuaList", lables(mine, new String[][]{{"单位名称", "companyName"}, {"纳税人识别码", "taxId"},
                    {"注册地址", "registerAddress"}, {"注册电话", "registerMobile"}, {"开户银行", "bank"}, {"银行账号", "bankCard"}}));
            JsonObject post = mine.deepCopy();
            post.addProperty("area", mine.get("provinceName").getAsString() + mine.get("cityName").getAsString()
                    + mine.get("countyName").getAsString() + mine.get("townName").getAsString());
            data.add("addressList", lables(post, new String[][]{{"收票人", "receiverUserName"}, {"手机号", "receiverMobile"},
                    {"所在地区", "area"}, {"详细地址", "receiverAddress"}}));
            data.addProperty("vatInvoice", vat.toString());
        }
        return Handlers.ok(data);
    }

    /** The electronic invoice the invoice page's tab fills its form from: the user's last one chosen, else a personal one. */
    private static JsonObject electricInvoice(JsonObject last) {
        JsonObject given = last != null && last.has("selectedElectricInvoice") ? last.getAsJsonObject("selectedElectricInvoice") : new JsonObject();
        JsonObject electric = new JsonObject();
        boolean company = given.has("selectedTypeId") && given.get("selectedTypeId").getAsInt() == COMPANY;
        electric.addProperty("selectedTypeId", company ? COMPANY : PERSONAL);
        electric.addProperty("personalTypeId", PERSONAL);
        electric.addProperty("companyTypeId", COMPANY);
        for (String field : new String[]{"companyTitle", "taxpayerIdentity", "phone", "email"}) {
            electric.addProperty(field, given.has(field) && !given.get(field).isJsonNull() ? given.get(field).getAsString() : "");
        }
        electric.addProperty("selectedTitle", company ? electric.get("companyTitle").getAsString() : "个人");
        int contentId = given.has("selectedContentId") ? given.get("selectedContentId").getAsInt() : 1;
        electric.addProperty("selectedContentId", contentId);
        electric.addProperty("selectedContent", CONTENTS[Math.max(0, Math.min(CONTENTS.length, contentId) - 1)]);
        return electric;
    }

    private List<JsonObject> applications(String user) {
        return applications.computeIfAbsent(user, u -> new ArrayList<>());
    }

    /** Whether a time lies in the yyyy-MM-dd range given (either end may be empty). */
    private static boolean inRange(long time, String start, String end) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        try {
            return (start.isEmpty() || time >= day.parse(start).getTime())
                    && (end.isEmpty() || time < day.parse(end).getTime() + 24 * 3600_000L);
        } catch (ParseException e) {
            return true;
        }
    }

    private static String money(JsonObject order) {
        return order.get("shouldPayStr").getAsString().replace("¥", "");
    }

    /**
     * The user's orders that are not cancelled, not billed with the order (随单开票) and not in an
     * application yet, newest first (orders may be paid on delivery, and the payment stand-in completes none).
     */
    private List<JsonObject> invoiceable(String user) {
        Set<String> applied = new HashSet<>();
        for (JsonObject application : applications(user)) {
            for (JsonElement orderId : application.getAsJsonArray("orderIds")) {
                applied.add(orderId.getAsString());
            }
        }
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : HandlersHome.orders(server, user)) {
            if (order.get("orderState").getAsInt() != HandlersBuy.STATE_CANCELLED
                    && !applied.contains(order.get("orderId").getAsString()) && !billedWithOrder(user, order)) {
                orders.add(order);
            }
        }
        return orders;
    }

    /** Whether the order's VAT invoice is billed with it (billingType 1, 随单开票), as its detail (one.order 72) says. */
    private boolean billedWithOrder(String user, JsonObject order) {
        JsonObject body = new JsonObject();
        body.addProperty("operate", 72);
        body.add("orderId", order.get("orderId"));
        JsonObject invoice = server.handler("one.order").handle(new BackendServer.Request("one.order", body, new HashMap<>(), user, ""))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("orderInfo").getAsJsonObject("cetusOrderInvoice");
        return invoice.has("billingType") && invoice.get("billingType").getAsInt() == 1;
    }

    private JsonElement apply(BackendServer.Request request) {
        String operate = request.text("operate", "10");
        String start = request.text("startDate", "");
        String end = request.text("endDate", "");
        int pageSize = Math.max(1, request.number("pageSize", 20));
        int page = Math.max(1, request.number("page", 1));
        JsonObject data = new JsonObject();
        switch (operate) {
            case "10": {
                List<JsonObject> orders = invoiceable(request.user);
                orders.removeIf(order -> !inRange(order.get("dateSubmit").getAsLong(), start, end));
                JsonArray list = new JsonArray();
                JsonArray months = new JsonArray();
                SimpleDateFormat month = new SimpleDateFormat("yyyyMM", Locale.ROOT);
                for (int i = (page - 1) * pageSize; i < Math.min(orders.size(), page * pageSize); i++) {
                    JsonObject order = orders.get(i);
                    JsonObject info = new JsonObject();
                    info.addProperty("orderId", order.get("orderId").getAsString());
                    info.addProperty("orderCompleteTime", order.get("dateSubmit").getAsLong());
                    String inMonth = month.format(order.get("dateSubmit").getAsLong());
                    info.addProperty("month", inMonth);
                    if (!months.contains(new JsonPrimitive(inMonth))) {
                        months.add(inMonth);
                    }
                    info.addProperty("actualPay", money(order));
                    info.addProperty("actualPayStr", money(order));
                    JsonArray wares = new JsonArray();
                    for (JsonElement line : order.getAsJsonArray("orderWareList")) {
                        JsonObject ware = new JsonObject();
                        ware.addProperty("skuId", line.getAsJsonObject().get("skuId").getAsString());
                        ware.addProperty("skuName", line.getAsJsonObject().get("skuName").getAsString());
                        ware.addProperty("imgUrl", line.getAsJsonObject().get("imgPath").getAsString());
                        wares.add(ware);
                    }
                    info.add("wareList", wares);
                    // the shop that sells the order's goods issues its invoice
                    JsonObject goods = server.store.sku(order.getAsJsonArray("orderWareList").get(0).getAsJsonObject().get("skuId").getAsLong());
                    for (JsonElement shop : server.store.shops) {
                        if (goods != null && shop.getAsJsonObject().get("shopId").equals(goods.get("shopId"))) {
                            info.add("invoiceOrgName", shop.getAsJsonObject().get("name"));
                        }
                    }
                    list.add(info);
                }
                data.add("orders", list);
                data.add("month", months);
                data.addProperty("page", page);
                data.addProperty("pageCount", (orders.size() + pageSize - 1) / pageSize);
                data.addProperty("total", orders.size());
                JsonObject mine = qualifications.get(request.user);
                JsonObject invoice = new JsonObject();
                invoice.addProperty("selectedInvoiceType", mine != null && mine.get("status").getAsInt() == 1 ? 2 : 1);
                invoice.addProperty("selectedInvoiceTypeName", mine != null && mine.get("status").getAsInt() == 1 ? "增值税专用发票" : "普通发票");
                if (mine != null) {
                    JsonObject vat = new JsonObject();
                    vat.addProperty("id", mine.get("id").getAsLong());
                    vat.addProperty("company", mine.get("companyName").getAsString());
                    vat.addProperty("taxId", mine.get("taxId").getAsString());
                    vat.addProperty("isValid", mine.get("status").getAsInt() == 1 ? 1 : 0);
                    invoice.add("selectedVatInvoice", vat);
                }
                // the invoice goes by post to the user's default address
                for (JsonElement each : addresses(request)) {
                    JsonObject address = each.getAsJsonObject();
                    if (address.get("addressDefault").getAsBoolean()) {
                        JsonObject post = new JsonObject();
                        for (String[] field : new String[][]{{"id", "id"}, {"username", "name"}, {"telephone", "mobile"}, {"province", "provinceName"},
                                {"city", "cityName"}, {"county", "countyName"}, {"towns", "townName"}, {"address", "addressDetail"}}) {
                            post.add(field[0], address.get(field[1]));
                        }
                        invoice.add("selectedInvoiceAddress", post);
                    }
                }
                data.add("invoice", invoice);
                return Handlers.ok(data);
            }
            case "20": {
                List<String> wanted = Arrays.asList(request.text("orderIds", "").split(","));
                BigDecimal price = BigDecimal.ZERO;
                JsonArray orderIds = new JsonArray();
                for (JsonObject order : invoiceable(request.user)) {
                    if (wanted.contains(order.get("orderId").getAsString())) {
                        orderIds.add(order.get("orderId").getAsString());
                        price = price.add(new BigDecimal(money(order)));
                    }
                }
                if (orderIds.size() == 0 || orderIds.size() < wanted.size()) {
                    data.addProperty("success", false);
                    data.addProperty("message", "所选订单不能开票");
                    return Handlers.ok(data);
                }
                JsonObject mine = qualifications.get(request.user);
                JsonObject application = new JsonObject();
                long id = nextApplyId++;
                application.addProperty("id", String.valueOf(id));
                application.addProperty("applyId", String.valueOf(id));
                application.addProperty("applyNo", String.valueOf(id));
                application.addProperty("financeNo", "F" + id);
                application.addProperty("applyPrice", price.setScale(2).toPlainString());
                application.addProperty("actualPrice", price.setScale(2).toPlainString());
                application.addProperty("created", System.currentTimeMillis());
                application.addProperty("applyState", 1);
                application.addProperty("applyStateName", "待审核");
                application.addProperty("invoiceState", 0);
                application.addProperty("pin", request.user);
                application.addProperty("orderTotalNum", orderIds.size());
                application.addProperty("invoiceType", mine == null ? 1 : 2);
                application.addProperty("invoiceTypeName", mine == null ? "普通发票" : "增值税专用发票");
                if (mine != null) {
                    application.addProperty("companyName", mine.get("companyName").getAsString());
                    application.addProperty("taxNo", mine.get("taxId").getAsString());
                    application.addProperty("invoiceTitle", mine.get("companyName").getAsString());
                }
                for (JsonElement each : addresses(request)) {
                    JsonObject address = each.getAsJsonObject();
                    if (address.get("id").getAsString().equals(request.text("addressId", ""))) {
                        application.add("receiver", address.get("name"));
                        application.add("receiverTel", address.get("mobile"));
                        application.addProperty("receiverAddrName", String.join(" ", address.get("provinceName").getAsString(),
                                address.get("cityName").getAsString(), address.get("countyName").getAsString(), address.get("townName").getAsString()));
                        application.add("receiverAddr", address.get("addressDetail"));
                    }
                }
                application.add("orderIds", orderIds);
                applications(request.user).add(application);
                data.addProperty("message", "申请已提交");
                return Handlers.ok(data);
            }
            case "30": {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject application : applications(request.user)) {
                    if (inRange(application.get("created").getAsLong(), start, end)) {
                        mine.add(0, application);
                    }
                }
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * pageSize; i < Math.min(mine.size(), page * pageSize); i++) {
                    list.add(mine.get(i).deepCopy());
                }
                data.add("applyList", list);
                data.addProperty("page", page);
                data.addProperty("pageSize", pageSize);
                data.addProperty("pageCount", (mine.size() + pageSize - 1) / pageSize);
                data.addProperty("total", mine.size());
                return Handlers.ok(data);
            }
            case "40":
            case "50": {
                String key = "40".equals(operate) ? "applyId" : "financeNo";
                for (JsonObject application : applications(request.user)) {
                    if (application.get(key).getAsString().equals(request.text(key, ""))) {
                        if ("40".equals(operate)) {
                            data.add("applyInfo", application.deepCopy());
                        } else {
                            JsonObject step = new JsonObject();
                            step.addProperty("operationalDetails", "开票申请已提交，等待审核");
                            step.addProperty("opratorTime", application.get("created").getAsLong());
                            JsonArray track = new JsonArray();
                            track.add(step);
                            data.add("trackList", track);
                        }
                        return Handlers.ok(data);
                    }
                }
                return Handlers.fail("1", "没有这个开票申请");
            }
            default:
                return Handlers.fail("1", "unknown operate " + operate);
        }
    }

    /** The order's detail as one.order gives it to the user, or null when there is none or it is cancelled. */
    private JsonObject invoicedOrder(String user, String orderId) {
        JsonObject body = new JsonObject();
        body.addProperty("operate", 72);
        body.addProperty("orderId", orderId);
        JsonObject answer = server.handler("one.order").handle(new BackendServer.Request("one.order", body,
                new HashMap<>(), user, "")).getAsJsonObject().getAsJsonObject("data");
        JsonObject order = answer.has("orderInfo") ? answer.getAsJsonObject("orderInfo") : null;
        return order == null || order.get("orderState").getAsInt() == HandlersBuy.STATE_CANCELLED ? null : order;
    }

    /** The invoice's lines, as they stand in its PDF and its picture. */
    private static List<String> invoiceLines(String user, JsonObject order) {
        List<String> lines = new ArrayList<>();
        lines.add("Electronic invoice");
        lines.add("Order " + order.get("orderId").getAsString() + "  "
                + new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(order.get("submitTime").getAsLong()));
        lines.add("Buyer " + user);
        for (JsonElement ware : order.getAsJsonArray("wareList")) {
            JsonObject line = ware.getAsJsonObject();
            lines.add("SKU " + line.get("skuId").getAsString() + " x " + line.get("num").getAsString() + "  "
                    + line.get("singlePriceStr").getAsString().replace("¥", ""));
        }
        lines.add("Total " + order.get("actualPay").getAsString());
        return lines;
    }

    /** operate 36 (the PDF link), 37 (the picture link) and 38 (mails the PDF link to "email"). */
    private JsonElement electronicInvoice(BackendServer.Request request, String operate) {
        String orderId = request.text("orderId", "").trim();
        JsonObject order = invoicedOrder(request.user, orderId);
        JsonObject data = new JsonObject();
        String link = "http://" + request.host + "/einvoice.pdf?orderId=" + orderId;
        String email = request.text("email", "").trim();
        String problem = order == null ? "未找到相应电子发票!"
                : "38".equals(operate) && !email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}") ? "邮箱格式不正确" : null;
        data.addProperty("success", problem == null);
        if (problem != null) {
            data.addProperty("message", problem);
        } else if ("38".equals(operate)) {
            JsonObject mail = new JsonObject();
            mail.addProperty("to", email);
            mail.addProperty("orderId", orderId);
            mail.addProperty("link", link);
            server.store.sentMails.add(mail);
            data.addProperty("message", "邮件发送成功");
        } else {
            data.addProperty("electricInvoice", link);
            data.addProperty("electricInvoicePNG", link.replace(".pdf", ".png"));
        }
        return Handlers.ok(data);
    }

    /** GET einvoice.pdf / einvoice.png?orderId=: the file of the user's order, made from the order. */
    private JsonElement invoiceFile(BackendServer.Request request) {
        JsonObject order = invoicedOrder(request.user, request.text("orderId", "").trim());
        if (order == null) {
            return Handlers.fail("1", "未找到相应电子发票!");
        }
        List<String> lines = invoiceLines(request.user, order);
        if (request.functionId.endsWith(".png")) {
            request.picture = HandlersStores.qrPicture(String.join("\n", lines), 240);
            return Handlers.ok(new JsonObject());
        }
        request.picture = pdf(lines);
        request.pictureType = "application/pdf";
        return Handlers.ok(new JsonObject());
    }

    /** A one-page PDF with the lines (their letters outside ASCII shown as '?'). */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 800 Td 18 TL");
        for (String line : lines) {
            text.append(" (").append(line.replaceAll("[^ -~]", "?").replaceAll("([()\\\\])", "\\\\$1")).append(") '");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }
}
