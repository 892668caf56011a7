/*
 * Timer task that sets the activity's isExit flag back to false each time it fires.
 */
package com.jd.b2b.activity;

import java.util.TimerTask;

class NewHomeActivity$21 extends TimerTask {
    final NewHomeActivity activity;

    NewHomeActivity$21(NewHomeActivity newHomeActivity) {
        this.activity = newHomeActivity;
    }

    public void run() {
        this.activity.isExit = false;
    }
}
