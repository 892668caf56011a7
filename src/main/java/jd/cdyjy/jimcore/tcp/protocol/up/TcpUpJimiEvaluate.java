/*
 * Builds the "jimi_evaluate" upward message. The constructor fixes that type and takes the server
 * time when called, and the single Body it is given is written by Gson under "body".
 */
package jd.cdyjy.jimcore.tcp.protocol.up;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.ics.utils.DateUtils;

/**
 * The user's rating of a robot (jimi) chat.
 */
public class TcpUpJimiEvaluate extends BaseUpMessage {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("body")
    public Body body;

    public TcpUpJimiEvaluate(String id, String aid, String pin, Body body) {
        super(id, aid, pin, null, "jimi_evaluate", "4.1", 0, DateUtils.getServerTime(), DateUtils.getServerTimeLong(), 0, null, "zh_CN");
        this.body = body;
    }

    public static class Body implements Serializable {
        public String pin;
        public String msgid;
        public String leftText;
        public String middleText;
        public String name;
        public String score;
        public String input;
        public String bigText;

        /**
         * Stores the eight strings in the order given with no check, so null or empty values are
         * kept as they are; score is held as text, not as a number.
         */
        public Body(String pin, String msgid, String leftText, String middleText, String name, String score, String input, String bigText) {
            this.pin = pin;
            this.msgid = msgid;
            this.leftText = leftText;
            this.middleText = middleText;
            this.name = name;
            this.score = score;
            this.input = input;
            this.bigText = bigText;
        }
    }
}
