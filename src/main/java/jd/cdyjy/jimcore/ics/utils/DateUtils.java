package jd.cdyjy.jimcore.ics.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jd.cdyjy.jimcore.core.ipc_global.ServerTime;

/**
 * Times of the chat: the server's clock (local clock plus ServerTime.mTimeDiff) and the
 * "yyyy-MM-dd HH:mm:ss" text used in packets.
 */
public class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static long getServerTimeLong() {
        return System.currentTimeMillis() + ServerTime.mTimeDiff;
    }

    public static String getServerTime() {
        return getDateEN(getServerTimeLong());
    }

    /** Takes the server's time stamp as the clock from now on. */
    public static void synchrosizedServerTime(long serverTimestamp) {
        if (serverTimestamp > 0) {
            ServerTime.mTimeDiff = serverTimestamp - System.currentTimeMillis();
        }
    }

    public static String getDateEN() {
        return getDateEN(System.currentTimeMillis());
    }

    public static String getDateEN(long time) {
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date(time));
    }

    /** True when both times parse and lie less than 5 seconds apart. */
    public static boolean compareDatetimeBetween5Seconds(String first, String second) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.US);
            return Math.abs(format.parse(second).getTime() - format.parse(first).getTime()) < 5000;
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }
}
