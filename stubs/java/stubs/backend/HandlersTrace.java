// Stand-in back end (see BackendServer): the goods' source records (traceability), from the data
// file's "traces": an order's goods that have records come with the order detail as its jdzs list,
// each with the address of its trace page (trace.html?skuId=), which lists the goods' records.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

final class HandlersTrace {
    private HandlersTrace() {
    }

    static void register(BackendServer server) {
        server.register("trace.html", request -> page(server.store, request));
    }

    /** The source records of the goods skuId, or null when it has none. */
    private static JsonArray records(Store store, String skuId) {
        for (JsonElement trace : store.data.getAsJsonArray("traces")) {
            if (trace.getAsJsonObject().get("skuId").getAsString().equals(skuId)) {
                return trace.getAsJsonObject().getAsJsonArray("records");
            }
        }
        return null;
    }

    /** The jdzs list of an order detail: its goods that have source records, each with its trace page. */
    static JsonArray jdzs(Store store, List<JsonObject> lines, String host) {
        JsonArray list = new JsonArray();
        for (JsonObject line : lines) {
            String skuId = line.get("skuId").getAsString();
            if (records(store, skuId) != null) {
                JsonObject item = new JsonObject();
                item.addProperty("skuId", skuId);
                item.addProperty("skuName", line.get("name").getAsString());
                item.addProperty("imagUrl", store.sku(Long.parseLong(skuId)).get("imageUrl").getAsString());
                item.addProperty("syUrl", "http://" + host + "/trace.html?skuId=" + skuId);
                list.add(item);
            }
        }
        return list;
    }

    /** trace.html: the page of a goods' source records, one a row: time, place, step. */
    private static JsonElement page(Store store, BackendServer.Request request) {
        String skuId = request.text("skuId", "");
        JsonArray records = records(store, skuId);
        JsonObject sku = HandlersBrowse.sku(store, skuId);
        if (records == null || sku == null) {
            return Handlers.fail("1", "没有这个商品的追溯信息");
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(sku.get("name").getAsString()).append("</title></head><body><h3>")
                .append(sku.get("name").getAsString()).append("</h3><table>");
        for (JsonElement record : records) {
            JsonObject row = record.getAsJsonObject();
            html.append("<tr><td>").append(row.get("time").getAsString()).append("</td><td>")
                    .append(row.get("place").getAsString()).append("</td><td>")
                    .append(row.get("step").getAsString()).append("</td></tr>");
        }
        request.picture = html.append("</table></body></html>").toString().getBytes(StandardCharsets.UTF_8);
        request.pictureType = "text/html; charset=UTF-8";
        return new JsonObject();
    }
}
