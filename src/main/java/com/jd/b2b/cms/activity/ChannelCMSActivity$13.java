/*
 * Close button of the dialog built by showCancelDialog; it cancels the dialog held in the
 * activity's myDialog field.
 */
package com.jd.b2b.cms.activity;

import android.view.View;

class ChannelCMSActivity$13 implements android.view.View.OnClickListener {

    final ChannelCMSActivity activity;

    public void onClick(View view) {
        activity.myDialog.cancel();
    }

    ChannelCMSActivity$13(ChannelCMSActivity channelcmsactivity) {
        this.activity = channelcmsactivity;
    }
}
