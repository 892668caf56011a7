/*
 * Handler behind productHandler. Any message it handles, such as the 104 sent by ProductListener,
 * appends a fresh product grid from getProductView to the page container.
 */
package com.jd.b2b.cms.activity;

import android.os.Handler;
import android.os.Message;

class ChannelCMSActivity$3 extends Handler {

    final ChannelCMSActivity activity;

    public void handleMessage(Message message) {
        activity.container.addView(activity.getProductView());
    }

    ChannelCMSActivity$3(ChannelCMSActivity channelcmsactivity) {
        this.activity = channelcmsactivity;
    }
}
