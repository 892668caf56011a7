/*
 * Shared header for client-to-server messages, plus two fields that track the send outcome for the
 * caller. The 12-argument constructor fills the sender and target itself with fixed app and
 * client-type values. The 13-argument one passes everything, the target app included, to the
 * parent constructor.
 */
package jd.cdyjy.jimcore.tcp.protocol.up;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageSendStatus;

/**
 * BaseUpMessage基类
 */
public class BaseUpMessage extends BaseMessage {
    public BaseUpMessage() {
    }

    /**
     * A null target pin is replaced by a fixed default address, so every message built here has a
     * target. The target client type is always cleared.
     */
    public BaseUpMessage(String id, String aid, String fpin, String tpin, String type, String ver, int len, String datetime, long timestamp, long mid, String gid, String lang) {
        this.id = id;
        this.aid = aid;
        this.from = new From();
        this.from.pin = fpin;
        this.from.app = "xtl.customer";
        this.from.clientType = "android";
        this.to = new To();
        this.to.pin = tpin;
        if (this.to.pin == null) {
            this.to.pin = "@im.jd.com";
        }
        this.to.app = "jd.waiter";
        this.to.clientType = null;

        this.type = type;
        this.ver = ver;
        this.len = len;
        this.datetime = datetime;
        this.timestamp = timestamp;
        this.mid = mid;
        this.gid = gid;
        this.lang = lang;
    }

    // len and mid are always sent as 0
    public BaseUpMessage(String id, String aid, String fpin, String tpin, String type, String ver, int len, String datetime, long timestamp, long mid, String gid, String lang, String toAPP) {
        super(id, aid, fpin, tpin, type, ver, 0, datetime, timestamp, 0L, gid, lang, toAPP);
    }

    public int timeoutMessageWhat = 0;//发送超时时,用于发送给调用者的消息what
    public EnumMessageSendStatus messageSendStatus; //消息发送状态
}
