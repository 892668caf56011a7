package jd.cdyjy.jimcore.core.utils;

import android.content.Context;

/**
 * Timeouts of the chat connection in milliseconds. The socket and received-packet timeouts follow
 * the heartbeat interval; the send and auth timeouts are longer on slow networks.
 */
public class NetworkConstantEvn {
    public static int HEARTBEAT_INTERVAL_SEND = 120000;
    public static int RECEIVED_PACKET_TIMEOUT = HEARTBEAT_INTERVAL_SEND * 3;
    public static int TCP_SOCKET_SO_TIMEOUT = HEARTBEAT_INTERVAL_SEND * 2;
    public static int TCP_CONNECT_TIMEOUT = 10000;
    public static int SEND_PACKET_TIMEOUT = 15000;
    public static int AUTH_TIMEOUT = 15000;

    public static void adjustNetworkEvnParameter(Context context) {
        String networkClass = NetworkUtils.getNetworkClass(context);
        boolean slow = "ACCESS_TYPE_2G".equals(networkClass);
        TCP_CONNECT_TIMEOUT = slow ? 25000 : 10000;
        SEND_PACKET_TIMEOUT = slow ? 30000 : 15000;
        AUTH_TIMEOUT = slow ? 30000 : 15000;
    }
}
