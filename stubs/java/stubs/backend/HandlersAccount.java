// Stand-in back end (see BackendServer): the sign-in service that the wjlogin stand-in
// (jd.wjlogin_sdk.common.WJLoginHelper) talks to, as functions wjlogin.ACTION, the app's
// account check one.login, the bar-code look-up one.barcode of the scanner, and the message
// centre (the data file's "messages", read state kept per user), and the help centre's
// questions (the data file's "faqs"), each with its answer's page (faq.html); its find-password page (mfindpwd) is plain. Users come from the data file's "users" (account, password, pin,
// mobile); a login hands out a ticket (A2) that the app then sends as the wsKey cookie, which the
// server turns back into the user. Message codes "sent" to a phone are kept in the store's
// sentCodes, the server's outbox. Answers of the wjlogin functions: {"replyCode":0, ...} or a reply code and
// message, as the wjlogin stand-in reads them.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class HandlersAccount {
    private final Store store;
    private final Random random = new Random();
    /** mobiles whose message code was checked, so a password may be set for them */
    private final Map<String, Boolean> checkedMobiles = new HashMap<>();
    /** one-time tokens (reqJumpToken) -> pin */
    private final Map<String, String> jumpTokens = new HashMap<>();

    private HandlersAccount(Store store) {
        this.store = store;
    }

    static HandlersAccount register(BackendServer server) {
        HandlersAccount a = new HandlersAccount(server.store);
        server.register("wjlogin.login", a::login);
        server.register("wjlogin.exitLogin", r -> {
            a.store.tickets.remove(r.text("a2", ""));
            return reply(0, "");
        });
        // The service asks for no image codes: an answer without a picture.
        server.register("wjlogin.isNeedImageCode", r -> reply(0, ""));
        server.register("wjlogin.refreshImageCode", r -> reply(0, ""));
        server.register("wjlogin.checkImageCodeAndPhoneNum", a::checkPhone);
        server.register("wjlogin.getMessageCode", a::sendCode);
        server.register("wjlogin.getMessagePassWord", a::sendCode);
        server.register("wjlogin.checkMessageCode", a::checkCode);
        server.register("wjlogin.setLoginPassword", a::setPassword);
        server.register("wjlogin.registerByPhone", a::registerByPhone);
        server.register("wjlogin.unBindPhoneNum", a::unbind);
        server.register("wjlogin.reqJumpToken", a::jumpToken);
        server.register("jump", r -> a.jump(server, r));
        server.register("wjlogin.bindAccountLogin", a::tokenLogin);
        server.register("wjlogin.h5BackToApp", a::tokenLogin);
        server.register("wjlogin.loginWithToken", a::tokenLogin);
        server.register("wjlogin.checkAppSign", r -> reply(0, ""));
        server.register("wjlogin.login_report", r -> reply(0, ""));
        server.register("one.login", r -> a.checkUserState(server, r));
        server.register("one.barcode", a::barcode);
        server.register("one.queryUnReadMsgesCount", a::unread);
        server.register("one.readMsg", a::readMessage);
        server.register("one.queryAllMsgs", a::messages);
        server.register("one.searchFaqs", a::faqs);
        server.register("one.recommendFaqs", a::faqs);
        server.register("faq.html", a::faqPage);
        // the sign-in service's find-password page (mfindpwd, at the hosts the login screens name): a plain page
        server.register("mfindpwd", r -> {
            r.picture = "<html><head><meta charset=\"utf-8\"><title>找回密码</title></head><body><h3>找回密码</h3><p>本登录服务不能在线找回密码。</p></body></html>"
                    .getBytes(StandardCharsets.UTF_8);
            r.pictureType = "text/html; charset=UTF-8";
            return new JsonObject();
        });
        return a;
    }

    static JsonObject reply(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("replyCode", code);
        o.addProperty("message", message);
        return o;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject user(String field, String value) {
        for (JsonElement e : store.users) {
            JsonObject u = e.getAsJsonObject();
            if (u.has(field) && !u.get(field).isJsonNull() && u.get(field).getAsString().equals(value)) {
                return u;
            }
        }
        return null;
    }

    /** A new ticket for the user: the answer that starts a session. */
    private JsonObject session(JsonObject user) {
        String a2 = UUID.randomUUID().toString();
        String pin = user.get("pin").getAsString();
        store.tickets.put(a2, pin);
        JsonObject o = reply(0, "");
        o.addProperty("a2", a2);
        o.addProperty("pin", pin);
        o.addProperty("account", user.get("account").getAsString());
        return o;
    }

    /**
     * The password comes as the MD5 of what was typed; the account may also be the phone number.
     * A login without a password (quickLogin) needs the user's ticket instead.
     */
    private JsonElement login(BackendServer.Request r) {
        String account = r.text("account", "");
        JsonObject user = user("account", account);
        if (user == null) {
            user = user("mobile", account);
        }
        if (user == null) {
            return reply(7, "账号不存在");
        }
        // Without a password, the ticket the app still holds for this user logs it in again.
        if (r.text("password", "").isEmpty() && user.get("pin").getAsString().equals(store.tickets.get(r.text("a2", "")))) {
            return session(user);
        }
        if (!md5(user.get("password").getAsString()).equals(r.text("password", ""))) {
            return reply(6, "账号或密码不正确");
        }
        return session(user);
    }

    private JsonElement checkPhone(BackendServer.Request r) {
        String mobile = r.text("mobile", "");
        JsonObject user = user("mobile", mobile);
        if (user == null) {
            return reply(0, "");
        }
        JsonObject o = reply(22, "该手机号已绑定账号");
        o.addProperty("bindAccount", user.get("account").getAsString());
        return o;
    }

    /** Sends a six-digit code to the phone, at most once a minute. */
    private JsonElement sendCode(BackendServer.Request r) {
        String mobile = r.text("mobile", "");
        if (mobile.length() < 11) {
            return reply(31, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        store.sentCodes.put(mobile, code);
        checkedMobiles.remove(mobile);
        JsonObject o = reply(0, "");
        o.addProperty("expireTime", 60);
        return o;
    }

    private JsonElement checkCode(BackendServer.Request r) {
        String mobile = r.text("mobile", "");
        String code = store.sentCodes.get(mobile);
        if (code == null || !code.equals(r.text("code", ""))) {
            return reply(14, "短信验证码错误");
        }
        store.sentCodes.remove(mobile);
        checkedMobiles.put(mobile, true);
        return reply(0, "");
    }

    private JsonObject newUser(String mobile, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("account", mobile);
        user.addProperty("password", password);
        user.addProperty("pin", "u" + mobile);
        user.addProperty("mobile", mobile);
        store.users.add(user);
        return user;
    }

    /** After a checked message code: a new account for the phone, or a new password for its account. */
    private JsonElement setPassword(BackendServer.Request r) {
        String mobile = r.text("mobile", "");
        String password = r.text("password", "");
        if (checkedMobiles.remove(mobile) == null) {
            return reply(26, "请先验证手机号");
        }
        if (password.length() < 6) {
            return reply(28, "密码不能少于6位");
        }
        JsonObject user = user("mobile", mobile);
        if (user == null) {
            user = newUser(mobile, password);
        } else {
            user.addProperty("password", password);
        }
        return session(user);
    }

    /** Logs in, and registers a new phone, with the password that a message brought to the phone. */
    private JsonElement registerByPhone(BackendServer.Request r) {
        String mobile = r.text("mobile", "");
        String code = store.sentCodes.get(mobile);
        if (code == null || !code.equals(r.text("password", ""))) {
            return reply(27, "短信密码错误");
        }
        store.sentCodes.remove(mobile);
        JsonObject user = user("mobile", mobile);
        return session(user == null ? newUser(mobile, code) : user);
    }

    private JsonElement unbind(BackendServer.Request r) {
        JsonObject user = user("mobile", r.text("mobile", ""));
        if (user == null) {
            return reply(23, "该手机号未绑定账号");
        }
        user.remove("mobile");
        // the freed phone gets its message code, which the register screen counts down to resend
        return sendCode(r);
    }

    /** A one-time token that lets a web page of this server act as the signed-in user. */
    private JsonElement jumpToken(BackendServer.Request r) {
        String pin = store.tickets.get(r.text("a2", ""));
        if (pin == null) {
            return reply(12, "请先登录");
        }
        String token = UUID.randomUUID().toString();
        jumpTokens.put(token, pin);
        JsonObject o = reply(0, "");
        o.addProperty("url", "http://" + r.host + "/jump");
        o.addProperty("token", token);
        return o;
    }

    /**
     * jump?wjmpkey=TOKEN&to=URL, the address reqJumpToken gives (the token is used up): a page of this server
     * named by "to" is answered, with the query of that address, as the token's user; any other address is sent on to "to".
     */
    private JsonElement jump(BackendServer server, BackendServer.Request r) {
        String pin = jumpTokens.remove(r.text("wjmpkey", ""));
        String to = r.text("to", "");
        if (pin == null || to.isEmpty()) {
            return reply(12, "登录已失效，请重新登录");
        }
        String page = to.replaceFirst("^https?://[^/]+/", "").replaceFirst("[?#].*$", "");
        BackendServer.Handler handler = server.handler(page);
        if (handler == null) {
            r.location = to;
            return new JsonObject();
        }
        BackendServer.Request asUser = new BackendServer.Request(page, r.body,
                BackendServer.parseForm(to.replaceFirst("^[^?#]*\\??", "").replaceFirst("#.*$", "")), pin, r.host);
        JsonElement answer = handler.handle(asUser);
        r.picture = asUser.picture;
        r.pictureType = asUser.pictureType;
        return answer;
    }

    private JsonElement tokenLogin(BackendServer.Request r) {
        String pin = jumpTokens.remove(r.text("token", ""));
        JsonObject user = pin == null ? null : user("pin", pin);
        return user == null ? reply(12, "登录已失效，请重新登录") : session(user);
    }

    /**
     * one.login: whether the user of the ticket is signed in, the shop (bpin) it works in, and
     * whether its shop has no papers yet (first: one.storeQualification 603 gives none), which the app
     * asks for after a sign-in.
     */
    private JsonElement checkUserState(BackendServer server, BackendServer.Request r) {
        JsonObject user = user("pin", r.user);
        JsonObject data = new JsonObject();
        data.addProperty("success", user != null);
        JsonObject papers = new JsonObject();
        papers.addProperty("operate", "603");
        boolean noPapers = user != null && !server.handler("one.storeQualification").handle(new BackendServer.Request(
                "one.storeQualification", papers, new java.util.HashMap<>(), r.user, r.host))
                .getAsJsonObject().getAsJsonObject("data").has("storeQualification");
        data.addProperty("first", noPapers);
        if (user != null && user.has("bpin")) {
            data.addProperty("zgb_bpin_key", user.get("bpin").getAsString());
        }
        return Handlers.ok(data);
    }

    /**
     * one.barcode: the goods with the scanned bar code. status 1 one sku (wareId), 2 several (the
     * list as wareInfoList), 3 none.
     */
    private JsonElement barcode(BackendServer.Request r) {
        String code = r.text("barcode", "");
        com.google.gson.JsonArray found = new com.google.gson.JsonArray();
        for (JsonObject sku : store.goods) {
            if (sku.has("barcode") && sku.get("barcode").getAsString().equals(code)) {
                found.add(sku);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("barcode", code);
        if (found.size() == 0) {
            data.addProperty("status", 3);
            data.addProperty("showmsg", "没有找到条码" + code + "对应的商品");
        } else if (found.size() == 1) {
            data.addProperty("status", 1);
            data.addProperty("wareId", found.get(0).getAsJsonObject().get("skuId").getAsString());
        } else {
            data.addProperty("status", 2);
            data.addProperty("skuName", found.get(0).getAsJsonObject().get("name").getAsString());
            data.addProperty("showmsg", "条码" + code + "对应" + found.size() + "个商品");
            data.addProperty("wareInfoList", found.toString());
        }
        return Handlers.ok(data);
    }

    private java.util.Set<Integer> read(String user) {
        java.util.Set<Integer> read = store.readMessages.get(user);
        if (read == null) {
            read = new java.util.HashSet<>();
            store.readMessages.put(user, read);
        }
        return read;
    }

    /** one.queryUnReadMsgesCount: how many messages the user has not read (readNum). */
    private JsonElement unread(BackendServer.Request r) {
        JsonObject data = new JsonObject();
        data.addProperty("readNum", store.messages.size() - read(r.user).size());
        return Handlers.ok(data);
    }

    /** one.readMsg: marks the message msgId read for the user. */
    private JsonElement readMessage(BackendServer.Request r) {
        int id = r.number("msgId", 0);
        for (JsonElement m : store.messages) {
            if (m.getAsJsonObject().get("msgId").getAsInt() == id) {
                read(r.user).add(id);
                return Handlers.ok(new JsonObject());
            }
        }
        return Handlers.fail("1", "no message " + id);
    }

    /** one.queryAllMsgs: one page (page from 1, pageSize) of the messages, newest first, with isRead. */
    private JsonElement messages(BackendServer.Request r) {
        int page = Math.max(1, r.number("page", 1));
        int size = Math.max(1, r.number("pageSize", 10));
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (int i = store.messages.size() - 1 - (page - 1) * size; i >= 0 && list.size() < size; i--) {
            JsonObject m = store.messages.get(i).getAsJsonObject().deepCopy();
            m.addProperty("isRead", read(r.user).contains(m.get("msgId").getAsInt()) ? 1 : 0);
            list.add(m);
        }
        JsonObject data = new JsonObject();
        data.add("msgList", list);
        data.addProperty("totalCount", store.messages.size());
        return Handlers.ok(data);
    }

    /** faq.html: a question's page, its title over its answer. */
    private JsonElement faqPage(BackendServer.Request r) {
        for (JsonElement e : store.faqs) {
            JsonObject faq = e.getAsJsonObject();
            if (faq.get("id").getAsString().equals(r.text("id", ""))) {
                r.picture = ("<html><head><meta charset=\"utf-8\"><title>" + faq.get("title").getAsString() + "</title></head><body><h3>"
                        + faq.get("title").getAsString() + "</h3><p>" + faq.get("answer").getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                r.pictureType = "text/html; charset=UTF-8";
                return new JsonObject();
            }
        }
        return Handlers.fail("1", "没有这个问题");
    }

    /**
     * one.searchFaqs / one.recommendFaqs: a page (page from 1, pageSize) of the questions of the
     * category cid, or else of those whose title holds keyWord (all of them for none), by sortno.
     */
    private JsonElement faqs(BackendServer.Request r) {
        String cid = r.text("cid", "");
        String word = r.text("keyWord", "").toLowerCase(java.util.Locale.ROOT);
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : store.faqs) {
            JsonObject faq = e.getAsJsonObject();
            boolean match = cid.isEmpty() ? faq.get("title").getAsString().toLowerCase(java.util.Locale.ROOT).contains(word)
                    : faq.get("cid").getAsString().equals(cid);
            if (match) {
                found.add(faq);
            }
        }
        found.sort((x, y) -> x.get("sortno").getAsInt() - y.get("sortno").getAsInt());
        int page = Math.max(1, r.number("page", 1));
        int size = Math.max(1, r.number("pageSize", 20));
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (int i = (page - 1) * size; i < found.size() && list.size() < size; i++) {
            JsonObject faq = found.get(i).deepCopy();
            faq.remove("answer");
            faq.addProperty("wapUrl", "http://" + r.host + "/faq.html?id=" + faq.get("id").getAsString());
            list.add(faq);
        }
        JsonObject data = new JsonObject();
        data.add("faqs", list);
        data.addProperty("total", found.size());
        data.addProperty("page", page);
        data.addProperty("pageSize", size);
        data.addProperty("pageCount", (found.size() + size - 1) / size);
        return Handlers.ok(data);
    }
}
