/*
 * Checks that building an ARouter navigation by the login screen's path, with an int extra, starts
 * LoginActivity and carries that extra into the started intent.
 */
package com.jd.b2b.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jd.b2b.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A screen's @Route path, as the code navigates by it, opens that screen. */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    @Test
    public void routePathOpensItsScreen() {
        ARouter.getInstance().build("/login/main").withInt("type", 3).navigation(RuntimeEnvironment.getApplication());
        // Runs the work queued on the main looper before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // The default of 0 differs from 3, so an extra that is lost fails here.
        assertEquals(3, started.getIntExtra("type", 0));
    }
}
