/*
 * Converts between millisecond timestamps and date strings, using SimpleDateFormat with
 * Locale.CHINA and the device's default time zone. formatTime compares the calendar day of a
 * timestamp with today through startOfDay. It then picks a label for today, yesterday (昨天) or the
 * day before (前天), or falls back to a full date, building each string through formatTimeDate.
 */
package com.jd.b2b.component.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public final static String SIMPLE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Nominal 24-hour day, used to turn a midnight-to-midnight difference into a day count.
     */
    private static final long DAY_MILLIS = (long) 1000 * 60 * 60 * 24;
    private TimeUtils() {
    }
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 时间戳转字符串
     */
    public static String formatTime(long timeInMillis) {
        if (PatchProxy.isSupport(new Object[]{new Long(timeInMillis)}, null, changeQuickRedirect, true, 2373, new Class[]{Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(timeInMillis)}, null, changeQuickRedirect, true, 2373, new Class[]{Long.TYPE}, String.class);
        }
        // Both ends are moved to local midnight first, so the time of day does not matter.
        // Math.round then absorbs 23- or 25-hour days around daylight-saving changes, turning
        // about 0.96 or 1.04 into 1.
        long diffTime = startOfDay(System.currentTimeMillis()) - startOfDay(timeInMillis);
        // Counts calendar days between the time's date and today's date: 23:00 seen at 08:00 the
        // next morning gives 1. Dates after today give a negative count and use the default format.
        int days = (int) Math.round(diffTime / (double) DAY_MILLIS);

        String ret = null;
        switch (days) {
            case 0:
                ret = formatTimeDate(timeInMillis, "HH:mm");
                break;
            case 1:
                ret = "昨天 " + formatTimeDate(timeInMillis, "HH:mm");
                break;
            case 2:
                ret = "前天 " + formatTimeDate(timeInMillis, "HH:mm");
                break;
            default:
                ret = formatTimeDate(timeInMillis, "yyyy年MM月dd日 HH:mm");
                break;
        }

        return ret;
    }

    /**
     * Truncates a timestamp to 00:00:00.000 of its day in the default time zone, using a fresh
     * Calendar.
     */
    private static long startOfDay(long timeInMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * 格式化时间字符串
     *
     * @param timeInMillis 时间毫秒数
     * @param format       格式
     */
    public static String formatTimeDate(long timeInMillis, String format) {
        if (PatchProxy.isSupport(new Object[]{new Long(timeInMillis), format}, null, changeQuickRedirect, true, 2374, new Class[]{Long.TYPE, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(timeInMillis), format}, null, changeQuickRedirect, true, 2374, new Class[]{Long.TYPE, String.class}, String.class);
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        // A new SimpleDateFormat on each call avoids sharing one instance, which that class does
        // not support across threads. Locale.CHINA fixes how locale-dependent fields are written.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.CHINA);
        return dateFormat.format(cal.getTime());
    }

    /**
     * Parses dateStr with the given pattern and returns its epoch milliseconds. It returns 0 when
     * parsing fails, including for null or non-matching input, so callers see 0 for any parse
     * failure. A null or malformed pattern throws from the SimpleDateFormat constructor, which
     * sits outside the try.
     */
    public static long getTimeInMillis(String dateStr, String format) {
        if (PatchProxy.isSupport(new Object[]{dateStr, format}, null, changeQuickRedirect, true, 2375, new Class[]{String.class, String.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{dateStr, format}, null, changeQuickRedirect, true, 2375, new Class[]{String.class, String.class}, Long.TYPE)).longValue();
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        long ret = 0L;
        try {
            Date date = sdf.parse(dateStr);
            ret = date.getTime();
        } catch (Exception e) {
        }

        return ret;
    }
}
