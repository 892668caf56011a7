// Stand-in back end (see BackendServer): the catalogue from the data file and the state kept per user.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    public final JsonArray categories;
    public final JsonArray shops;
    public final JsonArray brands;
    /** the Me page's menu: group number -> items */
    public final JsonObject me;
    public final List<JsonObject> goods = new ArrayList<>();
    /** the accounts of the sign-in service: account, password, pin, mobile */
    public final JsonArray users;
    /** the whole data file, for the sections only one group of functions reads */
    public final JsonObject data;
    /** sign-in tickets (the app's wsKey cookie) -> pin */
    public final Map<String, String> tickets = new HashMap<>();
    /** the sign-in service's outbox: mobile -> the last message code sent to it */
    public final Map<String, String> sentCodes = new HashMap<>();
    /** the mail outbox: each electronic invoice mailed (to, orderId, link) */
    public final List<JsonObject> sentMails = new ArrayList<>();
    /** the message centre's messages, the same for every user */
    public final JsonArray messages;
    /** the help centre's questions: id, cid (category), title, sortno */
    public final JsonArray faqs;
    /** user -> ids of the messages it has read */
    public final Map<String, java.util.Set<Integer>> readMessages = new HashMap<>();
    /** user -> the day (yyyy-MM-dd) it last signed in for beans (one.signin) */
    public final Map<String, String> signedOn = new HashMap<>();
    /** user -> "actId:skuId" of the seckill reminders set (one.seckillremind) */
    public final Map<String, java.util.Set<String>> reminders = new HashMap<>();
    /** user + "/" + orderId -> the delivery rating given (one.evaluate) */
    public final Map<String, JsonObject> ratings = new HashMap<>();
    /** A cart line: how many of a sku, and whether it is ticked for settling. */
    public static class Line {
        public int num;
        public boolean checked = true;
        /** the promotion chosen for the line when its goods is in several (one.cart operate 25); null: the first */
        public String promoId;
    }

    /** user -> (skuId -> line), in the order added */
    public final Map<String, Map<Long, Line>> carts = new HashMap<>();

    /** user -> add-price (exchange) promotion id -> the exchange goods picked, sku -> count */
    public final Map<String, Map<String, Map<Long, Integer>>> exchanges = new HashMap<>();

    /** user -> the user's inventory shop (HandlersPsi) */
    final Map<String, HandlersPsi.Shop> psiShops = new HashMap<>();

    Store(File dataFile) throws IOException {
        data = BackendServer.readJson(dataFile);
        categories = data.getAsJsonArray("categories");
        shops = data.getAsJsonArray("shops");
        brands = data.getAsJsonArray("brands");
        me = data.getAsJsonObject("me");

        users = data.has("users") ? data.getAsJsonArray("users") : new JsonArray();
        messages = data.has("messages") ? data.getAsJsonArray("messages") : new JsonArray();
        faqs = data.has("faqs") ? data.getAsJsonArray("faqs") : new JsonArray();
        for (JsonElement sku : data.getAsJsonArray("goods")) {
            goods.add(sku.getAsJsonObject());
        }
    }

    public JsonObject sku(long skuId) {
        for (JsonObject sku : goods) {
            if (sku.get("skuId").getAsLong() == skuId) {
                return sku;
            }
        }
        return null;
    }

    public Map<Long, Line> cart(String user) {
        Map<Long, Line> cart = carts.get(user);
        if (cart == null) {
            cart = new LinkedHashMap<>();
            carts.put(user, cart);
        }
        return cart;
    }
}
