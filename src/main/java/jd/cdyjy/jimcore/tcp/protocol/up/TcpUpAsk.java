/*
 * Carries a chat request. The header comes from the 13-argument parent constructor with version
 * 4.1, locale zh_CN and the current server time, and the payload is a TcpChatMessageBody. Only
 * body is marked for Gson export; the other fields hold send-wait state and local image paths and
 * sizes.
 */
package jd.cdyjy.jimcore.tcp.protocol.up;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jd.cdyjy.jimcore.core.dblib.annotation.Transient;
import jd.cdyjy.jimcore.ics.utils.DateUtils;
import jd.cdyjy.jimcore.tcp.protocol.TcpChatMessageBody;

/**
 * PCP请求消息
 */
public class TcpUpAsk extends BaseUpMessage {
    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("body")
    public TcpChatMessageBody body;
    @Transient//非网络传输的字段
    public boolean waitForAction = false;//需要附加操作时等待的状态
    /**
     * The transient keyword keeps this field and the local image fields out of Java serialization,
     * and Gson skips transient fields by default.
     */
    public transient int waitForActionState;

    public transient String localThumbnail;//缩略图本地地址
    public transient String localUrl;//大图本地地址
    public transient int localThumbnailWidth;//缩略图宽度
    public transient int localThumbnailHeight;//缩略图高度

    public TcpUpAsk() {
        super();
    }

    public TcpUpAsk(String type, String id, String aid, String fpin, String tpin, TcpChatMessageBody body, String toApp) {
        super(id, aid, fpin, tpin, type, "4.1", 0, DateUtils.getServerTime(), DateUtils.getServerTimeLong(), 0, null, "zh_CN", toApp);
        this.body = body;
    }

    /**
     * Copies header identity, addressing, version, times and body from src. from, to and body
     * become shared references, while len, mid, gid, lang and the local-only fields keep their
     * current values.
     */
    public void copy(TcpUpAsk src) {
        this.id = src.id;
        this.type = src.type;
        this.aid = src.aid;
        this.from = src.from;
        this.to = src.to;
        this.type = src.type;
        this.ver = src.ver;
        this.datetime = src.datetime;
        this.timestamp = src.timestamp;
        this.body = src.body;
    }

    @Override
    public String toString() {
        return "TcpUpAsk{" +
                "body=" + body +
                ", localThumbnail='" + localThumbnail + '\'' +
                ", localUrl='" + localUrl + '\'' +
                ", waitForAction=" + waitForAction +
                ", waitForActionState=" + waitForActionState +
                ", localThumbnailHeight=" + localThumbnailHeight +
                ", localThumbnailWidth=" + localThumbnailWidth +
                '}';
    }
}
