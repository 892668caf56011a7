package com.jd.b2b.host;

import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test is a new app in one JVM, and a request still running when a test ends may post its
 * toast to the main looper after Robolectric cleared it; that toast then runs while the next
 * test's app is not yet made, where Robolectric's toast record has no app and throws. Such a
 * leftover toast shows nothing; every other toast is kept as before. Registered in
 * robolectric.properties.
 */
@Implements(Toast.class)
public class ShadowLeftoverToast extends ShadowToast {
    @Implementation
    @Override
    protected void show() {
        if (RuntimeEnvironment.getApplication() != null) {
            super.show();
        }
    }
}
