/*
 * An accept loop, run either on the caller's thread through main or on a daemon thread through
 * start, hands each connection to a thread of its own, and close ends that loop because accept
 * then throws. Each connection thread gathers bytes up to the newline, parses the text as one
 * packet and writes every packet that answer returns, holding the stream's lock while it writes
 * each one. An empty frame is skipped, a packet of type "out" ends the connection, and any
 * exception, such as unparseable text, closes the socket without a reply. All connections share
 * the pin-to-aid map, the per-pin session map and one mid counter, so every packet built takes the
 * next mid.
 */
package stubs.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/*
 * Stand-in for the customer-service chat server, which can't be had here. It listens on
 * 127.0.0.1 and speaks the chat core's packets: JSON objects, each ended by a newline (byte 10).
 * It answers auth with an aid, heartbeats, chat info and the session log; it confirms each chat
 * message (chat_message_result) and answers it as the vender's agent, quoting the user's text; a
 * user who asks for a person ("人工") gets a transfer notice, one who asks to rate ("评价") an
 * evaluation invitation, and a rating is confirmed. The robot (jimi_message) answers a question
 * about orders ("订单") with a template message, whose HTML the back end's template server holds;
 * its data (body.data) is the asker's order that the question names by its id, else the latest,
 * from the order list of the back end (backend, with the asker's pin), or a text when there is none.
 * Sessions are kept per pin while it runs.
 * Run: java stubs.chat.ChatServer [port]
 */
public class ChatServer {
    private final ServerSocket mServer;
    private final AtomicLong mMid = new AtomicLong(1000);
    private final Map<String, String> mAids = new ConcurrentHashMap<String, String>();
    /** pin -> vender id -> last message of the session (packet JSON). */
    private final Map<String, Map<String, JsonObject>> mSessions = new ConcurrentHashMap<String, Map<String, JsonObject>>();
    /** The back end (host:port) whose orders the robot reads. */
    public volatile String backend;

