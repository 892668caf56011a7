package com.jd.b2b.cms.activity;

import java.util.TimerTask;

/**
 * Clears the exit flag so the next back press starts over.
 */
class HomeCMSActivity$14 extends TimerTask {
    final HomeCMSActivity activity;
    HomeCMSActivity$14(HomeCMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // After this runs, the next back press is treated as the first.
        activity.isExit = false;
    }
}
