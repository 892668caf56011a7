/*
 * Sends a satisfaction rating for a chat session. The header is built through the 13-argument
 * parent constructor with type chat_evaluate, and the Body carries the rating details. The sender
 * pin comes from the caller, but the aid always comes from the current user record. The target pin
 * is passed as null, leaving target handling to the parent class.
 */
package jd.cdyjy.jimcore.tcp.protocol.up;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.ics.utils.DateUtils;

/**
 * PCP满意度评价消息
 */
public class TcpUpChatEvaluate extends BaseUpMessage {
    private static final long serialVersionUID = 1L;
    private static final String TAG = TcpUpChatEvaluate.class.getSimpleName();
    @Expose
    @SerializedName("body")
    public Body body;

    public TcpUpChatEvaluate() {
        super();
    }

    /**
     * MyInfo.mMy must already be set, since its aid is read while building the header.
     */
    public TcpUpChatEvaluate(String id, String pin, String toApp, Body body) {
        super(id, MyInfo.mMy.aid, pin, null, "chat_evaluate", "4.1", 0, DateUtils.getServerTime(), DateUtils.getServerTimeLong(), 0, null, "zh_CN", toApp);
        this.body = body;
    }

    @Override
    public String toString() {
        return "TcpUpChatEvaluate [body=" + body + ", from=" + from + ", type=chat_evaluate]";
    }

    /**
     * Plain holder for the rating payload. Every field, score included, is a string, and the
     * no-argument constructor leaves all of them null.
     */
    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;

        @Expose
        @SerializedName("groupId")
        public String groupId;
        @Expose
        @SerializedName("venderId")
        public String venderId;
        @Expose
        @SerializedName("customer")
        public String customer;
        @Expose
        @SerializedName("score")
        public String score;
        @Expose
        @SerializedName("evaluate")
        public String evaluate;
        @Expose
        @SerializedName("evaqId")
        public String evaqId;
        @Expose
        @SerializedName("pid")
        public String pid;
        @Expose
        @SerializedName("proVer")
        public String proVer;


        public Body() {
        }

        /**
         * Arguments map one to one onto the fields in declaration order, so callers must keep
         * groupId, venderId, customer, score, evaluate, evaqId, pid and proVer in that sequence.
         */
        public Body(String groupId, String venderId, String customer, String score, String evaluate, String evaqId, String pid, String proVer) {
            this.groupId = groupId;
            this.venderId = venderId;
            this.customer = customer;
            this.score = score;
            this.evaluate = evaluate;
            this.evaqId = evaqId;
            this.pid = pid;
            this.proVer = proVer;
        }

        @Override
        public String toString() {
            return "Body{" +
                    "groupId='" + groupId + '\'' +
                    ", venderId='" + venderId + '\'' +
                    ", customer='" + customer + '\'' +
                    ", score='" + score + '\'' +
                    ", evaluate='" + evaluate + '\'' +
                    ", evaqId='" + evaqId + '\'' +
                    ", pid='" + pid + '\'' +
                    ", proVer='" + proVer + '\'' +
                    '}';
        }
    }
}
