package jd.cdyjy.jimcore.ics.bridgejs.modeljs;

import jd.cdyjy.jimcore.tcp.protocol.up.TcpChatMessageBodyH5;

/**
 * sendMessage: a chat message, or a rating, written in the page.
 */
public class MessageSendChat extends ModelJsBase {
    public Data data;

    public static class Data {
        public String type;
        public String id;
        public TcpChatMessageBodyH5 chatMsgBody;
    }
}
