/*
 * Converts between JSON strings and the socket message classes, and builds the outgoing (up)
 * messages the client sends. Incoming JSON is parsed first as BaseMessage only to read its type.
 * That type is looked up in MessageType's up or down table to choose the subclass for a second
 * parse. The builders stamp a fresh identifier from creatMsgId unless the caller passes one, and
 * take aid and pin from arguments, a UserInfo, or the shared MyInfo.mMy; creatConfirmMsg and the
 * auth builders without an aid argument read MyInfo.mMy directly.
 */
package jd.cdyjy.jimcore.tcp.protocol;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.UUID;

import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.utils.JsonUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.ics.utils.GsonFactory;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpAsk;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpAuth;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpChatEvaluate;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpChatVenderInfo;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpCheckAid;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpConfirm;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpGetChatInfo;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpHeartbeat;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpJimiEvaluate;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpOffLine;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpReadAllAck;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpReadVenderMsg;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpSmartSessionLog;

public class MessageFactory {

    /**
     * Holds only static members, so the constructor is private to prevent instances.
     */
    private MessageFactory() {

    }

    //未注册的消息类型返回 null
    public static BaseMessage toSocketUpMessage(String json) throws Exception {
        // Parses the same JSON twice: first as BaseMessage just to read type, then as the class
        // registered for that type in msgUpTypeClsMap. For example, "out" and "msg_receive_ack"
        // have up constants but no entry in that table, so they come back as null even though the
        // first parse succeeded. Parser exceptions propagate to the caller.
        BaseMessage baseTcpUpMessage = GsonFactory.getInstance().formJson(json, BaseMessage.class);
        if (baseTcpUpMessage != null) {
            Class<? extends BaseMessage> aClass = MessageType.msgUpTypeClsMap.get(baseTcpUpMessage.type);
            if (aClass != null) {
                BaseMessage typedMessage = GsonFactory.getInstance().formJson(json, aClass);
                // If the typed parse gives null, the base object is returned instead, so a
                // registered type still yields a non-null message.
                if (typedMessage == null) {
                    return baseTcpUpMessage;
                }
                return typedMessage;
            }
        }
        return null;
    }

    //未注册的消息类型返回 null
    public static BaseMessage toSocketDownMessage(String json) throws Exception {
        // Same two-step parse as toSocketUpMessage, but against msgDownTypeClsMap. The same wire
        // string can therefore resolve differently by direction: "chat_message" becomes TcpUpAsk
        // upstream but TcpDownAnswer here.
        BaseMessage baseTcpUpMessage = GsonFactory.getInstance().formJson(json, BaseMessage.class);
        if (baseTcpUpMessage != null) {
            Class<? extends BaseMessage> aClass = MessageType.msgDownTypeClsMap.get(baseTcpUpMessage.type);
            if (aClass != null) {
                BaseMessage typedMessage = GsonFactory.getInstance().formJson(json, aClass);
                if (typedMessage == null) {
                    return baseTcpUpMessage;
                }
                return typedMessage;
            }
        }
        return null;
    }

    //登录认证
    public static BaseMessage createTcpUpAuthMsg(final String pin) {
        BaseMessage msg = null;
        // A null or empty pin skips construction and returns null, so callers must check the
        // result.
        if (!TextUtils.isEmpty(pin)) {
            TcpUpAuth.Body body = new TcpUpAuth.Body();
            LogUtils.d("MessageFactory", "createTcpUpAuthMsg: >>><<< body:" + body.toString());
            // An empty aid taken from MyInfo.mMy is sent as null rather than as an empty string.
            msg = new TcpUpAuth(creatMsgId(), !TextUtils.isEmpty(MyInfo.mMy.aid) ? MyInfo.mMy.aid : null, pin, body);
            LogUtils.d("MessageFactory", "createTcpUpAuthMsg: >>><<< msg:" + msg.toString());
        }
        return msg;
    }

