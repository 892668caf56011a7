// Stand-in back end (see BackendServer): the page-view reports. stat/getRule gives the upload
// rule (every how many seconds, or after how many stored views, the app sends its batch, by
// network kind); stat/report takes a batch of views ({pageId, ot, pin} each) and keeps them.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class HandlersReports {
    /** the page views received, oldest first */
    final List<JsonObject> views = new ArrayList<>();

    private HandlersReports() {
    }

    static void register(BackendServer server) {
        HandlersReports reports = new HandlersReports();
        server.register("getRule", request -> rule());
        server.register("report", reports::report);
    }

    private static JsonObject rule() {
        JsonObject rule = new JsonObject();
        rule.addProperty("ret", 1);
        rule.addProperty("errCode", 0);
        rule.addProperty("reportErrCode", 0);
        for (String net : new String[]{"wifi", "g2", "g3", "g4"}) {
            rule.addProperty(net + "Int", 60);
            rule.addProperty(net + "Sz", 10);
        }
        return rule;
    }

    private JsonObject report(BackendServer.Request request) {
        JsonElement data = request.body.get("data");
        int taken = 0;
        if (data != null && data.isJsonArray()) {
            for (JsonElement view : (JsonArray) data) {
                if (view.isJsonObject()) {
                    views.add(view.getAsJsonObject());
                    taken++;
                }
            }
        }
        JsonObject answer = rule();
        answer.addProperty("count", taken);
        return answer;
    }
}
