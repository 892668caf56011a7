/*
 * Converts a "yyyy-MM-dd HH:mm:ss" string, read in the default time zone, to epoch milliseconds;
 * null, empty or unparseable input returns 0.
 */
package com.jd.b2b.cms;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class MyUtil {

	public static long date2Long(String date){
		long timeS = 0l;
		if (date == null || date.equals("")) {
			return 0;
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		try {
			timeS = dateFormat.parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
		return timeS;
	}

}
