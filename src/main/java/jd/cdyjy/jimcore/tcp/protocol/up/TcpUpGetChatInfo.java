/*
 * Requests session information for a chat. The header has type get_chat_info, and because tpin is
 * passed as null to the 12-argument parent constructor, it always goes to the default target. The
 * nested body class holds the lookup keys venderId, groupId, pid, entry, orderId and appId, which
 * Gson writes under those same names.
 */
package jd.cdyjy.jimcore.tcp.protocol.up;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.ics.utils.DateUtils;

/**
 * PCP获取会话信息
 */
public class TcpUpGetChatInfo extends BaseUpMessage {
    private static final long serialVersionUID = 1L;
    private static final String TAG = TcpUpGetChatInfo.class.getSimpleName();
    @Expose
    @SerializedName("body")
    public body body;

    public TcpUpGetChatInfo() {
        super();
    }

    public TcpUpGetChatInfo(String id, String aid, String fpin, body body) {
        super(id, aid, fpin, null, "get_chat_info", "4.1", 0, DateUtils.getServerTime(), DateUtils.getServerTimeLong(), 0, null, "zh_CN");
        this.body = body;
    }

    @Override
    public String toString() {
        // Prints only the body, not header fields such as id or from, unlike the auth and evaluate
        // messages.
        return "up_get_chat_info{" +
                "body=" + body +
                '}';
    }

    public static class body implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        @SerializedName("venderId")
        public String venderId;
        @Expose
        @SerializedName("groupId")
        public String groupId;
        @Expose
        @SerializedName("pid")
        public String pid;
        @Expose
        @SerializedName("entry")
        public String entry;
        @Expose
        @SerializedName("orderId")
        public String orderId;
        @Expose
        @SerializedName("appId")
        public String appId;

        public body() {

        }

        /**
         * Parameter order is entry, venderId, groupId, pid, appId, orderId. This differs from both
         * the field order and the toString order, and since every argument is a String, swapped
         * arguments still compile.
         */
        public body(String entry, String venderId, String groupId, String pid, String appId, String orderId) {
            this.entry = entry;
            this.venderId = venderId;
            this.groupId = groupId;
            this.pid = pid;
            this.appId = appId;
            this.orderId = orderId;
        }

        @Override
        public String toString() {
            return "body{" +
                    "venderId='" + venderId + '\'' +
                    ", groupId='" + groupId + '\'' +
                    ", pid='" + pid + '\'' +
                    ", entry='" + entry + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", appId='" + appId + '\'' +
                    '}';
        }
    }
}
