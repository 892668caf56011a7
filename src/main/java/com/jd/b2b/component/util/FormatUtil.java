/*
 * Turns millisecond values into display strings, and offers two small string helpers. The three
 * date methods format an epoch timestamp with a new SimpleDateFormat per call, in the default time
 * zone. The duration methods split a millisecond count by integer division: they take whole days
 * (or none), subtract them, then take hours, minutes and seconds the same way, zero-padding each
 * part with getStr.
 */
package com.jd.b2b.component.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class FormatUtil {

    /**
     * Milliseconds per day, hour, minute and second; the duration methods divide by these.
     */
    private static final long dayLevelValue = 86400000L;
    private static final long hourLevelValue = 3600000L;
    private static final long minuteLevelValue = 60000L;
    private static final long secondLevelValue = 1000L;

    public static String stringBlank(String value) {

        if(value == null || value.equals("")){
            value = "";
        }
        // The regex removes every carriage return and line feed. Null is turned into "" first, so
        // the result is never null.
        value = value.replaceAll("\r|\n", "");
        return value;
    }
    
    public static String getFormatedDateTime(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(timestamp + 000L));
    }

    public static String getFormatedDateTimeNoS(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(timestamp + 000L));
    }

    public static String getFormatedDate(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(timestamp + 000L));
    }

    /**
     * Day is fixed at 0, so hours are not capped at 24: 90061000 ms gives 25 hours, 1 minute and 1
     * second, printed as "25:01:01".
     */
    public static String getFormatedTime(long timestamp) {
        int day = 0;
        int hour = getHour(timestamp - day * dayLevelValue);
        // The int counts are multiplied by long constants, so the subtraction is done in long
        // arithmetic.
        int minute = getMinute(timestamp - day * dayLevelValue - hour * hourLevelValue);
        int second = getSecond(timestamp - day * dayLevelValue - hour * hourLevelValue - minute * minuteLevelValue);
        return getStr(hour) + ":" + getStr(minute) + ":" + getStr(second);
    }

    /**
     * The same 90061000 ms gives day 1, leaving 3661000 ms, so the result is "1天:01:01:01".
     */
    public static String getNewFormatedTime(long timestamp) {
        int day = getDay(timestamp);
        int hour = getHour(timestamp - day * dayLevelValue);
        int minute = getMinute(timestamp - day * dayLevelValue - hour * hourLevelValue);
        int second = getSecond(timestamp - day * dayLevelValue - hour * hourLevelValue - minute * minuteLevelValue);
        return getDayStr(day) + ":" + getStr(hour) + ":" + getStr(minute) + ":" + getStr(second);
    }

    /**
     * This uses the same split as getNewFormatedTime but puts unit words between the parts, for
     * example "1天01小时01分01秒".
     */
    public static String getNewFormatedTime2(long timestamp) {
        int day = getDay(timestamp);
        int hour = getHour(timestamp - day * dayLevelValue);
        int minute = getMinute(timestamp - day * dayLevelValue - hour * hourLevelValue);
        int second = getSecond(timestamp - day * dayLevelValue - hour * hourLevelValue - minute * minuteLevelValue);
        return getDayStr(day) + getStr(hour) + "小时" + getStr(minute) + "分" + getStr(second) + "秒";
    }

    public static int getDay(long mSecond) {
        return (int) (mSecond / dayLevelValue);
    }

    public static int getHour(long mSecond) {
        return (int) (mSecond / hourLevelValue);
    }

    public static int getMinute(long mSecond) {
        return (int) (mSecond / minuteLevelValue);
    }

    public static int getSecond(long mSecond) {
        return (int) (mSecond / secondLevelValue);
    }

    /**
     * Values 0 to 9 get a leading zero (7 gives "07"); 10 and above are printed as they are.
     */
    public static String getStr(int time) {
        if(time < 10) return "0" + String.valueOf(time);
        else return String.valueOf(time);
    }

    public static String getDayStr(int time) {
        return time + "天";
    }

    public static String formatPrice(String str){
        StringBuffer sb = new StringBuffer();
        sb.append("¥").append(str);
        return sb.toString();
    }
}
