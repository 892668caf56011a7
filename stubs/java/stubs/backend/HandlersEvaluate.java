// Stand-in back end (see BackendServer): the delivery rating of an order (one.evaluate). operate 501
// gives the order's goods and the questionnaire (SURVEY: each question rated with 1 to 5 stars,
// the tags offered below 3 stars); operate 502 takes the answers, which must rate every question
// of an order of the user not rated before, and keeps them.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

final class HandlersEvaluate {
    /** The questions: code, name, and the tags offered when it gets fewer than 3 stars. */
    private static final String[][] SURVEY = {{"1", "送货速度", "送货慢", "未按时送达"},
            {"2", "服务态度", "态度差", "未送货上门"}};

    private final BackendServer server;
    /** user + "/" + orderId -> the answers given */
    private final Map<String, JsonObject> ratings;

    private HandlersEvaluate(BackendServer server) {
        this.server = server;
        this.ratings = server.store.ratings;
    }

    static void register(BackendServer server) {
        server.register("one.evaluate", new HandlersEvaluate(server)::evaluate);
    }

    private JsonElement evaluate(BackendServer.Request request) {
        String orderId = request.text("orderId", "");
        JsonObject order = null;
        for (JsonObject each : HandlersHome.orders(server, request.user)) {
            if (each.get("orderId").getAsString().equals(orderId)) {
                order = each;
            }
        }
        if (order == null) {
            return Handlers.fail("1", "没有这个订单");
        }
        JsonObject data = new JsonObject();
        if ("502".equals(request.text("operate", ""))) {
            JsonObject answers = JsonParser.parseString(request.text("answers", "{}")).getAsJsonObject();
            boolean complete = true;
            for (String[] question : SURVEY) {
                JsonElement answer = answers.get("1X1X" + question[0]);
                complete &= answer != null && answer.getAsString().matches(question[0] + "-[1-5]");
            }
            boolean fresh = !ratings.containsKey(request.user + "/" + orderId);
            data.addProperty("success", complete && fresh);
            data.addProperty("message", !fresh ? "该订单已评价" : complete ? "评价成功" : "请完成所有评分再提交");
            if (complete && fresh) {
                ratings.put(request.user + "/" + orderId, answers);
            }
            return Handlers.ok(data);
        }
        JsonArray wares = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("orderWareList")) {
            JsonObject ware = element.getAsJsonObject().deepCopy();
            ware.addProperty("num", ware.get("num").getAsString());
            wares.add(ware);
        }
        data.add("orderApiWareList", wares);
        data.add("survey", survey());
        data.addProperty("evaluateIntro", "http://" + request.host + "/");
        return Handlers.ok(data);
    }

    /** The questionnaire: survey 1, group 1, a question a row, answer ids "question-stars". */
    private static JsonObject survey() {
        JsonArray questions = new JsonArray();
        JsonObject tags = new JsonObject();
        for (String[] question : SURVEY) {
            JsonArray answers = new JsonArray();
            for (int stars = 1; stars <= 5; stars++) {
                JsonObject answer = new JsonObject();
                answer.addProperty("id", question[0] + "-" + stars);
                answer.addProperty("name", stars + "星");
                answers.add(answer);
            }
            questions.add(group(question[0], question[1], answers));
            JsonArray offered = new JsonArray();
            for (int i = 2; i < question.length; i++) {
                JsonObject tag = new JsonObject();
                tag.addProperty("questionId", question[0]);
                tag.addProperty("tagName", question[i]);
                offered.add(tag);
            }
            tags.add(question[0], offered);
        }
        JsonArray groups = new JsonArray();
        groups.add(group("1", "配送评价", questions));
        JsonObject survey = group("1", "配送评价", groups);
        survey.add("tagMap", tags);
        return survey;
    }

    private static JsonObject group(String code, String name, JsonArray children) {
        JsonObject group = new JsonObject();
        group.addProperty("id", code);
        group.addProperty("code", code);
        group.addProperty("name", name);
        group.add("listGroup", children);
        return group;
    }
}
