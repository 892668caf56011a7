package com.jd.b2b.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Formatting helpers for message times, with Chinese-locale output.
 */
public class TimeUtils {

	private TimeUtils() {
	}
	private static final long DAY_MILLIS = 24 * 60 * 60 * 1000;
	
	public static String formatTime(long time) {
		// Counts whole 24-hour spans since the time, not calendar days: 23:00 seen at 08:00 next
		// morning is 9 hours, so day 0 and time only. Future times go negative and fall to
		// default.
		long day = (System.currentTimeMillis() - time) / DAY_MILLIS;
		String timeString = "";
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
		SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.CHINA);
		return dateFormat.format(calendar.getTime());
	}

}
