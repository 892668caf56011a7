package jd.cdyjy.jimcore.ics.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The chat screens that are open, the newest on top, and whether the chat is in the foreground.
 */
public class ActivityManagerUtil {
    private static final ActivityManagerUtil sInstance = new ActivityManagerUtil();
    private final Stack<Activity> mActivities = new Stack<Activity>();
    private volatile boolean mForeground;

    public static ActivityManagerUtil getInstance() {
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized Activity currentActivity() {
        return mActivities.isEmpty() ? null : mActivities.lastElement();
    }

    public synchronized void finishActivity(Activity activity) {
        if (activity != null) {
            mActivities.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public synchronized void finishAllActivity() {
        while (!mActivities.isEmpty()) {
            finishActivity(mActivities.lastElement());
        }
    }

    public void setForeground(boolean foreground) {
        mForeground = foreground;
    }

    public boolean isForeground() {
        return mForeground;
    }
}
