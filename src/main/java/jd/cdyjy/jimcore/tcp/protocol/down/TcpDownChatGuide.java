package jd.cdyjy.jimcore.tcp.protocol.down;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/**
 * The guide that a vender shows when a chat starts: a list of entries to choose from.
 */
public class TcpDownChatGuide extends BaseMessage {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("body")
    public Body body;

    public static class Body implements Serializable {
        public String venderId;
        public String msg;
        public ArrayList<Data> data;

        public static class Data implements Serializable {
            public String groupId;
            public String name;
        }
    }
}
