/*
 * Implements Robust's callback by writing each report to the log under one tag, with errors at
 * error level. It changes no state and does not affect whether a patch is applied.
 */
package com.jd.b2b.hotfix;

import android.util.Log;

import com.meituan.robust.Patch;
import com.meituan.robust.RobustCallBack;

import java.util.List;

/**
 * Logs what the patch runtime reports while it fetches, checks and applies the patch.
 */
public class JDRobustCallBack implements RobustCallBack {
    private static final String TAG = "robust";

    @Override
    public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
        // A null list is logged as 0 patches, so this line never throws on it.
        Log.i(TAG, "patch list fetched: " + result + ", " + (patches == null ? 0 : patches.size()) + " patches");
    }

    @Override
    public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
        Log.i(TAG, "patch fetched: " + result);
    }

    @Override
    public void onPatchApplied(boolean result, Patch patch) {
        Log.i(TAG, "patch applied: " + result);
    }

    @Override
    public void logNotify(String log, String where) {
        Log.i(TAG, where + ": " + log);
    }

    @Override
    public void exceptionNotify(Throwable throwable, String where) {
        // The Throwable is passed to Log.e so its stack trace is logged, and where becomes the
        // message.
        Log.e(TAG, where, throwable);
    }
}
