/*
 * Countdown tick listener. On each tick it rewrites the countdown text with the fixed round label
 * and the remaining time formatted by FormatUtil. setSpikeViewData registers it with a 1000 ms
 * interval, so the text changes about once a second.
 */
package com.jd.b2b.activity;

import com.jd.b2b.util.FormatUtil;
import com.jd.b2b.component.view.CountdownTextView;
import com.jd.b2b.widget.countdown.CountdownView;


class NewHomeActivity$11$4 implements CountdownView.OnCountdownIntervalListener {
	public void onInterval(CountdownView cv, long remainTime) {
		countdownTextView.settime(finalClockLabel, FormatUtil.getFormatedTime(remainTime));
	}

	final NewHomeActivity$11 parent;
	final CountdownTextView countdownTextView;
	final String finalClockLabel;

	NewHomeActivity$11$4(NewHomeActivity$11 newhomeactivity$11, CountdownTextView countdowntextview, String s) {
		parent = newhomeactivity$11;
		countdownTextView = countdowntextview;
		finalClockLabel = s;
	}
}