    public ChatServer(int port) throws IOException {
        mServer = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    public static void main(String[] args) throws IOException {
        ChatServer server = new ChatServer(args.length > 0 ? Integer.parseInt(args[0]) : 5223);
        System.out.println("chat stand-in on 127.0.0.1:" + server.getPort());
        server.run();
    }

    /** Starts serving on a thread of its own and returns the server. */
    public static ChatServer start(int port) throws IOException {
        final ChatServer server = new ChatServer(port);
        Thread t = new Thread(new Runnable() {
            public void run() {
                server.run();
            }
        }, "chat-stand-in");
        t.setDaemon(true);
        t.start();
        return server;
    }

    public int getPort() {
        return mServer.getLocalPort();
    }

    public void close() throws IOException {
        mServer.close();
    }

    void run() {
        while (!mServer.isClosed()) {
            try {
                final Socket socket = mServer.accept();
                new Thread(new Runnable() {
                    public void run() {
                        serve(socket);
                    }
                }, "chat-stand-in-client").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                if (b != 10) {
                    frame.write(b);
                    continue;
                }
                String text = frame.toString("utf-8").trim();
                frame.reset();
                if (text.isEmpty()) {
                    continue;
                }
                JsonObject packet = new JsonParser().parse(text).getAsJsonObject();
                if ("out".equals(str(packet, "type"))) {
                    break;
                }
                for (JsonObject answer : answer(packet)) {
                    synchronized (out) {
                        out.write(answer.toString().getBytes("utf-8"));
                        out.write(10);
                        out.flush();
                    }
                }
            }
        } catch (Exception ignored) {
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : null;
    }

    private static JsonObject obj(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    private static JsonObject party(String pin, String app) {
        JsonObject p = new JsonObject();
        p.addProperty("pin", pin);
        p.addProperty("app", app);
        p.addProperty("clientType", "android");
        return p;
    }

    /** A server packet to pin, with the given id (a new one when null). */
    private JsonObject packet(String type, String id, String pin, String fromPin) {
        JsonObject p = new JsonObject();
        long now = System.currentTimeMillis();
        p.addProperty("id", id != null ? id : UUID.randomUUID().toString().replace("-", ""));
        p.addProperty("type", type);
        p.addProperty("aid", mAids.get(pin));
        p.add("from", party(fromPin, "jd.waiter"));
        p.add("to", party(pin, "xtl.customer"));
        p.addProperty("timestamp", now);
        p.addProperty("datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(now)));
        p.addProperty("mid", mMid.incrementAndGet());
        p.addProperty("ver", "4.1");
        p.addProperty("lang", "zh_CN");
        return p;
    }

    java.util.List<JsonObject> answer(JsonObject in) {
        java.util.List<JsonObject> out = new java.util.ArrayList<JsonObject>();
        String type = str(in, "type");
        String id = str(in, "id");
        String pin = str(obj(in, "from"), "pin");
        JsonObject body = obj(in, "body");
        if (type == null || pin == null) {
            return out;
        }
        if ("auth".equals(type)) {
            String aid = str(in, "aid");
            if (aid == null) {
                aid = mAids.containsKey(pin) ? mAids.get(pin) : "aid" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            }
            mAids.put(pin, aid);
            JsonObject p = packet("auth_result", id, pin, "@im.jd.com");
            JsonObject b = new JsonObject();
            b.addProperty("code", "1");
            p.add("body", b);
            out.add(p);
        } else if ("client_heartbeat".equals(type) || "check_aid".equals(type)) {
            out.add(packet(type, id, pin, "@im.jd.com"));
        } else if ("chat_message".equals(type) || "jimi_message".equals(type)) {
            out.addAll(chat(in, id, pin, body));
        } else if ("get_chat_info".equals(type)) {
            String venderId = str(body, "venderId");
            JsonObject p = packet("get_chat_info", id, pin, "@im.jd.com");
            JsonObject b = new JsonObject();
            b.addProperty("code", "213001");
            b.addProperty("sessionType", "1");
            b.addProperty("requestType", "1");
            JsonObject cache = new JsonObject();
            JsonObject vender = new JsonObject();
            vender.addProperty("id", venderId);
            vender.addProperty("name", venderName(venderId));
            vender.addProperty("appId", str(body, "appId") != null ? str(body, "appId") : "waiter." + venderId);
            vender.addProperty("type", 1);
            cache.add("vender", vender);
            JsonObject waiter = new JsonObject();
            waiter.addProperty("name", agent(venderId));
            waiter.addProperty("served", String.valueOf(sessions(pin).size()));
            cache.add("waiter", waiter);
            b.add("cache", cache);
            p.add("body", b);
            out.add(p);
        } else if ("smart_session_log".equals(type)) {
            JsonObject p = packet("smart_session_log", id, pin, "@im.jd.com");
            JsonArray items = new JsonArray();
            for (Map.Entry<String, JsonObject> e : sessions(pin).entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("venderId", e.getKey());
                item.addProperty("venderName", venderName(e.getKey()));
                item.addProperty("message", e.getValue().toString());
                item.addProperty("time", e.getValue().get("timestamp").getAsLong());
                items.add(item);
            }
            p.add("body", items);
            out.add(p);
        } else if ("chat_evaluate".equals(type) || "jimi_evaluate".equals(type)) {
            JsonObject p = packet(type, id, pin, "@im.jd.com");
            JsonObject b = new JsonObject();
            b.addProperty("code", "1");
            b.addProperty("venderId", str(body, "venderId"));
            p.add("body", b);
            out.add(p);
        }
        return out;
    }

    /** The order card's data: the asker's order whose id the question holds, else the latest; null with none. */
    private JsonObject orderCard(String pin, String question) {
        try {
            java.net.HttpURLConnection list = (java.net.HttpURLConnection) new java.net.URL("http://" + backend + "/one.order?body="
                    + java.net.URLEncoder.encode("{\"operate\":83,\"orderStatus\":\"1\",\"page\":1,\"pagesize\":1000}", "UTF-8"))
                    .openConnection(java.net.Proxy.NO_PROXY);
            list.setRequestProperty("Cookie", "pin=" + pin);
            JsonArray orders = new JsonParser().parse(new java.io.InputStreamReader(list.getInputStream(), "UTF-8")).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonObject("orderList").getAsJsonArray("cetusOrderList");
            if (orders.size() == 0) {
                return null;
            }
            JsonObject order = orders.get(0).getAsJsonObject();
            for (com.google.gson.JsonElement each : orders) {
                if (question.contains(each.getAsJsonObject().get("orderId").getAsString())) {
                    order = each.getAsJsonObject();
                    break;
                }
            }
            JsonObject card = new JsonObject();
            card.add("orderId", order.get("orderId"));
            card.add("orderStateStr", order.get("orderStateStr"));
            card.add("shouldPayStr", order.get("shouldPayStr"));
            StringBuilder wares = new StringBuilder();
            for (com.google.gson.JsonElement ware : order.getAsJsonArray("orderWareList")) {
                wares.append(wares.length() == 0 ? "" : "、").append(ware.getAsJsonObject().get("name").getAsString())
                        .append(" ×").append(ware.getAsJsonObject().get("num").getAsInt());
            }
            card.addProperty("wares", wares.toString());
            return card;
        } catch (IOException | RuntimeException e) {
            // no back end to ask: no card
            return null;
        }
    }

    private Map<String, JsonObject> sessions(String pin) {
        Map<String, JsonObject> map = mSessions.get(pin);
        if (map == null) {
            map = new LinkedHashMap<String, JsonObject>();
            mSessions.put(pin, map);
        }
        return map;
    }

    private static String venderName(String venderId) {
        return "1".equals(venderId) ? "自营客服" : "店铺" + venderId;
    }

    private static String agent(String venderId) {
        return "waiter_" + venderId;
    }

    private java.util.List<JsonObject> chat(JsonObject in, String id, String pin, JsonObject body) {
        java.util.List<JsonObject> out = new java.util.ArrayList<JsonObject>();
        JsonObject chatinfo = obj(body, "chatinfo");
        String venderId = str(chatinfo, "venderId");
        if (venderId == null) {
            venderId = "1";
        }
        JsonObject result = packet("chat_message_result", id, pin, "@im.jd.com");
        JsonObject rb = new JsonObject();
        rb.addProperty("code", 0);
        rb.addProperty("venderId", venderId);
        rb.addProperty("mid", String.valueOf(result.get("mid").getAsLong()));
        result.add("body", rb);
        out.add(result);

        String content = str(body, "content");
        String bodyType = str(body, "type");
        boolean order = content != null && content.contains("订单");
        JsonObject reply = packet(order ? "jimi_message" : str(in, "type"), null, pin, agent(venderId));
        JsonObject b = new JsonObject();
        b.addProperty("type", "text");
        b.addProperty("content", "image".equals(bodyType) ? "已收到您的图片" : "已收到您的消息：" + (content == null ? "" : content));
        if (chatinfo != null) {
            b.add("chatinfo", chatinfo);
        }
        JsonObject card = order ? orderCard(pin, content) : null;
        if (card != null) {
            // the robot answers an order question with its order card, a template of the back end
            b.addProperty("type", "template");
            b.addProperty("tid", "jimi_order_card");
            b.addProperty("tversion", "1");
            b.add("data", card);
        } else if (order) {
            b.addProperty("content", "您还没有订单");
        }
        reply.add("body", b);
        out.add(reply);
        synchronized (this) {
            sessions(pin).put(venderId, reply);
        }

        if (content != null && content.contains("人工")) {
            JsonObject notice = packet("chat_transfer_notice", null, pin, agent(venderId));
            JsonObject nb = new JsonObject();
            nb.addProperty("code", 142);
            nb.addProperty("msg", "正在为您转接人工客服");
            nb.addProperty("venderId", venderId);
            nb.addProperty("fromVenderId", venderId);
            nb.addProperty("groupId", str(chatinfo, "groupId"));
            notice.add("body", nb);
            out.add(notice);
        }
        if (content != null && content.contains("评价")) {
            JsonObject invite = packet("chat_invite_evaluate", null, pin, agent(venderId));
            JsonObject ib = new JsonObject();
            ib.addProperty("msg", "请对本次服务做出评价");
            ib.addProperty("venderId", venderId);
            invite.add("body", ib);
            out.add(invite);
        }
        return out;
    }
}
