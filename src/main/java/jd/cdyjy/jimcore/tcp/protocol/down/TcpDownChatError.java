package jd.cdyjy.jimcore.tcp.protocol.down;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/**
 * A server message about the chat (code 5: the messages were not delivered).
 */
public class TcpDownChatError extends BaseMessage {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("body")
    public Body body;

    public static class Body implements Serializable {
        public int code;
        public String msg;
        public String msgtext;
    }
}
