/*
 * Bridges a module's countdown clock to the activity's message handler, carrying the module along
 * in the message.
 */
package com.jd.b2b.cms.activity;

import android.os.Bundle;
import android.os.Message;

import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.component.widget.CountDownDigitalClock;

/**
 * Asks the handler to reload the home page once the countdown has ended.
 */
class HomeCMSActivity$20 implements CountDownDigitalClock.DeadtimeListener {
    final HomeCMSActivity activity;
    final HomeObj.Modules module;

    HomeCMSActivity$20(HomeCMSActivity activity, HomeObj.Modules module) {
        this.activity = activity;
        this.module = module;
    }

    @Override
    public void onTimeEnd(String time) {
        Message message=new Message();
        // 102 is the code HomeCMSActivity$4 handles with a home-page reload; the module goes in
        // the bundle under "module", and the time argument is not used.
        message.what=102;
        Bundle bundle=new Bundle();
        bundle.putSerializable("module",module);
        message.setData(bundle);
        // Posted with a 1000 ms delay rather than handled at once.
        activity.handler.sendMessageDelayed(message,1000);
    }
}
