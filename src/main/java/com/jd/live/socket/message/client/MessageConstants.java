package com.jd.live.socket.message.client;

/** Types of the live room messages that LiveMessageClient writes. */
public final class MessageConstants {
    private MessageConstants() {
    }

    public static final class MessageType {
        public static final String AUTH = "auth";
        public static final String SUBSCRIBE = "subscribe";
        public static final String COMMENT = "viewer_send_message";
        public static final String THUMBS_UP = "thumbs_up";
    }
}
