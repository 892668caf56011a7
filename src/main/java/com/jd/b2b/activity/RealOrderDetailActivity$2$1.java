/*
 * Runnable posted 500 ms after the handler's code 7 branch shows the error tips. It loads an
 * animation resource and starts shakeAnimation on vitual_pwd_eeror_tips.
 */
package com.jd.b2b.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class RealOrderDetailActivity$2$1 implements Runnable {
    final RealOrderDetailActivity$2 handler;

	RealOrderDetailActivity$2$1(RealOrderDetailActivity$2 handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Animation shakeAnimation = AnimationUtils.loadAnimation(
                handler.activity.getApplicationContext(), 2130968577);
        handler.activity.vitual_pwd_eeror_tips.startAnimation(shakeAnimation);
    }
}
