/*
 * Installs one shared instance as the default handler for uncaught exceptions on every thread,
 * keeping whatever handler was set before. After init stores a context, a crash prints the stack
 * trace and, when the process name is "com.jd.b2b", starts MainFrameActivity in a new task. Helper
 * methods write log text to external storage on a background thread and post JSON through
 * HttpGroup, ending the process in that same main process once the request finishes or fails. init
 * must run before any crash, because restart needs the stored context.
 */
package com.jd.b2b.app;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.jd.b2b.frame.MainFrameActivity;
import com.weltetia.common.utils.FileService;
import com.weltetia.common.utils.FileUtils;
import com.weltetia.common.utils.HttpGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    private static final String TAG = "CrashHandler";
    public static final String ERRORLOG = "crash.log";
    /**
     * The handler in place before init; uncaughtException calls it only when handleException
     * reports false.
     */
    private Thread.UncaughtExceptionHandler defaultExceptionHandler; // 记录异常handler
    /**
     * Created eagerly when the class loads, so getInstance returns this one object every time.
     */
    private static CrashHandler crashHandler = new CrashHandler();
    private Context context;
    private static final String CRASH_FILE_DIR_PATH = FileUtils.EXTERNAL_STORAGE_PATH_BASE + "log/"; // 日志文件目录
    private static final String CRASH_FILE_PATH = CRASH_FILE_DIR_PATH + "crashes.txt"; // 日志文件路径
    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes.
     */
    private static final int CRASH_FILE_SIZE_LIMIT = 2 * 1024 * 1024; // 2M


    private CrashHandler() {}

    public static CrashHandler getInstance()
    {
        return crashHandler;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context)
    {
        // restart uses this context to start the activity.
        this.context = context;

        // 获取默认异常handler，设置此类为默认异常handler，以便在异常捕获时处理
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        // handleException returns true on every path, so control passes to the earlier handler
        // only if that result changes.
        if (!handleException(thread, ex) && defaultExceptionHandler != null)
        {
            defaultExceptionHandler.uncaughtException(thread, ex);
        }
    }


    /**
     * 处理异常
     *
     * @param thread
     * @param ex
     * @return 是否成功处理了
     */
    private boolean handleException(Thread thread, Throwable ex)
    {
        ex.printStackTrace();
        try
        {
            // 主进程崩溃时重启主界面
            String process = B2bApp.getProcessName();
            // Matching the main package name stops other processes of the app from relaunching the
            // UI; a null or empty name skips the restart.
            if (!TextUtils.isEmpty(process) && process.equals("com.jd.b2b"))
            {
                restart();
            }
        } catch (Exception e)
        {
            // Any exception from the name lookup or from restart, such as a null context before
            // init, is printed and swallowed so the handler still returns.
            e.printStackTrace();
        }
        return true;
    }


    private void writeLogToLocal(final String logDetail, final String logFileName)
    {
        // A new thread does the disk I/O so the caller is not blocked, and any failure inside it
        // is silently ignored.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // The pattern yields 14 digits: a four-digit year, then two digits each for
                    // month, day, hour, minute and second.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    String strdate = formatter.format(curDate);

                    File exception = FileService.getExternalDirectory("/errorLog/");
                    // A non-empty logFileName is used as given; otherwise a random UUID plus the
                    // timestamp makes each generated name distinct.
                    String filename = (!TextUtils.isEmpty(logFileName)) ? logFileName : "error_" + UUID.randomUUID() + "_" + strdate + ".log";
                    File errorPath = new File(exception, filename);

                    if (!errorPath.exists())
                    {
                        errorPath.createNewFile();
                    }
                    // The stream opens without append, so an existing file of the same name is
                    // overwritten; getBytes encodes logDetail in the platform default charset.
                    FileOutputStream fos = new FileOutputStream(errorPath);
                    fos.write(logDetail.getBytes());
                    fos.close();
                } catch (Exception e)
                {
                }
            }
        }).start();

    }

    public void doPost(String url, JSONObject jsonObject)
    {
        try
        {

            // Each call builds its own pool and settings; the url is passed as the function id
            // that names the request.
            HttpGroup.HttpGroupSetting groupSetting = new HttpGroup.HttpGroupSetting();
            groupSetting.setPriority(1000);
            groupSetting.setType(1000);
            HttpGroup.HttpGroupaAsynPool asynPool = new HttpGroup.HttpGroupaAsynPool(groupSetting);
            HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
            setting.setFunctionId(url);
            setting.setJsonParams(jsonObject);
            setting.setListener(new HttpGroup.OnAllListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(long total, long curr) {
                }

                @Override
                public void onEnd(HttpGroup.HttpResponse httpResponse) {
                    // In the main process, the request ending with either a response or an error
                    // terminates the process, so this post is the last work done.
                    final String procrss = B2bApp.getProcessName();
                    if (!TextUtils.isEmpty(procrss) && "com.jd.b2b".equals(procrss))
                    {
                        killProcess();
                    }
                }

                @Override
                public void onError(HttpGroup.HttpError httpError) {
                    final String procrss = B2bApp.getProcessName();
                    if (!TextUtils.isEmpty(procrss) && "com.jd.b2b".equals(procrss))
                    {
                        killProcess();
                    }
                }
            });
            // Adding to the pool queues the request; the outcome arrives only through the listener
            // above.
            asynPool.add(setting);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void restart()
    {
        Log.i(TAG, "restart");

        Intent intent = new Intent(context, MainFrameActivity.class);
        // NEW_TASK is required because the stored context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void killProcess()
    {
        Log.i(TAG, "killProcess");

        // The process is killed by its own pid, and System.exit follows in case the kill has not
        // yet taken effect.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    private String null2Empty(Object object)
    {
        // Null maps to ""; any other object becomes its String.valueOf text through concatenation.
        return null == object ? "" : "" + object;
    }
}
