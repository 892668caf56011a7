/*
 * Builds the body-less "check_aid" upward message from id, aid and pin, with the server time taken
 * at construction; the no-argument constructor leaves every field to BaseUpMessage.
 */
package jd.cdyjy.jimcore.tcp.protocol.up;

import jd.cdyjy.jimcore.ics.utils.DateUtils;

/**
 * Asks the server whether the aid is still valid.
 */
public class TcpUpCheckAid extends BaseUpMessage {
    private static final long serialVersionUID = 1L;

    public TcpUpCheckAid() {
        super();
    }

    public TcpUpCheckAid(String id, String aid, String pin) {
        super(id, aid, pin, null, "check_aid", "4.1", 0, DateUtils.getServerTime(), DateUtils.getServerTimeLong(), 0, null, "zh_CN");
    }
}