    //登录认证
    public static BaseMessage createTcpUpAuthMsg(final String pin, final String source) {
        BaseMessage msg = null;
        if (!TextUtils.isEmpty(pin)) {
            TcpUpAuth.Body body = new TcpUpAuth.Body(source);

            // This overload also accepts MyInfo.mMy being null, and sends a null aid in that case.
            msg =
                    new TcpUpAuth(
                            creatMsgId(),
                            MyInfo.mMy == null || TextUtils.isEmpty(MyInfo.mMy.aid)
                                    ? null
                                    : MyInfo.mMy.aid,
                            pin,
                            body);
        }
        return msg;
    }

    //登录认证,指定aid
    public static BaseMessage createTcpUpAuthMsg(
            final String aid, final String pin, final String source) {
        BaseMessage msg = null;
        if (!TextUtils.isEmpty(pin)) {
            TcpUpAuth.Body body = new TcpUpAuth.Body(source);

            // The caller-supplied aid is used as given; a null or empty aid becomes null, as in
            // the MyInfo-based overloads.
            msg =
                    TextUtils.isEmpty(aid)
                            ? new TcpUpAuth(creatMsgId(), null, pin, body)
                            : new TcpUpAuth(creatMsgId(), aid, pin, body);
        }
        return msg;
    }

    //心跳
    public static BaseMessage createTcpUpHeartbeat(String pin, String aid) {

        // Both pin and aid must be non-empty; otherwise no heartbeat is built and null is
        // returned.
        if (!TextUtils.isEmpty(pin) && !TextUtils.isEmpty(aid)) {

            return new TcpUpHeartbeat(creatMsgId(), aid, pin);
        }

        return null;
    }

    //离线
    public static BaseMessage createTcpUpOffLine(String pin, String aid) {

        // Same guard as the heartbeat: an empty pin or aid gives null instead of an offline
        // message.
        if (!TextUtils.isEmpty(pin) && !TextUtils.isEmpty(aid)) {

            return new TcpUpOffLine(creatMsgId(), aid, pin);
        }

        return null;
    }

    //聊天内容
    public static BaseMessage createTcpUpAsk(
            UserInfo userInfo,
            String msgId,
            String mixPin,
            int contentType,
            String content,
            String imgUrl,
            String audioUrl,
            String videoUrl,
            int audioLenth,
            int imgSize,
            String poolId_dot_app,
            String realPin,
            String myAid,
            String org_orderId,
            String source_id,
            String extra,
            String consultType,
            String processingType,
            String kfId) {
        // The chat-context fields are grouped into Chatinfo, which is nested in the body alongside
        // the content and media fields.
        Chatinfo chatInfo =
                new Chatinfo(poolId_dot_app, realPin, myAid, org_orderId, source_id);
        TcpChatMessageBody TcpChatMessageBody =
                new TcpChatMessageBody(
                        content,
                        imgUrl,
                        audioUrl,
                        videoUrl,
                        audioLenth,
                        imgSize,
                        contentType,
                        chatInfo,
                        consultType,
                        processingType,
                        kfId);
        // msgId is the caller's id, and a fresh creatMsgId value is generated alongside it. extra
        // fills the same last constructor slot that address fills in createTcpUpChatMsg.
        return new TcpUpAsk(
                msgId,
                creatMsgId(),
                userInfo.aid,
                userInfo.pin,
                mixPin,
                TcpChatMessageBody,
                extra);
    }

    /**
     * Sends a body the caller already built; the construction is identical to createTcpUpJimiMsg,
     * and both produce a TcpUpAsk with a generated second id.
     */
    public static BaseMessage createTcpUpChatMsg(
            UserInfo userInfo, String msgId, String mixPin, String address, TcpChatMessageBody tcpChatMessageBody) {
        return new TcpUpAsk(
                msgId,
                creatMsgId(),
                userInfo.aid,
                userInfo.pin,
                mixPin,
                tcpChatMessageBody,
                address);
    }

