/*
 * Holds static reader helpers: the external storage path and the log directory used by the shared
 * LogHelper.
 */
package com.renletro.reader;

import android.os.Environment;

import com.renletro.logging.LogHelper;

public class ReaderUtils {
    static String directory = null;

    static String[] slots = new String[4];

    static String tag = null;
    static LogHelper helper = new LogHelper();

    /**
     * Returns the external storage path only while its state is "mounted", otherwise null.
     */
    public static String getStorageDir() {
        if (Environment.getExternalStorageState().equals("mounted")) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    public static void setDirectory(String directory) {
        ReaderUtils.directory = directory;
        helper.init();
    }

    public static void log(String s) {
    }
}
