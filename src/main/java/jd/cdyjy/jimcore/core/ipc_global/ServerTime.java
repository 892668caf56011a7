package jd.cdyjy.jimcore.core.ipc_global;

/**
 * Server clock minus local clock, in milliseconds.
 */
public class ServerTime {
    public static volatile long mTimeDiff = 0;
}
