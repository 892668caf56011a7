// Stand-in back end (see BackendServer): the shop owner's stores and the accounts allowed to buy
// for them. The stores are the user's addresses that one.address keeps; one.storeAvailable lists
// them (operate 2) and switches the one chosen (operate 1). A staff account that scans the
// owner's code (one.qrcode operate 1 gives it as a PNG picture) asks to be let in (one.qrcode operate 2); the owner lists the accounts
// (one.sonRoler operate 7), passes (2), rejects (3), cancels (4) or changes (5) them; an account
// passed or changed is named by its identity, right 1 店长 or 2 店员 (PermissionHelper's roles).
// one.userAuthDelete forgets the store chosen. one.userIdentify certifies a store and
// one.identifyInfo gives the certification; one.changeAccountManager gives a store another of the
// data file's "salesmen"; one.validateCode sends and checks message codes; one.addressAssociate
// offers the data file's places while an address is typed; one.scanPopularizer names the salesman
// of a scanned code. one.address operate 21 to 23 lists the stores by their review state.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

final class HandlersStores {
    private static final int PASSED = 1;
    private static final int WAITING = 2;

    private final BackendServer server;
    private final Random random = new Random();
    /** user -> id of the store chosen */
    private final Map<String, String> chosen = new HashMap<>();
    /** user + "/" + storeId -> erp of the store's account manager */
    private final Map<String, String> managers = new HashMap<>();
    /** user -> the store certification given (one.userIdentify) */
    private final Map<String, JsonObject> certified = new HashMap<>();
    /** owner (bpin) -> the staff accounts, as AuthInfo reads them */
    private final Map<String, List<JsonObject>> staff = new HashMap<>();

    private HandlersStores(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        HandlersStores stores = new HandlersStores(server);
        server.register("one.storeAvailable", stores::stores);
        // The my-shops screen: one.address operate 23, 21 and 22 list the stores passed, in review
        // and refused; operate 14 and 18 change a store as one.userIdentifyAddress does.
        BackendServer.Handler addresses = server.handler("one.address");
        BackendServer.Handler save = server.handler("one.userIdentifyAddress");
        server.register("one.address", request -> {
            switch (request.text("operate", "")) {
                case "21":
                case "22":
                case "23":
                    return stores.shops(request);
                case "14":
                case "18":
                    return save.handle(request);
                default:
                    return addresses.handle(request);
            }
        });
        server.register("one.userAuthDelete", request -> {
            stores.chosen.remove(request.user);
            return Handlers.ok(new JsonObject());
        });
        server.register("one.qrcode", stores::scan);
        server.register("one.sonRoler", stores::staff);
        server.register("one.userIdentify", stores::certify);
        server.register("one.changeAccountManager", stores::changeManager);
        server.register("one.validateCode", stores::validateCode);
        server.register("one.addressAssociate", stores::associate);
        server.register("one.scanPopularizer", request -> {
            // the scanned code of a salesman names its erp as its last part ("...erp=wangfang")
            String code = request.text("qrcode", "");
            JsonObject manager = stores.salesman(code.substring(code.lastIndexOf('=') + 1).trim());
            JsonObject data = new JsonObject();
            data.addProperty("success", manager != null);
            if (manager != null) {
                data.addProperty("erp", manager.get("erp").getAsString());
                data.addProperty("name", manager.get("name").getAsString());
                data.addProperty("origin", "1");
            }
            return Handlers.ok(data);
        });
        server.register("one.identifyInfo", request -> {
            JsonObject data = new JsonObject();
            JsonObject mine = stores.certified.get(request.user);
            data.add("storeInfo", mine == null ? new JsonObject() : mine.deepCopy());
            return Handlers.ok(data);
        });
    }

