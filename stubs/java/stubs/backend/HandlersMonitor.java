// Stand-in back end (see BackendServer): the performance monitor (app_monitor/v1) that
// performance.jd.jdreportperformance talks to. Bodies come gzipped and Base64-armoured; getRule
// answers the report strategy, report keeps the batch's records and answers the strategy again.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.GZIPInputStream;

public final class HandlersMonitor {
    /** the records received, oldest first, each with the sender's machine code */
    public static final List<JsonObject> RECORDS = new ArrayList<>();

    private HandlersMonitor() {
    }

    static void register(BackendServer server) {
        server.register("app_monitor/v1/getRule", request -> {
            unpack(request.raw);
            return strategy();
        });
        server.register("app_monitor/v1/report", request -> {
            JsonObject batch = unpack(request.raw);
            for (JsonElement record : batch.getAsJsonArray("data")) {
                JsonObject kept = record.getAsJsonObject().deepCopy();
                kept.addProperty("machineCode", batch.get("machineCode").getAsString());
                RECORDS.add(kept);
            }
            return strategy();
        });
    }

    private static JsonObject unpack(byte[] raw) {
        try (InputStreamReader reader = new InputStreamReader(
                new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(raw))), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalArgumentException("not a monitor body", e);
        }
    }

    /** Every network may report; a record is sent as soon as one is stored, checked every minute. */
    private static JsonObject strategy() {
        JsonObject strategy = new JsonObject();
        JsonArray nets = new JsonArray();
        for (String net : new String[]{"wifi", "4g", "3g", "2g"}) {
            nets.add(net);
        }
        for (String net : new String[]{"wifi", "g4", "g3", "g2"}) {
            strategy.addProperty(net + "Int", "60");
            strategy.addProperty(net + "Sz", "1");
        }
        strategy.add("reportNet", nets);
        return strategy;
    }
}
