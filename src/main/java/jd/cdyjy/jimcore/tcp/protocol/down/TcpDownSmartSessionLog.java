/*
 * Maps the downstream list of a user's recent session records. body is a JSON array read into
 * Items, each holding app and vender ids, a vender name, an avatar, a label, a group id and a
 * time, plus a message field that lives only in memory.
 */
package jd.cdyjy.jimcore.tcp.protocol.down;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/**
 * 获取用户最近会话纪录
 */
public class TcpDownSmartSessionLog extends BaseMessage{


    private static final long serialVersionUID = 1L;
    /**
     * null when the JSON has no body key, and an empty list when the array is empty.
     */
    @Expose
    @SerializedName("body")
    public ArrayList<Item> body;

    @Override
    public String toString() {
        return "down_smart_session_log"+
                "body=" + body +
                '}';
    }

    /**
     * Its message field is transient, so neither Gson nor Java serialization reads or writes it.
     * It is null after parsing until code sets it, yet toString still prints it.
     */
    public static class Item implements Serializable {

        private static final long serialVersionUID = 1L;
        @Expose
        @SerializedName("appId")
        public String appId;
        @Expose
        @SerializedName("venderId")
        public String venderId;
        @Expose
        @SerializedName("venderName")
        public String venderName;
        @Expose
        @SerializedName("avatar")
        public String avatar;
        @Expose
        @SerializedName("label")
        public String label;
        @Expose
        @SerializedName("groupId")
        public String groupId;
        /**
         * A long, so a missing time reads as 0.
         */
        @Expose
        @SerializedName("time")
        public long time;
        //自己定义的字段存储消息summary
        public transient String message;

        @Override
        public String toString() {
            return "Item{" +
                    "appId='" + appId + '\'' +
                    ", venderId='" + venderId + '\'' +
                    ", venderName='" + venderName + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", label='" + label + '\'' +
                    ", groupId='" + groupId + '\'' +
                    ", time=" + time +
                    ", message='" + message + '\'' +
                    '}';
        }
    }
}
