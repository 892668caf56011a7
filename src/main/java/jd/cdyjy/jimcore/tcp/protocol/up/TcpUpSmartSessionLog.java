/*
 * Builds the "smart_session_log" upward message. msgid goes to BaseUpMessage, while a body holding
 * only the lastMsg flag and a free content string are written by Gson under "body" and "content".
 */
package jd.cdyjy.jimcore.tcp.protocol.up;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.ics.utils.DateUtils;

/**
 * Asks for the user's recent chat sessions; the server answers with smart_session_log.
 */
public class TcpUpSmartSessionLog extends BaseUpMessage {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("body")
    public body body;
    @Expose
    @SerializedName("content")
    public String content;

    public TcpUpSmartSessionLog(String id, String aid, String pin, String msgid, body body, String content) {
        super(id, aid, pin, null, "smart_session_log", "4.1", 0, DateUtils.getServerTime(), DateUtils.getServerTimeLong(), 0, msgid, "zh_CN");
        this.body = body;
        this.content = content;
    }

    /**
     * lastMsg is false unless the caller sets it after creating a body.
     */
    public static class body implements Serializable {
        public boolean lastMsg;
    }
}
