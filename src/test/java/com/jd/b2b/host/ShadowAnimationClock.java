package com.jd.b2b.host;

import android.os.SystemClock;
import android.view.animation.AnimationUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of animation time: on a device the clock moves while a scroller's runnable
 * reposts itself (a banner gallery's fling), but Robolectric's paused looper runs such
 * reposts at one frozen instant and never gets out. Each reading of the animation clock here
 * is one frame (16 ms) later, so a scroll ends as it would on a device. Registered in
 * robolectric.properties.
 */
@Implements(AnimationUtils.class)
public class ShadowAnimationClock {
    private static long frames;

    @Implementation
    protected static long currentAnimationTimeMillis() {
        return SystemClock.uptimeMillis() + 16 * ++frames;
    }
}
