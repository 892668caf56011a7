package jd.cdyjy.jimcore.tcp.protocol.down;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.Chatinfo;

/**
 * A chat or robot (jimi) message from the server. body.data, the robot's data block, is taken
 * from the raw packet text after parsing; the local fields stay on this side.
 */
public class TcpDownAnswer extends BaseMessage {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("body")
    public Body body;

    public transient String localUrl;
    public boolean waitForAction = false;
    public transient int waitForActionState;
    public transient String localThumbnail;
    public transient int localThumbnailWidth;
    public transient int localThumbnailHeight;

    public static class Body implements Serializable {
        public String type;
        public String content;
        public String url;
        public String thumbnail;
        public int width;
        public int height;
        public int duration;
        public Chatinfo chatinfo;
        public String title;
        public String image;
        public String desc;
        public String name;
        public long size;
        public String style;
        public String format;
        public String keyWordPrompt;
        public String code;
        public String msg;
        public String tid;
        public String tversion;
        public String componentHtml;
        public String venderId;
        public Trans trans;
        public transient String data;
    }

    public static class Trans implements Serializable {
        public String code;
        public String transDdDest;
        public String showSubmitArbit;
        public String leaveMsg;
        public String telUrl;
        public TransInfo transInfo;
    }

    public static class TransInfo implements Serializable {
        public String groupId;
        public String appId;
        public String entry;
        public String venderId;
        public String pid;
        public String orderId;
    }

    @Override
    public String toString() {
        return "TcpDownAnswer{id='" + id + "', type='" + type + "', body.type='" + (body == null ? null : body.type) + "'}";
    }
}
