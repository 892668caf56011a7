// Stand-in back end (see BackendServer): one.cityQuickWin, the city quick-win code that the scan
// screen reads ("BTR_CSKY_" and the id of one of the data file's salesmen's recommendations). A
// user's first scan of a known code succeeds (resultCode 0), a second one of the same code is
// refused on the result page (888), and a code of no recommendation is invalid (3).
// aptitude.pdf?orderId=&skuId=: the quality file of a goods of the user's order (one.order operate 90
// names it), a one-page PDF made from the goods and the order.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashMap;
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
        server.register("aptitude.pdf", request -> {
            JsonObject body = new JsonObject();
            body.addProperty("operate", 90);
            body.addProperty("orderId", request.text("orderId", ""));
            JsonObject data = server.handler("one.order").handle(new BackendServer.Request("one.order", body,
                    new HashMap<>(), request.user, request.host)).getAsJsonObject().getAsJsonObject("data");
            for (JsonElement ware : data.has("wareInfos") ? data.getAsJsonArray("wareInfos") : new JsonArray()) {
                JsonObject goods = ware.getAsJsonObject();
                if (goods.get("skuId").getAsString().equals(request.text("skuId", ""))) {
                    request.picture = HandlersInvoice.pdf(Arrays.asList("Quality report", goods.get("skuName").getAsString(),
                            "SKU " + goods.get("skuId").getAsString() + "  Order " + request.text("orderId", "")));
                    request.pictureType = "application/pdf";
                    return Handlers.ok(new JsonObject());
                }
            }
            return Handlers.fail("1", "没有这个资质文件");
        });
    }
}
