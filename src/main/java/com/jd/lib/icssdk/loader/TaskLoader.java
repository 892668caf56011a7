/*
 * Runs a supplied Callable on the loader's background thread and caches its value, so a later
 * start delivers the cached value instead of calling again; only a null cache triggers a new load.
 */
package com.jd.lib.icssdk.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.concurrent.Callable;

import jd.cdyjy.jimcore.core.utils.LogUtils;

public class TaskLoader<T> extends AsyncTaskLoader<T> {

    private static String TAG = TaskLoader.class.getName();

    private T mResult;

    private Callable<? extends T> mCallable;

    public TaskLoader(Context context, Callable<? extends T> callable) {
        super(context);
        mCallable = callable;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // A null result, including one left null by a failed call or a null callable, forces
        // another background run on every start.
        if (mResult == null) {
            LogUtils.d(TAG, "onStartLoading() >>> result is null");
            forceLoad();
        } else {
            LogUtils.d(TAG, "onStartLoading() >>> result is not null, deliver result");
            deliverResult(mResult);
        }
    }

    @Override
    public T loadInBackground() {
        if (mCallable != null) {
            LogUtils.d(TAG, "loadInBackground() >>> ");
            try {
                // If call() throws, the previous mResult is kept and returned.
                mResult = mCallable.call();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return mResult;
    }
}
