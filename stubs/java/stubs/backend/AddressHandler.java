// Stand-in back end (see BackendServer): one.address (the user's delivery addresses) and one.area
// (the area tree of the data file), with the "operate" codes the app's CityRequest writes:
// address 10 list, 12 add, 14 and 18 edit; area 20 provinces, 21 cities, 22 counties, 23 towns.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class AddressHandler {
    private final Store store;

    AddressHandler(Store store) {
        this.store = store;
    }

    void register(BackendServer server) {
        server.register("one.address", this::address);
        server.register("one.area", this::area);
    }

    private JsonElement address(BackendServer.Request request) {
        List<JsonObject> list = store.addresses(request.user);
        int operate = request.number("operate", 10);
        if (operate == 12 || operate == 14 || operate == 18) {
            if (request.text("name", "").isEmpty() || request.text("mobile", "").isEmpty()) {
                return Handlers.fail("1", "name and mobile are needed");
            }
            JsonObject address = null;
            long id = request.number("id", 0);
            for (JsonObject known : list) {
                if (operate != 12 && known.get("id").getAsLong() == id) {
                    address = known;
                }
            }
            if (address == null) {
                address = new JsonObject();
                address.addProperty("id", ++store.lastAddressId);
                list.add(address);
            }
            boolean makeDefault = Boolean.parseBoolean(request.text("addressDefault", "false")) || list.size() == 1;
            for (String key : new String[]{"name", "mobile", "addressDetail"}) {
                address.addProperty(key, request.text(key, ""));
            }
            StringBuilder full = new StringBuilder();
            String[] levels = {"provinceId", "cityId", "countyId", "townId"};
            String[] names = {"provinceName", "cityName", "countyName", "townName"};
            JsonArray level = store.areas;
            for (int i = 0; i < levels.length; i++) {
                int areaId = request.number(levels[i], 0);
                address.addProperty(levels[i], areaId);
                JsonObject area = find(level, areaId);
                address.addProperty(names[i], area == null ? "" : area.get("Name").getAsString());
                full.append(area == null ? "" : area.get("Name").getAsString() + " ");
                level = area != null && area.has("children") ? area.getAsJsonArray("children") : new JsonArray();
            }
            address.addProperty("fullAddress", full.append(request.text("addressDetail", "")).toString());
            address.addProperty("isCanUpdate", true);
            address.addProperty("status", 1);
            if (makeDefault) {
                for (JsonObject known : list) {
                    known.addProperty("addressDefault", known == address);
                }
            }
        }
        JsonArray addresses = new JsonArray();
        for (JsonObject known : list) {
            addresses.add(known);
        }
        JsonObject data = new JsonObject();
        data.add("addressList", addresses);
        data.addProperty("isCanAdd", list.size() < 20);
        return Handlers.ok(data);
    }

    private JsonElement area(BackendServer.Request request) {
        int operate = request.number("operate", 20);
        JsonArray level = store.areas;
        if (operate >= 21 && operate <= 23) {
            JsonObject parent = findDeep(store.areas, request.number("areaId", 0), operate - 20);
            level = parent != null && parent.has("children") ? parent.getAsJsonArray("children") : new JsonArray();
        }
        JsonArray areas = new JsonArray();
        for (JsonElement element : level) {
            JsonObject area = new JsonObject();
            area.addProperty("Id", element.getAsJsonObject().get("Id").getAsInt());
            area.addProperty("Name", element.getAsJsonObject().get("Name").getAsString());
            areas.add(area);
        }
        JsonObject data = new JsonObject();
        data.add("Areas", areas);
        return Handlers.ok(data);
    }

    private static JsonObject find(JsonArray level, int id) {
        for (JsonElement element : level) {
            if (element.getAsJsonObject().get("Id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The area with this id at the given depth (1 provinces, 2 cities, 3 counties). */
    private static JsonObject findDeep(JsonArray level, int id, int depth) {
        List<JsonObject> current = new ArrayList<>();
        for (JsonElement element : level) {
            current.add(element.getAsJsonObject());
        }
        for (int d = 1; d < depth; d++) {
            List<JsonObject> next = new ArrayList<>();
            for (JsonObject area : current) {
                if (area.has("children")) {
                    for (JsonElement child : area.getAsJsonArray("children")) {
                        next.add(child.getAsJsonObject());
                    }
                }
            }
            current = next;
        }
        for (JsonObject area : current) {
            if (area.get("Id").getAsInt() == id) {
                return area;
            }
        }
        return null;
    }
}
