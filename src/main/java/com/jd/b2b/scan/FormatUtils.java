/*
 * Converts between Date and text in one fixed 24-hour year-month-day hour:minute:second pattern.
 * Parsing and formatting share a single formatter that every call locks. Log uses formatDate to
 * timestamp each line it saves.
 */
package com.jd.b2b.scan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtils {
    // Robust hot-patch hook: a loaded patch may take over a method's body
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * SimpleDateFormat keeps mutable state while it works, so both methods lock this one shared
     * instance instead of creating one per call.
     */
    private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static Date parseDate(String dateStr) throws ParseException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dateStr}, null, changeQuickRedirect, true, 7550,
                new Class[]{String.class}, Date.class);
        // When a loaded patch handles the call, its returned value replaces the body below;
        // formatDate follows the same pattern.
        if (result.isSupported) {
            return (Date) result.result;
        }
        Date date = null;
        try {
            synchronized (dateFormat) {
                date = dateFormat.parse(dateStr);
            }
        } catch (ParseException e) {
            // The unparseable input is logged, then the same exception is rethrown, so callers see
            // the failure rather than a null date.
            Log.e(FormatUtils.class.getName(),"parseDate() dateStr -->> " + dateStr);
            throw e;
        }

        return date;
    }

    public static String formatDate(Date date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 7551,
                new Class[]{Date.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        synchronized (dateFormat) {
            return dateFormat.format(date);
        }
    }
}
