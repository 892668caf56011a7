/*
 * Maps the body of a chat message to JSON through public fields whose @SerializedName annotations
 * fix the keys, so one class carries every variant of the payload, and any key a given message
 * lacks stays null or 0 after parsing. The nested trans, transInfo and ext classes map nested JSON
 * objects, and trans holds a transInfo. The two argument constructors preset different subsets of
 * fields, the empty one leaves all of them at defaults, and toString gives a one-line dump for
 * logs.
 */
package jd.cdyjy.jimcore.tcp.protocol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TcpChatMessageBody implements Serializable {

    /**
     * Fixed at 1 so objects written with Java serialization can still be read back after
     * compatible changes to the fields.
     */
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("content")
    public String content;
    @Expose
    @SerializedName("url")
    public String url;
    @Expose
    @SerializedName("thumbnail")
    public String thumbnail;
    /**
     * width, height, duration and size are primitives, so a key missing from the JSON leaves 0
     * rather than null, and a reader cannot tell an absent value from a real zero.
     */
    @Expose
    @SerializedName("width")
    public int width;
    @Expose
    @SerializedName("height")
    public int height;
    @Expose
    @SerializedName("duration")
    public int duration;
    @Expose
    @SerializedName("chatinfo")
    public Chatinfo chatinfo;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("image")
    public String image;
    @Expose
    @SerializedName("desc")
    public String desc;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("size")
    public long size;
    @Expose
    @SerializedName("style")
    public String style;
    @Expose
    @SerializedName("format")
    public String format;

    @Expose
    @SerializedName("keyWordPrompt")
    public String keyWordPrompt;

    /**
     * Typed as String, so the JSON value under this key must be a string; an object here makes
     * Gson fail with a parse error instead of building a map.
     */
    @Expose
    @SerializedName("urlPrompMap")
    public String urlPrompMap;

    @Expose
    @SerializedName("code")
    public String code;

    @Expose
    @SerializedName("msg")
    public String msg;

    @Expose
    @SerializedName("tid")
    public String tid;

    @Expose
    @SerializedName("tversion")
    public String tversion;

    @Expose
    @SerializedName("ext")
    public ext ext;

    @Expose
    @SerializedName("html")
    public String html;


    @Expose
    @SerializedName("trans")
    public trans trans;

    @Expose
    @SerializedName("componentHtml")
    public String componentHtml;

    /**额外的信息存储**/
    public transient String data;

    /**
     * Sets exactly the eleven given fields; name, size and every other field keep their defaults,
     * for example size 0 and name null.
     */
    public TcpChatMessageBody(String type, String content, String url, String thumbnail, int width, int height, int duration, Chatinfo chatinfo, String title, String image, String desc) {
        super();
        this.type = type;
        this.content = content;
        this.url = url;
        this.thumbnail = thumbnail;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.chatinfo = chatinfo;
        this.title = title;
        this.image = image;
        this.desc = desc;
    }

    /**
     * Sets name and size but takes no width or height, so those two stay 0 while duration is still
     * set.
     */
    public TcpChatMessageBody(String type, String content, String url, String thumbnail, int duration, Chatinfo chatinfo, String title, String image, String desc, String name, long size) {
        super();
        this.type = type;
        this.content = content;
        this.url = url;
        this.thumbnail = thumbnail;
        this.duration = duration;
        this.chatinfo = chatinfo;
        this.title = title;
        this.image = image;
        this.desc = desc;
        this.name = name;
        this.size = size;
    }

    /**
     * Leaves every field at its default so a reflection-based reader such as Gson can build the
     * object first and fill the fields afterwards.
     */
    public TcpChatMessageBody() {
        super();
    }

    /**
     * Prints most fields, including the transient data, but leaves out html and ext. Nested
     * chatinfo and trans appear through their own toString, or as null when absent.
     */
    @Override
    public String toString() {
        return "TcpChatMessageBody{" +
                "type='" + type + '\'' +
                ", chatinfo=" + chatinfo +
                ", content='" + content + '\'' +
                ", style='" + style + '\'' +
                ", url='" + url + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", thumbnail='" + thumbnail + '\'' +
                ", duration=" + duration +
                ", format='" + format + '\'' +
                ", name='" + name + '\'' +
                ", size=" + size +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", desc='" + desc + '\'' +
                ", keyWordPrompt='" + keyWordPrompt + '\'' +
                ", urlPrompMap='" + urlPrompMap + '\'' +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", tid='" + tid + '\'' +
                ", tversion='" + tversion + '\'' +
                ", data='" + data + '\'' +
                ", trans=" + trans +
                ", componentHtml=" + componentHtml +
                '}';
    }

    /**
     * Maps the object under the trans key. Unlike the outer String code, its code is an int, so a
     * missing code reads as 0.
     */
    public static class trans implements Serializable{

        private static final long serialVersionUID = 1L;

        @Expose
        @SerializedName("code")
        public int code;

        @Expose
        @SerializedName("transDdDest")
        public String transDdDest;

        @Expose
        @SerializedName("showSubmitArbit")
        public String showSubmitArbit;

        @Expose
        @SerializedName("leaveMsg")
        public String leaveMsg;

        @Expose
        @SerializedName("telUrl")
        public String telUrl;

        @Expose
        @SerializedName("transInfo")
        public transInfo transInfo;

        @Override
        public String toString() {
            return "trans{" +
                    "code=" + code +
                    ", transDdDest='" + transDdDest + '\'' +
                    ", showSubmitArbit='" + showSubmitArbit + '\'' +
                    ", leaveMsg='" + leaveMsg + '\'' +
                    ", telUrl='" + telUrl + '\'' +
                    ", transInfo=" + transInfo +
                    '}';
        }
    }

    /**
     * All six ids are strings and read as null when the JSON omits them.
     */
    public static class transInfo implements Serializable{

        private static final long serialVersionUID = 1L;

        @Expose
        @SerializedName("groupId")
        public String groupId;

        @Expose
        @SerializedName("appId")
        public String appId;

        @Expose
        @SerializedName("entry")
        public String entry;

        @Expose
        @SerializedName("venderId")
        public String venderId;

        @Expose
        @SerializedName("pid")
        public String pid;

        @Expose
        @SerializedName("orderId")
        public String orderId;

        @Override
        public String toString() {
            return "transInfo{" +
                    "groupId='" + groupId + '\'' +
                    ", appId='" + appId + '\'' +
                    ", entry='" + entry + '\'' +
                    ", venderId='" + venderId + '\'' +
                    ", pid='" + pid + '\'' +
                    ", orderId='" + orderId + '\'' +
                    '}';
        }
    }

    /**
     * Holds a single h5Info string from the object under the ext key.
     */
    public static class ext implements Serializable{

        private static final long serialVersionUID = 1L;

        @Expose
        @SerializedName("h5Info")
        public String h5Info;

        @Override
        public String toString() {
            return "ext{" +
                    ", h5Info='" + h5Info + '\'' +
                    '}';
        }
    }

}
