/* Stand-in for the sign-in service SDK (wjlogin): fills the items of a report packet. */
package jd.wjlogin_sdk.common;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class TlvHelper {
    public static byte[] createHead(short version, short command, short appId, int sequence) {
        return ByteBuffer.allocate(10).putShort(version).putShort(command).putShort(appId).putInt(sequence).array();
    }

    /** Item 4 carries the ticket of the user, or nothing. */
    public static void addTlv0x4(TlvPacket packet, String ticket) {
        packet.add(4, text(ticket));
    }

    public static void addClientInfo(TlvPacket packet, short appId, String deviceInfo) {
        packet.add(8, text(appId + "|" + deviceInfo));
    }

    public static void addMessage(TlvPacket packet, String message) {
        packet.add(0x10, text(message));
    }

    public static void addTiming(TlvPacket packet, int millis, byte flag) {
        packet.add(0x20, ByteBuffer.allocate(5).putInt(millis).put(flag).array());
    }

    public static void addExtra(TlvPacket packet, String extra) {
        packet.add(0x40, text(extra));
    }

    private static byte[] text(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }
}
