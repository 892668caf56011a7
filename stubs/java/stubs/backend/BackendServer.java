// Stand-in for the app's HTTP back end, which can't be had here: a small server on 127.0.0.1 that
// answers the functionIds the app sends (http://host/{functionId}?body={json}, or a form POST with
// body=...) from the data file stubs/data/backend.json and from state it keeps per user.
// Each answer is computed from the request; handlers live in the Handlers* classes beside this one.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {

    /** One function of the back end: gets the request, returns the JSON answer. */
    public interface Handler {
        JsonElement handle(Request request);
    }

    /** A request as the handlers see it: the function, its JSON body, the form/query params and the user. */
    public static class Request {
        public final String functionId;
        public final JsonObject body;
        public final Map<String, String> params;
        public final String user;
        /** host:port the app reached this server at */
        public final String host;
        /** set by a handler whose answer is a picture: sent as image/png in place of the JSON */
        public byte[] picture;
        /** the content type sent with picture, for a handler whose file is no picture (a PDF) */
        public String pictureType = "image/png";
        /** the POST body as sent */
        public byte[] raw = new byte[0];
        /** set by a handler that sends the client on to another address (a redirect) */
        public String location;

        Request(String functionId, JsonObject body, Map<String, String> params, String user, String host) {
            this.host = host;
            this.functionId = functionId;
            this.body = body;
            this.params = params;
            this.user = user;
        }

        public String text(String key, String fallback) {
            if (body.has(key) && !body.get(key).isJsonNull()) {
                return body.get(key).getAsString();
            }
            return params.containsKey(key) ? params.get(key) : fallback;
        }

        public int number(String key, int fallback) {
            try {
                return Integer.parseInt(text(key, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    public final Store store;
    private HttpServer server;

    public BackendServer(File dataFile) throws IOException {
        store = new Store(dataFile);
        Handlers.register(this);
    }

    public void register(String functionId, Handler handler) {
        handlers.put(functionId, handler);
    }

    /** The handler of a function, for answers made from another function's state. */
    public Handler handler(String functionId) {
        return handlers.get(functionId);
    }

    /** Starts listening on 127.0.0.1 (port 0 takes a free one) and returns "127.0.0.1:port". */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        // One thread an exchange, so a client that holds its connection open stalls no other.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(task -> {
            // Daemon threads: an idle pool must not keep the JVM of the tests alive.
            Thread thread = new Thread(task, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        // each goods' picture (goods.png), whose address the answers carry where their readers show the goods
        for (JsonObject sku : store.goods) {
            sku.addProperty("imageUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/goods.png?skuId=" + sku.get("skuId").getAsString());
        }
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Pictures uploaded by the app (multipart "file" parts), by id (a number and the file's extension); GET /img/ID gives one back. */
    final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();

    /** The number of the last upload: uploads answered at once on their own threads each take their own. */
    private final java.util.concurrent.atomic.AtomicInteger uploaded = new java.util.concurrent.atomic.AtomicInteger();

    /** Text parts become params; each file part is kept in uploads and its id put in "file". */
    private void readParts(byte[] raw, String boundary, Map<String, String> params) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find()) {
                continue;
            }
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"[^\"]*?(\\.\\w+)?\"").matcher(part.substring(0, split));
            if (file.find()) {
                // the id keeps the file's extension (.png), as the app checks a picture's path by it
                String id = uploaded.incrementAndGet() + (file.group(1) == null ? "" : file.group(1));
                uploads.put(id, content.getBytes(StandardCharsets.ISO_8859_1));
                params.put(name.group(1), id);
            } else {
                params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/img/") && uploads.containsKey(path.substring(5))) {
            byte[] picture = uploads.get(path.substring(5));
            exchange.sendResponseHeaders(200, picture.length);
            exchange.getResponseBody().write(picture);
            exchange.close();
            return;
        }
        String functionId = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        byte[] raw = new byte[0];
        if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            raw = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("application/json")) {
                if (raw.length > 0) {
                    params.put("body", new String(raw, StandardCharsets.UTF_8));
                }
            } else if (type != null && type.startsWith("multipart/form-data")) {
                readParts(raw, type.substring(type.indexOf("boundary=") + 9), params);
            } else {
                params.putAll(parseForm(new String(raw, StandardCharsets.UTF_8)));
            }
        }
        if (params.containsKey("functionId")) {
            functionId = params.get("functionId");
        }
        JsonObject body = new JsonObject();
        String bodyText = params.get("body");
        if (bodyText != null && bodyText.trim().startsWith("{")) {
            body = JsonParser.parseString(bodyText).getAsJsonObject();
        }
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        String user = store.tickets.get(String.valueOf(cookie(cookies, "wsKey")));
        if (user == null) {
            user = cookie(cookies, "pin");
        }
        // A function registered under its whole path (app_monitor/v1/report) goes before its last part.
        Handler handler = handlers.getOrDefault(path.substring(1), handlers.get(functionId));
        JsonElement answer;
        int status = 200;
        Request request = new Request(functionId, body, params, user == null ? "guest" : user,
                exchange.getRequestHeaders().getFirst("Host"));
        request.raw = raw;
        if (handler == null) {
            answer = Handlers.fail("1", "unknown function " + functionId);
            status = 404;
        } else {
            synchronized (store) {
                answer = handler.handle(request);
            }
        }
        if (request.location != null) {
            exchange.getResponseHeaders().set("Location", request.location);
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        }
        byte[] out = request.picture != null ? request.picture : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", request.picture != null ? request.pictureType : "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    private static String cookie(String header, String name) {
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) {
                return kv[1];
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }

    /** Runs the server alone: java stubs.backend.BackendServer [port]. */
    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(new File("stubs/data/backend.json"));
        System.out.println("back end on " + server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8765));
    }

    static JsonObject readJson(File file) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
