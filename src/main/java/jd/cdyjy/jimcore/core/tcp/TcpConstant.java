package jd.cdyjy.jimcore.core.tcp;

/**
 * Hosts, modes and broadcast actions of the chat core. CoreModelTimline sets the values at start;
 * SwitchHost picks the hosts from CORE_MODE.
 */
public class TcpConstant {
    public static String HTTP_DEFAULT = "";
    public static String TCP_DEFAULT = "";
    public static int PORT_DEFAULT = 443;
    public static String CLIENT_TYPE = "smart_android";
    public static int CORE_MODE = 6;
    public static boolean DO_ACTION_REQUEST_TRACKER = false;
    public static boolean DO_ACTION_LOGIN_TOKEN = false;

    public static final String BROADCAST_SERVICE_COMMAND = "jd.cdyjy.jimcore.BROADCAST_SERVICE_COMMAND";
    public static final String BROADCAST_PACKET_SEND = "jd.cdyjy.jimcore.BROADCAST_PACKET_SEND";
    public static final String BROADCAST_PACKET_RECEIVED = "jd.cdyjy.jimcore.BROADCAST_PACKET_RECEIVED";
    public static final int SERVICE_COMMAND_RELOGIN = 2156;
}
