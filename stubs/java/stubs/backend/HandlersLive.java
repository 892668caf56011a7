// Part of the back-end stand-in (see BackendServer): the analytics upload (jdma), and the live and
// video functions from stubs/data/lives.json. one.trainingvideo lists the training videos (operate 100, by label and
// page) and gives one (operate 200); one.liveActivity gives a live room (operate 10, with the
// viewer's booking of a room not yet started and the recording of a recorded one), its shopping
// bag (operate 20), and books or cancels a viewer's booking (operate 50, appointFlag 1 or 0). live.parameter and live.info give the live SDK's room pages (liveId is
// the room id) the stream and the room's status, for a viewer with a token. Stream and video
// addresses point back at this server. story.html is the Story tab's page, with links to the
// video list, the live rooms and the React page; /live/ID is a room's shared page, as is live.html?activityId=ID.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;

final class HandlersLive {
    private HandlersLive() {
    }

    static void register(BackendServer server) {
        final JsonObject data;
        try {
            data = BackendServer.readJson(new File("stubs/data/lives.json"));
        } catch (IOException e) {
            throw new IllegalStateException("stubs/data/lives.json", e);
        }
        // a coming show (activityStatus 0) is booked for an hour after the server starts, and is live from then on
        for (JsonElement item : data.getAsJsonArray("liveActivities")) {
            item.getAsJsonObject().addProperty("booked", System.currentTimeMillis() + 3600000L);
        }
        server.register("one.trainingvideo", request -> "200".equals(request.text("operate", ""))
                ? video(data, request) : videoList(data, request));
        // The app's analytics uploads (com.weltetia.jdma): a batch of records is taken ("c" 0).
        server.register("jdma", request -> {
            JsonArray records = request.body.has("data") ? request.body.getAsJsonArray("data") : new JsonArray();
            JsonObject answer = new JsonObject();
            answer.addProperty("c", "0");
            answer.addProperty("count", records.size());
            return answer;
        });
        server.register("live.parameter", request -> room(data, request, live -> roomParameters(live, request.host)));
        server.register("live.info", request -> room(data, request, live -> roomInfo(live, request.host)));
        server.register("story.html", request -> storyPage(data, request));
        // a room's share link (liveShareInfo's shareLink, /live/ID): its page, linking to the room in the app
        for (JsonElement item : data.getAsJsonArray("liveActivities")) {
            JsonObject live = item.getAsJsonObject();
            server.register("live/" + live.get("id").getAsString(), request -> sharePage(live, request));
        }
        // the share page's link (live.html?activityId=ID), which the app catches, opened in a plain browser
        server.register("live.html", request -> {
            JsonObject live = find(data.getAsJsonArray("liveActivities"), "id", request.text("activityId", ""));
            return live == null ? Handlers.fail("1", "没有找到直播") : sharePage(live, request);
        });
        java.util.Set<String> bookings = java.util.Collections.synchronizedSet(new java.util.HashSet<>());
        server.register("one.liveActivity", request -> {
            JsonObject live = find(data.getAsJsonArray("liveActivities"), "id", request.text("activityId", ""));
            if (live == null) {
                return Handlers.fail("1", "没有找到直播");
            }
            switch (request.text("operate", "")) {
                case "10":
                    JsonObject detail = liveDetail(server.store, live, request.host);
                    // the viewer's own certified shop (the Me page's), whose name its comments and bag carry
                    JsonObject mine = server.handler("one.myconfig").handle(new BackendServer.Request("one.myconfig",
                            new JsonObject(), new java.util.HashMap<>(), request.user, request.host)).getAsJsonObject().getAsJsonObject("data");
                    if (mine.has("companyInfo")) {
                        detail.add("companyInfo", mine.get("companyInfo"));
                    }
                    if (status(live) == 0) {
                        JsonObject booking = new JsonObject();
                        booking.addProperty("activityId", live.get("id").getAsString());
                        booking.add("timeBegin", detail.getAsJsonObject("liveActivity").get("timeBegin"));
                        booking.addProperty("isHasRecord", bookings.contains(request.user + "/" + live.get("id").getAsString()) ? 1 : 0);
                        detail.add("liveAppointmentInfo", booking);
                    }
                    return Handlers.ok(detail);
                case "50":
                    String booking = request.user + "/" + live.get("id").getAsString();
                    if ("1".equals(request.text("appointFlag", ""))) {
                        bookings.add(booking);
                    } else {
                        bookings.remove(booking);
                    }
                    return Handlers.ok(new JsonObject());
                case "20":
                    return Handlers.ok(bag(server.store, live));
                default:
                    return Handlers.ok(new JsonObject());
            }
        });
    }

