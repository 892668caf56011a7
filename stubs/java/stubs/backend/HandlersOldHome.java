// Stand-in back end (see BackendServer): one.newindex, the older home page's modules
// (com.jd.b2b.activity.NewHomeActivity), from the data file: a banner of the shops, a news strip of the goods in
// stock with their prices, the daily sign-in for beans (signin 1 while the user has not signed in today), a new-user
// benefit floor and, for each top category, a product floor; the floors name one.queryskusBycid to load their goods.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class HandlersOldHome {
    private HandlersOldHome() {
    }

    static void register(BackendServer server) {
        server.register("one.newindex", request -> Handlers.ok(home(server.store, request)));
    }

    private static JsonObject home(Store store, BackendServer.Request request) {
        JsonArray modules = new JsonArray();
        JsonArray banners = new JsonArray();
        for (JsonElement shop : store.shops) {
            banners.add(element(shop.getAsJsonObject().get("name").getAsString(), "", ""));
        }
        modules.add(module(1, 1, "", banners));
        JsonArray news = new JsonArray();
        for (JsonObject sku : store.goods) {
            if (sku.get("stock").getAsInt() > 0) {
                news.add(element(sku.get("name").getAsString() + " " + sku.get("price").getAsString(), "", ""));
            }
        }
        modules.add(module(2, 2, "", news));
        JsonArray signIn = new JsonArray();
        JsonObject bean = element("签到领京豆", "", "type=2");
        bean.addProperty("urlType", -1);
        signIn.add(bean);
        modules.add(module(3, 13, "", signIn));
        JsonArray benefit = new JsonArray();
        benefit.add(element("新人福利", "one.queryskusBycid", "page=1,pageSize=10"));
        modules.add(module(4, 12, "新人福利", benefit));
        for (JsonElement item : store.categories) {
            JsonObject category = item.getAsJsonObject();
            JsonArray floor = new JsonArray();
            floor.add(element(category.get("name").getAsString(), "one.queryskusBycid",
                    "page=1,pageSize=10,cid=" + category.get("cid").getAsInt()));
            modules.add(module(modules.size() + 1, 5, category.get("name").getAsString(), floor));
        }
        JsonObject home = new JsonObject();
        home.add("modules", modules);
        JsonObject data = new JsonObject();
        data.add("home", home);
        // 1 while the user has not signed in for today's beans
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        data.addProperty("signin", today.equals(store.signedOn.get(request.user)) ? 0 : 1);
        return data;
    }

    private static JsonObject module(int moduleId, int tag, String name, JsonArray elements) {
        JsonObject module = new JsonObject();
        module.addProperty("moduleId", moduleId);
        module.addProperty("tag", tag);
        module.addProperty("moduleName", name);
        module.addProperty("title", name);
        module.add("elements", elements);
        return module;
    }

    private static JsonObject element(String title, String toFunc, String toParams) {
        JsonObject element = new JsonObject();
        element.addProperty("title", title);
        element.addProperty("urlType", 0);
        element.addProperty("toFunc", toFunc);
        element.addProperty("toParams", toParams);
        element.addProperty("start_time", 0L);
        element.addProperty("end_time", 0L);
        return element;
    }
}
