/*
 * Holds the app-wide state: the instance set in onCreate, a main-thread handler, the current
 * activity and main frame set by the activities themselves, and a list of live activities kept by
 * lifecycle callbacks. exitAll uses that list to finish everything.
 */
package com.weltetia.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.weltetia.common.config.Configuration;
import com.weltetia.common.frame.IMainActivity;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared base of the app's Application (com.jd.b2b.app.B2bApp): the instance, the main
 * thread's handler, the current activity and the main frame, and the live activities for exitAll.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private static final List<Activity> ACTIVITIES = new ArrayList<Activity>();

    private Handler handler;
    private IMyActivity currentMyActivity;
    private IMainActivity mainFrameActivity;
    /** The age of the server time offset; the network receiver resets it when the network comes back. */
    public long timeage;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this runs, so callers such as CVBConfig depend on
        // onCreate having happened.
        instance = this;
        // Bound to the main looper, so runnables posted from any thread run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        PreferenceUtil.initialize(this);
        Configuration.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Added on create and removed on destroy, so the list holds activities not yet
                // destroyed, including finishing ones.
                ACTIVITIES.add(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
                ACTIVITIES.remove(activity);
            }
        });
    }

    public Handler getHandler() {
        return handler;
    }

    public IMyActivity getCurrentMyActivity() {
        return currentMyActivity;
    }

    public void setCurrentMyActivity(IMyActivity currentMyActivity) {
        this.currentMyActivity = currentMyActivity;
    }

    public IMainActivity getMainFrameActivity() {
        return mainFrameActivity;
    }

    public void setMainFrameActivity(IMainActivity mainFrameActivity) {
        this.mainFrameActivity = mainFrameActivity;
    }

    /** Finishes every live activity of the app. */
    public static void exitAll() {
        // Iterates a copy, so changes to the list while activities finish cannot disturb the loop.
        for (Activity activity : new ArrayList<Activity>(ACTIVITIES)) {
            activity.finish();
        }
    }
}
