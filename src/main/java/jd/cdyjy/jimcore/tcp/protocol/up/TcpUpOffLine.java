/*
 * Builds the body-less "out" upward message from id, aid and pin, with the server time taken at
 * construction; the no-argument constructor leaves every field to BaseUpMessage.
 */
package jd.cdyjy.jimcore.tcp.protocol.up;

import jd.cdyjy.jimcore.ics.utils.DateUtils;

/**
 * Tells the server that the user leaves the chat.
 */
public class TcpUpOffLine extends BaseUpMessage {
    private static final long serialVersionUID = 1L;

    public TcpUpOffLine() {
        super();
    }

    public TcpUpOffLine(String id, String aid, String pin) {
        super(id, aid, pin, null, "out", "4.1", 0, DateUtils.getServerTime(), DateUtils.getServerTimeLong(), 0, null, "zh_CN");
    }
}
