// Stand-in back end (see BackendServer): the messages pushed and shown in the message box, from
// the message centre's messages (Store.messages, the data file's "messages") and the user's read
// state (Store.readMessages). one.queryUnReadMsg gives a pushed message by id, one.queryBombBoxMsg
// the first message-box message the user has not seen yet, one.goSeeBombBoxMsg marks it seen,
// one.reckonBombBoxMsg counts a showing of it.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class HandlersMessages {
    private final Store store;
    /** user -> ids of the message-box messages seen */
    private final Map<String, Set<Integer>> seen = new HashMap<>();
    /** user -> msgId -> times the message box showed it */
    private final Map<String, Map<Integer, Integer>> shown = new HashMap<>();

    private HandlersMessages(Store store) {
        this.store = store;
    }

    static void register(BackendServer server) {
        HandlersMessages box = new HandlersMessages(server.store);
        server.register("one.queryUnReadMsg", box::pushed);
        server.register("one.queryBombBoxMsg", request -> Handlers.ok(box.boxMessage(request)));
        server.register("one.goSeeBombBoxMsg", request -> Handlers.ok(box.see(request)));
        server.register("one.reckonBombBoxMsg", request -> Handlers.ok(box.reckon(request)));
    }

    private static Set<Integer> of(Map<String, Set<Integer>> map, String user) {
        return map.computeIfAbsent(user, u -> new HashSet<>());
    }

    private JsonObject message(int msgId) {
        for (JsonElement message : store.messages) {
            if (message.getAsJsonObject().get("msgId").getAsInt() == msgId) {
                return message.getAsJsonObject();
            }
        }
        return null;
    }

    /** A message as JumpData reads it, with the user's read state. */
    private JsonObject view(JsonObject message, String user) {
        JsonObject view = message.deepCopy();
        view.addProperty("isRead", of(store.readMessages, user).contains(message.get("msgId").getAsInt()) ? 1 : 0);
        return view;
    }

    /** one.queryUnReadMsg: the pushed message msgId, as jumpData, for the notification. */
    private JsonElement pushed(BackendServer.Request request) {
        JsonObject message = message(request.number("msgId", 0));
        if (message == null) {
            return Handlers.fail("1", "没有这条消息");
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", message.get("title").getAsString());
        data.add("jumpData", view(message, request.user));
        return Handlers.ok(data);
    }

    /** one.queryBombBoxMsg: the newest message-box message the user has not seen yet, if any. */
    private JsonObject boxMessage(BackendServer.Request request) {
        JsonObject data = new JsonObject();
        for (int i = store.messages.size() - 1; i >= 0; i--) {
            JsonObject message = store.messages.get(i).getAsJsonObject();
            if (message.has("isMsgbox") && message.get("isMsgbox").getAsInt() == 1
                    && !of(seen, request.user).contains(message.get("msgId").getAsInt())) {
                data.addProperty("isOpenMsgbox", 1);
                data.add("msgInfo", view(message, request.user));
                return data;
            }
        }
        data.addProperty("isOpenMsgbox", 0);
        return data;
    }

    /** one.goSeeBombBoxMsg: the user has seen the message-box message msgId; it is not shown again. */
    private JsonObject see(BackendServer.Request request) {
        int msgId = request.number("msgId", 0);
        JsonObject data = new JsonObject();
        data.addProperty("success", message(msgId) != null);
        if (message(msgId) != null) {
            of(seen, request.user).add(msgId);
        }
        return data;
    }

    /** one.reckonBombBoxMsg: counts one more showing of the message-box message msgId. */
    private JsonObject reckon(BackendServer.Request request) {
        int msgId = request.number("msgId", 0);
        JsonObject data = new JsonObject();
        if (message(msgId) != null) {
            data.addProperty("bombBoxnum", shown.computeIfAbsent(request.user, u -> new HashMap<>())
                    .merge(msgId, request.number("bombBoxnum", 1), Integer::sum));
        }
        data.addProperty("success", message(msgId) != null);
        return data;
    }
}
