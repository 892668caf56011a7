/*
 * JobService that starts the push service with "start_service_action" whenever JobScheduler runs
 * it, and reports the job as finished right away. scheduleJob registers it as a periodic,
 * persisted job under id 1002.
 */
package com.lorvidor.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lorvidor.api.JdPushApiManager;
import com.lorvidor.utils.LogUtils;

/**
 * 唤醒App
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class WakeUpService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        LogUtils.logDebug("devlog", "WakeUpService onStartJob b2b");
        JdPushApiManager.startService(getApplicationContext(), "start_service_action");

        // False tells JobScheduler that no work continues on another thread, so the job counts as
        // finished once this returns.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        LogUtils.logDebug("devlog", "WakeUpService onStopJob b2bXXXXXXXXXXXXX");
        // False asks JobScheduler not to reschedule a job that was stopped early.
        return false;
    }

    public void scheduleJob(Context context) {
        try {
            // Scheduling again with the same id replaces the existing job instead of adding
            // another.
            JobInfo.Builder builder = new JobInfo.Builder(1002,
                    new ComponentName(context, WakeUpService.class));
            // 3 * 60 * 1000 = 180000 ms; JobScheduler may raise a periodic interval to its
            // platform minimum.
            builder.setPeriodic(3 * 60 * 1000);
            builder.setPersisted(true);
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
            jobScheduler.schedule(builder.build());
        } catch (Throwable e) {
            // Any Throwable, including a failure from schedule or a null JobScheduler, is only
            // logged, so callers never see an error.
            ThrowableExtension.printStackTrace(e);
        }
    }
}
