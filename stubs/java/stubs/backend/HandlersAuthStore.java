// Stand-in back end (see BackendServer): a partner's store authorization (one.authStore). The
// partner's code names the store and the partner (channel); operate 3 shows what the partner asks
// for and whether it already has it, 1 grants it, 4 lists the partners granted a page at a time
// and 5 takes a grant back.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class HandlersAuthStore {
    private static final int PAGE_SIZE = 10;
    private static final String[] ASKED = {"读取店铺名称和店铺ID", "读取店铺的商品和订单"};

    /** user -> the grants, newest first */
    private final Map<String, List<JsonObject>> grants = new HashMap<>();

    private HandlersAuthStore() {
    }

    static void register(BackendServer server) {
        server.register("one.authStore", new HandlersAuthStore()::authStore);
    }

    private JsonElement authStore(BackendServer.Request request) {
        List<JsonObject> mine = grants.computeIfAbsent(request.user, user -> new ArrayList<>());
        String operate = request.text("operate", "4");
        String storeId = request.text("storeId", "");
        String channel = request.text("channel", "");
        JsonObject granted = null;
        for (JsonObject grant : mine) {
            if (grant.get("storeId").getAsString().equals(storeId) && grant.get("channel").getAsString().equals(channel)) {
                granted = grant;
            }
        }
        JsonObject data = new JsonObject();
        switch (operate) {
            case "3":
                JsonObject info = new JsonObject();
                info.addProperty("storeId", storeId);
                info.addProperty("storeName", request.text("storeName", ""));
                info.addProperty("channel", channel);
                info.addProperty("companyName", request.text("channelName", ""));
                info.addProperty("title", request.text("channelName", "") + "申请获取以下权限");
                info.addProperty("authStatus", granted == null ? 0 : 1);
                JsonArray asked = new JsonArray();
                for (String text : ASKED) {
                    asked.add(text);
                }
                info.add("authDescList", asked);
                data.add("storeAuthInfo", info);
                return Handlers.ok(data);
            case "1":
                if (storeId.isEmpty() || channel.isEmpty()) {
                    return Handlers.fail("1", "二维码信息不全");
                }
                if (granted != null) {
                    return Handlers.fail("1", "已授权该店铺");
                }
                JsonObject grant = new JsonObject();
                for (String field : new String[]{"storeId", "storeName", "channel", "channelName", "callbackUrl"}) {
                    grant.addProperty(field, request.text(field, ""));
                }
                grant.addProperty("companyId", channel);
                grant.addProperty("companyName", request.text("channelName", ""));
                mine.add(0, grant);
                data.addProperty("message", "授权成功");
                return Handlers.ok(data);
            case "5":
                if (granted == null) {
                    return Handlers.fail("1", "未找到该授权");
                }
                mine.remove(granted);
                data.addProperty("message", "已解除授权");
                return Handlers.ok(data);
            default:
                int page = Math.max(1, request.number("page", 1));
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
                    list.add(mine.get(i).deepCopy());
                }
                data.add("cooperationList", list);
                // the page the list asks for next: it loads more until that passes pageCount
                data.addProperty("page", page + 1);
                data.addProperty("pageCount", Math.max(1, (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE));
                return Handlers.ok(data);
        }
    }
}
