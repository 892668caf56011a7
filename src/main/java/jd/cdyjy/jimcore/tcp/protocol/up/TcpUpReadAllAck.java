/*
 * Builds the body-less "read_all_msg" upward message from id, aid and pin, with the server time
 * taken at construction; the no-argument constructor leaves every field to BaseUpMessage.
 */
package jd.cdyjy.jimcore.tcp.protocol.up;

import jd.cdyjy.jimcore.ics.utils.DateUtils;

/**
 * Marks every message of the user read.
 */
public class TcpUpReadAllAck extends BaseUpMessage {
    private static final long serialVersionUID = 1L;

    public TcpUpReadAllAck() {
        super();
    }

    public TcpUpReadAllAck(String id, String aid, String pin) {
        super(id, aid, pin, null, "read_all_msg", "4.1", 0, DateUtils.getServerTime(), DateUtils.getServerTimeLong(), 0, null, "zh_CN");
    }
}
