// Stand-in back end (see BackendServer): the push service's device registration, as the push
// client (com.lorvidor) calls it: one.devicetoken gives the device (its uuid) a token;
// one.binging ties the device to the signed-in user of the wsKey cookie and one.unbinging unties
// it. The push socket itself is not rebuilt.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class HandlersPush {
    private HandlersPush() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        Map<String, String> bound = new HashMap<>();
        server.register("one.devicetoken", request -> {
            String uuid = request.text("uuid", "");
            if (uuid.isEmpty()) {
                return Handlers.fail("1", "没有设备号");
            }
            JsonObject data = new JsonObject();
            data.addProperty("devicetoken", "dt" + Integer.toHexString(uuid.hashCode()));
            return Handlers.ok(data);
        });
        server.register("one.binging", request -> bind(store, bound, request, true));
        server.register("one.unbinging", request -> bind(store, bound, request, false));
    }

    /** Ties (or unties) the device uuid to the user whose ticket is the wsKey cookie. */
    private static JsonElement bind(Store store, Map<String, String> bound, BackendServer.Request request, boolean tie) {
        String user = store.tickets.containsValue(request.user) ? request.user : null;
        String uuid = request.text("uuid", "");
        if (user == null || uuid.isEmpty()) {
            return Handlers.fail("1", "未登录");
        }
        if (tie) {
            bound.put(uuid, user);
        } else if (!bound.remove(uuid, user)) {
            return Handlers.fail("1", "设备未绑定");
        }
        return Handlers.ok(new JsonObject());
    }
}
