/*
 * Countdown-end listener for a spike module. When the countdown finishes, it posts message 102
 * with the module in the bundle under "module". The handler then calls getSpikeViewData for that
 * module.
 */
package com.jd.b2b.activity;

import android.os.Bundle;
import android.os.Message;

import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.widget.countdown.CountdownView;


class NewHomeActivity$11$3 implements CountdownView.OnCountdownEndListener {
	public void onEnd(CountdownView cv) {
		Message msg = new Message();
		msg.what = 102;
		Bundle bundle = new Bundle();
		bundle.putSerializable("module", module);
		msg.setData(bundle);
		// The message is delivered after a 1000 ms delay.
		parent.activity.handler.sendMessageDelayed(msg, 1000L);
	}

	final NewHomeActivity$11 parent;
	final HomeObj.Modules module;
	NewHomeActivity$11$3(NewHomeActivity$11 newhomeactivity$11, HomeObj.Modules modules) {
		parent = newhomeactivity$11;
		module = modules;
	}
}
