/*
 * Null-tolerant Activity helpers: one applies a transition animation only when an activity is
 * given, the other reports a null, finishing or destroyed activity as gone.
 */
package com.weltetia.common.utils;

import android.app.Activity;
import android.os.Build;

/**
 *  判断Activity状态的工具类
 */
public class ActivityUtils {

    /***
     * 设置Activity切换动画
     * @param activity activity
     * @param enterAnim 显示
     * @param exitAnim 退出
     */
    public static void setOverridePendingTransition(Activity activity, int enterAnim, int exitAnim) {
        if (activity != null) {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /***
     * @return activity 是否已经销毁
     */
    public static boolean activityIsDestory(Activity activity) {
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return  activity == null || activity.isFinishing() || activity.isDestroyed();
        } else {
            return  activity == null || activity.isFinishing();
        }
    }
}
