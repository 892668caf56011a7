// Stand-in back end (see BackendServer): the chat's https servers, reached through stubs.tls.TlsProxy.
// getTemplate.action answers a message template's component HTML for its code and version from the
// templates it keeps (a {{name}} in one stands for that field of its message's data);
// uploadImg.action keeps a picture sent as the multipart "upload" part
// (BackendServer keeps it) and answers where it can be read back.
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class HandlersChat {
    /** The message templates: component code -> {version, component HTML}; the chat stand-in sends these codes. */
    public static final Map<String, String[]> TEMPLATES = new HashMap<>();

    static {
        TEMPLATES.put("jimi_order_card", new String[]{"1",
                "<div class=\"order-card\"><h4>订单 {{orderId}}</h4><p>{{orderStateStr}} 应付{{shouldPayStr}}</p><p>{{wares}}</p></div>"});
    }

    private HandlersChat() {
    }

    static void register(BackendServer server) {
        server.register("getTemplate.action", request -> {
            String code = request.text("componentCode", "");
            String version = request.text("version", "");
            String[] template = TEMPLATES.get(code);
            JsonObject answer = new JsonObject();
            boolean found = template != null && template[0].equals(version);
            answer.addProperty("code", found ? "200" : "404");
            answer.addProperty("source", request.text("source", ""));
            answer.addProperty("id", code);
            answer.addProperty("version", version);
            if (found) {
                answer.addProperty("data", template[1]);
            }
            return answer;
        });
        server.register("uploadImg.action", request -> {
            String id = request.params.get("upload");
            JsonObject answer = new JsonObject();
            boolean kept = id != null && server.uploads.containsKey(id);
            answer.addProperty("code", kept ? 0 : 1);
            answer.addProperty("desc", kept ? "上传成功" : "没有图片");
            answer.addProperty("path", kept ? "http://" + request.host + "/img/" + id : "");
            return answer;
        });
    }
}
