package jd.cdyjy.jimcore.tcp.protocol.down;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/**
 * The answer to a vender-info request.
 */
public class TcpDownChatVenderInfo extends BaseMessage {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("body")
    public Body body;

    public static class Body implements Serializable {
        public int type;
        public String venderId;
        public String venderName;
        public String avatar;
    }
}
