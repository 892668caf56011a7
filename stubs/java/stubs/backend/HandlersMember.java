// Stand-in back end (see BackendServer): the brand member activities. Each brand of the data file
// runs one activity whose rewards (TIERS) a user reaches by the goods of that brand in its orders
// that are not cancelled. one.memberBrandInfo sums them up, one.memberBrandPurchase pages the
// activities under way (with the brands not yet bought from as recommendations),
// one.memberBrandHistory those whose rewards are all reached, one.brandMemberHome gives a brand's
// page with its rewards and its categories as tabs, one.brandTabSkus a page of its goods. All but
// the goods ask a guest to sign in.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class HandlersMember {
    /** The rewards of an activity: name, goods to buy, coupons, beans, gift packs. */
    private static final Object[][] TIERS = {{"进货满5件", 5, 1, 0, 0}, {"进货满10件", 10, 0, 100, 0},
            {"进货满20件", 20, 0, 0, 1}};

    private final BackendServer server;

    private HandlersMember(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        HandlersMember member = new HandlersMember(server);
        server.register("one.memberBrandInfo", signedIn(member::info));
        server.register("one.memberBrandPurchase", signedIn(request -> member.activities(request, false)));
        server.register("one.memberBrandHistory", signedIn(request -> member.activities(request, true)));
        server.register("one.brandMemberHome", signedIn(member::home));
        server.register("one.brandTabSkus", member::tabSkus);
    }

    /** The activities are the user's own: a guest is answered code 3, which the app reads as "sign in first". */
    private static BackendServer.Handler signedIn(BackendServer.Handler handler) {
        return request -> "guest".equals(request.user) ? Handlers.fail("3", "请先登录") : handler.handle(request);
    }

    /** How many goods of the brand the user's orders hold, and what they come to in cents. */
    private long[] bought(String user, String brandId) {
        long[] sum = new long[2];
        for (Map.Entry<String, Integer> entry : HandlersHome.boughtSkus(server, user).entrySet()) {
            JsonObject sku = server.store.sku(Long.parseLong(entry.getKey()));
            if (sku != null && sku.get("brandId").getAsString().equals(brandId)) {
                sum[0] += entry.getValue();
                sum[1] += Math.round(sku.get("price").getAsDouble() * 100) * entry.getValue();
            }
        }
        return sum;
    }

    private static int reached(long goods) {
        int reached = 0;
        while (reached < TIERS.length && goods >= (Integer) TIERS[reached][1]) {
            reached++;
        }
        return reached;
    }

    /** A tier's rewards; the counts it gives none of stay out. */
    private static JsonObject prize(int tier) {
        JsonObject prize = new JsonObject();
        String[] names = {"couponNum", "beansNum", "prizeNum"};
        for (int i = 0; i < names.length; i++) {
            if ((Integer) TIERS[tier][2 + i] > 0) {
                prize.addProperty(names[i], (Integer) TIERS[tier][2 + i]);
            }
        }
        return prize;
    }

    private JsonObject brand(String brandId) {
        for (JsonElement brand : server.store.brands) {
            if (brand.getAsJsonObject().get("brandId").getAsString().equals(brandId)) {
                return brand.getAsJsonObject();
            }
        }
        return null;
    }

    /** one.memberBrandInfo: the user's store and the goods and money of all its brand activities. */
    private JsonElement info(BackendServer.Request request) {
        long goods = 0;
        long cent = 0;
        for (JsonElement brand : server.store.brands) {
            long[] sum = bought(request.user, brand.getAsJsonObject().get("brandId").getAsString());
            goods += sum[0];
            cent += sum[1];
        }
        JsonObject info = new JsonObject();
        shop(server, request, info);
        info.addProperty("skuNum", goods);
        info.addProperty("skuAmount", HandlersBuy.yuan(cent));
        JsonObject data = new JsonObject();
        data.add("memberBrandInfo", info);
        return Handlers.ok(data);
    }

    /**
     * The shop that the user's headers name (storeName, storeImage): its certified shop worked in,
     * the Me page's, else its account, with that name's picture.
     */
    static void shop(BackendServer server, BackendServer.Request request, JsonObject info) {
        JsonObject shop = HandlersPsi.workedIn(server, request);
        String name = shop == null ? request.user : shop.get("storeName").getAsString();
        info.addProperty("storeName", name);
        info.addProperty("storeImage", "http://" + request.host + "/picture.png?name="
                + java.net.URLEncoder.encode(name, java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The user's place among the users by goods of the brand bought, 1 the most. */
    private int rank(String user, String brandId, long goods) {
        int rank = 1;
        for (String other : server.store.carts.keySet()) {
            if (!other.equals(user) && bought(other, brandId)[0] > goods) {
                rank++;
            }
        }
        return rank;
    }

    /**
     * A page of the activities the user has bought goods for: those under way, or (history) those
     * whose rewards are all reached; the first page also recommends the brands not bought from.
     */
    private JsonElement activities(BackendServer.Request request, boolean history) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray recommend = new JsonArray();
        for (JsonElement element : server.store.brands) {
            JsonObject brand = element.getAsJsonObject();
            String brandId = brand.get("brandId").getAsString();
            long[] sum = bought(request.user, brandId);
            int reached = reached(sum[0]);
            if (sum[0] == 0) {
                JsonObject item = new JsonObject();
                item.addProperty("brandId", brandId);
                item.addProperty("rewardId", brandId);
                item.addProperty("isShow", "1");
                item.addProperty("imgUrl", "http://" + request.host + "/brand.png?brandId=" + brandId);
                item.addProperty("toUrl", "http://" + request.host + "/brand.html?brandId=" + brandId);
                recommend.add(item);
                continue;
            }
            if (history != (reached == TIERS.length)) {
                continue;
            }
            JsonObject activity = new JsonObject();
            activity.addProperty("id", brand.get("brandId").getAsInt());
            activity.addProperty("brandId", brandId);
            activity.addProperty("rewardId", brandId);
            activity.addProperty("brandName", brand.get("brandName").getAsString());
            activity.addProperty("brandImg", "http://" + request.host + "/brand.png?brandId=" + brandId);
            activity.addProperty("rewardName", brand.get("brandName").getAsString());
            activity.addProperty("totalSku", sum[0]);
            activity.addProperty("totaltGmv", HandlersBuy.yuan(sum[1]));
            activity.addProperty("taskNums", reached);
            activity.addProperty("rank", String.valueOf(rank(request.user, brandId, sum[0])));
            if (reached > 0) {
                activity.add("rewardPrizeDetail", prize(reached - 1));
            }
            activity.addProperty("purchase", reached < TIERS.length);
            if (reached < TIERS.length) {
                long more = (Integer) TIERS[reached][1] - sum[0];
                activity.addProperty("skuNextValue", more);
                activity.addProperty("purchaseRemark", "再进货" + more + "件可得下一个奖励");
                activity.add("rewardPrizeNextDetail", prize(reached));
            }
            list.add(activity);
        }
        int pageSize = Math.max(1, request.number("pageSize", 10));
        int page = Math.max(1, request.number("page", 1));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(list.size(), page * pageSize); i++) {
            items.add(list.get(i));
        }
        JsonObject data = new JsonObject();
        data.add(history ? "memberBrandHistoty" : "memberBrandPurchases", items);
        if (!history && page == 1) {
            data.add("memberBrandRecommend", recommend);
        }
        data.addProperty("count", list.size());
        data.addProperty("pageCount", (list.size() + pageSize - 1) / pageSize);
        return Handlers.ok(data);
    }

    /** one.brandMemberHome: the brand's card, what the user has bought of it, its rewards and its tabs. */
    private JsonElement home(BackendServer.Request request) {
        String brandId = request.text("brandUid", "");
        JsonObject brand = brand(brandId);
        JsonObject data = new JsonObject();
        if (brand == null) {
            data.addProperty("success", false);
            data.addProperty("message", "没有这个品牌的活动");
            return Handlers.ok(data);
        }
        long[] sum = bought(request.user, brandId);
        int reached = reached(sum[0]);
        JsonObject supplier = new JsonObject();
        supplier.addProperty("brandId", brand.get("brandId").getAsInt());
        supplier.addProperty("brandUid", brand.get("brandId").getAsInt());
        supplier.addProperty("brandName", brand.get("brandName").getAsString());
        supplier.addProperty("brandDesc", brand.get("brandName").getAsString() + "@@进货满"
                + TIERS[0][1] + "件起得奖励");
        supplier.addProperty("purchaseNum", String.valueOf(sum[0]));
        supplier.addProperty("purchaseAmount", HandlersBuy.yuan(sum[1]));
        supplier.addProperty("status", 1);
        supplier.addProperty("visible", 1);
        JsonArray details = new JsonArray();
        for (int i = 0; i < TIERS.length; i++) {
            JsonObject detail = new JsonObject();
            detail.addProperty("groupId", i + 1);
            detail.addProperty("groupName", (String) TIERS[i][0]);
            detail.addProperty("activityId", brand.get("brandId").getAsInt());
            detail.add("rewardPrize", prize(i));
            detail.addProperty("taskSuccess", i < reached);
            detail.addProperty("taskComplete", reached == TIERS.length);
            details.add(detail);
        }
        supplier.add("details", details);
        JsonArray tags = new JsonArray();
        for (int cid : categories(brandId)) {
            JsonObject tag = new JsonObject();
            tag.addProperty("tagId", String.valueOf(cid));
            tag.addProperty("tagName", HandlersLists.categoryName(server.store, cid));
            tag.addProperty("rewardId", brandId);
            tag.addProperty("brandUid", brand.get("brandId").getAsInt());
            tags.add(tag);
        }
        data.add("supplierBrand", supplier);
        data.add("tagList", tags);
        return Handlers.ok(data);
    }

    private Set<Integer> categories(String brandId) {
        Set<Integer> cids = new LinkedHashSet<>();
        for (JsonObject sku : server.store.goods) {
            if (sku.get("brandId").getAsString().equals(brandId)) {
                cids.add(sku.get("cid").getAsInt());
            }
        }
        return cids;
    }

    /** one.brandTabSkus: a page of the brand's goods, of the tab's category when one is named, and the user's level. */
    private JsonElement tabSkus(BackendServer.Request request) {
        String brandId = request.text("brandUid", "");
        String tagId = request.text("tagId", "");
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject sku : server.store.goods) {
            if (sku.get("brandId").getAsString().equals(brandId)
                    && (tagId.isEmpty() || sku.get("cid").getAsString().equals(tagId))) {
                goods.add(sku);
            }
        }
        JsonObject data = HandlersHome.page(goods, request);
        int reached = reached(bought(request.user, brandId)[0]);
        JsonObject level = new JsonObject();
        level.addProperty("level", reached);
        level.addProperty("levelName", reached == 0 ? "普通会员" : (String) TIERS[reached - 1][0]);
        level.addProperty("bpin", request.user);
        data.add("memberLevelVO", level);
        return Handlers.ok(data);
    }
}
