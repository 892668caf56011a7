/*
 * Converts between epoch-millisecond timestamps, Date, Calendar and formatted strings.
 * Calendar.getInstance and SimpleDateFormat supply the device's default time zone and locale. Two
 * helpers, getStandardTime and parseDateHHMM, format a duration in milliseconds rather than an
 * instant. Each call builds its own SimpleDateFormat, so no formatter is shared between calls.
 * Every method first asks PatchProxy.proxy with changeQuickRedirect for a result and returns it
 * when isSupported is set.
 */
package com.jd.b2b.component.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Uses the 24-hour field of the default time zone. For example, 11:59 gives true and 12:00
     * gives false.
     */
    public static boolean isAM(long milliTimeStamp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(milliTimeStamp)}, null, changeQuickRedirect, true, 1907, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(milliTimeStamp);
        int h = c.get(Calendar.HOUR_OF_DAY);
        return h >= 0 && h < 12;
    }

    /**
     * A null timestamp yields "" rather than null. Otherwise the result has the "yyyy-MM-dd
     * HH:mm:ss" layout, so 9:05:03 prints as "09:05:03" in its time part.
     */
    public static String parseDateFromLong(Long milliTimeStamp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{milliTimeStamp}, null, changeQuickRedirect, true, 1908, new Class[]{Long.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        if (milliTimeStamp != null) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(milliTimeStamp);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            result = format.format(c.getTime());
        }
        return result;
    }

    /**
     * Day of week from the deprecated Date.getDay: 0 for Sunday through 6 for Saturday, in the
     * default time zone.
     */
    public static int getTimeDay(long milliTimeStamp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(milliTimeStamp)}, null, changeQuickRedirect, true, 1909, new Class[]{Long.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(milliTimeStamp);
        Date d = c.getTime();
        return d.getDay();
    }

    /**
     * Hour 0–23 in the default time zone via the deprecated Date.getHours, the same value as
     * Calendar.HOUR_OF_DAY.
     */
    public static int getTimeHour(long milliTimeStamp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(milliTimeStamp)}, null, changeQuickRedirect, true, 1910, new Class[]{Long.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(milliTimeStamp);
        Date d = c.getTime();
        return d.getHours();
    }

    /**
     * Formats a duration as zero-padded hours and minutes, with seconds dropped. For example,
     * 3,725,000 ms gives 1 hour and 62 % 60 = 2 minutes, so the result is "01时02分". Zero or
     * negative input gives "00时00分".
     */
    public static String getStandardTime(long millisecond) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(millisecond)}, null, changeQuickRedirect, true, 1911, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer buffer = new StringBuffer();
        if (millisecond > 0) {
            // Hours are not wrapped at 24, so 100 hours prints as "100时" via the >= 10 branch.
            long hours = millisecond / 1000 / 60 / 60;
            if (hours > 0 && hours < 10) {
                buffer.append("0" + hours + "时");
            } else if (hours >= 10) {
                buffer.append(hours + "时");
            } else {
                buffer.append("00时");
            }
            // The remainder of 60 keeps only the minutes left over after whole hours. Truncating
            // division discards the seconds.
            long min = millisecond / 1000 / 60 % 60;
            if (min > 0 && min < 10) {
                buffer.append("0" + min + "分");
            } else if (min >= 10) {
                buffer.append(min + "分");
            } else {
                buffer.append("00分");
            }
        } else {
            buffer.append("00时00分");
        }
        return buffer.toString();
    }

    /**
     * Returns "" for a null timestamp or a null or empty pattern. A malformed pattern makes the
     * SimpleDateFormat constructor throw IllegalArgumentException.
     */
    public static String parseDateFromLong(Long milliTimeStamp, String format) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{milliTimeStamp, format}, null, changeQuickRedirect, true, 1912, new Class[]{Long.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (milliTimeStamp == null) {
            return "";
        } else {
            if (format == null || format.equals("")) {
                return "";
            }
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(milliTimeStamp);
            SimpleDateFormat fmt = new SimpleDateFormat(format);
            return fmt.format(c.getTime());
        }
    }

    /**
     * 12-hour clock with the AM/PM prefix taken from ampm. For example, 13:05 gives h = 13 % 12 =
     * 1, so "01" and "05" fill the second template. Both noon and midnight give an hour of "00".
     */
    public static String getHourBase12(long milliTimeStamp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(milliTimeStamp)}, null, changeQuickRedirect, true, 1913, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String[] ampm = {"上午[0]:[1]", "下午[0]:[1]"};
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(milliTimeStamp);
        int h = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        String minStr = String.valueOf(min);
        if (min < 10) {
            minStr = "0" + minStr;
        }
        h %= 12;
        String hq = String.valueOf(h);
        if (h < 10) {
            hq = "0" + hq;
        }
        // isAM reads the same timestamp again, so the chosen prefix always agrees with the hour
        // computed above.
        String result = isAM(milliTimeStamp) ? ampm[0] : ampm[1];
        // The brackets are escaped because replaceAll takes a regex. The replacements are
        // digit-only strings, so they contain no special characters.
        return result.replaceAll("\\[0\\]", hq).replaceAll("\\[1\\]", minStr);
    }

    public static Date parseDefaultDate(String dateStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateStr}, null, changeQuickRedirect, true, 1914, new Class[]{String.class}, Date.class);
        if (proxyResult.isSupported) {
            return (Date) proxyResult.result;
        }
        // Returns null under the same conditions as parseDate: empty input or text that does not
        // parse.
        return parseDate(dateStr, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Duration as whole hours and minutes without padding. For example, 3,725,000 ms gives
     * "1小时2分", and 300,000 ms gives "5分" because the hour part is omitted at 0. Non-positive input
     * gives "".
     */
    public static String parseDateHHMM(long millisecond) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(millisecond)}, null, changeQuickRedirect, true, 1915, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (millisecond > 0) {
            int hour = (int) (millisecond / 1000 / 60 / 60);
            int min = (int) (millisecond / 1000 / 60 % 60);
            String hourStr = "";
            if (hour > 0) {
                hourStr = hour + "小时";
            }
            return hourStr + min + "分";
        } else {
            return "";
        }
    }

    /**
     * Returns null for null or empty arguments or a parse failure. SimpleDateFormat is lenient by
     * default, so an out-of-range field such as month 13 rolls over instead of failing. Text after
     * a parsed prefix is ignored.
     */
    @SuppressLint("SimpleDateFormat")
    public static Date parseDate(String tvDate, String formatStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tvDate, formatStr}, null, changeQuickRedirect, true, 1916, new Class[]{String.class, String.class}, Date.class);
        if (proxyResult.isSupported) {
            return (Date) proxyResult.result;
        } else if (tvDate == null || "".equals(tvDate) || formatStr == null || "".equals(formatStr)) {
            return null;
        } else {
            SimpleDateFormat fmt = new SimpleDateFormat(formatStr);
            try {
                return fmt.parse(tvDate);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Returns null, not "", when the date or the pattern is missing; this differs from the
     * Long-based formatters.
     */
    public static String parseDate(Date tvDate, String formatStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tvDate, formatStr}, null, changeQuickRedirect, true, 1917, new Class[]{Date.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (tvDate == null || formatStr == null || "".equals(formatStr)) {
            return null;
        } else {
            SimpleDateFormat fmt = new SimpleDateFormat(formatStr);
            return fmt.format(tvDate);
        }
    }

    /**
     * The caller must pass a string in "yyyy-MM-dd HH:mm:ss" form, because the Date from
     * parseDefaultDate is dereferenced without a null check.
     */
    public static long parseStrDateToLng(String dateStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateStr}, null, changeQuickRedirect, true, 1918, new Class[]{String.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        return parseDefaultDate(dateStr).getTime();
    }

    /**
     * Parses a "yyyy-MM-dd" date, giving a Calendar at midnight of that day. Empty or unparseable
     * input falls back to the current moment, which keeps the current clock time. So this method
     * never returns null.
     */
    public static Calendar getCalendarFromString(String dateStr) {
        Date d;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateStr}, null, changeQuickRedirect, true, 1919, new Class[]{String.class}, Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(dateStr)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                d = sdf.parse(dateStr);
            } catch (Exception e) {
                d = new Date(System.currentTimeMillis());
            }
        } else {
            d = new Date(System.currentTimeMillis());
        }
        calendar.setTime(d);
        return calendar;
    }
}
