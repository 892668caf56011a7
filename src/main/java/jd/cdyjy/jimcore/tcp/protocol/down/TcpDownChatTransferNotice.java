package jd.cdyjy.jimcore.tcp.protocol.down;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/**
 * Notice that the chat was handed to another vender or agent group (code 142: transferred).
 */
public class TcpDownChatTransferNotice extends BaseMessage {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("body")
    public Body body;

    public static class Body implements Serializable {
        public int code;
        public String msg;
        public String venderId;
        public String fromVenderId;
        public String appId;
        public String groupId;
    }
}
