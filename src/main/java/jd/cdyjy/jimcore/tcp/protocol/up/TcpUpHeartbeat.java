package jd.cdyjy.jimcore.tcp.protocol.up;

import jd.cdyjy.jimcore.ics.utils.DateUtils;

/**
 * The client's heartbeat, sent every heartbeat interval while signed in.
 */
public class TcpUpHeartbeat extends BaseUpMessage {
    private static final long serialVersionUID = 1L;

    public TcpUpHeartbeat() {
        super();
    }

    public TcpUpHeartbeat(String id, String aid, String pin) {
        super(id, aid, pin, null, "client_heartbeat", "4.1", 0, DateUtils.getServerTime(), DateUtils.getServerTimeLong(), 0, null, "zh_CN");
    }
}
