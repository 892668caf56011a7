/*
 * Holds process-wide static state: the Application, a weak handle to the current Activity, and a
 * Handler on the main looper for posting work to the UI thread. init must run before any post or
 * remove call, because until then the handler is null and those calls throw a
 * NullPointerException.
 */
package com.jd.newchannel.core.config;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public class AppConfig {
    private static Application application;
    /**
     * Held weakly so this static does not keep a finished Activity alive. getCurActivity returns
     * null if no Activity was ever set or the last one was collected.
     */
    private static WeakReference<Activity> currentActivity;
    private static Handler handler;
    public static void init(Application application){
        AppConfig.application = application;
        handler = new Handler(Looper.getMainLooper());
    }

    public static Application getContext() {
        return application;
    }

    public static Activity getCurActivity(){
        return currentActivity == null ? null : currentActivity.get();
    }

    public static void setCurActivity(Activity activity){
        currentActivity = new WeakReference<>(activity);
    }

    public static void postOnUiThread(Runnable r){
        handler.post(r);
    }
    public static void postDelayOnUiThread(Runnable r, long delay){
        handler.postDelayed(r, delay);
    }

    /**
     * Removes only pending posts of this same Runnable instance that were queued through this
     * handler.
     */
    public static void removeTask(Runnable r){
        handler.removeCallbacks(r);
    }
}
