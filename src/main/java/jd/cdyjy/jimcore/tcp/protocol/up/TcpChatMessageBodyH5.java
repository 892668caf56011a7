package jd.cdyjy.jimcore.tcp.protocol.up;

import java.io.Serializable;

/**
 * A message body as the chat page writes it; ProtocolConvertBeanUtils turns it into a
 * TcpChatMessageBody.
 */
public class TcpChatMessageBodyH5 implements Serializable {
    public String type;
    public String content;
    public String style;
    public String url;
    public int width;
    public int height;
    public String thumbnail;
    public int duration;
    public String format;
    public long size;
    public String title;
    public String image;
    public String desc;
    public String keyWordPrompt;
    public String urlPrompMap;
    public String code;
    public String msg;
    public String tid;
    public String tversion;
    public String data;
    public String html;
    public Ext ext;
    public Trans trans;
    /** The chat info as JSON text, and the rating fields when the page sends a rating. */
    public String chatinfo;
    public String appId;
    public String venderId;
    public int score;
    public int evaqId;
    public String proVer;
    public String sessionType;

    public static class Ext implements Serializable {
        public String h5Info;
    }

    public static class Trans implements Serializable {
        public int code;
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
}
