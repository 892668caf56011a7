package com.jd.b2b.component.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public class DateUtils {

    /** The date in the given pattern, e.g. "yyyy-MM-dd HH:mm"; "" for none. */
    public static String parseDate(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
