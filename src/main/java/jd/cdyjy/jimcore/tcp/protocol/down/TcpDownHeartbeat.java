package jd.cdyjy.jimcore.tcp.protocol.down;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/**
 * The server's answer to the client heartbeat.
 */
public class TcpDownHeartbeat extends BaseMessage {
    private static final long serialVersionUID = 1L;
}
