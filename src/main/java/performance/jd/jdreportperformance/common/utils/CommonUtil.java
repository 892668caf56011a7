/*
 * Shared constants for a performance-reporting module (interval, delay and wait bounds in seconds,
 * HTTP timeouts, rule and report endpoints, record and retry caps) plus small static helpers. The
 * helpers build a seconds timestamp, log errors only while the mutable debugEnabled flag is set,
 * and parse digit-only strings into a long with a fallback. parseLongOrDefault relies on isNumeric
 * to screen input before parsing.
 */
package performance.jd.jdreportperformance.common.utils;

import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {
    public static final boolean TRUE_FLAG = true;
    public static final boolean FALSE_FLAG = false;
    /**
     * Mutable switch read by logError; while it is false, messages are dropped.
     */
    public static boolean debugEnabled = false;
    public static final String TAG = "ExamplePerformance";
    public static final String CHARSET_NAME = "utf-8";
    public static final int DEFAULT_VALUE = 0;
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;

    public static final String REFRESH_RECOMMEND_ACTION = "refresh_recommedData";

    public static final long SHORT_INTERVAL_SECONDS = 30;
    public static final long MIN_INTERVAL_SECONDS = 1;
    public static final long LONG_INTERVAL_SECONDS = 1800;

    public static final long MIN_DELAY_SECONDS = 1;
    public static final long LONG_DELAY_SECONDS = 1800;

    public static final long MIN_WAIT_SECONDS = 1;
    public static final long MAX_WAIT_SECONDS = 1800;

    public static final long MIN_PERIOD_SECONDS = 1;
    public static final long SMALL_PERIOD_SECONDS = 20;
    public static final long ONE_MINUTE_SECONDS = 60;

    public static final int THOUSAND = 1000;
    /**
     * 30 * 60 = 1800, the same span as LONG_INTERVAL_SECONDS.
     */
    public static final int HALF_HOUR_SECONDS = 30 * 60;
    public static final int THIRTY = 30;
    public static final int TWO_THOUSAND = 2000;
    /**
     * 7*24*60*60 is computed in int (604800), and the final 1000L makes the last multiplication
     * long: 604,800,000 ms.
     */
    public static final long ONE_WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000L;
    public static final int TEN_THOUSAND = 10000;
    private static final String SHOOTER_HOST = "http://shooter.example";
    public static final String RULE_URL = SHOOTER_HOST + "/app_monitor/v1/getRule";
    public static final String REPORT_URL = SHOOTER_HOST + "/app_monitor/v1/report";
    public static final int CONNECT_TIMEOUT_MS = 30000;
    public static final int READ_TIMEOUT_MS = 10000;
    public static final String UUID_KEY = "uuidkey";
    public static final int MAX_RECORD_COUNT = 300;
    public static final int MAX_RETRY_COUNT = 3;

    /**
     * Created by getInstance on first call and returned on later calls; it is public, so callers
     * can also assign it directly.
     */
    public static CommonUtil instance;

    // 获取以秒为单位、保留六位小数的时间戳
    public static String getTimestamp(){
        // Seconds with millisecond precision, padded to six decimals: 1700000000123 ms gives
        // "1700000000.123000". String.format uses Locale.US, so the decimal separator is always
        // a dot.
        double time = (System.currentTimeMillis()+0.00)/1000;
        return "" + String.format(Locale.US, "%.6f", time);
    }

    public static CommonUtil getInstance() {
        if (instance == null) {
            instance = new CommonUtil();
        }

        return instance;
    }

    public static void logError(String tag, String msg) {
        if (debugEnabled) {
            Log.e(tag, msg);
        }
    }

    public static boolean isNumeric(String str) {
        str = str.trim();
        // matches() must cover the whole trimmed string, and "[0-9]*" also matches zero
        // characters, so "" and whitespace-only input count as numeric while "-5" or "1.5" do not;
        // a null str throws at trim().
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);

        return isNum.matches();
    }

    /**
     * str must not be null, because isNumeric trims it outside any try. Two kinds of input throw
     * inside parseLong and yield defValue: empty input and digit strings above Long.MAX_VALUE.
     * Padded input is trimmed both for the check and for parsing.
     */
    public static Long parseLongOrDefault(String str, long defValue) {
        // Overwritten on every path below, so this initial 0 is never returned.
        Long result = (long) 0;
        if (isNumeric(str)) {
            try {
                result = Long.parseLong(str.trim());
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                result = defValue;
            }
            if (result < 0) {
                result = defValue;
            }
        } else {
            result = defValue;
        }
        return result;
    }
}
