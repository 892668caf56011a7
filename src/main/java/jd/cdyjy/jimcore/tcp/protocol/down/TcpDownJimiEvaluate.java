package jd.cdyjy.jimcore.tcp.protocol.down;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/**
 * The answer to a robot chat rating (code 1 or 161 to 163: done).
 */
public class TcpDownJimiEvaluate extends BaseMessage {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("body")
    public Body body;

    public static class Body implements Serializable {
        public String code;
        public String msg;
        public String venderId;
    }
}
