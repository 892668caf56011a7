/*
 * Builds the "read_vender_msg" upward message. Unlike its siblings it passes byWho and mid through
 * to BaseUpMessage, and it carries a list of Body entries, each holding one message id serialized
 * as "id".
 */
package jd.cdyjy.jimcore.tcp.protocol.up;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import jd.cdyjy.jimcore.ics.utils.DateUtils;

/**
 * Marks a vender's messages read, by message id.
 */
public class TcpUpReadVenderMsg extends BaseUpMessage {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("body")
    public ArrayList<Body> body;

    public TcpUpReadVenderMsg(String id, String aid, String pin, String byWho, long mid, ArrayList<Body> body) {
        super(id, aid, pin, byWho, "read_vender_msg", "4.1", 0, DateUtils.getServerTime(), DateUtils.getServerTimeLong(), mid, null, "zh_CN");
        // The list is kept by reference, so entries the caller adds before sending still appear in
        // the message.
        this.body = body;
    }

    public static class Body implements Serializable {
        @Expose
        @SerializedName("id")
        public String id;

        public Body(String id) {
            this.id = id;
        }
    }
}
