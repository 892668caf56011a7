/*
 * Builds a receipt acknowledgement. The header has type msg_receive_ack and goes through the
 * 12-argument parent constructor, so a null tpin falls back to the default target and mid is
 * passed through. body is a list whose entries each carry their own sender, mid and app.
 */
package jd.cdyjy.jimcore.tcp.protocol.up;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import jd.cdyjy.jimcore.ics.utils.DateUtils;

/**
 * PCP确认消息
 */
public class TcpUpConfirm extends BaseUpMessage {
    private static final long serialVersionUID = 1L;
    private static final String TAG = TcpUpConfirm.class.getSimpleName();
    /**
     * This field is private with no accessor in this class, so the list is set only through the
     * constructor.
     */
    @Expose
    @SerializedName("body")
    private ArrayList<Body> body;

    public TcpUpConfirm() {
        super();
    }

    public TcpUpConfirm(String id, String aid, String fpin, String tpin, long mid, ArrayList<Body> body) {
        super(id, aid, fpin, tpin, "msg_receive_ack", "4.1", 0, DateUtils.getServerTime(), DateUtils.getServerTimeLong(), mid, null, "zh_CN");
        this.body = body;
    }

    public static class Body implements Serializable {
        public Body(String sender, long mid, String app) {
            this.sender = sender;
            this.mid = mid;
            this.app = app;
        }

        @Expose
        @SerializedName("sender")
        public String sender;
        @Expose
        @SerializedName("mid")
        public long mid;
        @Expose
        @SerializedName("app")
        public String app;
    }
}
