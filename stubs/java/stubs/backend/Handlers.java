// Stand-in back end (see BackendServer): the functions the app calls. Answers use the envelope the
// app's response classes read: {"code":"0","data":{...}}.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class Handlers {

    private Handlers() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.register("one.catelogy", request -> ok(categoryTree(store)));
        server.register("one.search", request -> search(store, request));
        server.register("one.queryskusBycid", request -> ok(goodsPage(store, request)));
        server.register("one.categorySkus", request -> ok(goodsPage(store, request)));
        server.register("one.cart", new CartHandler(store));
        server.register("one.start", request -> ok(startPage()));
        server.register("one.hotcheck", request -> ok(new JsonObject()));
        server.register("one.protocolConfig", request -> ok(protocol()));
        server.register("one.serverconfig", request -> ok(serverConfig(request)));
        HandlersBuy.register(server);
        HandlersBrowse.register(server);
        HandlersAccount.register(server);
        HandlersPsi.register(server);
        HandlersLive.register(server);
        HandlersHome.register(server);
        HandlersShop.register(server);
        HandlersMessages.register(server);
        HandlersLists.register(server);
        HandlersInvoice.register(server);
        HandlersConfig.register(server);
        HandlersCatalog.register(server);
        HandlersStores.register(server);
        HandlersHelp.register(server);
        HandlersPush.register(server);
        HandlersRecommend.register(server);
        HandlersReports.register(server);
        HandlersMonitor.register(server);
        HandlersUpload.register(server);
        HandlersMember.register(server);
        HandlersEvaluate.register(server);
        HandlersCms.register(server);
        HandlersOldHome.register(server);
        HandlersAuthStore.register(server);
        HandlersMore.register(server);
        HandlersChat.register(server);
        server.register("one.myconfig", request -> ok(myConfig(server, request)));
        server.register("one.homepage", request -> ok(homeModules(store, request.host)));
        HandlersExchange.register(server);
        HandlersPromotion.register(server);
        HandlersTrace.register(server);
        HandlersFreight.register(server);
    }

    static JsonObject ok(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "0");
        if (!data.has("success")) {
            data.addProperty("success", true);
        }
        data.addProperty("currentTime", System.currentTimeMillis());
        answer.add("data", data);
        return answer;
    }

    static JsonObject fail(String code, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("success", false);
        data.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.add("data", data);
        return answer;
    }

    /** one.start: the splash page, shown for its default time, with no picture and no link. */
    private static JsonObject startPage() {
        JsonObject start = new JsonObject();
        start.addProperty("url", "");
        start.addProperty("duration", 3);
        start.addProperty("toUrl", "");
        JsonObject data = new JsonObject();
        data.add("start", start);
        return data;
    }

    /** one.protocolConfig: this server speaks plain http. */
    private static JsonObject protocol() {
        JsonObject data = new JsonObject();
        data.addProperty("protocol", "http");
        return data;
    }

    /** one.serverconfig: the named settings (the page links point at this server) and the feature switches. */
    private static JsonObject serverConfig(BackendServer.Request request) {
        JsonArray configs = new JsonArray();
        String[][] pairs = {{"registerAgreementUrl", "/agreement.html"}, {"zgburl", "/"},
                {"moneyurl", "/story.html"}};
        for (String[] pair : pairs) {
            JsonObject config = new JsonObject();
            config.addProperty("name", pair[0]);
            config.addProperty("value", "http://" + request.host + pair[1]);
            configs.add(config);
        }
        JsonObject data = new JsonObject();
        data.add("serverConfigs", configs);
        data.addProperty("searchSpeechSwitch", "1"); // iFlytek's stand-in is here, so voice search is on
        data.addProperty("ddSdk2Switch", "1"); // the chat server's stand-in is here, so the service entries open the native chat
        return data;
    }

    /**
     * one.myconfig: the Me page's menu groups from the data file, with the signed-in user's account rows
     * (userPin, nickname) and the beans sign-in page (myBeansMine) filled in; the user, the shop certified
     * for it (companyInfo: the store chosen among those passed, one.address operate 23), whether it signed
     * in for beans today (signFlag), the cart counts, the orders to pay and to receive (readyPay, receiveGoods)
     * and the member level (storeInfo, one.memberCenterInfo) that leads to the member centre.
     */
    private static JsonObject myConfig(BackendServer server, BackendServer.Request request) {
        Store store = server.store;
        JsonObject account = null;
        for (JsonElement each : store.users) {
            if (each.getAsJsonObject().get("pin").getAsString().equals(request.user)) {
                account = each.getAsJsonObject();
            }
        }
        Map<String, String> counts = new java.util.HashMap<>();
        String[][] tabs = {{"readyPay", "2"}, {"receiveGoods", "3"}};
        for (String[] tab : tabs) {
            JsonObject body = new JsonObject();
            body.addProperty("operate", "71");
            body.addProperty("orderStatus", tab[1]);
            counts.put(tab[0], data(server, request, "one.order", body).get("total").getAsString());
        }
        JsonObject menu = store.me.deepCopy();
        for (Map.Entry<String, JsonElement> group : menu.entrySet()) {
            fillMenu(group.getValue().getAsJsonArray(), account, request.host, counts);
        }
        JsonObject user = new JsonObject();
        user.addProperty("pin", request.user);
        user.addProperty("nickname", request.user);
        JsonObject data = new JsonObject();
        data.add("myConfigMap", menu);
        data.add("userInfo", user);
        data.addProperty("isVerified", 0);
        data.addProperty("myTips", store.cart(request.user).size() + " goods in the cart");
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new java.util.Date());
        data.addProperty("signFlag", today.equals(store.signedOn.get(request.user)) ? 1 : 0);
        if (account != null) {
            data.add("storeInfo", data(server, request, "one.memberCenterInfo", new JsonObject()).get("memberCenterInfo"));
            JsonObject body = new JsonObject();
            body.addProperty("operate", "23");
            body.addProperty("pageSize", 100);
            JsonObject passed = server.handler("one.address").handle(new BackendServer.Request("one.address", body,
                    new java.util.HashMap<>(), request.user, request.host)).getAsJsonObject().getAsJsonObject("data");
            for (JsonElement element : passed.getAsJsonArray("addressList")) {
                JsonObject shop = element.getAsJsonObject();
                if (shop.get("isSelectionStore").getAsBoolean()) {
                    JsonObject company = new JsonObject();
                    company.addProperty("bpin", shop.get("bpin").getAsString());
                    company.addProperty("name", shop.get("storeName").getAsString());
                    data.add("companyInfo", company);
                }
            }
        }
        return data;
    }

    /** The data of another function's answer to the user of request. */
    private static JsonObject data(BackendServer server, BackendServer.Request request, String functionId, JsonObject body) {
        return server.handler(functionId).handle(new BackendServer.Request(functionId, body, new java.util.HashMap<>(),
                request.user, request.host)).getAsJsonObject().getAsJsonObject("data");
    }

    /** The user's account in its rows (userPin, nickname), the beans sign-in page of this server (myBeansMine) and the counts of rows. */
    private static void fillMenu(JsonArray items, JsonObject account, String host, Map<String, String> counts) {
        for (JsonElement element : items) {
            if (element.isJsonArray()) {
                fillMenu(element.getAsJsonArray(), account, host, counts);
                continue;
            }
            JsonObject item = element.getAsJsonObject();
            String clientFun = item.get("clientFun").getAsString();
            if (account != null && "userPin".equals(clientFun)) {
                item.addProperty("showText", account.get("pin").getAsString());
            } else if (account != null && "nickname".equals(clientFun) && account.has("nickname")) {
                item.addProperty("showText", account.get("nickname").getAsString());
            } else if ("myBeansMine".equals(clientFun)) {
                item.addProperty("toUrl", "http://" + host + "/signin.html");
            } else if (counts.containsKey(clientFun)) {
                item.addProperty("showText", counts.get(clientFun));
            }
            if (item.has("subIndex")) {
                fillMenu(item.getAsJsonArray("subIndex"), account, host, counts);
            }
        }
    }

    /**
     * one.homepage: the home floors HomeData reads, made from the catalogue: the data file's
     * homeBanners with their links (moduleId 1, skipType 1), a shortcut per top category opening
     * it in the category tab (2, skipType 2), a headline per goods in stock listing it as top news
     * (3, skipType 3) and the brand floor, a brand each with its goods list (11, skipType 4), with their pictures.
     */
    private static JsonObject homeModules(Store store, String host) {
        JsonArray modules = new JsonArray();
        JsonArray banners = new JsonArray();
        for (JsonElement banner : store.data.getAsJsonArray("homeBanners")) {
            JsonObject element = element(banners.size(), banner.getAsJsonObject().get("title").getAsString());
            element.addProperty("skipType", 1);
            element.addProperty("toUrl", banner.getAsJsonObject().get("toUrl").getAsString());
            element.addProperty("imgUrl", "http://" + host + "/picture.png?name=" + java.net.URLEncoder.encode(element.get("title").getAsString(), java.nio.charset.StandardCharsets.UTF_8));
            banners.add(element);
        }
        modules.add(module(1, "banner", banners));
        JsonArray shortcuts = new JsonArray();
        for (JsonElement category : store.categories) {
            JsonObject element = element(shortcuts.size(), category.getAsJsonObject().get("name").getAsString());
            element.addProperty("skipType", 2);
            element.addProperty("categoryLever1", category.getAsJsonObject().get("cid").getAsInt());
            element.addProperty("imgUrl", "http://" + host + "/picture.png?name=" + java.net.URLEncoder.encode(element.get("title").getAsString(), java.nio.charset.StandardCharsets.UTF_8));
            shortcuts.add(element);
        }
        modules.add(module(2, "shortcuts", shortcuts));
        JsonArray headlines = new JsonArray();
        for (JsonObject sku : store.goods) {
            if (sku.get("stock").getAsInt() > 0) {
                JsonObject element = element(headlines.size(), sku.get("name").getAsString() + " " + sku.get("price").getAsString());
                element.addProperty("skipType", 3);
                element.addProperty("toFunc", "one.search");
                element.addProperty("toParams", "page=1,pageSize=10,keyWord=" + sku.get("name").getAsString());
                headlines.add(element);
            }
        }
        modules.add(module(3, "headlines", headlines));
        JsonArray brands = new JsonArray();
        for (JsonElement item : store.brands) {
            JsonObject brand = item.getAsJsonObject();
            long count = store.goods.stream().filter(sku -> sku.get("brandId").equals(brand.get("brandId"))).count();
            JsonObject element = element(brands.size(), brand.get("brandName").getAsString());
            element.addProperty("brandId", brand.get("brandId").getAsInt());
            element.addProperty("imgUrl", "http://" + host + "/brand.png?brandId=" + brand.get("brandId").getAsInt());
            element.addProperty("secondTitle", count + "款商品");
            element.addProperty("skipType", 4);
            element.addProperty("toFunc", "one.search");
            element.addProperty("toParams", "page=1,pageSize=10,brandId=" + brand.get("brandId").getAsString());
            brands.add(element);
        }
        JsonObject brandFloor = module(11, "品牌馆", brands);
        brandFloor.addProperty("sortNo", 4); // a middle floor: under the shortcuts, over the seckill
        modules.add(brandFloor);
        // the floors that load their own goods through the function their first element names
        String[][] floors = {{"6", "每日秒杀", "one.secondkill"}, {"10", "热销排行", "one.localbestsale"},
                {"14", "为你推荐", "one.recommendsku"}};
        for (String[] floor : floors) {
            JsonObject element = element(0, floor[1]);
            element.addProperty("urlType", 3);
            element.addProperty("toFunc", floor[2]);
            element.addProperty("toParams", "page=1,pageSize=10");
            JsonArray elements = new JsonArray();
            elements.add(element);
            modules.add(module(Integer.parseInt(floor[0]), floor[1], elements));
        }
        JsonObject data = new JsonObject();
        data.add("moduleDatas", modules);
        return data;
    }

    private static JsonObject module(int moduleId, String name, JsonArray elements) {
        JsonObject module = new JsonObject();
        module.addProperty("moduleId", moduleId);
        module.addProperty("moduleDataId", moduleId);
        module.addProperty("moduleName", name);
        module.addProperty("sortNo", moduleId);
        module.addProperty("isPublish", 1);
        module.add("elementDatas", elements);
        return module;
    }

    private static JsonObject element(int index, String title) {
        JsonObject element = new JsonObject();
        element.addProperty("id", index + 1);
        element.addProperty("elementDataId", index + 1);
        element.addProperty("sortNo", index + 1);
        element.addProperty("title", title);
        return element;
    }

    /** one.catelogy: the category tree as CategorysData reads it (catelogys of catelogys). */
    private static JsonObject categoryTree(Store store) {
        JsonObject data = new JsonObject();
        data.add("catelogys", categoryLevel(store.categories, 1, "0"));
        return data;
    }

    private static JsonArray categoryLevel(JsonArray nodes, int level, String parent) {
        JsonArray out = new JsonArray();
        int sortNo = 0;
        for (JsonElement element : nodes) {
            JsonObject node = element.getAsJsonObject();
            JsonObject category = new JsonObject();
            category.addProperty("cid", node.get("cid").getAsInt());
            category.addProperty("id", node.get("cid").getAsInt());
            category.addProperty("name", node.get("name").getAsString());
            category.addProperty("fid", parent);
            category.addProperty("level", String.valueOf(level));
            category.addProperty("sortNo", ++sortNo);
            if (node.has("children")) {
                category.add("catelogys", categoryLevel(node.getAsJsonArray("children"), level + 1,
                        node.get("cid").getAsString()));
            }
            out.add(category);
        }
        return out;
    }

    /**
     * one.search: a page of the goods that match (goodsPage), and as dropDownWords the names of
     * those goods, which the search box offers.
     */
    private static JsonObject search(Store store, BackendServer.Request request) {
        JsonObject data = goodsPage(store, request);
        JsonArray words = new JsonArray();
        for (JsonElement ware : data.getAsJsonArray("wareInfoList")) {
            JsonObject word = new JsonObject();
            word.addProperty("keyword", ware.getAsJsonObject().get("name").getAsString());
            words.add(word);
        }
        data.add("dropDownWords", words);
        return ok(data);
    }

    /**
     * A page of goods as WareInfoListEntity reads it: filtered by keyword (name or barcode),
     * category (either level), brands, price range (priceMin, priceMax) and coupon batch (batchId:
     * a batch's coupons hold for all goods, an unknown batch for none; couponDesc says what its coupon gives), sorted by sortType
     * (2 price up, 3 price down, else as listed), then cut to the page asked for.
     */
    static JsonObject goodsPage(Store store, BackendServer.Request request) {
        String keyWord = request.text("keyWord", request.text("keyword", "")).toLowerCase(Locale.ROOT);
        int cid = request.number("cid", request.number("catelogyId", 0));
        String brandIds = "," + request.text("brandIds", request.text("brandId", "")) + ",";
        int sortType = request.number("sortType", 1);
        int pageSize = Math.max(1, request.number("pageSize", 10));
        int page = Math.max(1, request.number("page", 1));
        int priceMin = request.number("priceMin", 0);
        int priceMax = request.number("priceMax", Integer.MAX_VALUE);
        String batchId = request.text("batchId", "");
        List<JsonObject> found = new ArrayList<>();
        Set<String> brandsFound = new HashSet<>();
        for (JsonObject sku : store.goods) {
            String name = sku.get("name").getAsString().toLowerCase(Locale.ROOT);
            if (!name.contains(keyWord) && !sku.get("barcode").getAsString().equals(keyWord)) {
                continue;
            }
            if (cid != 0 && sku.get("cid").getAsInt() != cid && sku.get("cid").getAsInt() / 10 != cid) {
                continue;
            }
            brandsFound.add(sku.get("brandId").getAsString());
            if (brandIds.length() > 2 && !brandIds.contains("," + sku.get("brandId").getAsString() + ",")) {
                continue;
            }
            if (sku.get("price").getAsDouble() < priceMin || sku.get("price").getAsDouble() > priceMax) {
                continue;
            }
            if (!batchId.isEmpty() && !HandlersBuy.isBatch(batchId)) {
                continue;
            }
            found.add(sku);
        }
        if (sortType == 2 || sortType == 3) {
            found.sort((a, b) -> Double.compare(a.get("price").getAsDouble(), b.get("price").getAsDouble())
                    * (sortType == 2 ? 1 : -1));
        }
        JsonArray wares = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(found.size(), page * pageSize); i++) {
            wares.add(ware(found.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("wareInfoList", wares);
        data.addProperty("page", page);
        data.addProperty("pageSize", pageSize);
        data.addProperty("pageCount", (found.size() + pageSize - 1) / pageSize);
        data.addProperty("totalCount", found.size());
        data.addProperty("couponDesc", HandlersBuy.batchDescription(batchId));
        // A list page has its share block; with no texts in it the page offers no sharing.
        data.add("shareInfo", new JsonObject());
        brandFilter(store, brandsFound, data);
        return data;
    }

    /**
     * The brands a goods list can be filtered by, those of its goods before the brand and price
     * filters: showBrandList, and sortBrandList grouped under their names' initials.
     */
    private static void brandFilter(Store store, Set<String> brandIds, JsonObject data) {
        JsonArray show = new JsonArray();
        TreeMap<String, JsonArray> byInitial = new TreeMap<>();
        for (JsonElement item : store.brands) {
            JsonObject brand = item.getAsJsonObject().deepCopy();
            if (brandIds.contains(brand.get("brandId").getAsString())) {
                String initial = brand.get("brandName").getAsString().substring(0, 1).toUpperCase(Locale.ROOT);
                brand.addProperty("shortSpell", initial);
                show.add(brand);
                byInitial.computeIfAbsent(initial, key -> new JsonArray()).add(brand);
            }
        }
        JsonArray sorted = new JsonArray();
        for (Map.Entry<String, JsonArray> group : byInitial.entrySet()) {
            JsonObject letter = new JsonObject();
            letter.addProperty("name", group.getKey());
            letter.add("list", group.getValue());
            sorted.add(letter);
        }
        data.add("showBrandList", show);
        data.add("sortBrandList", sorted);
    }

    /** A goods item as WareInfo reads it. */
    static JsonObject ware(JsonObject sku) {
        JsonObject ware = new JsonObject();
        ware.addProperty("skuId", sku.get("skuId").getAsString());
        ware.addProperty("name", sku.get("name").getAsString());
        ware.addProperty("jdPrice", String.format(Locale.ROOT, "%.2f", sku.get("price").getAsDouble()));
        ware.addProperty("price", String.format(Locale.ROOT, "%.2f", sku.get("price").getAsDouble()));
        ware.addProperty("available", sku.get("stock").getAsInt() > 0 ? 1 : 0);
        ware.addProperty("addCart", sku.get("stock").getAsInt() > 0);
        ware.addProperty("type", 1);
        if (sku.has("imageUrl")) {
            ware.add("imageUrl", sku.get("imageUrl"));
        }
        return ware;
    }
}