    public static BaseMessage createTcpUpJimiMsg(
            UserInfo userInfo, String msgId, String mixPin, String address, TcpChatMessageBody tcpChatMessageBody) {
        return new TcpUpAsk(
                msgId,
                creatMsgId(),
                userInfo.aid,
                userInfo.pin,
                mixPin,
                tcpChatMessageBody,
                address);
    }

    /**
     * Same as the overload above, except that mid replaces the generated id, so the caller
     * controls both identifiers.
     */
    public static BaseMessage createTcpUpChatMsg(
            String mid, UserInfo userInfo, String msgId, String mixPin, String address, TcpChatMessageBody tcpChatMessageBody) {
        return new TcpUpAsk(
                msgId,
                mid,
                userInfo.aid,
                userInfo.pin,
                mixPin,
                tcpChatMessageBody,
                address);
    }

    public static BaseMessage createTcpUpJimiMsg(
            String mid, UserInfo userInfo, String msgId, String mixPin, String address, TcpChatMessageBody tcpChatMessageBody) {
        return new TcpUpAsk(
                msgId,
                mid,
                userInfo.aid,
                userInfo.pin,
                mixPin,
                tcpChatMessageBody,
                address);
    }

    /**
     * Builds the smart-session log with lastMsg forced to false; user is dereferenced for aid and
     * pin.
     */
    public static BaseMessage creat_tcp_up_smart_session_log(UserInfo user, String msgid, String content) {
        TcpUpSmartSessionLog.body body = new TcpUpSmartSessionLog.body();
        body.lastMsg = false;
        return new TcpUpSmartSessionLog(creatMsgId(), user.aid, user.pin, msgid, body, content);
    }

    public static String creatMsgId() {

        // A random UUID in the 36-character 8-4-4-4-12 form loses its four dashes, which gives a
        // 32-character hex string.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static BaseMessage creatConfirmMsg(BaseMessage baseTcpUpMessage) {
        // Acknowledges a received message by echoing its sender pin, mid and app, so
        // baseTcpUpMessage.from must be set.
        TcpUpConfirm.Body body =
                new TcpUpConfirm.Body(
                        baseTcpUpMessage.from.pin, baseTcpUpMessage.mid, baseTcpUpMessage.from.app);

        ArrayList<TcpUpConfirm.Body> list = new ArrayList<>();
        list.add(body);

        // The sender identity comes from MyInfo.mMy, the target is the original sender's pin, and
        // the body is a one-element list.
        return new TcpUpConfirm(
                creatMsgId(), MyInfo.mMy.aid, MyInfo.mMy.pin, baseTcpUpMessage.from.pin, 0L, list);
    }

    public static BaseMessage creatUpReadVenderMsg(UserInfo userInfo, ArrayList<String> msgids, String byWho) {
        ArrayList<TcpUpReadVenderMsg.Body> list = new ArrayList<>();

        // A null or empty id list still yields a message, only with an empty body list. Ids keep
        // their order, and duplicates are kept.
        if (msgids != null && msgids.size() > 0) {

            for (String id : msgids) {

                list.add(new TcpUpReadVenderMsg.Body(id));
            }
        }

        return new TcpUpReadVenderMsg(creatMsgId(), userInfo.aid, userInfo.pin, byWho, 0L, list);
    }

    public static BaseMessage createUpReadAllAckMsg(UserInfo user) {

        return new TcpUpReadAllAck(creatMsgId(), user.aid, user.pin);
    }

    //创建aid检测消息
    public static BaseMessage createTcpUpCheckAid(UserInfo user) {
        return new TcpUpCheckAid(creatMsgId(), user.aid, user.pin);
    }

    //创建aid检测消息：
    public static BaseMessage createTcpUpCheckAid(Context ctx, UserInfo user) {
        // Produces the same TcpUpCheckAid as createTcpUpCheckAid(user).
        return new TcpUpCheckAid(creatMsgId(), user.aid, user.pin);
    }

