/*
 * Wraps android.util.Log with per-level switches and appends a timestamped copy of each message
 * that passes them to a text file on external storage through the shared saveLog. Each method
 * first offers the call to the patch proxy, then checks its level constant or printLog. With the
 * values shown, every switch is false, so the guarded branches do not run. The info path splits
 * long text into chunks because logcat cuts off long entries, and the object overload
 * pretty-prints JSON before passing it through format and back into i.
 */
package com.jd.b2b.scan;

import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Log {
    // Robust hot-patch hook: a loaded patch may take over a method's body
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * true: external version print the log
     * */
    public final static boolean printLog = false;

    // 在不是Release版本中，下面几个开关才能打开
    public static final boolean IS_TEST = false;
    /**
     * All five level switches copy IS_TEST, and each method ORs its switch with printLog, so
     * setting either one to true enables that level.
     */
    public static final boolean V = IS_TEST;
    public static final boolean D = IS_TEST;
    public static final boolean I = IS_TEST;
    public static final boolean W = IS_TEST;
    public static final boolean E = IS_TEST;

    /**
     * Release mode depends only on IS_TEST; printLog does not affect it.
     */
    public static boolean isReleaseMode() {
        return !IS_TEST;
    }
    
    public static void d(String tag, String msg) {
        // When a patch handles the call, isSupported is true and the body is skipped; every method
        // here starts with the same check.
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 7552,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (D || printLog) {
            android.util.Log.d(tag, "tid:" + android.os.Process.myTid() + "; -->" + msg);
            saveLog(tag + ":" + msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, 7553,
                new Class[]{String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        if (D || printLog) {
            android.util.Log.d(tag, msg, tr);
            // tr must be non-null here and in the other Throwable overloads, because its message
            // is appended to the saved line.
            saveLog(tag + ":" + msg + tr.getMessage());
        }
    }

    public static void v(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 7554,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (V || printLog) {
            android.util.Log.v(tag, msg);
            saveLog(tag + ":" + msg);
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, 7555,
                new Class[]{String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        if (V || printLog) {
            android.util.Log.v(tag, msg, tr);
            saveLog(tag + ":" + msg + tr.getMessage());
        }
    }

    public static void i(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 7556,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (I || printLog) {
            // The whole message is saved to the file in one piece before splitting, so only logcat
            // sees the chunks.
            saveLog(tag + ":" + msg);
            long first3K = 3072;
            if (msg.length() <= first3K) {
                android.util.Log.i(tag, msg);
            } else {
                // Cuts 3072-character pieces off the front until at most 3072 remain; for example,
                // a 7000-character message prints as 3072, 3072 and 856 characters.
                while (msg.length() > first3K) {
                    String outStr = msg.substring(0, (int) first3K);
                    msg = msg.substring(outStr.length());
                    android.util.Log.i(tag, outStr);
                }
                android.util.Log.i(tag, msg);
            }
        }
    }

    public static void i(String tag, Object object) {
        if (PatchProxy.proxy(new Object[]{tag, object}, null, changeQuickRedirect, true, 7557,
                new Class[]{String.class, Object.class}, void.class).isSupported) {
            return;
        }
        if (I || printLog) {
            if(object != null){
                try {
                    if (object instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) object;
                        // toString(2) pretty-prints with two-space indentation; if it throws, the
                        // catch below falls back to the object's own toString.
                        String message = jsonObject.toString(2);
                        format(tag,message);
                    }else if( object instanceof JSONArray ){
                        JSONArray jsonArray = (JSONArray) object;
                        String message = jsonArray.toString(2);
                        format(tag, message);
                    }else{
                        //默认输出按照字符串
                        format(tag,object);
                    }
                } catch (JSONException e) {
                    format(tag,object);
                }
            }else{
                // A null object reaches format, which ignores it, so nothing is logged or saved.
                format(tag,object);
            }
        }
    }

    private static void format(String tag,Object object){
        if (PatchProxy.proxy(new Object[]{tag, object}, null, changeQuickRedirect, true, 7558,
                new Class[]{String.class, Object.class}, void.class).isSupported) {
            return;
        }
        if(object != null && ( I || printLog ) ){
            long first4K = 4000;
            // Trims the whole text, then walks it in 4000-character windows; each window is
            // trimmed again and sent to i(String, String), which saves it and splits it again, so
            // a full 4000-character window logs as 3072 plus 928.
            String message = object.toString().trim();
            int index = 0;
            while(index < message.length()){
                String outStr = null;
                // The last window takes whatever remains; for 9000 characters the windows start at
                // 0, 4000 and 8000, and the last holds 1000.
                if(message.length() <= index + first4K){
                    outStr = message.substring(index);
                }else{
                    outStr = message.substring(index,index+(int)first4K);
                }
                index += first4K;
                Log.i(tag, outStr.trim());
            }
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, 7559,
                new Class[]{String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        if (I || printLog) {
            android.util.Log.i(tag, msg, tr);
            saveLog(tag + ":" + msg + tr.getMessage());
        }
    }

    public static void w(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 7560,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (W || printLog) {
            android.util.Log.w(tag, msg);
            saveLog(tag + ":" + msg);
        }
    }

    public static void w(String tag, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tag, tr}, null, changeQuickRedirect, true, 7561,
                new Class[]{String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        if (W || printLog) {
            android.util.Log.w(tag, tr);
            // Only the throwable's message is saved; the stack trace goes to logcat alone.
            saveLog(tag + ":" + tr.getMessage());
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, 7562,
                new Class[]{String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        if (W || printLog) {
            android.util.Log.w(tag, msg, tr);
            saveLog(tag + ":" + msg + tr.getMessage());
        }
    }

    public static void e(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 7563,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (E || printLog) {
            // Unlike the other levels, null or empty messages are dropped before they reach logcat
            // or the file.
            if (!TextUtils.isEmpty(msg)) {
                android.util.Log.e(tag, msg);
                saveLog(tag + ":" + msg);
            }
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, 7564,
                new Class[]{String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        if (E || printLog) {
            android.util.Log.e(tag, msg, tr);
            saveLog(tag + ":" + msg + tr.getMessage());
        }
    }

    /**
     * Computed once, when the class loads, from the external storage root at that time.
     */
    public static final String LOG_FILE = Environment.getExternalStorageDirectory()
            + "/jd_log.txt";

    /**
     * Opened by the first saveLog and kept open afterwards; only the synchronized saveLog touches
     * it.
     */
    private static RandomAccessFile accessFile;

    private static synchronized void saveLog(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 7565,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        try {
            String sdState = Environment.getExternalStorageState();
            // If external storage is not mounted, the line is dropped without notice.
            if (!sdState.equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            if (accessFile == null) {
                accessFile = new RandomAccessFile(LOG_FILE, "rw");
            }
            long fileLength = accessFile.length();
            // Seeking to the current length before each write appends to existing content,
            // including lines from earlier runs.
            accessFile.seek(fileLength);
            // writeBytes keeps only the low byte of each char, which suits the ASCII timestamp,
            // while the message itself is encoded as UTF-8.
            accessFile.writeBytes(FormatUtils.formatDate(new Date()) + ":");
            accessFile.write(msg.getBytes("UTF-8"));
            accessFile.writeBytes("\r\n");
        } catch (FileNotFoundException e) {
            // File errors are printed and swallowed, so they do not reach the caller.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
