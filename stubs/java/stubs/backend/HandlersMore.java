// Stand-in back end (see BackendServer): one.cityQuickWin, the city quick-win code that the scan
// screen reads ("BTR_CSKY_" and the id of one of the data file's salesmen's recommendations). A
// user's first scan of a known code succeeds (resultCode 0), a second one of the same code is
// refused on the result page (888), and a code of no recommendation is invalid (3).
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

final class HandlersMore {
    private HandlersMore() {
    }

    static void register(BackendServer server) {
        final Set<String> scanned = new HashSet<>();
        server.register("one.cityQuickWin", request -> {
            String code = request.text("qrCode", "");
            String btrId = code.startsWith("BTR_CSKY_") ? code.substring(9).trim() : "";
            boolean known = false;
            for (JsonElement list : server.store.data.getAsJsonArray("recommendations")) {
                known |= list.getAsJsonObject().get("id").getAsString().equals(btrId);
            }
            JsonObject data = new JsonObject();
            if (!known) {
                data.addProperty("resultCode", 3);
                data.addProperty("message", "二维码无效或已冻结");
            } else if (!scanned.add(request.user + "/" + btrId)) {
                data.addProperty("resultCode", 888);
                data.addProperty("message", "您已扫过该二维码");
            } else {
                data.addProperty("resultCode", 0);
            }
            return Handlers.ok(data);
        });
    }
}