    //创建获取聊天记录的消息格式
    public static BaseMessage create_up_get_chat_info(
            String aid, String pin, String msgid, String start, String end, String poolid, String fly, String time) {

        TcpUpGetChatInfo.body body =
                new TcpUpGetChatInfo.body(msgid, start, end, poolid, fly, time);

        // TcpUpGetChatInfo receives pin before aid, the reverse of the aid-then-pin order used by
        // the other constructors called here; keep this order when editing.
        return new TcpUpGetChatInfo(creatMsgId(), pin, aid, body);
    }

    //创建调查问卷内容
    public static BaseMessage createTcpUpChatEvaluate(String aid, String pin, String msgid,
                                                      String left_text, String middle_text, String name, String score, String input, String big_text
    ) {
        // The body also carries aid as its third argument, in addition to the message header.
        TcpUpChatEvaluate.Body body = new TcpUpChatEvaluate.Body(msgid, left_text, aid, middle_text, name, score, input, big_text);
        return new TcpUpChatEvaluate(creatMsgId(), aid, pin, body);
    }

    public static BaseMessage createTcpUpJimiEvaluate(String aid, String pin, String msgid,
                                                      String left_text, String middle_text, String name, String score, String input, String big_text
    ) {
        // Unlike the chat evaluation body, this body takes pin as its first argument and has no
        // aid.
        TcpUpJimiEvaluate.Body body = new TcpUpJimiEvaluate.Body(pin, msgid, left_text, middle_text, name, score, input, big_text);
        return new TcpUpJimiEvaluate(creatMsgId(), aid, pin, body);
    }

    //发送供应商信息
    public static BaseMessage createTcpUpChatVenderInfo(String aid, String pin, String sessionId, String chatSessionId,
                                                        String body, String orderIdorAppkey, String source, String from,
                                                        String reserve1, String reserve2
    ) {
        TcpUpChatVenderInfo.Body tempBody = new TcpUpChatVenderInfo.Body(body, orderIdorAppkey, source, from, reserve1, reserve2);
        return new TcpUpChatVenderInfo(creatMsgId(), aid, pin, sessionId, tempBody, chatSessionId);
    }

    public static BaseMessage createTcpUpChatVenderInfo(String aid, String pin, String sessionid, String passport, String typeid) {
        // Maps the short form onto the full body: typeid fills the body-text slot, passport fills
        // the order-or-appkey slot, and the remaining four slots are empty strings.
        TcpUpChatVenderInfo.Body tempBody = new TcpUpChatVenderInfo.Body(typeid, passport, "", "", "", "");
        // The message's sessionId slot is an empty string, and sessionid goes into the
        // chatSessionId slot.
        return new TcpUpChatVenderInfo(creatMsgId(), aid, pin, "", tempBody, sessionid);
    }

    public static String toJson(Object msg) {
        // Null input gives null; otherwise JsonUtils serializes the object.
        if (null != msg) {
            return JsonUtils.getInstance().toJson(msg);
        }
        return null;
    }

    public static BaseMessage toSocketMessage(String jsonString) {
        // Unlike toSocketDownMessage, this parses with JsonUtils rather than GsonFactory, and an
        // unregistered type returns the base BaseMessage rather than null. Failures are logged
        // instead of thrown.
        BaseMessage downBaseMessage = null;
        try {
            // Null or empty input returns null without any parsing.
            if (!TextUtils.isEmpty(jsonString)) {
                downBaseMessage = JsonUtils.getInstance().fromJson(jsonString, BaseMessage.class);
                Class<? extends BaseMessage> aClass = MessageType.msgDownTypeClsMap.get(downBaseMessage.type);
                if (aClass != null) {
                    downBaseMessage = JsonUtils.getInstance().fromJson(jsonString, aClass);
                }
            } else {
                downBaseMessage = null;
            }
        } catch (Exception e) {
            // After an exception, the last assigned value is returned: null if the first parse
            // failed, or the base message if only the typed parse failed.
            LogUtils.e("TAG", "toSocketMessage.jsonString=" + jsonString + "  #  Exception:" + e.toString());
            e.printStackTrace();
        }
        return downBaseMessage;
    }

}
