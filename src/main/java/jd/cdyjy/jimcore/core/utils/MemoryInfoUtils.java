/*
 * Reads total and available memory from ActivityManager.MemoryInfo.
 */
package jd.cdyjy.jimcore.core.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Memory figures for crash reports, in bytes.
 */
public class MemoryInfoUtils {

    /**
     * Each getter fills a fresh MemoryInfo, so the two figures of one report can come from
     * different moments.
     */
    private static ActivityManager.MemoryInfo info(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
        return mi;
    }

    public static long getTotalMemory(Context context) {
        return info(context).totalMem;
    }

    public static long getAvailMemory(Context context) {
        return info(context).availMem;
    }
}
