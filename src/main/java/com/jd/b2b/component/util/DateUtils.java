package com.jd.b2b.component.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Date formatting and parsing, and the date rule of the date pickers (no day after today).
 */
public class DateUtils {

    /** The weekday names by number, 1 Monday to 7 Sunday. */
    public static final Map<Integer, String> weekNameMapping = new HashMap<Integer, String>();

    static {
        String[] names = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        for (int i = 0; i < names.length; i++) {
            weekNameMapping.put(i + 1, names[i]);
        }
    }

    /** The date in the given pattern, e.g. "yyyy-MM-dd HH:mm"; "" for none. */
    public static String parseDate(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String date2str(Date date, String pattern) {
        return parseDate(date, pattern);
    }

    /** The text read in the given pattern; null where it does not parse. */
    public static Date str2date(String text, String pattern) {
        try {
            return text == null ? null : new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The text read in one pattern and written in another; the text itself where it does not parse. */
    public static String str2str(String text, String fromPattern, String toPattern) {
        Date date = str2date(text, fromPattern);
        return date == null ? text : parseDate(date, toPattern);
    }

    /** The time (milliseconds) in the given pattern. */
    public static String getFormatedTime(long millis, String pattern) {
        return parseDate(new Date(millis), pattern);
    }

    /** Whether the day (month counted from 0, as the date pickers give it) is after today. */
    public static boolean isDateAfterToday(int year, int month, int dayOfMonth) {
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(year, month, dayOfMonth);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return day.after(today);
    }
}