    /**
     * one.validateCode: operate 1 sends a six-digit code to the mobile (kept in the server's
     * outbox, Store.sentCodes); operate 2 checks the validatecode given against it.
     */
    private JsonElement validateCode(BackendServer.Request request) {
        String mobile = request.text("mobile", "").trim();
        JsonObject data = new JsonObject();
        String problem = null;
        if (!mobile.matches("1[0-9]{10}")) {
            problem = "手机号格式不正确";
        } else if ("1".equals(request.text("operate", ""))) {
            server.store.sentCodes.put(mobile, String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
        } else if (!request.text("validatecode", "").equals(server.store.sentCodes.get(mobile))) {
            problem = "验证码错误";
        } else {
            server.store.sentCodes.remove(mobile);
        }
        data.addProperty("success", problem == null);
        if (problem != null) {
            data.addProperty("message", problem);
        }
        return Handlers.ok(data);
    }

    /**
     * one.addressAssociate: addresses to pick while typing one, the places of the data file in
     * the province, city and county given whose names hold the keyword.
     */
    private JsonElement associate(BackendServer.Request request) {
        String keyword = request.text("keyword", "").trim();
        JsonArray list = new JsonArray();
        for (JsonElement element : server.store.data.getAsJsonArray("places")) {
            JsonObject place = element.getAsJsonObject();
            String full = place.get("provinceName").getAsString() + place.get("cityName").getAsString()
                    + place.get("countyName").getAsString() + place.get("townName").getAsString();
            boolean inArea = full.contains(request.text("province", "")) && full.contains(request.text("city", ""))
                    && full.contains(request.text("county", ""));
            if (inArea && (full.contains(keyword) || place.get("name").getAsString().contains(keyword))) {
                JsonObject item = new JsonObject();
                item.addProperty("title", place.get("name").getAsString());
                item.addProperty("address", full);
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("addressAssociateList", list);
        return Handlers.ok(data);
    }

    /** The account manager (salesman) of the data file with this erp, or null. */
    private JsonObject salesman(String erp) {
        for (JsonElement element : server.store.data.getAsJsonArray("salesmen")) {
            if (element.getAsJsonObject().get("erp").getAsString().equals(erp)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * one.changeAccountManager: gives the user's store storeId the account manager erp. The app
     * takes an answer with a message as done, one without as failed.
     */
    private JsonElement changeManager(BackendServer.Request request) {
        String storeId = request.text("storeId", "");
        JsonObject manager = salesman(request.text("erp", "").trim());
        boolean known = addresses(request.user).stream().anyMatch(a -> a.get("id").getAsString().equals(storeId));
        JsonObject data = new JsonObject();
        if (manager == null || !known) {
            data.addProperty("success", false);
            return Handlers.ok(data);
        }
        managers.put(request.user + "/" + storeId, manager.get("erp").getAsString());
        data.addProperty("message", "客户经理已变更为" + manager.get("name").getAsString());
        return Handlers.ok(data);
    }

    /** The fields of a store's certification, as the app sends them and reads them back. */
    private static final String[] STORE_FIELDS = {"storeId", "bossName", "mobile", "provinceId", "provinceName",
            "cityId", "cityName", "countyId", "countyName", "townId", "townName", "addressDetail"};

    /**
     * one.userIdentify: the user's store certification. It is reviewed at once: passed (status
     * "3") with the owner's name, the province and city and the street given, else refused ("2").
     */
    private JsonElement certify(BackendServer.Request request) {
        JsonObject store = new JsonObject();
        for (String field : STORE_FIELDS) {
            store.addProperty(field, request.text(field, ""));
        }
        boolean complete = !store.get("bossName").getAsString().trim().isEmpty()
                && !store.get("addressDetail").getAsString().trim().isEmpty()
                && request.number("provinceId", 0) > 0 && request.number("cityId", 0) > 0;
        store.addProperty("status", complete ? "3" : "2");
        store.addProperty("auditMsg", complete ? "" : "请填写店主姓名和完整地址");
        certified.put(request.user, store);
        JsonObject data = new JsonObject();
        data.add("storeInfo", store.deepCopy());
        data.addProperty("msg", complete ? "认证通过" : "认证未通过");
        return Handlers.ok(data);
    }

    /** The user's addresses, as one.address gives them. */
    private List<JsonObject> addresses(String user) {
        List<JsonObject> list = new ArrayList<>();
        BackendServer.Handler handler = server.handler("one.address");
        if (handler != null) {
            JsonObject answer = handler.handle(new BackendServer.Request("one.address", new JsonObject(),
                    new HashMap<>(), user, "")).getAsJsonObject();
            JsonObject data = answer.getAsJsonObject("data");
            if (data != null && data.has("addressList")) {
                for (JsonElement address : data.getAsJsonArray("addressList")) {
                    list.add(address.getAsJsonObject());
                }
            }
        }
        return list;
    }

    private JsonElement stores(BackendServer.Request request) {
        List<JsonObject> addresses = addresses(request.user);
        if ("1".equals(request.text("operate", "2"))) {
            String id = request.text("addressId", "");
            for (JsonObject address : addresses) {
                if (address.get("id").getAsString().equals(id)) {
                    chosen.put(request.user, id);
                    return Handlers.ok(new JsonObject());
                }
            }
            return Handlers.fail("1", "没有这个门店");
        }
        String selected = chosen.get(request.user);
        JsonArray list = new JsonArray();
        for (JsonObject address : addresses) {
            JsonObject store = address.deepCopy();
            String id = address.get("id").getAsString();
            store.addProperty("bpin", request.user);
            store.addProperty("storeId", id);
            store.addProperty("storeName", address.get("fullAddress").getAsString());
            store.addProperty("isSelectionStore", selected == null
                    ? address.get("addressDefault").getAsBoolean() : id.equals(selected));
            JsonObject manager = salesman(managers.get(request.user + "/" + id));
            if (manager != null) {
                store.addProperty("salesmanErp", manager.get("erp").getAsString());
                store.addProperty("salesmanName", manager.get("name").getAsString());
            }
            list.add(store);
        }
        JsonObject data = new JsonObject();
        data.add("addressList", list);
        data.addProperty("totalCount", list.size());
        return Handlers.ok(data);
    }

    /**
     * The stores of one review state, a page at a time. A store is reviewed at once: it passes
     * (23) when its contact number is a mobile number, else it is refused (22); none waits (21).
     */
    private JsonElement shops(BackendServer.Request request) {
        String state = request.text("operate", "23");
        int pageSize = Math.max(1, request.number("pageSize", 10));
        int first = (Math.max(1, request.number("page", 1)) - 1) * pageSize;
        int index = 0;
        JsonArray rows = new JsonArray();
        for (JsonElement element : stores(request).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("addressList")) {
            JsonObject shop = element.getAsJsonObject();
            boolean passed = shop.get("mobile").getAsString().matches("1[0-9]{10}");
            if (state.equals(passed ? "23" : "22") && index++ >= first && rows.size() < pageSize) {
                shop.addProperty("statusStr", passed ? "已认证" : "认证失败：联系电话不是手机号");
                shop.addProperty("isShowEditButton", true);
                shop.addProperty("isShowQhdzButton", passed);
                shop.addProperty("isShowFpButton", passed);
                rows.add(shop);
            }
        }
        JsonObject data = new JsonObject();
        data.add("addressList", rows);
        data.addProperty("totalCount", rows.size());
        return Handlers.ok(data);
    }

    /** The owner's staff accounts, at first those the data file's "staff" gives it. */
    private List<JsonObject> staffOf(String owner) {
        return staff.computeIfAbsent(owner, o -> {
            List<JsonObject> given = new ArrayList<>();
            if (server.store.data.has("staff")) {
                for (JsonElement each : server.store.data.getAsJsonArray("staff")) {
                    if (each.getAsJsonObject().get("bossName").getAsString().equals(o)) {
                        given.add(each.getAsJsonObject().deepCopy());
                    }
                }
            }
            return given;
        });
    }

    private JsonObject account(String owner, String leafCpin) {
        for (JsonObject account : staffOf(owner)) {
            if (account.get("leafCpin").getAsString().equals(leafCpin)) {
                return account;
            }
        }
        return null;
    }

    /** one.qrcode operate 2: the user scanned the code of owner bpin and asks to buy for it. */
    private JsonElement scan(BackendServer.Request request) {
        String owner = request.text("bpin", "");
        if ("1".equals(request.text("operate", ""))) {
            // the owner's code as a PNG picture: the address the scanner reads bpin and parentCpin from
            request.picture = qrPicture("http://" + request.host + "/storeAuth?bpin=" + owner + "&parentCpin="
                    + request.user, request.number("width", 500));
            return new JsonObject();
        }
        if (!"2".equals(request.text("operate", ""))) {
            return Handlers.fail("1", "unknown operate " + request.text("operate", ""));
        }
        JsonObject data = new JsonObject();
        JsonObject account = account(owner, request.user);
        if (owner.equals(request.user)) {
            data.addProperty("code", "104");
            data.addProperty("message", "不能授权给自己");
        } else if (account != null) {
            boolean passed = account.get("state").getAsInt() == PASSED;
            data.addProperty("code", passed ? "101" : "102");
            data.addProperty("message", passed ? "已获得授权" : "已申请，等待审核");
        } else {
            account = new JsonObject();
            account.addProperty("leafCpin", request.user);
            account.addProperty("parentCpin", request.text("parentCpin", owner));
            account.addProperty("bossName", owner);
            account.addProperty("name", request.user);
            account.addProperty("remark", "");
            account.addProperty("state", WAITING);
            account.addProperty("right", 0);
            staffOf(owner).add(account);
            data.addProperty("code", "103");
            data.addProperty("message", "申请已提交");
        }
        return Handlers.ok(data);
    }

    static byte[] qrPicture(String text, int size) {
        try {
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, size, size);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(size, size,
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            return png.toByteArray();
        } catch (com.google.zxing.WriterException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** one.sonRoler: the staff accounts of the owner bpin, which must be the user. */
    private JsonElement staff(BackendServer.Request request) {
        String owner = request.text("bpin", request.user);
        if (!owner.equals(request.user)) {
            return Handlers.fail("1", "只有店主能管理授权");
        }
        String operate = request.text("operate", "7");
        if ("7".equals(operate)) {
            List<JsonObject> all = staffOf(owner);
            int pageSize = Math.max(1, request.number("pageSize", 10));
            int page = Math.max(1, request.number("page", 1));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) {
                rows.add(all.get(i).deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("fsAccountVos", rows);
            data.addProperty("totalNum", rows.size());
            return Handlers.ok(data);
        }
        JsonObject account = account(owner, request.text("leafCpin", ""));
        if (account == null) {
            return Handlers.fail("1", "没有这个账号");
        }
        switch (operate) {
            case "2":
            case "5":
                if ("2".equals(operate) && account.get("state").getAsInt() != WAITING) {
                    return Handlers.fail("1", "该账号不在审核中");
                }
                account.addProperty("state", PASSED);
                int right = request.number("right", 1);
                account.addProperty("right", right);
                account.addProperty("remark", request.text("remark", ""));
                // the row shows name as the account's level: the identity (身份) that right gives
                account.addProperty("name", right == 1 ? "店长" : "店员");
                break;
            case "3":
            case "4":
                staffOf(owner).remove(account);
                break;
            default:
                return Handlers.fail("1", "unknown operate " + operate);
        }
        return Handlers.ok(new JsonObject());
    }
}
