/*
 * Builds the upward request for a vender's details within a chat session. The constructor hands
 * the ids and the fixed type "chat_vender_info" to BaseUpMessage together with both server-time
 * values, then keeps the Body and the chat session id, which Gson writes under the keys "body" and
 * "chatSessionId".
 */
package jd.cdyjy.jimcore.tcp.protocol.up;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.ics.utils.DateUtils;

/**
 * Asks for a vender's facts (name, logo) for a chat session.
 */
public class TcpUpChatVenderInfo extends BaseUpMessage {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("body")
    public Body body;
    @Expose
    @SerializedName("chatSessionId")
    public String chatSessionId;

    public TcpUpChatVenderInfo(String id, String aid, String pin, String sessionId, Body body, String chatSessionId) {
        // Both time values are read once here, so the message carries the moment it was built, not
        // the moment it is sent.
        super(id, aid, pin, sessionId, "chat_vender_info", "4.1", 0, DateUtils.getServerTime(), DateUtils.getServerTimeLong(), 0, null, "zh_CN");
        this.body = body;
        this.chatSessionId = chatSessionId;
    }

    public static class Body implements Serializable {
        public String body;
        public String orderIdorAppkey;
        public String source;
        public String from;
        public String reserve1;
        public String reserve2;

        public Body(String body, String orderIdorAppkey, String source, String from, String reserve1, String reserve2) {
            this.body = body;
            this.orderIdorAppkey = orderIdorAppkey;
            this.source = source;
            this.from = from;
            this.reserve1 = reserve1;
            this.reserve2 = reserve2;
        }
    }
}
