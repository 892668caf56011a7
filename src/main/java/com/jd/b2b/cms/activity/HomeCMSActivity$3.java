/*
 * Handler that appends the view from activity.getProductView to activity.container for every
 * message, whatever its code or payload.
 */
package com.jd.b2b.cms.activity;

import android.os.Handler;
import android.os.Message;

class HomeCMSActivity$3 extends Handler {
    final HomeCMSActivity activity;

    HomeCMSActivity$3(HomeCMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.container.addView(activity.getProductView());
    }
}
