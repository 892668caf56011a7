/*
 * Tracks open activities as a stack of weak references, filled by BaseActivity.onCreate and
 * emptied by its onDestroy. Other code uses it to read the top activity, the count, or whether a
 * given activity class is open. Weak references keep the collector from holding finished
 * activities in memory. Entries whose activity was collected are pruned only when removeActivity
 * or hasActivity walks the stack. The stack is created on the first add, so every reader treats
 * null as empty.
 */
package com.jd.b2b.component.base;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * Activity 管理类
 */

public class ActivityCollector {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Stack<WeakReference<Activity>> activityStack;
    private static volatile ActivityCollector instance;
    private ActivityCollector() {
    }

    /**
     * 单例
     */
    public static ActivityCollector getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1421, new Class[0], ActivityCollector.class);
        if (proxyResult.isSupported) {
            return (ActivityCollector) proxyResult.result;
        }
        if (instance == null) {
            instance = new ActivityCollector();
        }
        return instance;
    }

    public int getStackSize() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1422, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else if (activityStack != null) {
            // Counts references whose activity was collected but not yet pruned, so the size can
            // exceed the number of live activities.
            return activityStack.size();
        } else {
            return 0;
        }
    }

    public Activity getTopActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1423, new Class[0], Activity.class);
        if (proxyResult.isSupported) {
            return (Activity) proxyResult.result;
        }
        // lastElement is the most recently added entry, because add appends to the end just as
        // push does. Its get() can still be null if that activity was collected.
        return activityStack == null || activityStack.isEmpty() ? null : activityStack.lastElement().get();
    }

    public synchronized void pop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1424, new Class[0], Void.TYPE).isSupported && activityStack != null) {
            if (!activityStack.isEmpty()) {
                // Removes the top entry whatever activity it holds, unlike removeActivity, which
                // matches by identity.
                activityStack.pop();
            }
        }
    }

    /**
     * 添加当前Activity
     *
     * @param activity 要添加的Activity
     */
    public synchronized void addActivity(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1425, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            if (activityStack == null) {
                activityStack = new Stack<>();
            }
            activityStack.add(new WeakReference<>(activity));
        }
    }

    /**
     * 移除指定的Activity
     *
     * @param activity 要移除的 Activity
     */
    public synchronized void removeActivity(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1426, new Class[]{Activity.class}, Void.TYPE).isSupported && activityStack != null && activity != null) {
            Iterator<WeakReference<Activity>> ite = activityStack.iterator();
            while (ite.hasNext()) {
                WeakReference<Activity> data = ite.next();
                // One pass removes every entry for this activity, including duplicates from
                // repeated adds, and drops cleared references along the way.
                if (data == null || data.get() == null) {
                    ite.remove();
                } else if (data.get() == activity) {
                    ite.remove();
                }
            }
        }
    }

    /**
     * 退出 App
     */
    private void finishAllActivity() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1427, new Class[0], Void.TYPE).isSupported && activityStack != null) {
            for (WeakReference<Activity> activity : activityStack) {
                if (activity != null && activity.get() != null) {
                    // Only calls finish() on each live activity. Entries leave the stack later,
                    // when each BaseActivity's onDestroy calls removeActivity.
                    activity.get().finish();
                }
            }
        }
    }

    public boolean hasActivity(String activityName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activityName}, this, changeQuickRedirect, false, 1428, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (TextUtils.isEmpty(activityName) || activityStack == null) {
            return false;
        } else {
            Iterator<WeakReference<Activity>> ite = activityStack.iterator();
            while (ite.hasNext()) {
                WeakReference<Activity> data = ite.next();
                if (data == null || data.get() == null) {
                    ite.remove();
                } else if (activityName.equals(data.get().getClass().getSimpleName())) {
                    return true;
                }
            }
            return false;
        }
    }
}
