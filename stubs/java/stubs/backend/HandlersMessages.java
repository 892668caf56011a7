// Stand-in back end (see BackendServer): the message centre. The messages come from the data
// file's "messages"; the server keeps per user which are read and which message-box messages
// have been seen and how often they were shown. one.queryAllMsgs pages them newest first,
// one.queryUnReadMsgesCount counts the unread, one.readMsg reads one, one.queryUnReadMsg gives a
// pushed message by id, one.queryBombBoxMsg gives the first message-box message not yet seen,
// one.goSeeBombBoxMsg marks it seen and one.reckonBombBoxMsg counts a showing.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class HandlersMessages {
    private final List<JsonObject> messages = new ArrayList<>();
    /** user -> ids of the messages read */
    private final Map<String, Set<Integer>> read = new HashMap<>();
    /** user -> ids of the message-box messages seen */
    private final Map<String, Set<Integer>> seen = new HashMap<>();
    /** user -> msgId -> times the message box showed it */
    private final Map<String, Map<Integer, Integer>> shown = new HashMap<>();

    private HandlersMessages(Store store) {
        for (JsonElement message : store.data.getAsJsonArray("messages")) {
            messages.add(0, message.getAsJsonObject());
        }
    }

    static void register(BackendServer server) {
        HandlersMessages box = new HandlersMessages(server.store);
        server.register("one.queryAllMsgs", request -> Handlers.ok(box.page(request)));
        server.register("one.queryUnReadMsgesCount", request -> Handlers.ok(box.unread(request)));
        server.register("one.readMsg", request -> Handlers.ok(box.read(request)));
        server.register("one.queryUnReadMsg", box::pushed);
        server.register("one.queryBombBoxMsg", request -> Handlers.ok(box.boxMessage(request)));
        server.register("one.goSeeBombBoxMsg", request -> Handlers.ok(box.see(request)));
        server.register("one.reckonBombBoxMsg", request -> Handlers.ok(box.reckon(request)));
    }

    private static Set<Integer> of(Map<String, Set<Integer>> map, String user) {
        return map.computeIfAbsent(user, u -> new HashSet<>());
    }

    private JsonObject message(int msgId) {
        for (JsonObject message : messages) {
            if (message.get("msgId").getAsInt() == msgId) {
                return message;
            }
        }
        return null;
    }

    /** A message as JumpData reads it, with the user's read state. */
    private JsonObject view(JsonObject message, String user) {
        JsonObject view = message.deepCopy();
        view.addProperty("isRead", of(read, user).contains(message.get("msgId").getAsInt()) ? 1 : 0);
        return view;
    }

    /** one.queryAllMsgs: a page of the messages, newest first. */
    private JsonObject page(BackendServer.Request request) {
        int pageSize = Math.max(1, request.number("pageSize", 10));
        int page = Math.max(1, request.number("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(messages.size(), page * pageSize); i++) {
            list.add(view(messages.get(i), request.user));
        }
        JsonObject data = new JsonObject();
        data.add("msgList", list);
        data.addProperty("page", page);
        data.addProperty("pageCount", (messages.size() + pageSize - 1) / pageSize);
        data.addProperty("readNum", unreadCount(request.user));
        return data;
    }

    private int unreadCount(String user) {
        int count = 0;
        for (JsonObject message : messages) {
            if (!of(read, user).contains(message.get("msgId").getAsInt())) {
                count++;
            }
        }
        return count;
    }

    /** one.queryUnReadMsgesCount: how many messages the user has not read (readNum). */
    private JsonObject unread(BackendServer.Request request) {
        JsonObject data = new JsonObject();
        data.addProperty("readNum", unreadCount(request.user));
        return data;
    }

    /** one.readMsg: marks the message msgId read. */
    private JsonObject read(BackendServer.Request request) {
        JsonObject data = new JsonObject();
        JsonObject message = message(request.number("msgId", 0));
        if (message != null) {
            of(read, request.user).add(message.get("msgId").getAsInt());
        }
        data.addProperty("success", message != null);
        data.addProperty("readNum", unreadCount(request.user));
        return data;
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

    /** one.queryBombBoxMsg: the first message-box message the user has not seen yet, if any. */
    private JsonObject boxMessage(BackendServer.Request request) {
        JsonObject data = new JsonObject();
        for (JsonObject message : messages) {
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

    /** one.goSeeBombBoxMsg: the user has opened the message-box message msgId; it is read too. */
    private JsonObject see(BackendServer.Request request) {
        int msgId = request.number("msgId", 0);
        JsonObject data = new JsonObject();
        data.addProperty("success", message(msgId) != null);
        if (message(msgId) != null) {
            of(seen, request.user).add(msgId);
            of(read, request.user).add(msgId);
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
