package jd.cdyjy.jimcore.tcp.protocol.down;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/**
 * The server's answer to an aid check.
 */
public class TcpDownCheckAid extends BaseMessage {
    private static final long serialVersionUID = 1L;
}