    /**
     * story.html, the Story tab's page (the moneyurl of one.serverconfig): links to the training
     * video list, to each live room of the data file and to the React page, which the tab's page
     * client opens in the app.
     */
    private static JsonObject storyPage(JsonObject data, BackendServer.Request request) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>致富</title></head><body>"
                + "<p><a href=\"http://" + request.host + "/video_list.html\">Training videos</a></p>");
        for (JsonElement item : data.getAsJsonArray("liveActivities")) {
            JsonObject live = item.getAsJsonObject();
            page.append("<p><a href=\"http://").append(request.host).append("/live.html?activityId=").append(live.get("id").getAsString())
                    .append("\">").append(live.get("title").getAsString()).append("</a></p>");
        }
        page.append("<p><a href=\"openapp.jdb2bmobile://virtual?params=%7B%22des%22%3A%22react%22%7D\">Shop tools</a></p></body></html>");
        request.picture = page.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        request.pictureType = "text/html; charset=UTF-8";
        return new JsonObject();
    }

    /** A live room's shared page: its title, what it is about, its host and the link that opens it in the app. */
    private static JsonObject sharePage(JsonObject live, BackendServer.Request request) {
        request.picture = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + live.get("title").getAsString() + "</title></head><body><h1>"
                + live.get("title").getAsString() + "</h1><p>" + live.get("content").getAsString() + "</p><p>" + live.get("host").getAsString()
                + "</p><p><a href=\"http://" + request.host + "/live.html?activityId=" + live.get("id").getAsString() + "\">"
                + live.get("title").getAsString() + "</a></p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        request.pictureType = "text/html; charset=UTF-8";
        return new JsonObject();
    }

    /** The live room named by liveId, for a viewer with a token; else a refusal. */
    private static JsonObject room(JsonObject data, BackendServer.Request request, java.util.function.Function<JsonObject, JsonObject> answer) {
        JsonObject live = find(data.getAsJsonArray("liveActivities"), "roomId", request.text("liveId", ""));
        if (request.text("token", "").isEmpty()) {
            return Handlers.fail("3", "没有直播权限");
        }
        return live == null ? Handlers.fail("1", "没有找到直播") : Handlers.ok(answer.apply(live));
    }

    /** The room's stream and texts; its extra cameras, praise and double-tap pictures are none. */
    private static JsonObject roomParameters(JsonObject live, String host) {
        JsonObject answer = new JsonObject();
        answer.addProperty("liveId", live.get("roomId").getAsString());
        answer.addProperty("playUrl", "http://" + host + "/live/" + live.get("roomId").getAsString() + ".m3u8");
        answer.add("scenes", new JsonArray());
        answer.add("praiseImages", new JsonArray());
        answer.add("doubleClicks", new JsonArray());
        answer.addProperty("comeText", "来了");
        return answer;
    }

    /** A show's status: a coming one (0) is live (1) once its booked time has come. */
    private static int status(JsonObject live) {
        int status = live.get("activityStatus").getAsInt();
        return status == 0 && System.currentTimeMillis() >= live.get("booked").getAsLong() ? 1 : status;
    }

    /** The room's status (0 not started, 1 live), title and anchor. */
    private static JsonObject roomInfo(JsonObject live, String host) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", String.valueOf(status(live)));
        answer.addProperty("title", live.get("title").getAsString());
        answer.addProperty("beginTime", live.get("booked").getAsString());
        answer.addProperty("isPrize", "0");
        answer.addProperty("headPicUrl", "http://" + host + "/picture.png?name=host");
        return answer;
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** A training video as the list and the detail show it. */
    private static JsonObject videoEntry(JsonObject video, String host) {
        JsonObject entry = video.deepCopy();
        entry.remove("labelId");
        entry.addProperty("imgUrl", "http://" + host + "/picture.png?name=video" + video.get("id").getAsString());
        entry.addProperty("defImgUrl", entry.get("imgUrl").getAsString());
        entry.addProperty("bannerImgUrl", entry.get("imgUrl").getAsString());
        entry.addProperty("mqVideoUrl", "http://" + host + "/video/" + video.get("id").getAsString() + ".mp4");
        try {
            // the data file's "yyyy-MM-dd HH:mm" start, sent as the epoch milliseconds the app formats
            entry.addProperty("videoStartTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.ROOT)
                    .parse(video.get("videoStartTime").getAsString()).getTime());
        } catch (java.text.ParseException e) {
            throw new IllegalStateException("videoStartTime of video " + video.get("id"), e);
        }
        return entry;
    }

    private static JsonObject videoList(JsonObject data, BackendServer.Request request) {
        String label = request.text("videoLableId", "");
        int page = Math.max(1, request.number("page", 1));
        int pageSize = Math.max(1, request.number("pageSize", 20));
        JsonArray matching = new JsonArray();
        JsonArray banner = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("videos")) {
            JsonObject video = item.getAsJsonObject();
            if ("1".equals(video.get("isBanner").getAsString())) {
                banner.add(videoEntry(video, request.host));
            }
            if (label.isEmpty() || label.equals(video.get("labelId").getAsString())) {
                matching.add(videoEntry(video, request.host));
            }
        }
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(matching.size(), page * pageSize); i++) {
            pageItems.add(matching.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("trainingVideoCount", matching.size());
        answer.add("allVideoLableList", data.getAsJsonArray("labels"));
        answer.add("topBanner", banner);
        answer.add("trainingVideos", pageItems);
        return Handlers.ok(answer);
    }

    private static JsonObject video(JsonObject data, BackendServer.Request request) {
        JsonObject video = find(data.getAsJsonArray("videos"), "id", request.text("videoId", ""));
        if (video == null) {
            return Handlers.fail("1", "未找到视频资源");
        }
        JsonObject answer = new JsonObject();
        answer.add("trainingVideo", videoEntry(video, request.host));
        return Handlers.ok(answer);
    }

    private static JsonObject liveDetail(Store store, JsonObject live, String host) {
        JsonObject activity = new JsonObject();
        for (String key : new String[]{"id", "roomId", "title", "content", "skus"}) {
            activity.addProperty(key, live.get(key).getAsString());
        }
        activity.addProperty("activityStatus", status(live));
        activity.addProperty("screen", live.get("screen").getAsInt());
        activity.addProperty("skusNum", live.get("skus").getAsString().split(",").length);
        activity.addProperty("mainImg", "http://" + host + "/picture.png?name=live" + live.get("roomId").getAsString());
        activity.addProperty("pullAddress", "http://" + host + "/live/" + live.get("roomId").getAsString() + ".m3u8");
        if (live.has("recorded")) {
            activity.addProperty("videoAddress", "http://" + host + "/video/live" + live.get("roomId").getAsString() + ".mp4");
        }
        activity.addProperty("timeBegin", live.get("activityStatus").getAsInt() == 0 ? live.get("booked").getAsLong() : System.currentTimeMillis());
        JsonObject liveHost = new JsonObject();
        liveHost.addProperty("hostType", 1);
        liveHost.addProperty("nickname", live.get("host").getAsString());
        liveHost.addProperty("userImgUrl", "http://" + host + "/picture.png?name=host");
        JsonObject share = new JsonObject();
        share.addProperty("shareTitle", live.get("title").getAsString());
        share.addProperty("shareInfo", live.get("content").getAsString());
        share.addProperty("shareLink", "http://" + host + "/live/" + live.get("id").getAsString());
        JsonObject answer = new JsonObject();
        answer.add("liveActivity", activity);
        answer.add("liveHost", liveHost);
        answer.add("liveShareInfo", share);
        return answer;
    }

    /** The goods of the live room, from the catalogue. */
    private static JsonObject bag(Store store, JsonObject live) {
        JsonArray goods = new JsonArray();
        for (String skuId : live.get("skus").getAsString().split(",")) {
            JsonObject sku = store.sku(Long.parseLong(skuId.trim()));
            if (sku != null) {
                JsonObject ware = Handlers.ware(sku);
                ware.addProperty("index", goods.size() + 1);
                goods.add(ware);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("wareInfoList", goods);
        answer.add("items", new JsonArray());
        return answer;
    }
}
