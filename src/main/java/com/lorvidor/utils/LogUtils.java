/*
 * Gates console logging on a stored preference and appends formatted log lines to files on
 * external storage from a background thread. Each console method drops the message unless tag and
 * text are both non-null and the "push_log_mode" preference reads true, which it does by default
 * once PushPreferenceUtil has a context and the key was never written. File writes go through
 * writeLogFile or writePushLogFile, which queue a task on logExecutor, so the caller never waits
 * on disk.
 */
package com.lorvidor.utils;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("SimpleDateFormat")
public class LogUtils {
    /**
     * 日志输出的级别
     */
    public static  int logLevel = 10 ;
    /**
     * A single worker thread, so file tasks queued by this class run one at a time in submission
     * order and two entries are never written at once.
     */
    private static ExecutorService logExecutor = Executors.newFixedThreadPool(1);

    /**
     * PushPreferenceUtil.getBoolean gives false before it has a context and true for a key never
     * written, so logging is on by default after init.
     */
    private static boolean isPushLogEnabled() {
        return PushPreferenceUtil.getBoolean("push_log_mode");
    }
    /**
     * 向控制台输出ERROR级别的日志
     *
     * @param value
     *            需要输出的信息
     */
    public static void logError(String value) {
        logError("PushLog", value);
    }


    public static void logError(String name, String value) {
        // All five console methods share this check: a null tag or message is dropped silently
        // instead of reaching Log, and the text gets a "pushutil " prefix.
        if (name != null && value != null && isPushLogEnabled()) {
            Log.e(name, "pushutil" + " " +value);
        }
    }
    public static void logWarn(String name, String value) {
        if (name != null && value != null && isPushLogEnabled()) {
            Log.w(name,"pushutil "+ value);
        }
    }



    /**
     * 向控制台输出INFO级别的日志
     *
     * @param value
     *            需要输出的信息
     */
    public static void logInfo(String value) {
        logInfo("PushLog", value);
    }

    public static void logInfo(String name, String value) {
        if (name != null && value != null && isPushLogEnabled()) {
            Log.i(name,  "pushutil"+" "+value);


        }
    }


    /**
     * 向控制台输出DEBUG级别的日志
     * @param name
     * @param value 需要输出的信息
     */
    public static void logDebug(String name, String value) {
        if (name != null && value != null && isPushLogEnabled()) {
            Log.d(name, "pushutil " + value);

        }
    }

    /**
     * 向控制台输出VERBOSE级别的日志
     *
     * @param value
     *            需要输出的信息
     */
    public static void logVerbose(String name, String value) {
        if (name != null && value != null  && isPushLogEnabled()) {
            Log.v(name,"pushutil "+  value);
        }
    }

    /**
     * Not gated by push_log_mode: the file entry is queued on every call, with tickname in the
     * level column, and the Log.w line is emitted at once, normally before the file write runs.
     */
    public static void logWarningToFile(String tickname, String name, String value) {
        writeLogFile(tickname, name, value, null);
        Log.w(name,tickname+":"+ value);
    }


    /**
     * Storage state is checked when the task runs, not when it is submitted; if it is not mounted
     * then, the entry is dropped without error.
     */
    private static void writeLogFile(final String level, final String tag, final String msg, final Throwable tr) {
        logExecutor.submit(new Runnable() {

            public void run() {

                    String state = Environment.getExternalStorageState();
                    if (Environment.MEDIA_MOUNTED.equals(state)) {
                        StringBuffer logcat = new StringBuffer();
                        SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
                        Date date = new Date();
                        // Columns are level, time, pid, tid, tag and message; myTid is read inside
                        // the task, so it is the worker thread's id, not the caller's.
                        logcat.append(level).append(" ")
                                .append(dayFormat.format(date)).append(": ")
                                .append(Process.myPid()).append(" ")
                                .append(Process.myTid()).append(" ").append(tag).append(" ").append(msg);


                        // A throwable puts its stack trace on the following lines, and every entry
                        // ends with the platform line separator.
                        if (tr != null) {
                            logcat.append(System.getProperties().getProperty("line.separator"))
                                    .append(Log.getStackTraceString(tr));
                        }
                        logcat.append(System.getProperties().getProperty("line.separator"));
                        // One file per hour: an entry written at 14:05 goes to a name ending
                        // "-14.log", after that day's yyyyMMdd, so a run spanning two hours splits
                        // over two files.
                        SimpleDateFormat hrFormat = new SimpleDateFormat("yyyyMMdd-HH");
                        String logFileName = "plugin-" + hrFormat.format(date) + ".log";
                        File logFile = new File(FileUtil.getPluginDebugLogDir(), logFileName);
                        FileUtil.writeStringToFile(logFile, logcat.toString(), true);
                        logcat.setLength(0);
                    }
            }
        });
    }

    private static void logNoOp(String name, String flag, String value, Throwable throwable) {
    }



//写push log 存到sd卡
    private static void writePushLogFile(final String level, final String tag, final String msg) {
        // Appends to the single file log_push.txt under FileUtil.getExternalLogDir(), with no
        // hourly rotation and no pid or tid; entries are separated by a line of '=' and written
        // only while storage is mounted.
        logExecutor.submit(new Runnable() {

            public void run() {

                String state = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    StringBuffer logcat = new StringBuffer();
                    SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
                    Date date = new Date();
                    logcat.append(dayFormat.format(date)).append(": ")
                                .append(tag).append(" ").append(msg);
                    logcat.append("\n==============================================\n");

                    String logFileName = "log_push.txt";
                    File logFile = new File(FileUtil.getExternalLogDir(), logFileName);
                    FileUtil.writeStringToFile(logFile, logcat.toString(), true);
                    logcat.setLength(0);
                }
            }
        });
    }


}
