/*
 * Plays a half-second horizontal grow-in on a view by animating scaleX from 0 to 1. A single
 * static animator is shared by all calls. Starting a new animation therefore cancels any that is
 * still running, even if it belongs to another view.
 */
package com.jd.b2b.libxunfei.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TalkViewAnimation {
    /**
     * This field holds the most recent animator so the next call can cancel it before replacing
     * it.
     */
    private static ObjectAnimator animator;
    public static ChangeQuickRedirect changeQuickRedirect;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void showScalAnimation(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 5367, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        animator = ObjectAnimator.ofFloat(view,"scaleX",0.0F,1.0F);
        animator.setDuration(500);
        // This listener only defers to the default cancel handling and adds no behavior of its
        // own.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }
        });
        animator.start();
    }
}
