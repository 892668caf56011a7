// Stand-in back end (see BackendServer): the settings the app asks for at its start. The place of
// a position is the nearest of the data file's "places" (one.gisLocation, one.addressLocation);
// a user is a VIP customer once the orders not cancelled come to "vipSpend" (one.vipCustomer);
// there are no member upgrade awards, as member levels do not change here (one.memberCommon).
// This server serves no H5 pages, so the A/B switch keeps the native screens and there are no
// H5 entries (one.indexForword, one.commonEntry), and it places no ads (one.queryAdvInfo).
// one.signin (and the Me page's sign-in page, signin.html) keeps the day each user last signed in.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

final class HandlersConfig {
    private HandlersConfig() {
    }

    static void register(BackendServer server) {
        server.register("one.gisLocation", request -> place(server.store, request, false));
        server.register("one.addressLocation", request -> place(server.store, request, true));
        server.register("one.vipCustomer", request -> Handlers.ok(vip(server, request)));
        // operate 300 reports a feature opened (the app ignores the answer); operate 100 asks
        // for an upgrade award, of which there is none
        server.register("one.memberCommon", request -> Handlers.ok(new JsonObject()));
        server.register("one.indexForword", request -> Handlers.ok(abTest()));
        server.register("one.commonEntry", request -> Handlers.ok(entries()));
        server.register("one.queryAdvInfo", request -> Handlers.ok(new JsonObject()));
        server.register("one.confirmTaskCard", request -> {
            // the Me page's task-card dot: "1" while task cards wait; this server hands out none
            JsonObject data = new JsonObject();
            data.addProperty("myRedNotice", "0");
            return Handlers.ok(data);
        });
        server.register("one.signin", request -> Handlers.ok(signIn(server.store, server.store.signedOn, request)));
        // the Me page's beans sign-in page (its myBeansMine entry) signs the user in as one.signin does, and says so
        server.register("signin.html", request -> {
            JsonObject done = signIn(server.store, server.store.signedOn, request);
            int beans = done.get("sendBeanSize").getAsInt();
            request.picture = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>签到</title></head><body><h1>" + done.get("msg").getAsString()
                    + (beans > 0 ? " +" + beans + "京豆" : "") + "</h1></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
            request.pictureType = "text/html; charset=UTF-8";
            return done;
        });
    }

    /**
     * one.signin: type 2 signs the user in for today and gives the day's beans ("signinBeans");
     * a second sign-in the same day, or another type, gives none.
     */
    private static JsonObject signIn(Store store, Map<String, String> signedOn, BackendServer.Request request) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        boolean already = today.equals(signedOn.get(request.user));
        JsonObject data = new JsonObject();
        if (request.number("type", 2) == 2 && !already) {
            signedOn.put(request.user, today);
            data.addProperty("sendBeanSize", store.data.get("signinBeans").getAsInt());
            data.addProperty("msg", "签到成功");
        } else {
            data.addProperty("sendBeanSize", 0);
            data.addProperty("msg", already ? "今日已签到" : "今日未签到");
        }
        return data;
    }

    /**
     * one.gisLocation: the province, city, county and town ids of the place nearest lat/lon;
     * one.addressLocation: the ids and names of that place, as AddressLocation reads them.
     */
    private static JsonElement place(Store store, BackendServer.Request request, boolean named) {
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(request.text("lat", ""));
            lon = Double.parseDouble(request.text("lon", ""));
        } catch (NumberFormatException e) {
            JsonObject data = new JsonObject();
            data.addProperty("success", false);
            data.addProperty("message", "没有定位");
            return Handlers.ok(data);
        }
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement element : store.data.getAsJsonArray("places")) {
            JsonObject place = element.getAsJsonObject();
            double dLat = place.get("lat").getAsDouble() - lat;
            double dLon = place.get("lon").getAsDouble() - lon;
            if (dLat * dLat + dLon * dLon < best) {
                best = dLat * dLat + dLon * dLon;
                nearest = place;
            }
        }
        JsonObject data = new JsonObject();
        String[][] keys = {{"pid", "provinceId", "provinceName"}, {"ctid", "cityId", "cityName"},
                {"cid", "countyId", "countyName"}, {"tid", "townId", "townName"}};
        for (String[] key : keys) {
            if (!named) {
                data.addProperty(key[0], nearest.get(key[0]).getAsInt());
            } else if (!nearest.get(key[2]).getAsString().isEmpty()) {
                data.addProperty(key[1], nearest.get(key[0]).getAsString());
                data.addProperty(key[2], nearest.get(key[2]).getAsString());
            }
        }
        return Handlers.ok(data);
    }

    /** one.vipCustomer: status 1 once the user's orders not cancelled come to vipSpend, else 0. */
    private static JsonObject vip(BackendServer server, BackendServer.Request request) {
        BigDecimal spent = BigDecimal.ZERO;
        for (JsonObject order : HandlersHome.orders(server, request.user)) {
            if (order.get("orderState").getAsInt() != HandlersBuy.STATE_CANCELLED) {
                spent = spent.add(new BigDecimal(order.get("shouldPayStr").getAsString().replace("¥", "")));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", spent.compareTo(server.store.data.get("vipSpend").getAsBigDecimal()) >= 0 ? 1 : 0);
        return data;
    }

    /** one.indexForword: the A/B switch; 0 keeps the native screens. */
    private static JsonObject abTest() {
        JsonObject data = new JsonObject();
        data.addProperty("to", 0);
        data.addProperty("zgb_homepage_abtest", "0");
        return data;
    }

    /** one.commonEntry: the H5 entries that may replace native screens; none here. */
    private static JsonObject entries() {
        JsonObject data = new JsonObject();
        data.add("entryList", new JsonArray());
        return data;
    }
}
