// Stand-in back end (see BackendServer): the CMS server's published page (interface/getActivityPublish,
// at the CMS host that com.jd.b2b.cms.HttpUtilCMS names; the JVM's HTTP proxy setting points that host
// at the back end). One answer serves both pages that load it: "datas.floorList" (the CMS home) has a
// floor heading for each top category of the data file, with the count of its goods in stock, and
// "data.home.modules" (the channel page) has, for each top category, a text title followed by the
// pool of its goods in stock.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class HandlersCms {
    private HandlersCms() {
    }

    static void register(BackendServer server) {
        server.register("interface/getActivityPublish", request -> page(server.store));
    }

    private static JsonObject page(Store store) {
        JsonArray floors = new JsonArray();
        JsonArray modules = new JsonArray();
        for (JsonElement item : store.categories) {
            JsonObject category = item.getAsJsonObject();
            JsonArray goods = new JsonArray();
            for (JsonObject sku : store.goods) {
                if (sku.get("cid").getAsInt() / 10 == category.get("cid").getAsInt() && sku.get("stock").getAsInt() > 0) {
                    goods.add(Handlers.ware(sku));
                }
            }
            JsonObject title = new JsonObject();
            title.addProperty("name", category.get("name").getAsString());
            JsonArray titles = new JsonArray();
            titles.add(title);
            modules.add(module("685", titles));
            modules.add(module("655", goods));

            JsonObject more = new JsonObject();
            more.addProperty("title", goods.size() + " goods");
            more.addProperty("fontColor", "#E4393C");
            JsonObject heading = new JsonObject();
            heading.addProperty("title", category.get("name").getAsString());
            heading.addProperty("fontColor", "#333333");
            heading.add("subTitle", more);
            JsonObject floor = new JsonObject();
            floor.addProperty("template", "floorName");
            floor.add("mainTitle", heading);
            floors.add(floor);
        }
        JsonObject home = new JsonObject();
        home.add("modules", modules);
        JsonObject data = new JsonObject();
        data.add("home", home);
        JsonObject datas = new JsonObject();
        datas.addProperty("currentTime", System.currentTimeMillis());
        datas.add("floorList", floors);
        JsonObject answer = Handlers.ok(data);
        answer.add("datas", datas);
        return answer;
    }

    private static JsonObject module(String style, JsonArray elements) {
        JsonObject module = new JsonObject();
        module.addProperty("moduleStyle", style);
        for (JsonElement element : elements) {
            // the time window of the element, none here: the page's elements are no timed offers
            element.getAsJsonObject().addProperty("start_time", 0);
            element.getAsJsonObject().addProperty("end_time", 0);
        }
        module.add("elements", elements);
        return module;
    }
}
