package jd.cdyjy.jimcore.tools;

import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.NetworkConstantEvn;

/**
 * When the server last answered a heartbeat, to tell whether the connection still lives.
 */
public class GlobalUtils {
    private static volatile long sLastHeartbeatAck;

    public static void rememberHeartbeatAck() {
        sLastHeartbeatAck = System.currentTimeMillis();
    }

    /** True when a heartbeat was answered once but not within the received-packet timeout. */
    public static boolean checkBreakTheConnectivity(String reason) {
        boolean broken = sLastHeartbeatAck > 0
                && System.currentTimeMillis() - sLastHeartbeatAck > NetworkConstantEvn.RECEIVED_PACKET_TIMEOUT;
        LogUtils.d("GlobalUtils", "checkBreakTheConnectivity(" + reason + "): " + broken);
        return broken;
    }

    public static void clearSyncCacheMgrListener() {
        sLastHeartbeatAck = 0;
    }
}
