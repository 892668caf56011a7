// Stand-in back end (see BackendServer): the functions the app calls. Answers use the envelope the
// app's response classes read: {"code":"0","data":{...}}.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

final class Handlers {

    private Handlers() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.register("one.catelogy", request -> ok(categoryTree(store)));
        server.register("one.search", request -> search(store, request));
        server.register("one.cart", new CartHandler(store));
        server.register("one.start", request -> ok(startPage()));
        server.register("one.hotcheck", request -> ok(new JsonObject()));
        server.register("one.protocolConfig", request -> ok(protocol()));
        server.register("one.serverconfig", request -> ok(serverConfig(request)));
        HandlersBuy.register(server);
        HandlersPsi.register(server);
        server.register("one.myconfig", request -> ok(myConfig(store, request)));
        server.register("one.homepage", request -> ok(homeModules(store)));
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

    /** one.serverconfig: the named settings; the page links point at this server. */
    private static JsonObject serverConfig(BackendServer.Request request) {
        JsonArray configs = new JsonArray();
        String[][] pairs = {{"registerAgreementUrl", "/agreement.html"}, {"zgburl", "/"}};
        for (String[] pair : pairs) {
            JsonObject config = new JsonObject();
            config.addProperty("name", pair[0]);
            config.addProperty("value", "http://" + request.host + pair[1]);
            configs.add(config);
        }
        JsonObject data = new JsonObject();
        data.add("serverConfigs", configs);
        return data;
    }

    /** one.myconfig: the Me page's menu groups from the data file, and the user and cart counts. */
    private static JsonObject myConfig(Store store, BackendServer.Request request) {
        JsonObject user = new JsonObject();
        user.addProperty("pin", request.user);
        user.addProperty("nickname", request.user);
        JsonObject data = new JsonObject();
        data.add("myConfigMap", store.me.deepCopy());
        data.add("userInfo", user);
        data.addProperty("isVerified", 0);
        data.addProperty("myTips", store.cart(request.user).size() + " goods in the cart");
        return data;
    }

    /**
     * one.homepage: the home floors HomeData reads, made from the catalogue: a banner per shop
     * (moduleId 1), a shortcut per top category (2) and a headline per goods in stock (3).
     */
    private static JsonObject homeModules(Store store) {
        JsonArray modules = new JsonArray();
        JsonArray banners = new JsonArray();
        for (JsonElement shop : store.shops) {
            banners.add(element(banners.size(), shop.getAsJsonObject().get("name").getAsString()));
        }
        modules.add(module(1, "banner", banners));
        JsonArray shortcuts = new JsonArray();
        for (JsonElement category : store.categories) {
            JsonObject element = element(shortcuts.size(), category.getAsJsonObject().get("name").getAsString());
            element.addProperty("categoryLever1", category.getAsJsonObject().get("cid").getAsInt());
            shortcuts.add(element);
        }
        modules.add(module(2, "shortcuts", shortcuts));
        JsonArray headlines = new JsonArray();
        for (JsonObject sku : store.goods) {
            if (sku.get("stock").getAsInt() > 0) {
                headlines.add(element(headlines.size(), sku.get("name").getAsString() + " " + sku.get("price").getAsString()));
            }
        }
        modules.add(module(3, "headlines", headlines));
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

    /** one.search: the goods whose name holds the keyword; dropDownWords are their names, a page at a time. */
    private static JsonObject search(Store store, BackendServer.Request request) {
        String keyWord = request.text("keyWord", "").toLowerCase(Locale.ROOT);
        int pageSize = Math.max(1, request.number("pageSize", 10));
        int page = Math.max(1, request.number("page", 1));
        JsonArray words = new JsonArray();
        int found = 0;
        for (JsonObject sku : store.goods) {
            String name = sku.get("name").getAsString();
            if (!name.toLowerCase(Locale.ROOT).contains(keyWord)) {
                continue;
            }
            if (found >= (page - 1) * pageSize && found < page * pageSize) {
                JsonObject word = new JsonObject();
                word.addProperty("keyword", name);
                words.add(word);
            }
            found++;
        }
        JsonObject data = new JsonObject();
        data.add("dropDownWords", words);
        data.addProperty("totalCount", found);
        return ok(data);
    }
}
