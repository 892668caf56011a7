package com.jd.b2b.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the screen that registered it when one of the actions it was registered for is sent
 * (e.g. "actPayCloseAction" after a payment).
 */
public class ActFinishBroadCastReceiver extends BroadcastReceiver {
    private final Activity activity;

    public ActFinishBroadCastReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
