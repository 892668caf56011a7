// Stand-in back end (see BackendServer): the help centre's home (one.customerService), from the
// data file's "faqCategories" and "service", and the service telephone (one.contact). The
// questions themselves are HandlersAccount's.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class HandlersHelp {
    private HandlersHelp() {
    }

    static void register(BackendServer server) {
        JsonObject data = server.store.data;
        server.register("one.customerService", request -> Handlers.ok(home(data)));
        server.register("one.contact", request -> {
            JsonObject contact = new JsonObject();
            contact.addProperty("contactTel", data.getAsJsonObject("service").get("telePhone").getAsString());
            contact.addProperty("contactTime", data.getAsJsonObject("service").get("hours").getAsString());
            return Handlers.ok(contact);
        });
    }

    /** one.customerService: the question categories and the service telephone. */
    private static JsonObject home(JsonObject data) {
        JsonArray categories = new JsonArray();
        int sortNo = 0;
        for (JsonElement element : data.getAsJsonArray("faqCategories")) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            category.addProperty("sort_no", ++sortNo);
            categories.add(category);
        }
        JsonObject service = new JsonObject();
        service.addProperty("telePhone", data.getAsJsonObject("service").get("telePhone").getAsString());
        JsonObject home = new JsonObject();
        home.add("faqCategorys", categories);
        home.add("notices", new JsonArray());
        home.add("selfServices", new JsonArray());
        home.add("customservice", service);
        return home;
    }
}
