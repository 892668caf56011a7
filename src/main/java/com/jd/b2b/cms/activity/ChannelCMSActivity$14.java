/*
 * Runs when a spike countdown clock reaches its deadline. It sends message 102, with the module in
 * its data, to the activity's handler one second later, and $4 answers 102 by reloading the whole
 * page data.
 */
package com.jd.b2b.cms.activity;

import android.os.Bundle;
import android.os.Message;

import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.component.widget.CountDownDigitalClock;

class ChannelCMSActivity$14 implements CountDownDigitalClock.DeadtimeListener {

    final ChannelCMSActivity activity;
    final HomeObj.Modules modules;

    public void onTimeEnd(String s) {
        Message message = new Message();
        message.what = 102;
        Bundle bundle = new Bundle();
        bundle.putSerializable("module", modules);
        message.setData(bundle);
        activity.handler.sendMessageDelayed(message, 1000L);
    }

    ChannelCMSActivity$14(ChannelCMSActivity channelcmsactivity, HomeObj.Modules modules) {
        this.activity = channelcmsactivity;
        this.modules = modules;
    }
}
