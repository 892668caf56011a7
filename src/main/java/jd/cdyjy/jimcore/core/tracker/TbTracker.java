package jd.cdyjy.jimcore.core.tracker;

/**
 * A server address that the tracker gave: host, address and port, of type TCP_TRACKER or
 * HTTP_TRACKER, for a core type (0 = any).
 */
public class TbTracker {
    public static final int TCP_TRACKER = 1;
    public static final int HTTP_TRACKER = 2;

    public long id;
    public String host;
    public String address;
    public int port;
    public int type;
    public int https;
    public int ssl;
    public int coretype;
}
