/*
 * Calls the default uncaught exception handler in place when the test runs, with an exception on
 * the current thread. It then checks that the application started MainFrameActivity as a new task.
 */
package com.jd.b2b.app;

import android.content.Intent;

import com.jd.b2b.frame.MainFrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

/** A crash in the app's process brings the main frame back. */
@RunWith(RobolectricTestRunner.class)
public class CrashRestartJobTest {
    @Test
    public void crashRestartsTheMainFrame() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
        Intent restarted = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainFrameActivity.class.getName(), restarted.getComponent().getClassName());
        // Masking with the flag checks only that bit, so the intent may carry other flags too.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, restarted.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
