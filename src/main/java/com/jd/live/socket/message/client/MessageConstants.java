package com.jd.live.socket.message.client;

/** Types of the live room messages that the pages write. */
public final class MessageConstants {
    private MessageConstants() {
    }

    public static final class MessageType {
        /** A viewer's sign-in, answered by auth_result. */
        public static final String AUTH = "auth";
    }
}
