/*
 * Turns epoch-millisecond timestamps into display text: time only for today, a day label plus time
 * for the two days before, and a full Chinese-style date otherwise, with days counted between
 * local midnights.
 */
package com.jd.b2b.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeUtils {

	private TimeUtils() {
	}
	private static final long DAY_MILLIS = 24 * 60 * 60 * 1000;
	
	public static String formatTime(long time) {
		// Counts calendar days between the time's date and today's date: 23:00 seen at 08:00 next
		// morning is day 1. Dates after today go negative and fall to
		// default.
		long day = Math.round((startOfDay(System.currentTimeMillis()) - startOfDay(time)) / (double) DAY_MILLIS);
		String timeString = "";
		// Rounding instead of truncating absorbs daylight-saving days: a 23-hour gap gives
		// 82,800,000 / 86,400,000 ≈ 0.96, which rounds to 1.
		switch ((int) day) {
		case 0:
			timeString = formatTimeDate(time, "HH:mm");
			break;
		case 1:
			timeString = "昨天 " + formatTimeDate(time, "HH:mm");
			break;
		case 2:
			timeString = "前天 " + formatTimeDate(time, "HH:mm");
			break;
		default:
			timeString = formatTimeDate(time, "yyyy年MM月dd日 HH:mm");
			break;
		}
		return timeString;
	}
	
	public static String formatTimeDate(long time, String format) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		// A new formatter per call keeps SimpleDateFormat, which is not thread-safe, unshared; the
		// device's default time zone applies.
		SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.CHINA);
		return dateFormat.format(calendar.getTime());
	}

	private static long startOfDay(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

}
